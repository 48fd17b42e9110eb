package com.valvilio.shopping.appsettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Holds the views of the user section, bound once per root view and found again through the view
 * tag.
 */
public final class UserFragmentHolder {
    @BindView
    public View accountDivider;
    @BindView
    public View accountLayout;
    @BindView
    public LinearLayout loggedInView;
    @BindView
    public LinearLayout loggedOutView;
    @BindView
    public View messagesDivider;
    @BindView
    public RelativeLayout messagesLayout;
    @BindView
    public TextView name;
    @BindView
    public TextView nameSuffix;
    @BindView
    public ImageView pointsArrow;
    @BindView
    public TextView pointsText;

    /**
     * Private, so holders are created only through from(), which reuses the tagged one.
     */
    private UserFragmentHolder(View root) {
        ButterKnife.bind(this, root);
        // Stores the holder on the root so later calls skip binding; any earlier tag on the root
        // is replaced.
        root.setTag(this);
    }

    // Reuses the holder already attached to the view, if any.
    public static UserFragmentHolder from(View root) {
        if (root.getTag() instanceof UserFragmentHolder) {
            return (UserFragmentHolder) root.getTag();
        }
        return new UserFragmentHolder(root);
    }
}

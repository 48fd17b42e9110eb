/*
 * Holds bound references to the views of a user panel (logged-in and logged-out layouts, name,
 * points, and the account and messages rows) and caches itself as the root view's tag. `from`
 * returns the cached holder when there is one and otherwise binds a new holder. This means the
 * view lookups happen once for each root view.
 */
package com.valvilio.shopping.appsettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public final class UserFragmentHolder {
    @BindView(com.valvilio.shopping.R.id.account_divider)
    public View accountDivider;
    @BindView(com.valvilio.shopping.R.id.settings_my_account)
    public View accountLayout;
    @BindView(com.valvilio.shopping.R.id.layout_logged_in)
    public LinearLayout loggedInView;
    @BindView(com.valvilio.shopping.R.id.layout_loggedout)
    public LinearLayout loggedOutView;
    @BindView(com.valvilio.shopping.R.id.messages_divider)
    public View messagesDivider;
    @BindView(com.valvilio.shopping.R.id.settings_my_messages)
    public RelativeLayout messagesLayout;
    @BindView(com.valvilio.shopping.R.id.name)
    public TextView name;
    @BindView(com.valvilio.shopping.R.id.name_suffix)
    public TextView nameSuffix;
    @BindView(com.valvilio.shopping.R.id.points_arrow)
    public ImageView pointsArrow;
    @BindView(com.valvilio.shopping.R.id.text_user_points)
    public TextView pointsText;

    /**
     * Private, so holders are created only through `from`.
     */
    private UserFragmentHolder(View root) {
        ButterKnife.bind(this, root);
        // Storing itself as the tag is what lets `from` find and reuse this holder on later calls.
        root.setTag(this);
    }

    // Reuses the holder already attached to the view, if any.
    public static UserFragmentHolder from(View root) {
        // A null tag or a tag of another type leads to a new holder, and that holder replaces the
        // existing tag.
        if (root.getTag() instanceof UserFragmentHolder) {
            return (UserFragmentHolder) root.getTag();
        }
        return new UserFragmentHolder(root);
    }
}

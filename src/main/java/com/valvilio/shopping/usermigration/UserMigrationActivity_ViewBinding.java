/*
 * Connects UserMigrationActivity's four @BindView fields to views under a given root view and
 * clears them again on unbind().
 */
package com.valvilio.shopping.usermigration;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;

public class UserMigrationActivity_ViewBinding implements Unbinder {
    private UserMigrationActivity target;

    public UserMigrationActivity_ViewBinding(UserMigrationActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has the wrong type, so the layout
        // must contain all four views.
        target.customSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.customSwipeRefreshLayout, "field 'customSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
        target.selectMarketBtn = Utils.findRequiredViewAsType(source, R.id.select_market_btn, "field 'selectMarketBtn'", ImageView.class);
        target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
        target.actionbarTopRightImage = Utils.findRequiredViewAsType(source, R.id.actionbar_top_right_image, "field 'actionbarTopRightImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserMigrationActivity target = this.target;
        // A second unbind() throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.customSwipeRefreshLayout = null;
        target.selectMarketBtn = null;
        target.imageLogo = null;
        target.actionbarTopRightImage = null;
    }
}

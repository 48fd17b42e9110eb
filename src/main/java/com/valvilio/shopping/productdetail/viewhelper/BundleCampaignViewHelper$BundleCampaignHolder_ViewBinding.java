/*
 * Fills the four view fields of a BundleCampaignHolder from a bundle campaign row and clears them
 * on unbind. The required-view lookups throw when an id is missing or, for the three typed fields,
 * when the view has another type. unbind may be called once only, since it clears the stored
 * target first and throws on any later call.
 */
package com.valvilio.shopping.productdetail.viewhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

/**
 * Binds the views of BundleCampaignViewHelper.BundleCampaignHolder
 */

public final class BundleCampaignViewHelper$BundleCampaignHolder_ViewBinding implements Unbinder {

    private BundleCampaignViewHelper.BundleCampaignHolder target;

    public BundleCampaignViewHelper$BundleCampaignHolder_ViewBinding(BundleCampaignViewHelper.BundleCampaignHolder target, View source) {
        this.target = target;

        target.bundleCampaignName = Utils.findRequiredViewAsType(source, R.id.bundle_campaign_name, "field 'bundleCampaignName'", TextView.class);
        target.endDateTime = Utils.findRequiredViewAsType(source, R.id.bundle_campaign_end_date, "field 'endDateTime'", TextView.class);
        target.bundleCampaignIcon = Utils.findRequiredViewAsType(source, R.id.bundle_campaign_image, "field 'bundleCampaignIcon'", ImageView.class);
        // The separator is taken as a plain View, so any view type is accepted for it.
        target.bundleCampaignSeparator = Utils.findRequiredView(source, R.id.bundle_campaign_separator, "field 'bundleCampaignSeparator'");
    }

    @Override
    public void unbind() {
        BundleCampaignViewHelper.BundleCampaignHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bundleCampaignName = null;
        target.endDateTime = null;
        target.bundleCampaignIcon = null;
        target.bundleCampaignSeparator = null;
    }
}

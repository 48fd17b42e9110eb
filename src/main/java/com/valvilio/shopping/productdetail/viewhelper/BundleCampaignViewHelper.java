/*
 * Declares the holder for a bundle campaign row, whose annotated fields are filled from the row
 * layout by the matching generated _ViewBinding class and cleared by its unbind; the outer class
 * has no members of its own.
 */
package com.valvilio.shopping.productdetail.viewhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

public class BundleCampaignViewHelper {
    public static final class BundleCampaignHolder {

        @BindView(com.valvilio.shopping.R.id.bundle_campaign_name)
        TextView bundleCampaignName;

        @BindView(com.valvilio.shopping.R.id.bundle_campaign_end_date)
        TextView endDateTime;

        @BindView(com.valvilio.shopping.R.id.bundle_campaign_image)
        ImageView bundleCampaignIcon;

        @BindView(com.valvilio.shopping.R.id.bundle_campaign_separator)
        View bundleCampaignSeparator;
    }

}

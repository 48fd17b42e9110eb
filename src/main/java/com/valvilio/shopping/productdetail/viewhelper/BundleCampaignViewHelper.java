package com.valvilio.shopping.productdetail.viewhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

/**
 * Holds the views of one bundle campaign row; BundleCampaignHolder_ViewBinding fills its fields.
 */
public class BundleCampaignViewHelper {
    public static final class BundleCampaignHolder {

        @BindView
        TextView bundleCampaignName;

        @BindView
        TextView endDateTime;

        @BindView
        ImageView bundleCampaignIcon;

        @BindView
        View bundleCampaignSeparator;
    }

}

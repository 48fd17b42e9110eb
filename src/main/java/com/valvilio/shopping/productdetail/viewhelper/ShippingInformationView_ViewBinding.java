/*
 * Constructing this class assigns every bound field of ShippingInformationView from the inflated
 * view tree, and unbind clears those fields again. The target reference it keeps is how a second
 * unbind is detected.
 */
package com.valvilio.shopping.productdetail.viewhelper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class ShippingInformationView_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs, so it also serves as the already-unbound flag.
     */
    private ShippingInformationView target;

    public ShippingInformationView_ViewBinding(ShippingInformationView target, View source) {
        this.target = target;

        // Each lookup uses ButterKnife's required-view helper, which fails when the id is absent
        // from source or the view is not of the given class; the quoted field name is used in that
        // failure message.
        target.mShippingCampaignBlock = Utils.findRequiredViewAsType(source, R.id.shipping_campaign, "field 'mShippingCampaignBlock'", LinearLayout.class);
        target.mShippingCampaign = Utils.findRequiredViewAsType(source, R.id.shipping_campaign_text, "field 'mShippingCampaign'", TextView.class);
        target.mInternationalShippingBlock = Utils.findRequiredViewAsType(source, R.id.international_shipping, "field 'mInternationalShippingBlock'", LinearLayout.class);
        target.mInternationalShipping = Utils.findRequiredViewAsType(source, R.id.international_shipping_text, "field 'mInternationalShipping'", TextView.class);
        target.mInternationalShippingButton = Utils.findRequiredViewAsType(source, R.id.international_shipping_button, "field 'mInternationalShippingButton'", LinearLayout.class);
        target.mFreeDomesticShippingBlock = Utils.findRequiredViewAsType(source, R.id.free_domestic_shipping, "field 'mFreeDomesticShippingBlock'", LinearLayout.class);
        target.mFreeDomesticShipping = Utils.findRequiredViewAsType(source, R.id.free_domestic_shipping_text, "field 'mFreeDomesticShipping'", TextView.class);
        target.mShippingPreparationTime = Utils.findRequiredViewAsType(source, R.id.shipping_preparation_time, "field 'mShippingPreparationTime'", LinearLayout.class);
        target.mShippingPreparationTimeText = Utils.findRequiredViewAsType(source, R.id.shipping_preparation_time_text, "field 'mShippingPreparationTimeText'", TextView.class);
        target.mShippingInfoBlock = Utils.findRequiredViewAsType(source, R.id.shipping_info, "field 'mShippingInfoBlock'", LinearLayout.class);
        target.mShippingInfoBlockWrapper = Utils.findRequiredViewAsType(source, R.id.shipping_info_wrapper, "field 'mShippingInfoBlockWrapper'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShippingInformationView target = this.target;
        // A second call to unbind throws, because the first call sets target to null before it
        // clears the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the view's fields are null, so calling its update methods would throw a
        // NullPointerException.
        target.mShippingCampaignBlock = null;
        target.mShippingCampaign = null;
        target.mInternationalShippingBlock = null;
        target.mInternationalShipping = null;
        target.mInternationalShippingButton = null;
        target.mFreeDomesticShippingBlock = null;
        target.mFreeDomesticShipping = null;
        target.mShippingPreparationTime = null;
        target.mShippingPreparationTimeText = null;
        target.mShippingInfoBlock = null;
        target.mShippingInfoBlockWrapper = null;
    }
}

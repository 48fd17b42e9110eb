/*
 * Fills the ten view fields of a CouponItemHolder from one coupon row and clears them on unbind;
 * ButterKnife.bind in the holder's constructor reaches this class by its generated name. Every
 * lookup throws when its id is missing from the row, and the typed ones also throw when the view
 * has another type. A layout change that drops or retypes one of these views therefore fails at
 * binding time rather than leaving a null field.
 */
package com.valvilio.shopping.productdetail.viewhelper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class CouponCampaignViewHelper$CouponItemHolder_ViewBinding implements Unbinder {
    /**
     * The only state. unbind nulls it before clearing the fields, so a second unbind throws
     * IllegalStateException.
     */
    private CouponCampaignViewHelper.CouponItemHolder target;

    public CouponCampaignViewHelper$CouponItemHolder_ViewBinding(CouponCampaignViewHelper.CouponItemHolder target,
            View source) {
        this.target = target;

        target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
        target.couponCode = Utils.findRequiredViewAsType(source, R.id.coupon_code, "field 'couponCode'", TextView.class);
        target.minSpend = Utils.findRequiredViewAsType(source, R.id.campaign_min_spend, "field 'minSpend'", TextView.class);
        target.maxDiscount = Utils.findRequiredViewAsType(source, R.id.coupon_max_discount, "field 'maxDiscount'", TextView.class);
        target.discount = Utils.findRequiredViewAsType(source, R.id.coupon_rate_price, "field 'discount'", TextView.class);
        target.endDateTime = Utils.findRequiredViewAsType(source, R.id.coupon_end_date, "field 'endDateTime'", TextView.class);
        // The save button must be a Button, so replacing it with another view type in the layout
        // fails here.
        target.couponSaveBtn = Utils.findRequiredViewAsType(source, R.id.campaign_coupon_save_btn, "field 'couponSaveBtn'", Button.class);
        target.couponIcon = Utils.findRequiredViewAsType(source, R.id.coupon_campaign_image, "field 'couponIcon'", ImageView.class);
        // Only the separator is read as a plain View with no type check.
        target.couponSeparator = Utils.findRequiredView(source, R.id.coupon_separator, "field 'couponSeparator'");
        target.couponCondition = Utils.findRequiredViewAsType(source, R.id.coupon_condition, "field 'couponCondition'", TextView.class);
    }

    @Override
    public void unbind() {
        CouponCampaignViewHelper.CouponItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.couponName = null;
        target.couponCode = null;
        target.minSpend = null;
        target.maxDiscount = null;
        target.discount = null;
        target.endDateTime = null;
        target.couponSaveBtn = null;
        target.couponIcon = null;
        target.couponSeparator = null;
        target.couponCondition = null;
    }
}

/*
 * A LinearLayout that inflates the sticky add-bundle-to-cart layout into itself and binds six
 * child views by id through Butter Knife. The setters only store the bundle status, criteria text,
 * prices and item count in public fields. They change no view, so any display of these values has
 * to read the fields.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.valvilio.Shopping.global.R;

public class StickyAddBundleToCartButton extends LinearLayout {

    /**
     * States a bundle campaign can be in. Within this class only EMPTY is used, as the starting
     * value of bundleStatus.
     */
    public enum BundleCampaignStatus {
        OK,
        LESS,
        LESS_FOR_NEXT,
        EMPTY
    }

    @BindView(R.id.button_add_to_cart)
    public FrameLayout buttonAddToCart;
    @BindView(R.id.bundle_total_sales_discount)
    public TextView bundleTotalDiscountView;
    @BindView(R.id.bundle_total_price)
    public TextView bundleTotalPriceView;
    @BindView(R.id.bundle_criteria)
    public TextView bundleCriteria;
    @BindView(R.id.bundle_maximum_criteria)
    public TextView bundleMaximumCriteria;

    @BindView(R.id.addToCartText)
    public TextView addToCartButtonTextView;

    public String criteriaText;
    public String originalPrice;
    public Spannable discountPrice;


    /**
     * Holds EMPTY, zero items and nothing selected until a caller sets otherwise.
     */
    public BundleCampaignStatus bundleStatus = BundleCampaignStatus.EMPTY;
    public int bundleItemCount = 0;
    public boolean bundleSelected = false;

    public Context context;

    public StickyAddBundleToCartButton(Context context) {
        super(context);
        initView(context);
    }

    public StickyAddBundleToCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The layout has to be inflated into this view before bind runs. Binding searches this
        // view for the @BindView ids, and a required id that is not yet present makes binding
        // fail.
        View.inflate(context, R.layout.button_sticky_add_bundle_to_cart, this);

        this.context = context;
        ButterKnife.bind(this);
    }

    /**
     * Like every setter below, this only records the value; nothing is redrawn and no bound view
     * changes.
     */
    public void setBundleStatus(BundleCampaignStatus status) {
        bundleStatus = status;
    }

    public void setBundleCriteria(String criteria) {
        criteriaText = criteria;
    }

    public void setBundleDiscountPrice(Spannable discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setBundleOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setBundleItemCount(int itemCount) {
        bundleItemCount = itemCount;
    }
}

/*
 * Connects the product detail screen's views to fields of a ProductDetailsViewManager and releases
 * them again. The constructor looks up each view by id under the given root, in a fixed order, and
 * writes it straight into the target's field, so those fields can't be private. unbind drops the
 * reference to the target and sets every one of those fields back to null. Both methods cover the
 * same field set, so a field added to one must be added to the other.
 */
package com.valvilio.shopping.productdetail;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.ProductQuantityView;
import com.valvilio.shopping.common.ui.widget.ReviewCountView;
import com.valvilio.shopping.productdetail.viewhelper.PriceView;
import com.valvilio.shopping.productdetail.viewhelper.ShippingInformationView;
import com.valvilio.shopping.productdetail.viewhelper.VariantView;
import com.valvilio.shopping.productdetail.viewhelper.campaign.DiscountCampaignView;
import com.valvilio.shopping.shop.slidebanner.loopingpager.RollPagerView;

public class ProductDetailsViewManager_ViewBinding implements Unbinder {
    /**
     * Held until unbind; once it is null, the bindings count as cleared.
     */
    private ProductDetailsViewManager target;

    /**
     * Each lookup throws at once if its id is absent or its view isn't of the requested class,
     * with a message naming the field. Because the assignments run in order, a failure leaves the
     * earlier fields set and the later ones untouched.
     */
    public ProductDetailsViewManager_ViewBinding(ProductDetailsViewManager target, View source) {
        this.target = target;

        // The class passed is the one the view must be an instance of, here DiscountCampaignView,
        // or the lookup fails.
        target.mTimeSaleBlock = Utils.findRequiredViewAsType(source, R.id.time_sale, "field 'mTimeSaleBlock'", DiscountCampaignView.class);
        target.mVShopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'mVShopName'", TextView.class);
        target.mVTagLine = Utils.findRequiredViewAsType(source, R.id.tag_line, "field 'mVTagLine'", TextView.class);
        target.mVProductTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'mVProductTitle'", TextView.class);
        target.mVBaseSKU = Utils.findRequiredViewAsType(source, R.id.base_sku, "field 'mVBaseSKU'", TextView.class);
        target.mVBrand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'mVBrand'", TextView.class);
        // This lookup, like those for the payment, shipping, return-policy, options, content and
        // sliding-pager fields, asks for no type, so any kind of view is accepted.
        target.mProductDescriptionBlock = Utils.findRequiredView(source, R.id.product_description_block, "field 'mProductDescriptionBlock'");
        target.mWebViewDesc = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'mWebViewDesc'", WebView.class);
        target.mWebViewSalesDesc = Utils.findRequiredViewAsType(source, R.id.sales_description, "field 'mWebViewSalesDesc'", WebView.class);
        target.mWebViewLegalInfo = Utils.findRequiredViewAsType(source, R.id.product_legal_info, "field 'mWebViewLegalInfo'", WebView.class);
        // The points block must be a RelativeLayout, while its "see all" text and "more" image
        // come from their own ids in the same tree.
        target.mPointsInfoBlock = Utils.findRequiredViewAsType(source, R.id.points_info, "field 'mPointsInfoBlock'", RelativeLayout.class);
        target.mPointCampaignSeeAll = Utils.findRequiredViewAsType(source, R.id.point_campaign_see_all, "field 'mPointCampaignSeeAll'", TextView.class);
        target.mPointsInfoMore = Utils.findRequiredViewAsType(source, R.id.point_info_more, "field 'mPointsInfoMore'", ImageView.class);
        target.mVariantOptParBlock = Utils.findRequiredViewAsType(source, R.id.variants, "field 'mVariantOptParBlock'", VariantView.class);
        // The view bound here is a ProductVariantOptionsView, whose own constructor has already
        // inflated its layout and bound its two containers by the time it is assigned.
        target.productVariantOptionsView = Utils.findRequiredViewAsType(source, R.id.variant_options, "field 'productVariantOptionsView'", ProductVariantOptionsView.class);
        target.mCreditCardInstallments = Utils.findRequiredViewAsType(source, R.id.credit_card_installments, "field 'mCreditCardInstallments'", LinearLayout.class);
        target.mListProductInstallment = Utils.findRequiredViewAsType(source, R.id.list_product_installment, "field 'mListProductInstallment'", ListView.class);
        target.mPointsDescription = Utils.findRequiredViewAsType(source, R.id.points_description, "field 'mPointsDescription'", TextView.class);
        target.mPayOptions = Utils.findRequiredView(source, R.id.product_payment_button, "field 'mPayOptions'");
        target.mShipOptions = Utils.findRequiredView(source, R.id.product_shipping_button, "field 'mShipOptions'");
        target.mReturnPolicy = Utils.findRequiredView(source, R.id.product_return_policy_button, "field 'mReturnPolicy'");
        target.mOptionsBlock = Utils.findRequiredView(source, R.id.options_block, "field 'mOptionsBlock'");
        target.mContentFrame = Utils.findRequiredView(source, R.id.content_frame, "field 'mContentFrame'");
        // The regulation container and its bottom part must both be LinearLayouts; the title comes
        // from a third id.
        target.mRegulationBlock = Utils.findRequiredViewAsType(source, R.id.regulation_info, "field 'mRegulationBlock'", LinearLayout.class);
        target.mRegulationBlockBottom = Utils.findRequiredViewAsType(source, R.id.regulation_bottom, "field 'mRegulationBlockBottom'", LinearLayout.class);
        target.mProductRegulationTitle = Utils.findRequiredViewAsType(source, R.id.product_regulation_title, "field 'mProductRegulationTitle'", TextView.class);
        // The coupon wrapper and the coupon campaign container are separate LinearLayouts, each
        // needing its own id in the layout.
        target.mCouponBlockWrapper = Utils.findRequiredViewAsType(source, R.id.coupon_campaign_wrapper, "field 'mCouponBlockWrapper'", LinearLayout.class);
        target.mCouponCampaignBlock = Utils.findRequiredViewAsType(source, R.id.coupon_campaign, "field 'mCouponCampaignBlock'", LinearLayout.class);
        // The rating row needs a RatingBar, a ReviewCountView and a LinearLayout under three
        // distinct ids.
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.item_rating, "field 'mRatingBar'", RatingBar.class);
        target.mRatingCount = Utils.findRequiredViewAsType(source, R.id.item_rating_count, "field 'mRatingCount'", ReviewCountView.class);
        target.mRatingLayout = Utils.findRequiredViewAsType(source, R.id.item_rating_layout, "field 'mRatingLayout'", LinearLayout.class);
        target.mLegalInfoLayout = Utils.findRequiredViewAsType(source, R.id.legal_info_layout, "field 'mLegalInfoLayout'", LinearLayout.class);
        target.mProductDescriptionButton = Utils.findRequiredViewAsType(source, R.id.product_description_full_view, "field 'mProductDescriptionButton'", ImageView.class);
        // This is the LinearLayout subclass whose nested adapter and height helper render campaign
        // rows.
        target.japanSpecificCampaignView = Utils.findRequiredViewAsType(source, R.id.japan_specific_campaign, "field 'japanSpecificCampaignView'", JapanSpecificCampaignView.class);
        target.priceView = Utils.findRequiredViewAsType(source, R.id.priceView, "field 'priceView'", PriceView.class);
        target.pagerView = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pagerView'", RollPagerView.class);
        target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicatorContainer, "field 'indicatorContainer'", FrameLayout.class);
        target.slidingPagerContainer = Utils.findRequiredView(source, R.id.slidingPager, "field 'slidingPagerContainer'");
        target.mShippingInformationView = Utils.findRequiredViewAsType(source, R.id.shipping_info_block, "field 'mShippingInformationView'", ShippingInformationView.class);
        target.quantityLayout = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantityLayout'", ProductQuantityView.class);
    }

    /**
     * Copies the target to a local and clears the field before anything else, so a repeated call
     * hits the null check and throws instead of clearing twice.
     */
    @Override
    public void unbind() {
        ProductDetailsViewManager target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the manager no longer keeps the view
        // tree alive after unbinding; a field left out here would keep its view referenced.
        target.mTimeSaleBlock = null;
        target.mVShopName = null;
        target.mVTagLine = null;
        target.mVProductTitle = null;
        target.mVBaseSKU = null;
        target.mVBrand = null;
        target.mProductDescriptionBlock = null;
        target.mWebViewDesc = null;
        target.mWebViewSalesDesc = null;
        target.mWebViewLegalInfo = null;
        target.mPointsInfoBlock = null;
        target.mPointCampaignSeeAll = null;
        target.mPointsInfoMore = null;
        target.mVariantOptParBlock = null;
        target.productVariantOptionsView = null;
        target.mCreditCardInstallments = null;
        target.mListProductInstallment = null;
        target.mPointsDescription = null;
        target.mPayOptions = null;
        target.mShipOptions = null;
        target.mReturnPolicy = null;
        target.mOptionsBlock = null;
        target.mContentFrame = null;
        target.mRegulationBlock = null;
        target.mRegulationBlockBottom = null;
        target.mProductRegulationTitle = null;
        target.mCouponBlockWrapper = null;
        target.mCouponCampaignBlock = null;
        target.mRatingBar = null;
        target.mRatingCount = null;
        target.mRatingLayout = null;
        target.mLegalInfoLayout = null;
        target.mProductDescriptionButton = null;
        target.japanSpecificCampaignView = null;
        target.priceView = null;
        target.pagerView = null;
        target.indicatorContainer = null;
        target.slidingPagerContainer = null;
        target.mShippingInformationView = null;
        target.quantityLayout = null;
    }
}

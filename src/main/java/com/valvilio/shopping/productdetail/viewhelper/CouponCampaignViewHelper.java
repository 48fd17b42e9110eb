/*
 * Builds one row per applicable shop coupon on a product page and hides the coupon section when
 * none apply. bindCoupons keeps the item's campaigns that are live, visible and active shop
 * coupons aimed at this item or at all items, then sorts them with CouponComparator. It inflates a
 * row for each and fills it through a CouponItemHolder. Amounts are formatted in the mall currency
 * with GMUtils, texts come from string resources run through Html.fromHtml, and each row's save
 * button hands its coupon code to the shared SaveCouponListener before forwarding the click.
 */
package com.valvilio.shopping.productdetail.viewhelper;

import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.productdetail.CouponComparator;
import com.valvilio.shopping.productdetail.ProductDetailsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMBridgeDiscount;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.ShopItem;

public class CouponCampaignViewHelper {

    /**
     * One listener serves every row; each click first sets that row's coupon code on it and then
     * calls its onClick.
     */
    final ProductDetailsFragment.SaveCouponListener couponListener;
    private final Resources resources;
    private final ShopItem shopItem;
    private final GMMallConfig mallConfig;
    private final LayoutInflater inflater;
    private final String itemId;

    public CouponCampaignViewHelper(Resources resources,
            ShopItem shopItem,
            GMMallConfig mallConfig,
            LayoutInflater inflater,
            String itemId,
            ProductDetailsFragment.SaveCouponListener saveCouponListener) {
        this.shopItem = shopItem;
        this.resources = resources;
        this.mallConfig = mallConfig;
        this.inflater = inflater;
        this.itemId = itemId;
        couponListener = saveCouponListener;
    }

    /**
     * couponCampaignViewWrapper receives the rows and couponCampaignWrapper is the outer section.
     * The inner one is made visible only when at least one row is built, and the outer one is only
     * ever hidden here, never shown.
     */
    public final void bindCoupons(final ViewGroup couponCampaignViewWrapper, final ViewGroup couponCampaignWrapper) {

        // This returns before the empty check at the end, so couponCampaignWrapper is hidden here
        // as well.
        if (shopItem.getCampaigns() == null) {
            couponCampaignWrapper.setVisibility(View.GONE);
            return; // This item doesn't have campaigns.
        }

        GMBridgeCampaign[] campaignsList = shopItem.getCampaigns();
        String itemId = this.shopItem.getItemId();
        // A set drops any campaign equal to one already collected, but its order is arbitrary,
        // which is why the list is sorted below.
        Set<GMBridgeCampaign> couponCampaignsList = new HashSet<>();

        // Get a sublist of campaigns which contain shop coupons
        for (GMBridgeCampaign campaign : Arrays.asList(campaignsList)) {
            // All of these must hold: type SHOP_COUPON, live at the current time, visible per its
            // parameters, and neither an inactive nor a delete time set. A new Date is taken for
            // each campaign.
            if (campaign.getCampaignType() == GMBridgeCampaign.Type.SHOP_COUPON &&
                    campaign.isLiveAt(new Date()) &&
                    campaign.getParameters().isVisible() &&
                    campaign.getInactiveTime() == null && campaign.getDeleteTime() == null) {
                // A null item-id list means the coupon applies to every item; otherwise the
                // current item's id must be in it.
                if (campaign.getItemIds() == null) {
                    couponCampaignsList.add(campaign);
                } else if (campaign.getItemIds().contains(itemId)) {
                    couponCampaignsList.add(campaign);
                }
            }
        }
        List<GMBridgeCampaign> couponCampaigns = new ArrayList<>(couponCampaignsList);
        // Sorting fixes which coupon comes first, which decides the icon row, and which comes
        // last, which decides the conditions row.
        Collections.sort(couponCampaigns, new CouponComparator());

        for (int couponPos = 0; couponPos < couponCampaigns.size(); couponPos++) {
            // Set inside the loop so the container becomes visible only when a row exists; rows
            // are appended after any children it already holds.
            couponCampaignViewWrapper.setVisibility(View.VISIBLE);
            ViewGroup couponItemContainer = (ViewGroup) inflater.inflate(R.layout.coupon_campaign_layout,
                    couponCampaignViewWrapper,
                    false);
            CouponItemHolder couponHolder = CouponItemHolder.from(couponItemContainer);

            GMBridgeCampaign couponCampaign = couponCampaigns.get(couponPos);

            couponHolder.couponName.setText(couponCampaign.getName().getText(Locale.getDefault()));

            // Magical conversion. GMBridge only provides string values.
            Double minimumSpendAmount = Double.parseDouble(couponCampaign.getParameters().getMinimumSpend());

            // minSpendPriceStr is the bare formatted amount and minSpendStr the same amount
            // formatted through the resources overload. Removing the first from the second and
            // trimming leaves only the surrounding words, so amountSpendStr is empty when the two
            // strings are equal. The parse above throws if the minimum spend is null or not
            // numeric.
            String minSpendPriceStr = GMUtils.formatPrice(minimumSpendAmount, mallConfig.getCurrency());
            String minSpendStr = GMUtils.formatPrice(resources, mallConfig.getCurrency(), String.valueOf(minimumSpendAmount)).toString();
            String amountSpendStr = minSpendStr.replace(minSpendPriceStr, "").trim();

            String tmpString = String.format(resources.getString(R.string.coupon_min_spend), amountSpendStr, minSpendPriceStr);
            couponHolder.minSpend.setText(Html.fromHtml(tmpString));

            // Without a reward limit the max-discount line is hidden; with one, the limit is
            // parsed and formatted in the mall currency like the minimum spend.
            if (couponCampaign.getParameters().getRewardLimit() != null) {

                Double value = Double.parseDouble(couponCampaign.getParameters().getRewardLimit());


                String maxDiscountPriceStr = GMUtils.formatPrice(value, mallConfig.getCurrency());
                couponHolder.maxDiscount.setVisibility(View.VISIBLE);
                tmpString = String.format(resources.getString(R.string.coupon_max_discount), amountSpendStr, maxDiscountPriceStr);

                couponHolder.maxDiscount.setText(Html.fromHtml(tmpString));
            } else {
                couponHolder.maxDiscount.setVisibility(View.GONE);
            }



            // For PERCENT_OFF the raw discount string goes into the rate format unparsed; every
            // other type is parsed as a number and shown as a price after the same leftover words.
            if (couponCampaign.getDiscount().getDiscountType() == GMBridgeDiscount.Type.PERCENT_OFF) {
                tmpString = String.format(resources.getString(R.string.coupon_discount_rate), couponCampaign.getDiscount().getValue());
            } else { // Discount
                String discountPrice = GMUtils.formatPrice(Double.parseDouble(couponCampaign.getDiscount().getValue()), mallConfig.getCurrency());
                tmpString = String.format(resources.getString(R.string.coupon_discount_price), amountSpendStr, discountPrice);
            }

            couponHolder.discount.setText(Html.fromHtml(tmpString));

            String endDateStr;
            endDateStr = GMUtils.formatDate(couponCampaign.getLiveEndTime());

            tmpString = String.format(resources.getString(R.string.coupon_end_date), endDateStr);
            couponHolder.endDateTime.setText(Html.fromHtml(tmpString));

            couponHolder.couponCode.setText(
                    Html.fromHtml(
                            String.format(
                                    resources.getString(R.string.coupon_code),
                                    couponCampaign.getParameters().getCouponCode()
                            )
                    )
            );

            // Each row keeps its own coupon code and passes it to the listener when tapped.
            final String couponCode = couponCampaign.getParameters().getCouponCode();

            couponHolder.couponSaveBtn.setText(resources.getString(R.string.campaign_coupon_save));
            // The code is set before onClick is called, so the listener already holds this row's
            // code when it handles the click.
            couponHolder.couponSaveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    couponListener.setCouponCode(couponCode);
                    couponListener.onClick(view);
                }
            });

            couponCampaignViewWrapper.addView(couponItemContainer);

            // Only the first coupon has the "coupon" icon.
            if (couponPos == 0) {
                couponHolder.couponIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so every row reserves the
                // same room for it.
                couponHolder.couponIcon.setVisibility(View.INVISIBLE);
            }

            // The last item in the list will always have the conditions.
            if (couponPos != couponCampaigns.size() - 1) {
                // With three coupons, rows 0 and 1 show a separator and hide the conditions, and
                // row 2 does the opposite. A single coupon is both first and last, so it gets the
                // icon and the conditions but no separator.
                couponHolder.couponSeparator.setVisibility(View.VISIBLE);
                couponHolder.couponCondition.setVisibility(View.GONE);
            } else {
                couponHolder.couponSeparator.setVisibility(View.GONE);
                couponHolder.couponCondition.setVisibility(View.VISIBLE);
            }
        }

        // If there are no coupons, remove it from view
        if (couponCampaigns.isEmpty()) {
            couponCampaignWrapper.setVisibility(View.GONE);
        }
    }

    public static final class CouponItemHolder {
        @BindView(com.valvilio.shopping.R.id.coupon_name)
        TextView couponName;

        @BindView(com.valvilio.shopping.R.id.coupon_code)
        TextView couponCode;

        @BindView(com.valvilio.shopping.R.id.campaign_min_spend)
        TextView minSpend;

        @BindView(com.valvilio.shopping.R.id.coupon_max_discount)
        TextView maxDiscount;

        @BindView(com.valvilio.shopping.R.id.coupon_rate_price)
        TextView discount;

        @BindView(com.valvilio.shopping.R.id.coupon_end_date)
        TextView endDateTime;

        @BindView(com.valvilio.shopping.R.id.campaign_coupon_save_btn)
        Button couponSaveBtn;

        @BindView(com.valvilio.shopping.R.id.coupon_campaign_image)
        ImageView couponIcon;

        @BindView(com.valvilio.shopping.R.id.coupon_separator)
        View couponSeparator;

        @BindView(com.valvilio.shopping.R.id.coupon_condition)
        TextView couponCondition;

        /**
         * Binding fills the fields from the row, and storing the holder as the tag lets from
         * return it on later calls instead of binding again.
         */
        private CouponItemHolder(View coupon) {
            ButterKnife.bind(this, coupon);
            coupon.setTag(this);
        }

        /**
         * Returns the cached holder when the tag is one; any other tag, including null, leads to a
         * new binding that replaces the tag.
         */
        public static CouponItemHolder from(View couponItem) {
            if (couponItem.getTag() instanceof CouponItemHolder) {
                return (CouponItemHolder) couponItem.getTag();
            } else {
                return new CouponItemHolder(couponItem);
            }
        }
    }
}

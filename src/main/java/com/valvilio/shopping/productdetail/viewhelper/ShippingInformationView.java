/*
 * Fills the product page's shipping section from a ShopItem. updateShippingInfo first hides every
 * sub-block. It then re-shows the free domestic and international rows according to the item's
 * shipping methods and builds an HTML campaign text from its percent-off mall and shop shipping
 * campaigns. The outer block and its wrapper end up visible only when at least one of those three
 * rows is visible. The preparation-time row is handled separately: updatePreparationTime turns
 * ready-to-ship minutes into whole days, and showPreparationTime words the smallest and largest of
 * them.
 */
package com.valvilio.shopping.productdetail.viewhelper;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaignParameters;
import jp.co.valvilio.api.globalmall.model.GMBridgeDiscount;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopShippingMethod;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.ShopItem;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

/**
 * View to show shipping information in PDP including free shipping
 * and shipping campaign details
 */
public class ShippingInformationView extends LinearLayout {

    private static final String TAG = ShippingInformationView.class.getSimpleName();

    /**
     * Each field is assigned by ButterKnife.bind in the constructor, so they stay null until the
     * layout has been inflated and bound.
     */
    @BindView(R.id.shipping_campaign)
    LinearLayout mShippingCampaignBlock;
    @BindView(R.id.shipping_campaign_text)
    TextView mShippingCampaign;
    @BindView(R.id.international_shipping)
    LinearLayout mInternationalShippingBlock;
    @BindView(R.id.international_shipping_text)
    TextView mInternationalShipping;
    @BindView(R.id.international_shipping_button)
    LinearLayout mInternationalShippingButton;
    @BindView(R.id.free_domestic_shipping)
    LinearLayout mFreeDomesticShippingBlock;
    @BindView(R.id.free_domestic_shipping_text)
    TextView mFreeDomesticShipping;
    @BindView(R.id.shipping_preparation_time)
    LinearLayout mShippingPreparationTime;
    @BindView(R.id.shipping_preparation_time_text)
    TextView mShippingPreparationTimeText;
    /**
     * Outer container that is shown only when the campaign, international or domestic block is
     * visible; its wrapper copies this visibility at the end of updateShippingInfo.
     */
    @BindView(R.id.shipping_info)
    LinearLayout mShippingInfoBlock;
    @BindView(R.id.shipping_info_wrapper)
    LinearLayout mShippingInfoBlockWrapper;

    public ShippingInformationView(Context context,
                                   AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks the annotated ids up among this view's children.
        inflate(context, R.layout.product_detail_shipping, this);
        ButterKnife.bind(this);
    }

    /**
     * The text is reassigned on every iteration, so the wording left after the last element,
     * computed with the full min and max, is what shows. Examples: [0, 3] gives same day up to 3
     * days; [2, 5] gives 2 to 5 days; [4, 4] gives 4 days; [0] gives same business day; [1] gives
     * 1 day. An empty list leaves the text and the row's visibility untouched.
     */
    private void showPreparationTime(ArrayList<Integer> preparationTimeDays) {
        int min = -1;
        int max = -1;
        for (int day : preparationTimeDays) {
            // -1 means no value yet; the only caller drops negative minutes, so the first element
            // always replaces it.
            if (min == -1) {
                min = day; //start with the first
            }
            if (day < min) {
                min = day;
            }
            if (day > max) {
                max = day;
            }
            // A range is only shown when min and max differ
            int displayedMin = min;
            // Equal bounds collapse to a single value by setting displayedMin to -1, which fails
            // both the displayedMin == 0 and the displayedMin > 0 tests below.
            if (max == min) {
                displayedMin = -1;
            }
            if (displayedMin == 0 && max > 0) {
                mShippingPreparationTimeText.setText(getContext()
                        .getString(R.string.shipping_info_label_same_business_day_to_max_days,
                        String.valueOf(max)));
            } else if (max == 0) {
                mShippingPreparationTimeText
                        .setText(R.string.shipping_info_label_same_business_day);

            } else if (max == 1) {
                mShippingPreparationTimeText.setText(getContext()
                        .getString(R.string.shipping_info_label_usually_ships_in_day,
                        String.valueOf(max)));
            } else if (max > 0 && displayedMin > 0) {
                // Reached only for a real range whose lower bound is at least 1 and whose upper
                // bound is at least 2, because max == 1 was handled above; for example min 2 and
                // max 5.
                mShippingPreparationTimeText.setText(String.format(getContext()
                                .getString(R.string.shipping_info_label_usually_ships_in_from_to_days),
                        String.valueOf(displayedMin), String.valueOf(max))
                );
            } else {
                // Fallback for a single value of 2 or more days, where displayedMin is -1.
                mShippingPreparationTimeText.setText(getContext()
                        .getString(R.string.shipping_info_label_usually_ships_in_days,
                        String.valueOf(max)));
            }
        }
        // The code here only ever makes the row visible and never hides it, and updateShippingInfo
        // does not reset it either.
        if (preparationTimeDays.size() > 0) {
            mShippingPreparationTime.setVisibility(VISIBLE);
        }
    }

    /**
     * When variants is non-null, every variant with a non-negative readyToShip is used and
     * selectedVariant is ignored; otherwise only selectedVariant counts. Minutes become whole days
     * by truncation, so 2880 gives 2 and 1439 gives 0, which is worded as the same business day.
     */
    public final void updatePreparationTime(ArrayList<GMBridgeShopItemVariant> variants,
            GMBridgeShopItemVariant selectedVariant) {
        ArrayList<Integer> preparationTimeDays = new ArrayList<>();
        if (variants != null) {
            for (GMBridgeShopItemVariant variant :
                    variants) {
                if (variant.getReadyToShip() >= 0) {
                    preparationTimeDays.add(
                            (int) TimeUnit.MINUTES.toDays(variant.getReadyToShip()));
                }
            }
        } else if (selectedVariant != null && selectedVariant.getReadyToShip() >= 0) {
            preparationTimeDays.add(
                    (int) TimeUnit.MINUTES.toDays(selectedVariant.getReadyToShip()));
        }
        showPreparationTime(preparationTimeDays);
    }

    /**
     * Updates the shipping information block (shipping, campaign fee etc) depending on product
     * details
     *
     * @param variants An optional list of variants used for the preparation time
     * @param product  {@link ShopItem} that has the information to be used for updated the
     *                 shipping information
     */
    public final void updateShippingInfo(ArrayList<GMBridgeShopItemVariant> variants,
            final ShopItem product) {

        // Inherently hide all sub views
        // Only relevant sub-views should be shown later per product params below
        mFreeDomesticShipping.setVisibility(GONE);
        mFreeDomesticShippingBlock.setVisibility(GONE);
        mInternationalShipping.setVisibility(GONE);
        mInternationalShippingBlock.setVisibility(GONE);
        mShippingCampaign.setVisibility(GONE);
        mShippingCampaignBlock.setVisibility(GONE);
        mShippingInfoBlock.setVisibility(GONE);
        // Passing null as the selected variant means the preparation time here comes only from the
        // variants list; a null list yields an empty day list.
        updatePreparationTime(variants, null);

        GMBridgeShopShippingMethod[] shippings = product.getShopShippingMethods();
        // Read once and reused for the domestic mall name and for the currency of the reward
        // limit.
        GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();
        if (shippings != null) {
            // Re-show sub views based on product based on flags in the available shipping blocks
            for (GMBridgeShopShippingMethod shipping : shippings) {
                // domestic shipping info and condition
                if (shipping.isDomestic() && product.isDomesticShippingAvailable()) {
                    // The domestic row needs both a domestic method and a product that allows
                    // domestic shipping; the mall name is looked up from the upper-cased mall id.
                    String mallCaption = GMUtils.getMallName(
                            mallConfig.getMallId()
                                    .toUpperCase());
                    mFreeDomesticShipping.setText(getContext().getString(
                            R.string.free_domestic_info, mallCaption));
                    mFreeDomesticShipping.setVisibility(VISIBLE);
                    mFreeDomesticShippingBlock.setVisibility(VISIBLE);
                }

                // international shipping info and condition
                else if (shipping.isInternational()) {
                    // A method reaches this check when it is not domestic or when the product
                    // lacks domestic shipping.
                    mInternationalShipping.setVisibility(VISIBLE);
                    mInternationalShippingBlock.setVisibility(VISIBLE);
                }
            }
        }

        // Shipping campaign block
        if (product.getCampaigns() != null) {
            String shippingCampaignText = "";
            // Only percent-off mall and shop shipping campaigns are kept. Each is tagged with its
            // kind so buildCampaignText knows which method id to match, and campaigns without a
            // type are skipped before their discount is read.
            List<Pair<ShippingCampaignType, GMBridgeCampaign>> campaigns =
                    new ArrayList<>();
            if (product.getCampaigns() != null) {
                for (GMBridgeCampaign campaign : Arrays.asList(product.getCampaigns())) {
                    if (campaign.getCampaignType() == null) {
                        continue;
                    }
                    if ((campaign.getCampaignType() == GMBridgeCampaign.Type.MALL_SHIPPING)
                            && (campaign.getDiscount().getDiscountType()
                            == GMBridgeDiscount.Type.PERCENT_OFF)) {
                        campaigns.add(new Pair<>(ShippingCampaignType.MALL, campaign));
                    } else if ((campaign.getCampaignType() == GMBridgeCampaign.Type.SHOP_SHIPPING)
                            && (campaign.getDiscount().getDiscountType()
                            == GMBridgeDiscount.Type.PERCENT_OFF)) {
                        campaigns.add(new Pair<>(ShippingCampaignType.SHOP, campaign));
                    }
                }
            }

            for (Pair<ShippingCampaignType, GMBridgeCampaign> p : campaigns) {
                // Entries are separated by a blank line, which is added only once some text
                // already exists.
                if (!TextUtils.isEmpty(shippingCampaignText)) {
                    shippingCampaignText += "<br><br>";
                }
                if (p.first == ShippingCampaignType.SHOP) {
                    final String shopShippingCampaignPercentOff =
                            buildCampaignText(p.first, p.second, shippings);
                    shippingCampaignText += shopShippingCampaignPercentOff;
                } else if (p.first == ShippingCampaignType.MALL) {
                    final String mallShippingCampaignText =
                            buildCampaignText(p.first, p.second, shippings);
                    shippingCampaignText += mallShippingCampaignText;
                    // A mall campaign may add a note giving its reward limit, formatted in the
                    // mall currency.
                    GMBridgeCampaignParameters parameters = p.second.getParameters();
                    // getRewardLimit must hold a numeric string, since Double.valueOf parses it.
                    if (parameters != null && !TextUtils.isEmpty(parameters.getRewardLimit())) {
                        final String rewardText = GMUtils.formatPrice(
                                Double.valueOf(parameters.getRewardLimit()),
                                mallConfig.getCurrency());
                        final String shippingCampaignNote = getContext().getString(
                                R.string.product_label_shipping_campaign_note);

                        String price;
                        // The device language picks the wrapper for the amount: for zh_TW the
                        // amount is followed by a fixed suffix, and for any other language it is
                        // prefixed with "$ ".
                        if ("zh_TW".equalsIgnoreCase(RGMUtils.getDeviceLanguage())) {
                            price = "{price} 元";
                        } else {
                            price = "$ {price}";
                        }
                        // For example, a rewardText of "500" becomes "$ 500" outside zh_TW.
                        price = price.replace("{price}", rewardText);

                        shippingCampaignText += "<br>";
                        // The note resource needs one format specifier, which receives the wrapped
                        // price.
                        shippingCampaignText += String.format(shippingCampaignNote, price);
                    }
                }
            }

            if (!shippingCampaignText.isEmpty()) {
                mShippingCampaignBlock.setVisibility(VISIBLE);
                mShippingCampaign.setVisibility(VISIBLE);
                // Html.fromHtml renders the <br> separators as line breaks.
                mShippingCampaign.setText(Html.fromHtml(shippingCampaignText));
            }
        }

        // The preparation-time row is not part of this check, so on its own it never makes the
        // outer block visible.
        if (mShippingCampaignBlock.getVisibility() == View.VISIBLE
                || mInternationalShippingBlock.getVisibility() == View.VISIBLE
                || mFreeDomesticShippingBlock.getVisibility() == View.VISIBLE) {
            mShippingInfoBlock.setVisibility(View.VISIBLE);
        }
        // The wrapper mirrors the outer block, so both are shown or gone together.
        mShippingInfoBlockWrapper.setVisibility(mShippingInfoBlock.getVisibility());
    }

    /**
     * Returns the campaign's HTML line, or empty when none of its method ids matches a named
     * available method, and such a campaign adds no text. Example: a shop campaign with ids [a,
     * b], whose available methods with shop ids a and b are named Express and Standard, gives the
     * caption "Express, Standard", ordered by the campaign's ids.
     */
    private String buildCampaignText(ShippingCampaignType campaignType,
            GMBridgeCampaign campaign, GMBridgeShopShippingMethod[] availableShippingMethods) {
        // Resolve the shipping methods names for the given campaign
        String shippingMethodIdsCaption = "";
        String[] campaignShippingIds = campaign.getShopShippingMethodIds();
        if (campaignShippingIds != null && campaignShippingIds.length > 0
                && availableShippingMethods != null && availableShippingMethods.length > 0) {
            for (String campaignShippingId : campaignShippingIds) {
                for (GMBridgeShopShippingMethod method : availableShippingMethods) {
                    // SHOP campaigns match a method by its shop id and MALL campaigns by its mall
                    // id. Methods with a blank name are skipped, and an id that matches several
                    // methods adds each of their names.
                    if (campaignType == ShippingCampaignType.SHOP
                            && campaignShippingId.equals(method.getShopMethodId())) {
                        if (method.getName() != null && !method.getName().trim().isEmpty()) {
                            shippingMethodIdsCaption += method.getName() + ", ";
                        }
                    } else if (campaignType == ShippingCampaignType.MALL)
                        if (campaignShippingId.equals(method.getMallMethodId())) {
                            if (method.getName() != null && !method.getName().trim().isEmpty()) {
                                shippingMethodIdsCaption += method.getName() + ", ";
                            }
                        }
                }
            }
            // Drops the separator left after the last name.
            if (shippingMethodIdsCaption.endsWith(", ")) {
                shippingMethodIdsCaption = shippingMethodIdsCaption.substring(0,
                        shippingMethodIdsCaption.length() - 2);
            }
        }

        if (TextUtils.isEmpty(shippingMethodIdsCaption)) {
            return "";
        }

        // The minimum spend is formatted in the currency of the shared mall config.
        GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();
        // Minimum spend
        String minimumSpendCaption = GMUtils.formatPrice(getResources(),
                mallConfig.getCurrency(),
                String.valueOf(campaign.getMinimumSpend())).toString();

        // Benefit - Percent off or free shipping/delivery
        boolean isFreeShippingCampaign = campaign.getDiscount().getDiscountType()
                == GMBridgeDiscount.Type.PERCENT_OFF && TextUtils
                .equals(campaign.getDiscount().getValue(), "100");

        // Only the exact discount string "100" counts as free shipping; any other value, "100.0"
        // included, goes through the percentage_discount format.
        String benefitCaption;
        if (isFreeShippingCampaign) {
            benefitCaption = getContext().getString(R.string.free_shipping);
        } else {
            benefitCaption = String.format(getContext().getString(R.string.percentage_discount),
                    campaign.getDiscount().getValue());
        }

        // Campaign expires
        String campagnExpires = GMUtils.formatDate(
                campaign.getLiveEndTime());
        // The shipping_campaign resource receives, in this order, the campaign name, minimum
        // spend, method names, benefit and end date.
        return String.format(getContext().getString(R.string.shipping_campaign),
                campaign.getName().value, minimumSpendCaption, shippingMethodIdsCaption,
                benefitCaption,
                campagnExpires);
    }

    /**
     * Decides which id of a shipping method a campaign's method ids are compared with: the mall id
     * for MALL and the shop id for SHOP.
     */
    enum ShippingCampaignType {
        MALL, SHOP
    }
}

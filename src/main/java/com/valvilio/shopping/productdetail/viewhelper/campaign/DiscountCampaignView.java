/*
 * Shows the discount campaign of a shop item in two text views that are inflated from a layout and
 * bound by ButterKnife. bindCampaigns walks the item's campaign array and stops at the first
 * shop-item campaign with a percent-off or fixed-price discount, making the view visible and
 * filling in the discount and its end date and time. Other shop-item discounts and other campaign
 * types hide the view, but the loop keeps going, so a later match can still show it. A campaign
 * with a null type is skipped without changing visibility.
 */
package com.valvilio.shopping.productdetail.viewhelper.campaign;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.common.GMUtils;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMBridgeDiscount;
import jp.co.valvilio.api.globalmall.model.ShopItem;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

public class DiscountCampaignView extends RelativeLayout {

    @BindView(com.valvilio.shopping.R.id.time_sale_text1)
    TextView mTimeSale1;
    @BindView(com.valvilio.shopping.R.id.time_sale_text2)
    TextView mTimeSale2;

    public DiscountCampaignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressWarnings("unused")
    public DiscountCampaignView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children, so ButterKnife.bind must
        // come after it or the two text view IDs would not be found.
        inflate(context, R.layout.view_discount_campaign, this);
        ButterKnife.bind(this);
    }

    public final void bindCampaigns(ShopItem shopItem) {
        // With no campaign array, the method returns without touching visibility, so whatever the
        // view showed before stays.
        if(shopItem.getCampaigns() == null) {
            return;
        }
        for(int i = 0; i < shopItem.getCampaigns().length; i++) {
            GMBridgeCampaign campaign = shopItem.getCampaigns()[i];
            if(campaign.getCampaignType() != null) {
                if(campaign.getCampaignType() == GMBridgeCampaign.Type.SHOP_ITEM) {
                    // The formatted end time is split on spaces: the date takes the text before
                    // the first space and the time takes the text after it. When the formatted
                    // string is empty, both stay empty and the labels are formatted with empty
                    // strings.
                    String dateTimeSales = GMUtils.formatDateTime(GMUtils.parseDateTime(shopItem.getCampaigns()[i].getLiveEndTime()));
                    String date = "";
                    String time = "";
                    if(!TextUtils.isEmpty(dateTimeSales)) {
                        date = dateTimeSales.split(" ")[0];
                        time = dateTimeSales.split(" ")[1];
                    }
                    // Percent off puts the discount value in the first label and the end date and
                    // time in the second. The return means only the first matching campaign is
                    // shown.
                    if(campaign.getDiscount().getDiscountType() == GMBridgeDiscount.Type.PERCENT_OFF) {
                        setVisibility(VISIBLE);
                        mTimeSale1.setText(String.format(getResources()
                                .getString(R.string.product_msg_discount_campaign_rate),
                                campaign.getDiscount().getValue()));
                        mTimeSale2.setText(String.format(getResources()
                                .getString(R.string.product_msg_discount_campaign_rate_until), date,
                                time));
                        return;
                    } else if(campaign.getDiscount()
                            .getDiscountType() == GMBridgeDiscount.Type.FIXED_PRICE) {
                        setVisibility(VISIBLE);
                        // In single-label mode the first label alone carries the end date and
                        // time, and the second label is left as it was. Otherwise the first label
                        // shows the sale indicator and the second shows the end date and time.
                        if(RGMUtils.useSingleSaleLabel()) {
                            mTimeSale1.setText(String.format(getResources()
                                            .getString(R.string.product_msg_discount_campaign_price_until),
                                    date, time));
                        } else {
                            mTimeSale1.setText(getResources()
                                    .getString(R.string.common_label_sale_indicator));
                            mTimeSale2.setText(String.format(getResources()
                                            .getString(R.string.product_msg_discount_campaign_price_until),
                                    date, time));
                        }
                        return;
                    }
                    // A shop-item campaign with any other discount type hides the view, and the
                    // loop moves on to the next campaign.
                    setVisibility(GONE);
                } else {
                    setVisibility(GONE);
                }
            }
        }
    }
}

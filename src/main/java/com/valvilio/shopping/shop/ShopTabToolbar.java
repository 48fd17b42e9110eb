/*
 * Builds a shop page toolbar whose tabs are revealed from a shop model. bindModel passes the
 * shop's identity to the base toolbar and shows the campaign tab when the shop has campaigns. It
 * shows the contact tab when a shopper phone exists and the device can place calls, then requests
 * the shop's category tree. The success callback stores the tree, shows the category tab and fades
 * the toolbar in, while the error callback only fades it in. share builds a text message from the
 * shop name, the marketplace name and a tracked shop URL, and every constructor inflates the same
 * themed layout through initView.
 */
package com.valvilio.shopping.shop;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;
import com.valvilio.shopping.common.tracking.TrackingHelper;
import com.valvilio.shopping.shop.search.model.ShopCategoryTree;
import com.valvilio.shopping.shoptab.BaseShopTabToolbar;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.io.GMShopCategoryRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMShopCategory;
import jp.co.valvilio.api.globalmall.model.GMShopContactPhone;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorShopTopModel;

public class ShopTabToolbar extends BaseShopTabToolbar {
    protected String shopperPhone;

    public ShopTabToolbar(Context context) {
        super(context);
        initView();
    }

    public ShopTabToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShopTabToolbar(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        initView();
    }

    @Override
    protected final void initView() {
        // The layout is inflated through a wrapper that carries the toolbar style, so its views
        // take that theme instead of the host's.
        inflate(new ContextThemeWrapper(getContext(), R.style.ShopTopTabToolbar), R.layout.toolbar_shop_tab, this);
    }

    public final void bindModel(final GMAggregatorShopTopModel model, String pageUrl, BaseSplitActionBarActivity activity) {
        this.setShopInfo(activity,
                pageUrl,
                model.getShopFindResult().getMerchant().getMerchantId(),
                model.getShopFindResult().getShop().getShopId(),
                model.getShopFindResult().getShop().getLocalizedName(GMUtils.getLocale()));
        // setShopInfo runs even when activity is null, but everything after it, including the
        // network request, needs the activity and is skipped.
        if (activity == null) {
            return;
        }

        ButterKnife.bind( this);

        // Takes the first contact phone named exactly "shopper"; with no such entry the value
        // stays null and the contact tab stays hidden.
        String shopperPhone = null;
        GMShopContactPhone[] phones = model.getShopFindResult().getShop().getContactPhones();
        if (phones != null && phones.length > 0) {
            for(GMShopContactPhone phone : phones) {
                if (phone.getName().equals("shopper")) {
                    shopperPhone = phone.getPhoneNumber();
                    break;
                }
            }
        }

        List<GMBridgeCampaign> campaignList = model.getShopTopModel().getShopTopCampaigns();
        if (campaignList != null && !campaignList.isEmpty()) {
            mCampaignTab.setVisibility(VISIBLE);
        }

        // phone call option enable, if only the device contains phone module
        final TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE &&
                !TextUtils.isEmpty(shopperPhone)) {
            mContactTab.setVisibility(VISIBLE);
        }
        // The activity and toolbar are held weakly, and each callback does nothing once either
        // reference has been cleared.
        WeakReference<BaseSplitActionBarActivity> activityRef = new WeakReference<>(activity);
        // shopId is read here, after setShopInfo has been given the shop id from the model.
        String shopId  = this.shopId;
        final WeakReference<BaseShopTabToolbar> weakReference = new WeakReference<BaseShopTabToolbar>(this);
        GMShopCategoryRequest.Builder builder = new GMShopCategoryRequest.Builder(shopId);
        builder.depth = 4;
        GMShopCategoryRequest request = builder
                .build(
                        new Response.Listener<List<GMShopCategory>>() {
                            @Override
                            public void onResponse(List<GMShopCategory> response) {
                                final BaseSplitActionBarActivity reference = activityRef.get();
                                BaseShopTabToolbar baseShopTabToolbar = weakReference.get();
                                if (reference != null && baseShopTabToolbar != null) {
                                    // The tree is stored and the tab shown only for a non-empty
                                    // list whose first entry is non-null; fadeIn runs either way,
                                    // so the toolbar still appears for a shop without categories.
                                    if (response != null && !response.isEmpty() && response.get(0) != null) {
                                        ShopCategoryTree.INSTANCE.setCategoryTree(response, reference);
                                        baseShopTabToolbar.mCategoryTab.setVisibility(VISIBLE);
                                    }
                                    fadeIn();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                final BaseSplitActionBarActivity reference = activityRef.get();
                                BaseShopTabToolbar baseShopTabToolbar = weakReference.get();
                                if (reference != null && baseShopTabToolbar != null) {
                                    fadeIn();
                                }
                            }
                        });
        // The auth token is looked up from the parsed request URL, and the wrapped request is then
        // queued on the app's shared request queue.
        RaeBaseRequest<List<GMShopCategory>> datacenterRequest = request.withAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(request.getUrl())));
        App.get().getQueue().add(datacenterRequest);

        // The field is assigned only after the request has been queued; until then it keeps its
        // previous value.
        this.shopperPhone = shopperPhone;
    }

    @Override
    protected final void share() {
        String shopName = this.shopName;
        // Names longer than 30 characters are cut to 27 characters plus an ellipsis, so a
        // 40-character name becomes 30 characters.
        if (this.shopName.length() > 30) {
            shopName = this.shopName.substring(0, 27) + "...";
        }

        GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();
        String gmUrl = mallConfig.getMarketplaceName();
        // Store tracking is appended to the shop URL first, and the tracker then turns that URL
        // into the shared link.
        String pageUrlWithStoreTracking = mallConfig.appendStoreTracking(shopUrl, GMUtils.getStoreTrackingId());
        String affiliatedPageUrl = App.get().getTracker().buildShareUrl(pageUrlWithStoreTracking, TrackingHelper.ShareItem.Shop);

        String token = getContext().getString(R.string.shop_msg_shop_description_share);
        String appName = getContext().getString(R.string.app_name);

        // The message is the share description formatted with the app name, a dash, the shop name,
        // the marketplace name in brackets, and then the link.
        String desc = String.format(token, appName) + " - " + shopName + " [" + gmUrl + "] " + affiliatedPageUrl;

        GMUtils.shareText(getContext(), desc);

        // One share event is tracked for each call, after the text has been handed to the share
        // helper.
        App.get().getTracker().trackShare(TrackingHelper.ShareItem.Shop);
    }

    @Override
    protected String getShopTabTrackingType() {
        // Returned to the base toolbar as the tracking type for this shop page.
        return "ShopTop";
    }
}

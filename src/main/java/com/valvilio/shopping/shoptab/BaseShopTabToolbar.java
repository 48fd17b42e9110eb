/*
 * Provides a row of shop tabs. Their clicks open the shop's campaign list, category browser,
 * contact page or info page, and each click then submits a tracking task to the app tracker's
 * executor. Subclasses supply the layout through initView, the share action and the tracking type
 * string. setShopInfo binds the tab views and click handlers with ButterKnife and stores the shop
 * url, ids and name that the handlers read, so it must run before any tab responds. fadeIn reveals
 * the bar.
 */
package com.valvilio.shopping.shoptab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvilio.shopping.App;
import com.valvilio.shopping.R;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.tracking.ShopCampaignTabTrackingTask;
import com.valvilio.shopping.common.tracking.ShopCategoryTabTrackingTask;
import com.valvilio.shopping.common.tracking.ShopContactTabTrackingTask;
import com.valvilio.shopping.common.tracking.ShopInfoTabTrackingTask;
import com.valvilio.shopping.common.tracking.TrackingHelper;
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher;
import com.valvilio.shopping.productdetail.ShopContactWebViewActivity;
import com.valvilio.shopping.search.SearchMode;
import com.valvilio.shopping.shop.ShopCampaignListActivity;
import com.valvilio.shopping.shop.ShopInfoActivity;
import com.valvilio.shopping.shop.search.filter.ShopTabCategoryActivity;
import com.valvilio.shopping.shop.search.model.BasicShopModel;

import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

public abstract class BaseShopTabToolbar extends LinearLayout {
    /**
     * These shop fields stay null until setShopInfo sets them, and the click handlers pass them on
     * as they are.
     */
    protected String merchantId;
    protected String shopId;
    protected String shopName;
    protected String shopUrl;
    private TrackingHelper tracker;
    @BindView(R.id.campaignTab)
    public View mCampaignTab;
    @BindView(R.id.categoryTab)
    public View mCategoryTab;
    @BindView(R.id.contactTab)
    protected View mContactTab;
    @BindView(R.id.shareTab)
    View mShareTab;

    /**
     * Passes the url and both ids under the extra keys "shop_url", "shop_id" and "merchant_id".
     */
    @OnClick(R.id.campaignTab)
    void onCampaignTabClicked() {
        Context context = getContext();
        Intent intent = new Intent(context, ShopCampaignListActivity.class);
        intent.putExtra("shop_url", this.shopUrl);
        intent.putExtra("shop_id", this.shopId);
        intent.putExtra("merchant_id", this.merchantId);
        context.startActivity(intent);
        String trackingType = getShopTabTrackingType();
        // Tracking is queued on the tracker's executor only after the screen is launched. The type
        // string comes from the subclass.
        this.tracker.executor.submit(new ShopCampaignTabTrackingTask(this.tracker, trackingType));
    }

    @OnClick(R.id.contactTab)
    void onEmailTabClicked() {
        Intent intent = ShopContactWebViewActivity.createIntent(getContext(), this.shopUrl);
        getContext().startActivity(intent);
        String trackingType = getShopTabTrackingType();
        this.tracker.executor.submit(new ShopContactTabTrackingTask(this.tracker, trackingType));
    }

    @OnClick(R.id.infoTab)
    void onInfoTabClicked() {
        // Uses the native info screen when the flag is on. Otherwise it builds the shop info page
        // url from the mall config for the current locale and opens it through ActivityLauncher.
        if (GMUtils.isNativeShopInfoEnabled()) {
            Intent intent = new Intent(getContext(), ShopInfoActivity.class);
            intent.putExtra("shop_url", this.shopUrl);
            getContext().startActivity(intent);
        } else {
            GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();
            String shopInfoUrl = mallConfig.getShopInfoPageUrl(RGMUtils.getLocale(), this.shopUrl);
            ActivityLauncher.launchUri(getContext(), Uri.parse(shopInfoUrl));
        }
        String trackingType = getShopTabTrackingType();
        this.tracker.executor.submit(new ShopInfoTabTrackingTask(this.tracker, trackingType));
    }

    @OnClick(R.id.shareTab)
    void onShareTabClicked() {
        share();
    }

    @OnClick(R.id.categoryTab)
    void onCategoryTabClicked() {
        Context context = getContext();
        // Wraps the name, shop id and merchant id into a BasicShopModel so the category screen is
        // opened in SearchMode.IN_SHOP for this shop.
        BasicShopModel shop = new BasicShopModel(this.shopName, this.shopId, this.merchantId);
        context.startActivity(ShopTabCategoryActivity.createIntent(context, SearchMode.IN_SHOP, shop, this.shopUrl));
        String trackingType = getShopTabTrackingType();
        this.tracker.executor.submit(new ShopCategoryTabTrackingTask(this.tracker, trackingType));
    }

    protected abstract String getShopTabTrackingType();

    protected abstract void initView();

    protected abstract void share();

    /**
     * Each constructor fetches the tracker before calling initView. Because initView runs inside
     * this superclass constructor, a subclass override runs before that subclass's own field
     * initializers.
     */
    public BaseShopTabToolbar(Context context) {
        super(context);
        this.tracker = App.get().getTracker();
        initView();
    }

    public BaseShopTabToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tracker = App.get().getTracker();
        initView();
    }

    public BaseShopTabToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.tracker = App.get().getTracker();
        initView();
    }

    public final void setShopInfo(BaseSplitActionBarActivity activity, String shopUrl, String merchantId, String shopId, String shopName) {
        // With no activity, nothing is bound, so the tabs get no click handlers and the fields
        // stay unset.
        if (activity == null) {
            return;
        }
        // Binding happens here rather than in the constructor, so the tab views must already be
        // inflated by initView. Calling setShopInfo again binds once more.
        ButterKnife.bind(this);
        this.shopUrl = shopUrl;
        this.merchantId = merchantId;
        this.shopId = shopId;
        this.shopName = shopName;
    }

    public final void fadeIn() {
        // Animates alpha from 0 to 1 over 1000 ms, slowing toward the end.
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1000);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // Set only when the fade has finished.
                BaseShopTabToolbar.this.setVisibility(View.VISIBLE);
            }
        });
        startAnimation(fadeIn);
    }
}

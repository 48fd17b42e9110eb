/*
 * Product detail shop toolbar whose visible tabs depend on whether the current shop is a
 * marketplace shop. setProductInfo hands the shop data to the base class. For marketplace shops it
 * loads shop campaigns and fades the toolbar in once a response or an error arrives. Other shops
 * fade in at once. The shop top tab opens the shop URL, and share posts a shortened product title
 * with a tracked link.
 */
package com.valvilio.shopping.productdetail;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvilio.shopping.App;
import com.valvilio.shopping.campaigns.CampaignServiceImpl;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.async.ResponseListener;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.tracking.ShopTopTabTrackingTask;
import com.valvilio.shopping.common.tracking.TrackingHelper;
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher;
import com.valvilio.shopping.shoptab.BaseShopTabToolbar;

import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.ShopItem;

public class ShopTabToolbar
  extends BaseShopTabToolbar
{

  @BindView(com.valvilio.shopping.R.id.infoTab)
  View mInfoTab;

  @BindView(com.valvilio.shopping.R.id.gotoShopTopTab)
  View mShopTopTab;
  /**
   * share does nothing while item is null, so item has to be set before sharing can work.
   */
  ShopItem item;

  public ShopTabToolbar(Context context) {
    super(context);
    initView();
  }

  public ShopTabToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public ShopTabToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  @Override
  protected final void initView() {
    // ButterKnife.bind has to follow the inflate, so that the bound ids exist inside this view.
    inflate(new ContextThemeWrapper(getContext(), R.style.ShopTopTabToolbar), R.layout.toolbar_shop_tab_in_product_detail, this);
    ButterKnife.bind(this);
    // Marketplace shops show the contact tab instead of the info tab, and this method leaves the
    // campaign and category tabs unchanged.
    if (GMUtils.isMarketplaceShop()) {
      mInfoTab.setVisibility(View.GONE);
      mContactTab.setVisibility(View.VISIBLE);
      return;
    }
    GMUtils.getCurrentMarketPlaceID();
    mInfoTab.setVisibility(View.VISIBLE);
    mContactTab.setVisibility(View.GONE);
    mCampaignTab.setVisibility(View.GONE);
    mCategoryTab.setVisibility(View.GONE);
  }

  public final void setProductInfo(String merchantUrl, String shopUrl, String shopImageUrl, String shopName, BaseSplitActionBarActivity activity, boolean showCategoryTab) {
    // The base class gets the shop data even when activity is null, but no tab update or fade-in
    // follows in that case.
    super.setShopInfo(activity, shopName, merchantUrl, shopUrl, shopImageUrl);
    if (activity == null) {
      return;
    }

    if (GMUtils.isMarketplaceShop()) {
      mCategoryTab.setVisibility(showCategoryTab ? View.VISIBLE : View.GONE);
      // The campaign tab is shown only for a non-empty response list. Both listeners fade the
      // toolbar in, so it still appears if the campaign call fails.
      new CampaignServiceImpl()
          .getShopCampaigns(merchantId, shopId)
          .setResponseListener(new ShopCampaignsResponseListener(this))
          .setErrorListener(new ShopCampaignsErrorListener(this))
          .execute();
    } else {
      fadeIn();
    }
  }

  @OnClick(com.valvilio.shopping.R.id.gotoShopTopTab)
  void onShopTopTabClicked() {
    Intent intent = ActivityLauncher.createWebViewIntent(getContext(), shopUrl);
    getContext().startActivity(intent);
    TrackingHelper tracker = App.get().getTracker();

    ShopTopTabTrackingTask task = new ShopTopTabTrackingTask(tracker);
    tracker.executor.submit(task);
  }

  @Override
  protected final void share() {
    if (item == null) {
      return;
    }
    String title = item.getName();
    // Titles longer than 30 characters are cut to 27 characters plus three dots, so a 40-character
    // name ends up exactly 30 characters long.
    if (title.length() > 30) {
      title = title.substring(0, 27) + "...";
    }
    GMUtils.getCurrentMarketPlaceID();
    String marketName = getContext().getString(R.string.common_label_global_market_name);
    String url = MallConfigManager.INSTANCE.getMallConfig().getItemUrl(shopUrl, item.getBaseSku());
    TrackingHelper tracker = App.get().getTracker();
    String reformedUrl = tracker.buildShareUrl(url, TrackingHelper.ShareItem.Product);
    // The message has three lines: the title, the market name, and the mall item URL for this shop
    // and SKU after the tracker has rewritten it.
    String msg = title + "\n" + marketName + "\n" + reformedUrl;
    GMUtils.shareText(getContext(), msg);
    App.get().getTracker().trackShare(TrackingHelper.ShareItem.Product);
  }

  @Override
  protected String getShopTabTrackingType() {
    return "ProductDetail";
  }

  static class ShopCampaignsResponseListener
    implements ResponseListener
  {
    ShopCampaignsResponseListener(ShopTabToolbar toolbar)
    {
      this.toolbar = toolbar;
    }

    @Override
    public final void onResponse(Object response)
    {
      List list = (List) response;
      if ((list != null) && (!list.isEmpty())) {
        this.toolbar.mCampaignTab.setVisibility(View.VISIBLE);
      }
      this.toolbar.fadeIn();
    }

    final ShopTabToolbar toolbar;
  }

  static class ShopCampaignsErrorListener
    implements ErrorListener
  {
    ShopCampaignsErrorListener(ShopTabToolbar toolbar)
    {
      this.toolbar = toolbar;
    }

    @Override
    public final void onErrorResponse(Exception exception)
    {
      this.toolbar.fadeIn();
    }

    final ShopTabToolbar toolbar;
  }
}

/*
 * Looks up the RollPagerView and the indicator FrameLayout of a
 * ShopSlideShowBannerTileFactory.BannerTileHolder by layout id through Butterknife's Utils, and
 * nulls both on unbind. The holder's adapter field has no binding, so unbind leaves it set.
 */
package com.valvilio.shopping.shop.slidebanner;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.shop.slidebanner.loopingpager.RollPagerView;

public final class ShopSlideShowBannerTileFactory$BannerTileHolder_ViewBinding implements Unbinder {
  private ShopSlideShowBannerTileFactory.BannerTileHolder target;

  public ShopSlideShowBannerTileFactory$BannerTileHolder_ViewBinding(
      ShopSlideShowBannerTileFactory.BannerTileHolder target, View source) {
    this.target = target;

    target.pagerView = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pagerView'", RollPagerView.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicatorContainer, "field 'indicatorContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShopSlideShowBannerTileFactory.BannerTileHolder target = this.target;
    // Calling unbind twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerView = null;
    target.indicatorContainer = null;
  }
}

/*
 * Builds the shop slide-banner tile: a looping RollPagerView of a GMSlideBanner's frames with an
 * indicator container, where tapping a frame opens its URL. On first use, createItemView inflates
 * and binds the layout itself and keeps one SlideBannerLoopPagerAdapter per row in the holder.
 * Later binds of a recycled row only pass the new frames to that adapter. The tile listener
 * getters return null.
 */
package com.valvilio.shopping.shop.slidebanner;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.valvilio.shopping.home.contenttile.tile.TileFactory;
import com.valvilio.shopping.shop.slidebanner.loopingpager.RollPagerView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import butterknife.ButterKnife;
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher;
import com.valvilio.shopping.shop.slidebanner.adapter.SlideBannerLoopPagerAdapter;
import jp.co.valvilio.api.globalmall.model.GMFrame;
import jp.co.valvilio.api.globalmall.model.GMSlideBanner;

public class ShopSlideShowBannerTileFactory extends TileFactory {

    public static final class BannerTileHolder {

        @BindView(com.valvilio.shopping.R.id.pager)
        RollPagerView pagerView;

        @BindView(com.valvilio.shopping.R.id.indicatorContainer)
        FrameLayout indicatorContainer;
        /**
         * Not bound by Butterknife; it is set once when the row is created, so recycled rows reuse
         * the same adapter and its pager wiring.
         */
        SlideBannerLoopPagerAdapter adapter;

    }

    public ShopSlideShowBannerTileFactory(Context context) {
        super(context);
    }

    /**
     * The shop's slide banner (a GMSlideBanner): its frames in a looping pager with indicator dots;
     * a tapped frame opens its link.
     */
    @Override
    public View createItemView(Object item, View convertView, ViewGroup parent, boolean isLastChild) {
        View view = convertView;
        BannerTileHolder holder;
        // The first bind of a row inflates it, binds the holder, stores the holder as the tag and
        // attaches a new adapter; the else branch reuses all of that.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(jp.co.valvilio.Shopping.global.R.layout.tile_shop_slide_banner, parent, false);
            holder = new BannerTileHolder();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
            SlideBannerLoopPagerAdapter adapter = new SlideBannerLoopPagerAdapter(holder.pagerView, new OnSlidingItemClick() {
                @Override
                public void onSlidingItemClick(String url) {
                    if (!TextUtils.isEmpty(url)) {
                        // Opens the URL with the factory's context, not the tapped view's.
                        ActivityLauncher.openUrl(getContext(), url);
                    }
                }

                @Override
                public void onSlidingFrameClick(GMFrame frame) {
                    // A frame without a multi-language URL passes null, which the emptiness check
                    // above turns into no action.
                    onSlidingItemClick(frame.getUrlMultiLang() == null ? null : frame.getUrlMultiLang().value);
                }
            });
            holder.pagerView.setAdapter(adapter, holder.indicatorContainer);
            holder.adapter = adapter;
        } else {
            holder = (BannerTileHolder) view.getTag();
        }
        // Runs for new and recycled rows alike; item must be a GMSlideBanner, or the cast throws.
        holder.adapter.setFrames(((GMSlideBanner) item).getFrames());
        return view;
    }

    @Override
    public TileStartListener getOnTileStartListener() {
        return null;
    }

    @Override
    public TileStopListener getOnTileStopListener() {
        return null;
    }

    @Override
    public TileRefreshListener getOnTileRefreshListener() {
        return null;
    }
}

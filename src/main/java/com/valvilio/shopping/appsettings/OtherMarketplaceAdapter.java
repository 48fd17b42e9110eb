/*
 * Fills one list row per mall. getView reuses or inflates the row and gets its Holder, which is
 * cached in the row's tag. It then sets logo, name and shop text from fixed resources chosen by
 * the mall id.
 */
package com.valvilio.shopping.appsettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.common.GMUtils;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMMall;

/**
 * Adapter used to display Local Marketplace Items.
 */
public class OtherMarketplaceAdapter extends ArrayAdapter<GMMall> {

    /**
     * Kept as its own field so getView can index the array directly.
     */
    private final GMMall[] malls;

    public OtherMarketplaceAdapter(Context context, final GMMall[] malls) {
        super(context, R.layout.list_item_local_marketplace, malls);
        this.malls = malls;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled row skips inflation and reuses its existing views.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_local_marketplace, parent, false);
        }

        // Holder.from returns the holder cached in the tag, so view binding happens once per
        // inflated row.
        Holder holder = Holder.from(view);
        if (malls != null && malls.length >= position) {
            GMMall mall = malls[position];
            // Only ids "tw" and "gs" set content. Rows for any other id keep whatever the inflated
            // or recycled view already shows.
            switch (mall.getId()) {
                case "tw":
                    holder.localMarketLogo.setImageResource(GMUtils.getLogoResForMarket("tw"));
                    holder.localMarketName.setText(getContext().getResources().getText(R.string.common_tw_marketplace));
                    holder.localMarketShopText.setText(getContext().getResources().getText(R.string.common_buy_from_taiwan));
                    break;
                case "gs":
                    holder.localMarketLogo.setImageResource(GMUtils.getLogoResForMarket("gs"));
                    holder.localMarketName.setText(getContext().getResources().getText(R.string.common_global_market_name));
                    holder.localMarketShopText.setText(getContext().getResources().getText(R.string.common_buy_from_global_market));
                    break;
                default:
                    break;
            }
        }
        return view;
    }

    public static final class Holder {
        @BindView(R.id.local_market_logo)
        ImageView localMarketLogo;
        @BindView(R.id.local_market_name)
        TextView localMarketName;
        @BindView(R.id.local_market_shop_text)
        TextView localMarketShopText;

        /**
         * Storing the holder in the row's tag is what lets from return it on recycle.
         */
        private Holder(View rootView) {
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }

        public static Holder from(View view) {
            // An untagged view or one tagged with something else gets a new holder, which replaces
            // the tag.
            if (view.getTag() instanceof Holder) {
                return (Holder) view.getTag();
            } else {
                return new Holder(view);
            }
        }
    }
}

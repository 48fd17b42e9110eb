package com.valvilio.shopping.shop;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvilio.shopping.home.contenttile.tile.TileFactory;

/**
 * Tile for the shop overview. Holder pairs each TextView with a LinearLayout on the same topic,
 * and Holder_ViewBinding fills both.
 */
public class ShopOverviewTileFactory extends TileFactory {

    public static final class Holder {

        @BindView
        TextView shopNameView;

        @BindView
        TextView companyRegNoView;

        @BindView
        TextView addressView;

        @BindView
        TextView companyNameView;

        @BindView
        TextView phoneNumberView;

        @BindView
        TextView faxNumberView;

        /**
         * Unlike the other text fields, companyRepresentative and shopManager have no View suffix.
         * The binding class uses these exact names.
         */
        @BindView
        TextView companyRepresentative;

        @BindView
        TextView shopManager;

        @BindView
        LinearLayout companyRegNoLayout;

        @BindView
        LinearLayout addressLayout;

        @BindView
        LinearLayout companyNameLayout;

        @BindView
        LinearLayout phoneNumberLayout;

        @BindView
        LinearLayout faxNumberLayout;

        @BindView
        LinearLayout shopNameLayout;

        @BindView
        LinearLayout companyRepresentativeLayout;

        @BindView
        LinearLayout shopManagerLayout;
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

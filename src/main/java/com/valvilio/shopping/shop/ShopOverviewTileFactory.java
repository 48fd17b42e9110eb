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

        @BindView(com.valvilio.shopping.R.id.overview_shop_name)
        TextView shopNameView;

        @BindView(com.valvilio.shopping.R.id.company_regn_number)
        TextView companyRegNoView;

        @BindView(com.valvilio.shopping.R.id.shop_address)
        TextView addressView;

        @BindView(com.valvilio.shopping.R.id.company_name)
        TextView companyNameView;

        @BindView(com.valvilio.shopping.R.id.shop_phone_number)
        TextView phoneNumberView;

        @BindView(com.valvilio.shopping.R.id.shop_fax_number)
        TextView faxNumberView;

        /**
         * Unlike the other text fields, companyRepresentative and shopManager have no View suffix.
         * The binding class uses these exact names.
         */
        @BindView(com.valvilio.shopping.R.id.company_representative)
        TextView companyRepresentative;

        @BindView(com.valvilio.shopping.R.id.shop_manager)
        TextView shopManager;

        @BindView(com.valvilio.shopping.R.id.company_regn_number_layout)
        LinearLayout companyRegNoLayout;

        @BindView(com.valvilio.shopping.R.id.shop_address_layout)
        LinearLayout addressLayout;

        @BindView(com.valvilio.shopping.R.id.company_name_layout)
        LinearLayout companyNameLayout;

        @BindView(com.valvilio.shopping.R.id.shop_phone_number_layout)
        LinearLayout phoneNumberLayout;

        @BindView(com.valvilio.shopping.R.id.shop_fax_number_layout)
        LinearLayout faxNumberLayout;

        @BindView(com.valvilio.shopping.R.id.shop_name_layout)
        LinearLayout shopNameLayout;

        @BindView(com.valvilio.shopping.R.id.company_representative_layout)
        LinearLayout companyRepresentativeLayout;

        @BindView(com.valvilio.shopping.R.id.shop_manager_layout)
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

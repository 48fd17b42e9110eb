/*
 * Builds the shop-overview tile from a ShopOverviewModel, with one row each for shop name, company
 * registration number, address, company name, phone, fax, representative and manager.
 * createItemView pulls each value out of the model's GMShop or GMShopMerchant, guarding every step
 * against null. It hands each value to showRow, which hides the row when the value is null or
 * empty. formatAddress first flattens a GMShopAddress into one line. The tile listener getters
 * return null.
 */
package com.valvilio.shopping.shop;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvilio.shopping.home.contenttile.tile.TileFactory;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import com.valvilio.shopping.shop.search.ShopOverviewModel;
import jp.co.valvilio.api.globalmall.model.GMShop;
import jp.co.valvilio.api.globalmall.model.GMShopAddress;
import jp.co.valvilio.api.globalmall.model.GMShopMerchant;

public class ShopOverviewTileFactory extends TileFactory {

    /**
     * Each value TextView sits inside its row's LinearLayout;
     * ShopOverviewTileFactory$Holder_ViewBinding binds the pairs.
     */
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

    public ShopOverviewTileFactory(Context context) {
        super(context);
    }

    /** The shop's overview (a ShopOverviewModel): each row shows only when it has a value. */
    @Override
    public View createItemView(Object item, View convertView, ViewGroup parent, boolean isLastChild) {
        View view = itemView(convertView, parent, jp.co.valvilio.Shopping.global.R.layout.tile_shop_overview, Holder::new);
        Holder holder = (Holder) view.getTag();
        ShopOverviewModel model = (ShopOverviewModel) item;
        // shop and merchant may each be null. A null shop hides every row except company name and
        // representative; a null merchant hides only the company name.
        GMShop shop = model.getShop();
        GMShopMerchant merchant = model.getMerchant();
        showRow(holder.shopNameLayout, holder.shopNameView, shop == null ? null : shop.getName());
        showRow(holder.companyRegNoLayout, holder.companyRegNoView, shop == null ? null : shop.getCompanyRegistrationNumber());
        GMShopAddress address = shop == null ? null : shop.getShopperAddress();
        showRow(holder.addressLayout, holder.addressView, formatAddress(address));
        // The company name stays hidden unless the model's showCompanyName flag is set, even when
        // the merchant has a name.
        String companyName = merchant == null || merchant.getName() == null ? null : merchant.getName().value;
        showRow(holder.companyNameLayout, holder.companyNameView, model.showCompanyName ? companyName : null);
        showRow(holder.phoneNumberLayout, holder.phoneNumberView,
                shop == null || shop.getShopperContactPhone() == null ? null : shop.getShopperContactPhone().getPhoneNumber());
        showRow(holder.faxNumberLayout, holder.faxNumberView,
                shop == null || shop.getShopperContactFax() == null ? null : shop.getShopperContactFax().getFaxNumber());
        showRow(holder.companyRepresentativeLayout, holder.companyRepresentative, model.getRepresentative());
        // The manager is the first shop owner's value. A null or empty owners array, or a null
        // first entry, hides the row, and any later owners are ignored.
        String manager = shop == null || shop.getShopOwners() == null || shop.getShopOwners().length == 0
                || shop.getShopOwners()[0] == null ? null : shop.getShopOwners()[0].value;
        showRow(holder.shopManagerLayout, holder.shopManager, manager);
        return view;
    }

    /**
     * Visibility and text are both set on every call, so a recycled row never keeps a stale value:
     * it shows the new value or, when hidden, holds the null or empty one.
     */
    private static void showRow(LinearLayout layout, TextView view, String value) {
        layout.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        view.setText(value);
    }

    /** The address lines, city, province and postal code joined by spaces; null without an address. */
    private static String formatAddress(GMShopAddress address) {
        if (address == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Parts are joined in this order and null or empty ones are skipped. For address1 "A", an
        // empty address2, city "C" and every other part null, the result is "A C".
        for (String part : new String[] {address.getAddress1(), address.getAddress2(), address.getAddress3(),
                address.getAddress4(), address.getAddress5(), address.getCity(), address.getProvince(),
                address.getPostalCode()}) {
            if (!TextUtils.isEmpty(part)) {
                // A space goes only before a part that follows an earlier one, so there is no
                // leading or trailing space. An address whose parts are all empty returns an empty
                // string, which showRow hides.
                sb.append(sb.length() > 0 ? " " : "").append(part);
            }
        }
        return sb.toString();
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

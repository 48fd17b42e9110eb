package com.valvilio.shopping.shop;

import android.view.View;

import butterknife.BindView;

import com.valvilio.shopping.R;
import com.valvilio.shopping.home.contenttile.tile.TileFactory;

import jp.co.valvilio.api.globalmall.model.GMShopPaymentMethod;
import jp.co.valvilio.api.globalmall.model.GMShopShippingMethod;

public class ShopOptionsTileFactory extends TileFactory {

    /**
     * The ids given in the annotations must match the ones Holder_ViewBinding looks up.
     */
    static final class Holder {

        @BindView(R.id.payment_options)
        View paymentOptions;

        @BindView(R.id.shipping_options)
        View shippingOptions;

        @BindView(R.id.return_policy)
        View returnPolicy;

        @BindView(R.id.privacy_policy)
        View privacyPolicy;
    }

    /**
     * Each method becomes a bold name followed by its description. A null or empty array gives "".
     * For example, methods Card and Cash give "<B>Card</B><P>…<P><B>Cash</B><P>…<P>".
     */
    public static String buildPaymentMethodsHtml(GMShopPaymentMethod[] paymentMethods) {
        String html = "";
        if (paymentMethods != null && paymentMethods.length > 0) {
            for (int i = 0; i < paymentMethods.length; i++)
            {
                html += "<B>" + paymentMethods[i].getNameMultiLang().value + "</B>"
                        + "<P>" + paymentMethods[i].getDescriptionMultiLang().value + "<P>";
            }
        }
        return html;
    }

    /**
     * Uses the same format as buildPaymentMethodsHtml, but methods whose available flag is false
     * are left out. If none are available, the result is "".
     */
    public static String buildShippingMethodsHtml(GMShopShippingMethod[] shippingMethods) {
        String html = "";
        if (shippingMethods != null && shippingMethods.length > 0) {
            for (int i = 0; i < shippingMethods.length; i++)
            {
                if (shippingMethods[i].available) {
                    html += "<B>" + shippingMethods[i].getNameMultiLang().value + "</B>"
                            + "<P>" + shippingMethods[i].getDescriptionMultiLang().value + "<P>";
                }
            }

        }
        return html;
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

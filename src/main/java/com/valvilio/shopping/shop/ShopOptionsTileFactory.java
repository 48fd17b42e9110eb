/*
 * Builds the shop-options tile, which has four rows: payment, shipping, return policy and privacy
 * policy. Each row is hidden when its HTML is empty; otherwise a tap opens
 * HtmlContentDisplayActivity with that HTML. createItemView turns a ShopOptionsModel into the four
 * HTML strings, two of them assembled by the static build methods. It passes each string to
 * bindOption along with its title, tracking state and info type, and bindOption sends these and
 * the shop URL as intent extras. The tile listener getters return null.
 */
package com.valvilio.shopping.shop;

import android.view.View;

import butterknife.BindView;

import com.valvilio.shopping.R;
import com.valvilio.shopping.home.contenttile.tile.TileFactory;

import jp.co.valvilio.api.globalmall.model.GMShopPaymentMethod;
import jp.co.valvilio.api.globalmall.model.GMShopShippingMethod;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.text.TextUtils;
import com.valvilio.shopping.common.tracking.RATService;
import com.valvilio.shopping.common.ui.html.HtmlContentDisplayActivity;

public class ShopOptionsTileFactory extends TileFactory {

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
     * Appends each payment method's name in bold, followed by its description between P tags. For
     * methods A and B the result holds A in bold, A's description, then B in bold and B's
     * description. A null or empty array gives an empty string, which hides the payment row.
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
     * Uses the same format as buildPaymentMethodsHtml but skips methods whose available flag is
     * false. A shop whose methods are all unavailable therefore gets an empty string and a hidden
     * shipping row.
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

    public ShopOptionsTileFactory(Context context) {
        super(context);
    }

    /**
     * The shop's options (a ShopOptionsModel): payment, shipping, return policy and privacy policy
     * rows, each shown only when the shop has that content and opening it as an HTML page.
     */
    @Override
    public View createItemView(Object item, View convertView, ViewGroup parent, boolean isLastChild) {
        View view = itemView(convertView, parent, jp.co.valvilio.Shopping.global.R.layout.tile_shop_options, Holder::new);
        Holder holder = (Holder) view.getTag();
        ShopOptionsModel model = (ShopOptionsModel) item;
        bindOption(holder.paymentOptions, buildPaymentMethodsHtml(model.getPaymentMethods()),
                jp.co.valvilio.Shopping.global.R.string.payment_option, "Shop:payment", RATService.ShopInfoType.PAYMENT_OPTION, model);
        bindOption(holder.shippingOptions, buildShippingMethodsHtml(model.getShippingMethods()),
                jp.co.valvilio.Shopping.global.R.string.shipping_option, "Shop:shipping", RATService.ShopInfoType.SHIPPING_OPTION, model);
        // A missing return policy object yields null, which bindOption treats as empty content, so
        // the row is hidden.
        bindOption(holder.returnPolicy, model.getReturnPolicy() == null ? null : model.getReturnPolicy().getContent(),
                jp.co.valvilio.Shopping.global.R.string.return_policy_label, "Shop:return policy", RATService.ShopInfoType.RETURN_POLICY, model);
        // The privacy row passes ShopInfoType.NONE, while each of the other three rows names its
        // own info type.
        bindOption(holder.privacyPolicy, model.getPrivacyPolicyContents(),
                jp.co.valvilio.Shopping.global.R.string.shop_privacy_policy_label, "Shop:privacy policy", RATService.ShopInfoType.NONE, model);
        return view;
    }

    /**
     * Shows the row only when html is non-empty and replaces its click listener on every bind, so
     * a recycled row opens the content of its current model. Hidden rows still get a listener, but
     * a GONE view cannot be tapped.
     */
    private void bindOption(View row, final String html, final int titleRes, final String appState,
                            final RATService.ShopInfoType shopInfoType, final ShopOptionsModel model) {
        row.setVisibility(TextUtils.isEmpty(html) ? View.GONE : View.VISIBLE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), HtmlContentDisplayActivity.class);
                intent.putExtra("extra_html_contents", html);
                // The title is resolved from titleRes at tap time, using the tapped view's
                // context.
                intent.putExtra("extra_title", v.getContext().getString(titleRes));
                intent.putExtra("app_state", appState);
                intent.putExtra("shop_info_type", shopInfoType);
                // The shop URL is read from the model when the row is tapped, not when it is
                // bound.
                intent.putExtra("shop_url", model.getShopUrl());
                v.getContext().startActivity(intent);
            }
        });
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

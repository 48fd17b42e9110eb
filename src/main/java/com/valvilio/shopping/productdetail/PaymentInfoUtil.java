/*
 * Builds an HTML snippet listing payment methods, each shown as a bold localized name followed by
 * its description. If the item has no method list of its own, or accepts none of the shop's
 * methods, every shop method is listed; otherwise only the accepted ones are.
 */
package com.valvilio.shopping.productdetail;

import java.util.Locale;

import jp.co.valvilio.api.globalmall.model.GMShopPaymentMethod;
import jp.co.valvilio.api.globalmall.model.ShopItem;

class PaymentInfoUtil {

    /**
     * For shop methods A and B where the item accepts only B, the result is "<B>B name</B><P>B
     * description<P>". An empty shop array gives "".
     */
    static String buildPaymentInfo(ShopItem shopItem, GMShopPaymentMethod[] shopPaymentMethods) {
        String paymentMethodsInfo = "";
        if (shopItem.getShopPaymentMethods() == null) {
            paymentMethodsInfo = appendMethods(shopPaymentMethods, paymentMethodsInfo);
        } else {
            for (GMShopPaymentMethod method : shopPaymentMethods) {
                if (shopItem.acceptsPaymentMethod(method.getShopPaymentMethodId())) {
                    paymentMethodsInfo += formatMethod(method);
                }
            }
            if (paymentMethodsInfo.isEmpty()) {
                paymentMethodsInfo = appendMethods(shopPaymentMethods, paymentMethodsInfo);
            }
        }
        return paymentMethodsInfo;
    }

    private static String appendMethods(GMShopPaymentMethod[] shopPaymentMethods, String paymentMethodsInfo) {
        for (GMShopPaymentMethod method : shopPaymentMethods) {
            paymentMethodsInfo += formatMethod(method);
        }
        return paymentMethodsInfo;
    }

    private static String formatMethod(GMShopPaymentMethod method) {
        Locale locale = Locale.getDefault();
        String description = orEmpty(method.getDescriptionMultiLang().localize(locale));
        return "<B>"
                + orEmpty(method.getNameMultiLang().localize(locale))
                + "</B><P>"
                + description
                + "<P>";
    }

    /**
     * Turns a missing localized name or description into "", so the word null never appears in the
     * HTML.
     */
    static String orEmpty(String input) {
        return input == null ? "" : input;
    }
}

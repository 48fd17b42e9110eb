/*
 * Builds an HTML-style text block that describes shipping for a shop item from the shop's list of
 * shipping methods. getShippingInfo keeps the methods whose ids the item lists. It falls back to
 * the methods flagged as default when the item lists none or none of them match. Each chosen
 * method is rendered by getMethodInfo, in the order of the shippingMethods array.
 */
package com.valvilio.shopping.productdetail;

import java.util.Locale;

import jp.co.valvilio.api.globalmall.model.GMShopShippingMethod;
import jp.co.valvilio.api.globalmall.model.ShopItem;

class ShippingInfoUtil extends PaymentInfoUtil {

    static String getShippingInfo(ShopItem item, GMShopShippingMethod[] shippingMethods) {
        String shippingInfo;

        if (item.getShopShippingMethods() == null) {
            shippingInfo = getDefaultShippingInfo(shippingMethods);
        } else {
            shippingInfo = "";

            for (GMShopShippingMethod method : shippingMethods) {
                if (item.hasShippingMethod(method.getShopShippingMethodId())) {
                    shippingInfo += getMethodInfo(method);
                }
            }

            // The fallback also covers an item whose listed ids are absent from shippingMethods,
            // so the result is empty only when no default method exists either.
            if (shippingInfo.isEmpty()) {
                shippingInfo = getDefaultShippingInfo(shippingMethods);
            }
        }

        return shippingInfo;
    }

    private static String getDefaultShippingInfo(GMShopShippingMethod[] shippingMethods) {
        String defaultShippingInfo = "";
        for (GMShopShippingMethod shippingMethod : shippingMethods) {
            if (shippingMethod.isDefault()) {
                defaultShippingInfo += getMethodInfo(shippingMethod);
            }
        }
        return defaultShippingInfo;
    }

    /**
     * Uses the device's default locale for both the name and the description, and passes each
     * through orEmpty before joining them into a bold name followed by the description.
     */
    private static String getMethodInfo(GMShopShippingMethod method) {
        Locale locale = Locale.getDefault();
        String description = orEmpty(method.getDescriptionMultiLang().localize(locale));
        String methodInfo = "<B>" + orEmpty(method.getNameMultiLang().localize(locale)) + "</B><P>";
        methodInfo += description;
        return methodInfo + "<P>";
    }
}

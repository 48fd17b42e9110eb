/*
 * Mutable holder for a shop's shipping methods, payment methods, return policy, URL and privacy
 * policy text. ShopInfoFragment fills it from the aggregator response and wraps it in the
 * SHOP_OPTIONS section. Setters store the given arrays and objects as they are, without
 * validation, and every field stays null until it is set.
 */
package com.valvilio.shopping.shop;

import jp.co.valvilio.api.globalmall.model.GMReturnPolicy;
import jp.co.valvilio.api.globalmall.model.GMShopPaymentMethod;
import jp.co.valvilio.api.globalmall.model.GMShopShippingMethod;

public class ShopOptionsModel {

    /**
     * Arrays are kept by reference, so changes the caller makes to the array later show through
     * the getter.
     */
    private GMShopShippingMethod[] shippingMethods;
    private GMShopPaymentMethod[] paymentMethods;
    private GMReturnPolicy returnPolicy;
    private String shopUrl;
    /**
     * ShopInfoFragment fills this with the first template's content, and only when that content is
     * non-empty.
     */
    private String privacyPolicyContents;

    public GMShopShippingMethod[] getShippingMethods() {
        return shippingMethods;
    }

    public void setShippingMethods(GMShopShippingMethod[] shippingMethods) {
        this.shippingMethods = shippingMethods;
    }

    public GMShopPaymentMethod[] getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(GMShopPaymentMethod[] paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public GMReturnPolicy getReturnPolicy() {
        return returnPolicy;
    }

    public void setReturnPolicy(GMReturnPolicy returnPolicy) {
        this.returnPolicy = returnPolicy;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getPrivacyPolicyContents() {
        return privacyPolicyContents;
    }

    public void setPrivacyPolicyContents(String privacyPolicyContents) {
        this.privacyPolicyContents = privacyPolicyContents;
    }
}

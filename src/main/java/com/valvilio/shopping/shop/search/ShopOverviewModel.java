/*
 * Holds the data for one shop overview: the shop, its merchant, a representative string and a flag
 * for showing the company name. It is a plain mutable holder with no logic; each value stays null
 * or false until its setter is called.
 */
package com.valvilio.shopping.shop.search;

import jp.co.valvilio.api.globalmall.model.GMShop;
import jp.co.valvilio.api.globalmall.model.GMShopMerchant;

public class ShopOverviewModel {

    private GMShop shop;
    private GMShopMerchant merchant;
    private String representative;
    /**
     * Public, so code can read it directly; no getter exists, and it is false until
     * setShowCompanyName is called.
     */
    public boolean showCompanyName;

    public GMShop getShop() {
        return shop;
    }

    public void setShop(GMShop shop) {
        this.shop = shop;
    }


    public GMShopMerchant getMerchant() {
        return merchant;
    }

    public void setMerchant(GMShopMerchant merchant) {
        this.merchant = merchant;
    }


    public void setShowCompanyName(boolean showCompanyName) {
        this.showCompanyName = showCompanyName;
    }

    public String getRepresentative() {
        return representative;
    }

    public void setRepresentative(String representative) {
        this.representative = representative;
    }
}

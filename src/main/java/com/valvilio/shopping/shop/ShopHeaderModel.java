package com.valvilio.shopping.shop;

import jp.co.valvilio.api.globalmall.model.review.GMReviewList;

/**
 * The shop's header as the shop top and shop info screens show it: name, shop URL, logo and
 * reviews. One instance is shared by the header tile, so values set after the tile is added still
 * reach it.
 */
public class ShopHeaderModel {
    private String shopName;
    private String shopUrl;
    private String logoImageUrl;
    private GMReviewList reviewList;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    public GMReviewList getReviewList() {
        return reviewList;
    }

    public void setReviewList(GMReviewList reviewList) {
        this.reviewList = reviewList;
    }
}

/*
 * Plain mutable holder for what a shop's top page shows: title and description strings, image
 * URLs, promo text, item documents, navigation links, slide banners, a header and campaigns. It
 * has no parsing or parceling of its own; callers fill it with setters and read it with getters,
 * and each field stays null until it is set. Getters return the stored list objects themselves, so
 * changes made through a returned list show up in this model.
 */
package jp.co.valvilio.api.globalmall.model.aggregator;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMHeader;
import jp.co.valvilio.api.globalmall.model.GMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.GMNavigationLinks;
import jp.co.valvilio.api.globalmall.model.GMSlideBanner;

public class ShopTopModel {

    /**
     * These fields have package access, so other classes in the aggregator package can read or
     * assign them directly without going through the accessors.
     */
    String featuredTitle,mainImageUrl,logoImageUrl,promoInfoContent,shopDescriptionContent;
    List<GMItemSearchDocs> items;
    List<GMNavigationLinks> navigationBarLinks;
    /**
     * Declared as ArrayList while the getter exposes it only as List. The setter still requires an
     * ArrayList, so a caller holding only a List must copy it first.
     */
    ArrayList<GMSlideBanner> slideShowBannerList;
    GMHeader headerContent;
    List<GMBridgeCampaign> shopTopCampaigns;

    public String getFeaturedTitle() {
        return featuredTitle;
    }

    public void setFeaturedTitle(String featuredTitle) {
        this.featuredTitle = featuredTitle;
    }

    public List<GMItemSearchDocs> getItems() {
        return items;
    }

    public void setItems(List<GMItemSearchDocs> items) {
        this.items = items;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    public String getPromoInfoContent() {
        return promoInfoContent;
    }

    public void setPromoInfoContent(String promoInfoContent) {
        this.promoInfoContent = promoInfoContent;
    }

    public String getShopDescriptionContent() {
        return shopDescriptionContent;
    }

    public void setShopDescriptionContent(String shopDescriptionContent) {
        this.shopDescriptionContent = shopDescriptionContent;
    }

    public List<GMNavigationLinks> getNavigationBarLinks() {
        return navigationBarLinks;
    }

    public void setNavigationBarLinks(List<GMNavigationLinks> navigationBarLinks) {
        this.navigationBarLinks = navigationBarLinks;
    }

    public List<GMSlideBanner> getSlideShowBannerList() {
        return slideShowBannerList;
    }

    public void setSlideShowBannerList(ArrayList<GMSlideBanner> slideShowBannerList) {
        this.slideShowBannerList = slideShowBannerList;
    }

    public GMHeader getHeaderContent() {
        return headerContent;
    }

    public void setHeaderContent(GMHeader headerContent) {
        this.headerContent = headerContent;
    }

    public List<GMBridgeCampaign> getShopTopCampaigns() {
        return shopTopCampaigns;
    }

    public void setShopTopCampaigns(List<GMBridgeCampaign> shopTopCampaigns) {
        this.shopTopCampaigns = shopTopCampaigns;
    }
}

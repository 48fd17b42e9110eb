/*
 * Turns the aggregator's shop top response into the flat ShopTopModel used by the shop top screen.
 * For each page design widget, it copies the image URL, content or link list when the widget is
 * present and sets null when it is absent. It then keeps only the bridge campaigns that are not
 * hidden and that carry at least one rule. TWShopService calls this after it has applied point
 * campaigns to the searched items.
 */
package com.valvilio.shopping.shop;


import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMNavigationBar;
import jp.co.valvilio.api.globalmall.model.GMPageDesignResult;
import jp.co.valvilio.api.globalmall.model.GMShopDescription;
import jp.co.valvilio.api.globalmall.model.GMShopLogoImage;
import jp.co.valvilio.api.globalmall.model.GMShopMainImage;
import jp.co.valvilio.api.globalmall.model.GMShopPromoInfo;
import jp.co.valvilio.api.globalmall.model.GMSlideShowBanner;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorShopTopModel;
import jp.co.valvilio.api.globalmall.model.aggregator.ShopTopModel;

class ShopTopModelUtil {
    /**
     * Parses the GM Aggregator model into ShopTopModel object
     * @param gmModel Shop top GM Aggregator model
     * @return ShopTopModel for Shop top
     */
    static ShopTopModel buildShopTopModel(final GMAggregatorShopTopModel gmModel) {
        // The page design result is read with no null check, so a response without one throws
        // NullPointerException here; bridge campaigns, by contrast, may be null.
        final GMPageDesignResult pageDesignResult = gmModel.getPageDesignResult();
        final List<GMBridgeCampaign> bridgeCampaigns = gmModel.getBridgeCampaigns();

        final ShopTopModel shopTopModel = new ShopTopModel();
        // Logo Image
        GMShopLogoImage shopLogoImage = pageDesignResult.getShopLogoImage();
        shopTopModel.setLogoImageUrl(shopLogoImage != null ? shopLogoImage.getImageUrl() : null);

        // Main Image
        GMShopMainImage mainImage = pageDesignResult.getShopMainImage();
        shopTopModel.setMainImageUrl(mainImage != null ? mainImage.getImageUrl() : null);

        // Promo info
        GMShopPromoInfo promoInfo = pageDesignResult.getShopPromoInfo();
        shopTopModel.setPromoInfoContent(promoInfo != null ? promoInfo.getContent() : null);

        // Shop description
        GMShopDescription shopDescription = pageDesignResult.getShopDescription();
        shopTopModel.setShopDescriptionContent(shopDescription != null ? shopDescription.getContent() : null);

        // Slideshow banner
        GMSlideShowBanner sideShowBanner = pageDesignResult.getSlideShowBanner();
        shopTopModel.setSlideShowBannerList(sideShowBanner != null ? sideShowBanner.getSlideBannerList() : null);

        // Header
        shopTopModel.setHeaderContent(pageDesignResult.getHeader());

        // Nav bar
        GMNavigationBar navBar = pageDesignResult.getNavigationBar();
        shopTopModel.setNavigationBarLinks(navBar != null ? navBar.getNavigationLinks() : null);

        // Campaigns
        List<GMBridgeCampaign> filteredCampaigns = new ArrayList<GMBridgeCampaign>();
        // Null and empty campaign lists both skip the loop and leave filteredCampaigns empty.
        if (bridgeCampaigns != null && !bridgeCampaigns.isEmpty()) {
            for (GMBridgeCampaign campaign : bridgeCampaigns) {
                // Only a campaign whose parameters exist and say not visible is skipped; a
                // campaign with null parameters counts as visible.
                if (campaign.getParameters() != null && !campaign.getParameters().isVisible()) {
                    continue;
                }
                // Example: a hidden campaign with rules, a visible one with no rules and one with
                // null parameters and a single rule give a filtered list holding only the last.
                if (campaign.getCampaignRules() != null
                        && !campaign.getCampaignRules().isEmpty()) {
                    filteredCampaigns.add(campaign);
                }
            }
        }
        // When no campaign passes, the setter is not called, so the model keeps its own default
        // for shop top campaigns instead of an empty list.
        if (!filteredCampaigns.isEmpty()) {
            shopTopModel.setShopTopCampaigns(filteredCampaigns);
        }
        return shopTopModel;
    }
}

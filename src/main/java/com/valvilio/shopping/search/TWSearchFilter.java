/*
 * Turns a user's search settings into filter query strings for item search. buildFilterBuilder
 * maps each setting onto a fresh TWSearchFilterBuilder for the current marketplace. Each public
 * method builds from the settings and page held by the instance, adds its own conditions and calls
 * toQueryStrings. listByShopUrl limits results to one shop URL with shop status 1. filterByIds
 * passes an id query and item ids through. TWSearchFilterBuilder keeps a keyword only when it
 * matches one of four frame campaign tags.
 */
package com.valvilio.shopping.search;

import android.text.TextUtils;

import com.valvilio.shopping.memberservice.auth.AuthUtil;
import com.valvilio.shopping.Config;
import com.valvilio.shopping.applaunch.buildstrategy.GMCurrentBuildStrategy;
import com.valvilio.shopping.applaunch.buildstrategy.GMProductionBuildStrategy;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.search.model.RakutenCategory;
import com.valvilio.shopping.search.model.SearchSettingsWrapper;
import com.valvilio.shopping.shop.search.model.ShopCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.api.globalmall.model.GMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.GMLabel;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMRuleComponent;
import jp.co.valvilio.api.globalmall.model.search.CategoryFilter;
import jp.co.valvilio.api.globalmall.model.search.SearchByIdQuery;
import jp.co.valvilio.api.globalmall.model.search.SearchFilter;
import jp.co.valvilio.api.globalmall.model.search.Value;

/**
 * Keeps the settings and page given at construction. Each public call rebuilds the filter from
 * them, so repeated calls start from the same state.
 */
public class TWSearchFilter extends SearchFilter {
    private SearchSettingsWrapper searchSettings;
    private GMRuleComponent.Page rulePage;

    public TWSearchFilter(
            SearchSettingsWrapper searchSettingsWrapper, GMRuleComponent.Page rulePage) {
        this.searchSettings = searchSettingsWrapper;
        this.rulePage = rulePage;
    }

    /**
     * Each setting changes the builder only when it is present or true. Any field it never touches
     * keeps the builder's default.
     */
    private static TWSearchFilterBuilder buildFilterBuilder(
            SearchSettingsWrapper searchSettingsWrapper, GMRuleComponent.Page rulePage,
            SearchByIdQuery.Builder searchByIdQueryBuilder, ArrayList<String> itemIds,
            boolean ignoreTestFlagFlavour, boolean isDirectToShop) {
        TWSearchFilterBuilder builder =
                new TWSearchFilterBuilder(GMUtils.getCurrentMarketPlaceID());

        Date currentDate = new Date();
        if (!searchSettingsWrapper.getIncludeSoldOutFlag()) {
            builder.inventoryExist = SearchFilter.ONE_VALUE;
        }

        // Test items are flagged only when Config allows them and either the build is not
        // production or the caller passes ignoreTestFlagFlavour. Example: a production build with
        // isTestProductIncluded true and ignoreTestFlagFlavour true still sets testFlag.
        boolean testFlag = Config.isTestProductIncluded
                && (!(GMCurrentBuildStrategy.INSTANCE.getStrategy()
                    instanceof GMProductionBuildStrategy) || ignoreTestFlagFlavour);
        if (testFlag) {
            builder.testFlag = SearchFilter.ONE_VALUE;
        }
        if (searchSettingsWrapper.getShippingFlag()) {
            if (searchSettingsWrapper.getShippingFlag()) {
                builder.freeShipping = SearchFilter.ONE_VALUE;
            }
        }
        // Each price bound is set on its own, so a search can give only a minimum or only a
        // maximum.
        if (searchSettingsWrapper.getMinPrice() != null) {
            builder.minPrice = searchSettingsWrapper.getMinPrice().doubleValue();
        }
        if (searchSettingsWrapper.getMaxPrice() != null) {
            builder.maxPrice = searchSettingsWrapper.getMaxPrice().doubleValue();
        }
        String id = searchSettingsWrapper.getShopId();
        if (!TextUtils.isEmpty(id)) {
            if (!TextUtils.isEmpty(id)) {
                builder.shopId = new Value(id);
            }
            // Item ids take effect only together with a non-empty shop id; ids passed without one
            // are ignored.
            if (itemIds != null && !itemIds.isEmpty()) {
                builder.shopId = new Value(searchSettingsWrapper.getShopId());
                builder.itemIds = itemIds;
            }
        }
        if (searchSettingsWrapper.getReviewsFlag()) {
            builder.reviewCountFlag = SearchFilter.ONE_VALUE;
        }
        id = searchSettingsWrapper.getMerchantId();
        if (!TextUtils.isEmpty(id)) {
            if (!TextUtils.isEmpty(id)) {
                builder.extraValue = new Value(id);
            }
        }

        // An explicit list of shop statuses is used as given. With no list, only the SHOP_SEARCH
        // page adds status 1. listByShopUrl calls addShopStatus(1) again after this.
        List<Integer> status = searchSettingsWrapper.getShopStatus();
        if (status != null && !status.isEmpty()) {
            for (Integer myStatus : status) {
                builder.addShopStatus(myStatus);
            }
        } else if (GMRuleComponent.Page.SHOP_SEARCH.equals(rulePage)) {
            builder.addShopStatus(1);
        }
        if (searchByIdQueryBuilder != null) {
            if (searchByIdQueryBuilder != null) {
                builder.searchByIdQuery = searchByIdQueryBuilder;
            }
        }
        // Frame campaign type
        if (searchSettingsWrapper.getSaleFlag()) {
            // Each campaign flag passes a string to setSearchKeyword, which keeps it only if it
            // equals one of the BOGO, DISCOUNT, FREE_SHIPPING or POINT tags. The sale and BOGO
            // flags pass CampaignType ordinals, so they count only when the ordinal's string
            // equals such a tag.
            builder.setSearchKeyword(String.valueOf(GMItemSearchDocs.CampaignType.PERCENT_OFF
                    .ordinal()));
        }
        if (searchSettingsWrapper.getBogoFlag()) {
            builder.setSearchKeyword(String.valueOf(GMItemSearchDocs.CampaignType.FREE_ITEM_BOGO
                    .ordinal()));
        }
        if (searchSettingsWrapper.getPointsFlag()) {
            builder.setSearchKeyword(String.valueOf(GMItemSearchDocs.FrameCampaignType.POINT
                    .getTag()));
        }

        if (searchSettingsWrapper.settings.getPrivateSale()) {
            builder.frameIsPrivateFlag = null;
        } else {
            builder.frameIsPrivateFlag = new Value(0);
        }

        // Shop category
        ShopCategory shopCategory = searchSettingsWrapper.getShopCategory();
        // A shop category whose id is "0" or empty is handled the same as no shop category.
        if (shopCategory != null && !TextUtils.equals(shopCategory.getShopCategoryId(), "0")) {
            String shopCategoryId = shopCategory.getShopCategoryId();
            if (!TextUtils.isEmpty(shopCategoryId)) {
                builder.shopCategoryIds = new Value(shopCategoryId);
            }
        }

        // Label
        GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();

        // Both the primary and the secondary label from the mall config are sent. The
        // shop-directed level applies to logged-in users, to shop pages and to direct-to-shop
        // searches; everyone else gets the other level.
        if (GMUtils.isLabelFilterEnabled()) {
            ArrayList<GMLabel> labels = new ArrayList<>();
            labels.add(GMUtils.getPrimaryLabel(mallConfig));
            labels.add(GMUtils.getSecondaryLabel(mallConfig));

            if (AuthUtil.isLoggedIn()
                    || GMUtils.isShopPage(rulePage) || isDirectToShop) {
                builder.setFilterLevelAndLabels(SearchFilter.FilterLevel.USER_DIRECTED_SHOP,
                        labels);
            } else {
                builder.setFilterLevelAndLabels(SearchFilter.FilterLevel.USER_DIRECTED_RAKUTEN,
                        labels);
            }
        }

        // Category
        RakutenCategory rakutenCategory = searchSettingsWrapper.getRakutenCategory();
        // The category filter is built from the category's id string; a null result leaves
        // categoryFilter unchanged.
        if (rakutenCategory != null) {
            CategoryFilter.Builder categoryFilterBuilder =
                    SearchSettingsWrapper.buildCategoryFilter(
                            rakutenCategory.getRakutenCategoryId());
            if (categoryFilterBuilder != null && categoryFilterBuilder != null) {
                builder.categoryFilter = categoryFilterBuilder;
            }
        }

        return builder;
    }

    public final List<String> listByShopUrl(String shopUrl) {
        // Builds with no id query, no item ids and no production override, then adds the shop URL
        // as a custom shop_url condition.
        TWSearchFilterBuilder builder = buildFilterBuilder(
                searchSettings,
                rulePage,
                null,
                null,
                false,
                false
        );
        builder.addCustomCondition("shop_url", shopUrl);
        builder.addShopStatus(1);
        return builder.toQueryStrings();
    }

    /**
     * Passes its arguments to buildFilterBuilder unchanged, so shopItemIds apply only when the
     * settings carry a shop id.
     */
    public final List<String> filterByIds(SearchByIdQuery.Builder searchByIdQueryBuilder,
            ArrayList<String> shopItemIds, boolean ignoreTestFlagFlavour, boolean isDirectToShop) {
        return buildFilterBuilder(
                searchSettings,
                rulePage,
                searchByIdQueryBuilder,
                shopItemIds,
                ignoreTestFlagFlavour,
                isDirectToShop
        ).toQueryStrings();
    }

    static class TWSearchFilterBuilder extends SearchFilter.Builder {

        TWSearchFilterBuilder(String marketplaceId) {
            super(marketplaceId);
            extraExpressions = new ArrayList<>();
        }

        /**
         * Replaces the keyword handling of the base builder. A non-empty keyword is stored as a
         * frame campaign type only when it equals one of the four tags. Anything else is dropped
         * without error, and the same builder is returned for chaining.
         */
        @Override
        public final Builder setSearchKeyword(String keyword) {
            if (!TextUtils.isEmpty(keyword)) {
                // check keyword
                if (keyword.equals(String.valueOf(GMItemSearchDocs.FrameCampaignType.BOGO.getTag()))
                        || keyword.equals(String.valueOf(GMItemSearchDocs.FrameCampaignType.DISCOUNT
                                .getTag()))
                        || keyword.equals(String.valueOf(GMItemSearchDocs.FrameCampaignType
                                .FREE_SHIPPING.getTag()))
                        || keyword.equals(String.valueOf(GMItemSearchDocs.FrameCampaignType.POINT
                                .getTag()))) {
                    frameCampaignTypes.add(keyword);
                }
            }
            return this;
        }
    }
}

/*
 * Maps SearchSettings and a page type onto a TWSearchFilterBuilder, a SearchFilter.Builder that
 * TWSearchResultService turns into filter query strings. createBuilder copies each active setting
 * into a builder field: inventory, test items, free shipping, prices, shop and item IDs, reviews,
 * merchant, shop status, campaign keyword tags, private sale and category. TWSearchFilterBuilder
 * overrides setSearchKeyword so that only the four frame campaign tags are recorded.
 */
package com.valvilio.shopping.search.filter;

import android.text.TextUtils;

import com.valvilio.shopping.Config;
import com.valvilio.shopping.applaunch.buildstrategy.CurrentBuildStrategy;
import com.valvilio.shopping.applaunch.buildstrategy.ReleaseBuildStrategy;
import com.valvilio.shopping.search.model.SearchSettingsWrapper;
import com.valvilio.shopping.category.RakutenCategory;
import com.valvilio.shopping.common.GMUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.api.globalmall.model.GMRuleComponent;
import jp.co.valvilio.api.globalmall.model.search.CategoryFilter;
import jp.co.valvilio.api.globalmall.model.search.SearchFilter;
import jp.co.valvilio.api.globalmall.model.search.Value;
import jp.co.valvilio.api.globalmall.model.search.TWSearchDocs;

public class TWSearchFilter extends SearchFilter {
    public SearchSettings settings;
    public GMRuleComponent.Page page;

    public TWSearchFilter(SearchSettings searchSettings, GMRuleComponent.Page page) {
        this.settings = searchSettings;
        this.page = page;
    }

    public static TWSearchFilterBuilder createBuilder(SearchSettings searchSettings,
                                                      GMRuleComponent.Page page,
                                                      ArrayList<String> campaignTags) {
        // The builder is keyed by the current marketplace ID.
        TWSearchFilterBuilder builder = new TWSearchFilterBuilder(GMUtils
                .getCurrentMarketPlaceID());

        new Date();

        // The inventory filter is set only when sold-out items are excluded.
        if(!searchSettings.getIncludeSoldOutFlag()) {
            builder.inventoryExist = SearchFilter.ONE_VALUE;
        }

        // The test flag is set only when the config includes test products and the current build
        // strategy is not a release build.
        boolean isDebug = Config.isTestProductIncluded
                && !(CurrentBuildStrategy.INSTANCE.getStrategy() instanceof ReleaseBuildStrategy);

        if(isDebug) {
            builder.testFlag = SearchFilter.ONE_VALUE;
        }
        if(searchSettings.getShippingFlag() && searchSettings.getShippingFlag()) {
            builder.freeShipping = SearchFilter.ONE_VALUE;
        }
        if(searchSettings.getMinPrice() != null) {
            builder.minPrice = searchSettings.getMinPrice().doubleValue();
        }
        if(searchSettings.getMaxPrice() != null) {
            builder.maxPrice = searchSettings.getMaxPrice().doubleValue();
        }
        // A non-empty shop ID sets builder.shopId. When campaign tags are also given, they become
        // builder.itemIds, so a shop search with tags ["A","B"] is limited to those item IDs.
        String shopId = searchSettings.getShopId();
        if(!TextUtils.isEmpty(shopId)) {
            if(!TextUtils.isEmpty(shopId)) {
                builder.shopId = new Value(shopId);
            }
            if (campaignTags != null && !campaignTags.isEmpty()) {
                shopId = searchSettings.getShopId();
                builder.shopId = new Value(shopId);
                builder.itemIds = campaignTags;
            }
        }
        if(searchSettings.getReviewsFlag()) {
            builder.reviewCountFlag = SearchFilter.ONE_VALUE;
        }
        String merchantId = searchSettings.getMerchantId();
        if(!TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(merchantId)) {
            builder.extraValue = new Value(merchantId);
        }

        // Explicit shop statuses are each added. When none are given, a shop-search page adds the
        // single status 1.
        List<Integer> shopStatus = searchSettings.getShopStatus();
        if(shopStatus != null && !shopStatus.isEmpty()) {
            for (Integer status : shopStatus) {
                builder.addShopStatus(status.intValue());
            }
        } else if(GMRuleComponent.Page.SHOP_SEARCH.equals(page)) {
            builder.addShopStatus(1);
        }

        // Each flag passes its tag through the setSearchKeyword override below, which keeps a tag
        // only when its text equals one of the four frame campaign tags.
        if(searchSettings.getSaleFlag()) {
            builder.setSearchKeyword(String.valueOf(TWSearchDocs.CampaignType.PERCENT_OFF.ordinal()));
        }

        if(searchSettings.getBogoFlag()) {
            builder.setSearchKeyword(String.valueOf(TWSearchDocs.CampaignType.FREE_ITEM_BOGO.ordinal()));
        }

        if(searchSettings.getPointsFlag()) {
            builder.setSearchKeyword(String.valueOf(TWSearchDocs.FrameCampaignType.POINT.getTag()));
        }

        // A private sale clears the private-frame value; otherwise it is fixed to 0.
        if(searchSettings.getSettingsModel().getPrivateSale()) {
            builder.frameIsPrivateFlag = null;
        } else {
            builder.frameIsPrivateFlag = new Value(0);
        }

        // The category filter is built from the category ID. A null result leaves
        // builder.categoryFilter as it was.
        RakutenCategory rakutenCategory = searchSettings.getRakutenCategory();
        if (rakutenCategory != null) {
            CategoryFilter.Builder filterBuilder = SearchSettingsWrapper
                    .buildCategoryFilter(rakutenCategory.getCategoryId());
            if(filterBuilder != null && filterBuilder != null) {
                builder.categoryFilter = filterBuilder;
            }
        }
        return builder;
    }

    public static class TWSearchFilterBuilder extends SearchFilter.Builder {

        TWSearchFilterBuilder(String marketPlaceId) {
            super(marketPlaceId);
            // extraExpressions starts as an empty list for each new builder.
            this.extraExpressions = new ArrayList();
        }

        // only frame campaign tags are accepted
        @Override
        public final SearchFilter.Builder setSearchKeyword(String tag) {
            // A null or empty tag is ignored; the comparison is against the string form of each
            // frame campaign type's tag.
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(String.valueOf(TWSearchDocs.FrameCampaignType.BOGO.getTag()))
                        || tag.equals(String.valueOf(TWSearchDocs.FrameCampaignType.DISCOUNT.getTag()))
                        || tag.equals(String.valueOf(TWSearchDocs.FrameCampaignType.FREE_SHIPPING.getTag()))
                        || tag.equals(String.valueOf(TWSearchDocs.FrameCampaignType.POINT.getTag()))) {
                    this.frameCampaignTypes.add(tag);
                }
            }
            return this;
        }
    }
}

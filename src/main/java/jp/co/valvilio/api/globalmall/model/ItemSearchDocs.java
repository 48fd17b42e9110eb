package jp.co.valvilio.api.globalmall.model;

import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An item of a search result, as the search result models and lists read it.
 */
public interface ItemSearchDocs extends Parcelable {

    String getItemName();

    String getItemUrl();

    void setItemUrl(String url);

    String getShopName();

    void setShopName(String shopName);

    String getRakutenProductCategoryId3();

    String getItemId();

    void setItemId(String itemId);

    String getItemImageUrl1();

    String getShopId();

    void setShopId(String shopId);

    String getMerchantId();

    void setMerchantId(String merchantId);

    String getShopUrl();

    String getPriceMin();

    String getPriceMax();

    void setShopUrl(String shopUrl);

    ArrayList<String> getLabels();

    void setLabels(ArrayList<String> labels);

    ShopItem.DateType getSalesTimetype();

    boolean isNakedShortSellingOutOfStock();

    boolean isLimitedSale();

    boolean isWithinSalePeriod();

    boolean isSpecialSale();

    long getItemPointRate();

    long getSearchFilterLevel();

    String getBaseSku();

    void setBaseSku(String baseSku);

    String getReviewScore();

    String getReviewCount();

    String getOrigPriceMax();

    String getOrigPriceMin();

    /** Whether the item earns more than the base points (older listings show the rate). */
    default boolean hasPointMultiplier() {
        return getItemPointRate() > 1;
    }

    /** Whether the item is in a price-off campaign (percent or amount off; search docs of the local malls). */
    default boolean isOnSale() {
        if (!(this instanceof jp.co.valvilio.api.globalmall.model.search.TWSearchDocs)) {
            return false;
        }
        int type = ((jp.co.valvilio.api.globalmall.model.search.TWSearchDocs) this).getCampaignType();
        return type == jp.co.valvilio.api.globalmall.model.search.TWSearchDocs.CampaignType.PERCENT_OFF.ordinal()
                || type == jp.co.valvilio.api.globalmall.model.search.TWSearchDocs.CampaignType.AMOUNT_OFF.ordinal();
    }

    /** Whether the item is in a free-item (buy one, get one) campaign. */
    default boolean isBogo() {
        return this instanceof jp.co.valvilio.api.globalmall.model.search.TWSearchDocs
                && ((jp.co.valvilio.api.globalmall.model.search.TWSearchDocs) this).getCampaignType()
                == jp.co.valvilio.api.globalmall.model.search.TWSearchDocs.CampaignType.FREE_ITEM_BOGO.ordinal();
    }

    /** Whether the item can no longer be bought for lack of stock. */
    default boolean isSoldOut() {
        return isNakedShortSellingOutOfStock();
    }
}

package jp.co.valvilio.api.globalmall.model.search;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

/**
 * Common view of a search hit. It extends Parcelable so lists of hits can be stored in Bundles.
 */
public interface SearchDocs extends Parcelable {

    String getItemName();

    String getItemUrl();

    void setItemUrl(String url);

    String getShopName();

    void setShopName(String shopName);

    /**
     * Returns the Third-tier category id for the item specified.
     * {@link UnsupportedOperationException} will be thrown if implementation
     * does not support this field
     *
     * @return the third-tier category id
     */
    String getRakutenProductCategoryId3();

    /**
     * Returns a list of {@link String} itemLabels for this instance
     * Will return an empty list if this implemented class
     * does not support this field
     *
     * @return a list of the current {@link String} labels of the item
     */
    ArrayList<String> getLabels();

    /**
     * Sets the labels of the item
     */
    void setLabels(ArrayList<String> labels);

    String getItemId();

    void setItemId(String itemId);

    String getItemImageUrl1();

    String getShopId();

    void setShopId(String globalShopId);

    String getMerchantId();

    void setMerchantId(String merchantId);

    String getShopUrl();

    void setShopUrl(String shopUrl);

    /**
     * For a single-priced item, min and max can be the same value.
     */
    String getPriceMin();

    String getPriceMax();

    String getOrigPriceMin();

    String getOrigPriceMax();

    long getSearchFilterLevel();

    boolean isPurchaseLimited();

    /**
     * Return if the item in disabled/out of stock
     *
     * @return true if the items is disabled/out of stock
     */
    boolean isDisabledOutOfStock();

    boolean isLiveNow();

    /** Whether the item's point rate is a multiplier above the plain rate of 1. */
    default boolean hasPointRateMultiplier() {
        return getItemPointRate() > 1;
    }

    /**
     * Return item point rate
     *
     * @return item point rate
     */
    long getItemPointRate();

    String getBaseSku();

    void setBaseSku(String baseSku);

    String getReviewScore();

    String getReviewCount();

    /**
     * May be null when the implementation has no start time.
     */
    Date getLiveStartDate();

    Date getLiveEndDate();
}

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
}

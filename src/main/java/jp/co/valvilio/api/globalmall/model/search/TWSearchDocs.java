/*
 * Holds one product search result whose fields Gson fills from the snake_case keys in the
 * @SerializedName annotations. It crosses Android Parcels by packing every field into one Bundle
 * under the same keys. Most members are plain accessors; the logic lives in the campaign helpers,
 * which look only at the first TimeFrames entry. isFrameActive checks that entry's start and end
 * against the current clock, hasCampaignType scans its campaign type tags, and hasFramePointRate
 * decides whether the point rate comes from that entry or from defaultPointRate. getItemPointRate,
 * setItemPointRate, isLiveNow and isPurchaseLimited build on those helpers, so changing the frame
 * list changes all of their answers.
 */
package jp.co.valvilio.api.globalmall.model.search;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

import jp.co.valvilio.api.globalmall.utils.RGMUtils;

/**
 * Fields are stored exactly as received, numbers, flags and timestamps included; parsing happens
 * only on read, in getItemPointRate, isFrameActive and the live date getters.
 */
public class TWSearchDocs implements SearchDocs {
    @SerializedName(value = "search_id")
    private String searchId;
    @SerializedName(value = "sort_score")
    private String sortScore;
    @SerializedName(value = "is_test")
    private String isTest;
    @SerializedName(value = "live_start_time")
    private String liveStartTime;
    @SerializedName(value = "live_end_time")
    private String liveEndTime;
    @SerializedName(value = "facet_brand")
    private String facetBrand;
    @SerializedName(value = "brand")
    private String brand;
    @SerializedName(value = "update_time")
    private String updateTime;
    /**
     * Unlike the other keys, this one starts with an underscore, both in JSON and in the Bundle.
     */
    @SerializedName(value = "_update_date")
    private String updateDate;
    @SerializedName(value = "variant_names")
    private String variantNames;
    @SerializedName(value = "variant_values")
    private String variantValues;
    @SerializedName(value = "price_min")
    private String priceMin;
    @SerializedName(value = "calc_active_price_min")
    private String calcActivePriceMin;
    @SerializedName(value = "calc_active_price_max")
    private String calcActivePriceMax;
    @SerializedName(value = "price_max")
    private String priceMax;
    /**
     * The original_price_* keys map to the shorter origPrice field names.
     */
    @SerializedName(value = "original_price_max")
    private String origPriceMax;
    @SerializedName(value = "original_price_min")
    private String origPriceMin;
    @SerializedName(value = "searchable_start_time")
    private String searchableStartTime;
    @SerializedName(value = "searchable_end_time")
    private String searchableEndTime;
    @SerializedName(value = "shop_id")
    private String shopId;
    @SerializedName(value = "jshop_id")
    private String jShopId;
    @SerializedName(value = "shop_url")
    private String shopUrl;
    @SerializedName(value = "shop_name")
    private String shopName;
    /**
     * Primitive fields stay 0 when their key is missing, both after Gson and after Bundle.getInt
     * or getLong in the Parcel constructor.
     */
    @SerializedName(value = "shop_status")
    private int shopStatus;
    @SerializedName(value = "shop_category_ids")
    private String shopCategoryIds;
    @SerializedName(value = "rakuten_product_category_id1")
    private String rakutenProductCategoryId1;
    @SerializedName(value = "rakuten_product_category_id2")
    private String rakutenProductCategoryId2;
    @SerializedName(value = "rakuten_product_category_id3")
    private String rakutenProductCategoryId3;
    @SerializedName(value = "item_id")
    private String itemId;
    @SerializedName(value = "item_name")
    private String itemName;
    @SerializedName(value = "item_url")
    private String itemUrl;
    @SerializedName(value = "item_image_url1")
    private String itemImageUrl1;
    @SerializedName(value = "item_image_url3")
    private String itemImageUrl3;
    @SerializedName(value = "item_image_url2")
    private String itemImageUrl2;
    @SerializedName(value = "item_image_url4")
    private String itemImageUrl4;
    @SerializedName(value = "item_image_url5")
    private String itemImageUrl5;
    @SerializedName(value = "description")
    private String description;
    /**
     * Maps the shop_description key, in JSON and in the Bundle, whatever the field's name
     * suggests.
     */
    @SerializedName(value = "shop_description")
    private String shortDescription;
    @SerializedName(value = "image_description1")
    private String imageDescription1;
    @SerializedName(value = "image_description2")
    private String imageDescription2;
    @SerializedName(value = "image_description3")
    private String imageDescription3;
    @SerializedName(value = "image_description4")
    private String imageDescription4;
    @SerializedName(value = "image_description5")
    private String imageDescription5;
    @SerializedName(value = "merchant_id")
    private String merchantId;
    @SerializedName(value = "mall_id")
    private String mallId;
    @SerializedName(value = "skus")
    private String skus;
    @SerializedName(value = "base_sku")
    private String baseSku;
    @SerializedName(value = "is_base")
    private String isBase;
    @SerializedName(value = "is_free_shipping")
    private String isFreeShipping;
    @SerializedName(value = "is_inventory_exist")
    private String isInventoryExist;
    @SerializedName(value = "sale_start_time")
    private String saleStartTime;
    @SerializedName(value = "sale_end_time")
    private String saleEndTime;
    @SerializedName(value = "campaign_type")
    private int campaignType;
    @SerializedName(value = "search_filter_level")
    private long searchFilterLevel;
    @SerializedName(value = "review_score")
    private String reviewScore;
    @SerializedName(value = "review_count")
    private String reviewCount;
    @SerializedName(value = "item_point_rate")
    private long itemPointRate;
    @SerializedName(value = "item_point_campaign_start")
    private String itemPointCampaignStart;
    @SerializedName(value = "item_point_campaign_end")
    private String itemPointCampaignEnd;
    /**
     * Either list stays null when its key is absent; the frame helpers test timeFrames for null
     * before using it.
     */
    @SerializedName(value = "labels")
    private ArrayList<String> labels;
    @SerializedName(value = "time_frames")
    private ArrayList<TimeFrames> timeFrames;
    /**
     * Point rate used when the first time frame has no non-empty framePointRate. It starts at 1,
     * is written by setItemPointRate in that case and is carried through a parcel under
     * default_point_rate.
     */
    private long defaultPointRate = 1;

    /**
     * Rebuilds instances through the Parcel constructor, which reads back the single Bundle that
     * writeToParcel wrote.
     */
    public static final Parcelable.Creator<TWSearchDocs> CREATOR = new Parcelable.Creator<TWSearchDocs>() {
        @Override
        public TWSearchDocs[] newArray(int size) {
            return new TWSearchDocs[size];
        }

        @Override
        public TWSearchDocs createFromParcel(Parcel source) {
            return new TWSearchDocs(source);
        }
    };

    public TWSearchDocs() {
    }

    public TWSearchDocs(Parcel in) {
        // Passing this class's loader lets the Bundle unmarshal the TimeFrames entries stored
        // under time_frames.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        searchId = bundle.getString("search_id");
        sortScore = bundle.getString("sort_score");
        isTest = bundle.getString("is_test");
        liveStartTime = bundle.getString("live_start_time");
        liveEndTime = bundle.getString("live_end_time");
        facetBrand = bundle.getString("facet_brand");
        brand = bundle.getString("brand");
        updateTime = bundle.getString("update_time");
        updateDate = bundle.getString("_update_date");
        variantNames = bundle.getString("variant_names");
        variantValues = bundle.getString("variant_values");
        priceMin = bundle.getString("price_min");
        calcActivePriceMin = bundle.getString("calc_active_price_min");
        calcActivePriceMax = bundle.getString("calc_active_price_max");
        priceMax = bundle.getString("price_max");
        origPriceMax = bundle.getString("original_price_max");
        origPriceMin = bundle.getString("original_price_min");
        searchableStartTime = bundle.getString("searchable_start_time");
        searchableEndTime = bundle.getString("searchable_end_time");
        shopId = bundle.getString("shop_id");
        jShopId = bundle.getString("jshop_id");
        shopUrl = bundle.getString("shop_url");
        shopName = bundle.getString("shop_name");
        // getInt and getLong fall back to 0 for missing keys, so a Bundle without them yields 0
        // for shop status, campaign type, filter level and item point rate.
        shopStatus = bundle.getInt("shop_status");
        shopCategoryIds = bundle.getString("shop_category_ids");
        rakutenProductCategoryId1 = bundle.getString("rakuten_product_category_id1");
        rakutenProductCategoryId2 = bundle.getString("rakuten_product_category_id2");
        rakutenProductCategoryId3 = bundle.getString("rakuten_product_category_id3");
        itemId = bundle.getString("item_id");
        itemName = bundle.getString("item_name");
        itemUrl = bundle.getString("item_url");
        itemImageUrl1 = bundle.getString("item_image_url1");
        itemImageUrl2 = bundle.getString("item_image_url2");
        itemImageUrl3 = bundle.getString("item_image_url3");
        itemImageUrl4 = bundle.getString("item_image_url4");
        itemImageUrl5 = bundle.getString("item_image_url5");
        description = bundle.getString("description");
        shortDescription = bundle.getString("shop_description");
        imageDescription1 = bundle.getString("image_description1");
        imageDescription2 = bundle.getString("image_description2");
        imageDescription3 = bundle.getString("image_description3");
        imageDescription4 = bundle.getString("image_description4");
        imageDescription5 = bundle.getString("image_description5");
        merchantId = bundle.getString("merchant_id");
        mallId = bundle.getString("mall_id");
        skus = bundle.getString("skus");
        baseSku = bundle.getString("base_sku");
        isBase = bundle.getString("is_base");
        isFreeShipping = bundle.getString("is_free_shipping");
        isInventoryExist = bundle.getString("is_inventory_exist");
        saleStartTime = bundle.getString("sale_start_time");
        saleEndTime = bundle.getString("sale_end_time");
        campaignType = bundle.getInt("campaign_type");
        searchFilterLevel = bundle.getLong("search_filter_level");
        reviewScore = bundle.getString("review_score");
        reviewCount = bundle.getString("review_count");
        itemPointRate = bundle.getLong("item_point_rate");
        itemPointCampaignStart = bundle.getString("item_point_campaign_start");
        itemPointCampaignEnd = bundle.getString("item_point_campaign_end");
        // Null when the writer stored null or left the key out.
        labels = bundle.getStringArrayList("labels");
        timeFrames = bundle.getParcelableArrayList("time_frames");
        // The explicit default of 1 keeps the field's initial value for Bundles that lack this
        // key.
        defaultPointRate = bundle.getLong("default_point_rate", 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields go into one Bundle written as a single value. The put order differs from the
        // get order in the constructor, which works because reads go by key, but each key here
        // must match its counterpart there.
        Bundle bundle = new Bundle();
        bundle.putString("search_id", searchId);
        bundle.putString("sort_score", sortScore);
        bundle.putString("is_test", isTest);
        bundle.putString("live_start_time", liveStartTime);
        bundle.putString("live_end_time", liveEndTime);
        bundle.putString("facet_brand", facetBrand);
        bundle.putString("brand", brand);
        bundle.putString("update_time", updateTime);
        bundle.putString("_update_date", updateDate);
        bundle.putString("variant_names", variantNames);
        bundle.putString("variant_values", variantValues);
        bundle.putString("price_min", priceMin);
        bundle.putString("calc_active_price_min", calcActivePriceMin);
        bundle.putString("calc_active_price_max", calcActivePriceMax);
        bundle.putString("price_max", priceMax);
        bundle.putString("original_price_min", origPriceMin);
        bundle.putString("original_price_max", origPriceMax);
        bundle.putString("searchable_start_time", searchableStartTime);
        bundle.putString("searchable_end_time", searchableEndTime);
        bundle.putString("shop_id", shopId);
        bundle.putString("jshop_id", jShopId);
        bundle.putString("shop_url", shopUrl);
        bundle.putString("shop_name", shopName);
        bundle.putInt("shop_status", shopStatus);
        bundle.putString("shop_category_ids", shopCategoryIds);
        bundle.putString("rakuten_product_category_id1", rakutenProductCategoryId1);
        bundle.putString("rakuten_product_category_id2", rakutenProductCategoryId2);
        bundle.putString("rakuten_product_category_id3", rakutenProductCategoryId3);
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemName);
        bundle.putString("item_url", itemUrl);
        bundle.putString("item_image_url1", itemImageUrl1);
        bundle.putString("item_image_url2", itemImageUrl2);
        bundle.putString("item_image_url3", itemImageUrl3);
        bundle.putString("item_image_url4", itemImageUrl4);
        bundle.putString("item_image_url5", itemImageUrl5);
        bundle.putString("description", description);
        bundle.putString("shop_description", shortDescription);
        bundle.putString("image_description1", imageDescription1);
        bundle.putString("image_description2", imageDescription2);
        bundle.putString("image_description3", imageDescription3);
        bundle.putString("image_description4", imageDescription4);
        bundle.putString("image_description5", imageDescription5);
        bundle.putString("merchant_id", merchantId);
        bundle.putString("mall_id", mallId);
        bundle.putString("skus", skus);
        bundle.putString("base_sku", baseSku);
        bundle.putString("is_base", isBase);
        bundle.putString("is_free_shipping", isFreeShipping);
        bundle.putString("is_inventory_exist", isInventoryExist);
        bundle.putInt("campaign_type", campaignType);
        bundle.putLong("search_filter_level", searchFilterLevel);
        bundle.putString("sale_start_time", saleStartTime);
        bundle.putString("sale_end_time", saleEndTime);
        bundle.putString("review_score", reviewScore);
        bundle.putString("review_count", reviewCount);
        bundle.putLong("item_point_rate", itemPointRate);
        bundle.putString("item_point_campaign_start", itemPointCampaignStart);
        bundle.putString("item_point_campaign_end", itemPointCampaignEnd);
        // Null lists are stored as null and come back as null from the constructor's getters.
        bundle.putStringArrayList("labels", labels);
        bundle.putParcelableArrayList("time_frames", timeFrames);
        // Carrying defaultPointRate keeps a rate set through setItemPointRate, when no frame rate
        // existed, after the object is parcelled.
        bundle.putLong("default_point_rate", defaultPointRate);

        dest.writeBundle(bundle);
    }

    /**
     * ImageDescription5を取得します。
     *
     * @return ImageDescription5 から取得した値
     */
    public String getImageDescription5() {
        return imageDescription5;
    }

    /**
     * ImageDescription5を設定します。
     *
     * @param mImageDescription5 ImageDescription5 に設定する値
     */
    public void setImageDescription5(String mImageDescription5) {
        imageDescription5 = mImageDescription5;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getSortScore() {
        return sortScore;
    }

    public void setSortScore(String sortScore) {
        this.sortScore = sortScore;
    }

    public String getIsTest() {
        return isTest;
    }

    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getIsInventoryExist() {
        return isInventoryExist;
    }

    /**
     * 在庫が存在しないか判定します.
     *
     * @return is_inventory_existが"0"の場合はtrue
     */
    @Override
    public boolean isDisabledOutOfStock() {
        // TextUtils.equals accepts null, so a missing flag gives false. Only the exact string "0"
        // counts as out of stock; "1" or "false" do not.
        return (TextUtils.equals("0", getIsInventoryExist())) ? true : false;
    }

    /** The old listing rows' check: an item out of stock cannot be bought. */
    public boolean isUnavailable() {
        // Gives the same answer as isDisabledOutOfStock under another name.
        return isDisabledOutOfStock();
    }

    public void setIsInventoryExist(String isInventoryExist) {
        this.isInventoryExist = isInventoryExist;
    }

    public String getFacetBrand() {
        return facetBrand;
    }

    public void setFacetBrand(String facetBrand) {
        this.facetBrand = facetBrand;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @Override
    public String getItemUrl() {
        return itemUrl;
    }

    @Override
    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    @Override
    public String getShopName() {
        return shopName;
    }

    @Override
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getVariantNames() {
        return variantNames;
    }

    public void setVariantNames(String variantNames) {
        this.variantNames = variantNames;
    }

    public String getVariantValues() {
        return variantValues;
    }

    public void setVariantValues(String variantValues) {
        this.variantValues = variantValues;
    }

    @Override
    public String getPriceMax() {
        // Reports calc_active_price_max rather than price_max, so setPriceMax does not change what
        // this returns; setCalcActivePriceMax does.
        return getCalcActivePriceMax();
    }

    public String getCalcActivePriceMax() {
        return calcActivePriceMax;
    }

    protected void setCalcActivePriceMax(String calcActivePriceMax) {
        this.calcActivePriceMax = calcActivePriceMax;
    }

    /**
     * No getter here returns priceMax; the field is only filled from JSON, set here and carried
     * through the parcel.
     */
    public void setPriceMax(String priceMax) {
        this.priceMax = priceMax;
    }

    @Override
    public String getOrigPriceMax() {
        return this.origPriceMax;
    }

    public void setOrigPriceMin(String origPriceMin) {
        this.origPriceMin = origPriceMin;
    }

    @Override
    public String getOrigPriceMin() {
        return this.origPriceMin;
    }

    public void setOrigPriceMax(String origPriceMax) {
        this.origPriceMax = origPriceMax;
    }

    public String getShopCategoryIds() {
        return shopCategoryIds;
    }

    public void setShopCategoryIds(String shopCategoryIds) {
        this.shopCategoryIds = shopCategoryIds;
    }

    public String getSearchableStartTime() {
        return searchableStartTime;
    }

    public void setSearchableStartTime(String searchableStartTime) {
        this.searchableStartTime = searchableStartTime;
    }

    public String getSearchableEndTime() {
        return searchableEndTime;
    }

    public void setSearchableEndTime(String searchableEndTime) {
        this.searchableEndTime = searchableEndTime;
    }

    public String getSkus() {
        return skus;
    }

    public void setSkus(String skus) {
        this.skus = skus;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public int getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getIsFreeShipping() {
        return this.isFreeShipping;
    }

    public void setIsFreeShipping(String setIsFreeShipping) {
        this.isFreeShipping = setIsFreeShipping;
    }

    public String getRakutenProductCategoryId1() {
        return this.rakutenProductCategoryId1;
    }

    public void setRakutenProductCategoryId1(String setRakutenProductCategoryId1) {
        this.rakutenProductCategoryId1 = setRakutenProductCategoryId1;
    }

    public String getRakutenProductCategoryId2() {
        return this.rakutenProductCategoryId2;
    }

    public void setRakutenProductCategoryId2(String setRakutenProductCategoryId2) {
        this.rakutenProductCategoryId2 = setRakutenProductCategoryId2;
    }

    @Override
    public String getRakutenProductCategoryId3() {
        return this.rakutenProductCategoryId3;
    }

    public void setRakutenProductCategoryId3(String setRakutenProductCategoryId3) {
        this.rakutenProductCategoryId3 = setRakutenProductCategoryId3;
    }

    @Override
    public String getItemId() {
        return this.itemId;
    }

    @Override
    public void setItemId(String setItemId) {
        this.itemId = setItemId;
    }

    @Override
    public String getItemImageUrl1() {
        return this.itemImageUrl1;
    }

    public void setItemImageUrl1(String setItemImageUrl1) {
        this.itemImageUrl1 = setItemImageUrl1;
    }

    public String getItemImageUrl2() {
        return this.itemImageUrl2;
    }

    public void setItemImageUrl2(String setItemImageUrl2) {
        this.itemImageUrl2 = setItemImageUrl2;
    }

    public String getItemImageUrl3() {
        return this.itemImageUrl3;
    }

    public void setItemImageUrl3(String setItemImageUrl3) {
        this.itemImageUrl3 = setItemImageUrl3;
    }

    public String getItemImageUrl4() {
        return this.itemImageUrl4;
    }

    public void setItemImageUrl4(String setItemImageUrl4) {
        this.itemImageUrl4 = setItemImageUrl4;
    }

    public String getItemImageUrl5() {
        return this.itemImageUrl5;
    }

    public void setItemImageUrl5(String setItemImageUrl5) {
        this.itemImageUrl5 = setItemImageUrl5;
    }

    @Override
    public String getShopId() {
        return this.shopId;
    }

    @Override
    public void setShopId(String setShopId) {
        this.shopId = setShopId;
    }

    public String getJShopId() {
        return this.jShopId;
    }

    public void setJShopId(String setJShopId) {
        this.jShopId = setJShopId;
    }

    @Override
    public String getShopUrl() {
        return this.shopUrl;
    }

    @Override
    public void setShopUrl(String setShopUrl) {
        this.shopUrl = setShopUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String setDescription) {
        this.description = setDescription;
    }

    @Override
    public String getPriceMin() {
        // Like getPriceMax, this answers with the calc_active minimum, not price_min.
        return getCalcActivePriceMin();
    }

    public String getCalcActivePriceMin() {
        return this.calcActivePriceMin;
    }

    protected void setCalcActivePriceMin(String setPriceMin) {
        this.calcActivePriceMin = setPriceMin;
    }

    @Override
    public String getMerchantId() {
        return this.merchantId;
    }

    @Override
    public void setMerchantId(String setMerchantId) {
        this.merchantId = setMerchantId;
    }

    public String getMallId() {
        return this.mallId;
    }

    public void setMallId(String setMallId) {
        this.mallId = setMallId;
    }

    @Override
    public String getBaseSku() {
        return this.baseSku;
    }

    @Override
    public void setBaseSku(String setBaseSku) {
        this.baseSku = setBaseSku;
    }

    public String getIsBase() {
        return this.isBase;
    }

    public void setIsBase(String setIsBase) {
        this.isBase = setIsBase;
    }

    public String getImageDescription1() {
        return this.imageDescription1;
    }

    public void setImageDescription1(String setImageDescription1) {
        this.imageDescription1 = setImageDescription1;
    }

    public String getImageDescription2() {
        return this.imageDescription2;
    }

    public void setImageDescription2(String setImageDescription2) {
        this.imageDescription2 = setImageDescription2;
    }

    public String getImageDescription3() {
        return this.imageDescription3;
    }

    public void setImageDescription3(String setImageDescription3) {
        this.imageDescription3 = setImageDescription3;
    }

    public String getImageDescription4() {
        return this.imageDescription4;
    }

    public void setImageDescription4(String setImageDescription4) {
        this.imageDescription4 = setImageDescription4;
    }

    public int getCampaignType() {
        return this.campaignType;
    }

    public void setImageDescription4(int setCampaignType) {
        this.campaignType = setCampaignType;
    }

    @Override
    public long getSearchFilterLevel() {
        return this.searchFilterLevel;
    }

    public void setSearchFilterLevel(long m) {
        this.searchFilterLevel = m;
    }

    public void setSaleStartTime(String saleStartTime) {
        this.saleStartTime = saleStartTime;
    }

    public void setSaleEndTime(String saleEndTime) {
        this.saleEndTime = saleEndTime;
    }

    /**
     * タイムフレーム情報が対象式別か判定します.
     *
     * @param type 式別
     * @return trueの場合は引数で指定された式別
     */
    private boolean hasCampaignType(FrameCampaignType type) {
        // Only the first frame is examined. The list, its first element and that element's tag
        // array must all be non-null before the loop runs.
        if (timeFrames != null
                && timeFrames.get(0) != null
                && timeFrames.get(0).getCampaignTypes() != null) {
            // Compares each raw int tag with the enum's tag. For example, tags {2, 1} match
            // DISCOUNT (1) on the second element and return true, while {2, 4} return false.
            for (int campaign : timeFrames.get(0).getCampaignTypes()) {
                if (campaign == type.getTag()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 有効期間中のタイムフレームが割引キャンペーンか判定します.
     *
     * @return trueの場合は割引キャンペーン中
     */
    @Override
    public boolean isPurchaseLimited() {
        // True only while the first frame's window contains now and that frame lists tag 1. A
        // discount frame outside its window gives false, and so does an active frame with only
        // point or BOGO tags.
        return (isFrameActive() &&
                (hasCampaignType(FrameCampaignType.DISCOUNT)));
    }

    /**
     * 先頭のタイムフレームが現在有効期間中か判定します.
     *
     * @return trueの場合は有効期間中
     */
    private boolean isFrameActive() {
        // No frames means no active window.
        if (timeFrames == null || timeFrames.isEmpty()) {
            return false;
        }

        TimeFrames frame = timeFrames.get(0);
        String startTime = frame.getStartTime();
        String endTime = frame.getEndTime();

        // Missing or empty bounds count as inactive, not as an open-ended window.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }

        boolean ret = false;
        // The clock is read on every call, so the answer for the same object can change between
        // calls.
        Date now = new Date();
        Date start = RGMUtils.parseDate(startTime);
        Date end = RGMUtils.parseDate(endTime);

        // If either string does not parse to a Date, ret stays false. Both comparisons are strict:
        // with start 10:00 and end 12:00, a time of 11:00 gives true, but exactly 10:00 or 12:00
        // gives false.
        if (start != null && end != null) {
            ret = (now.after(start) && now.before(end));
        }
        return ret;
    }

    /**
     * ポイント変身レートが1倍より大きいか判定します.
     *
     * @return trueの場合は1倍より大きい
     */
    @Override
    public boolean isLiveNow() {
        // Depends only on getItemPointRate, not on liveStartTime or liveEndTime. A rate of 1 gives
        // false and 2 gives true; with no frame rate, the default of 1 gives false.
        return (getItemPointRate() > 1);
    }

    /**
     * タイムフレームにポイント変身レートが存在するか判定します.
     *
     * @return trueの場合は存在する
     */
    private boolean hasFramePointRate() {
        // A frame rate counts only when the first frame exists and its framePointRate is neither
        // null nor empty. This single test decides both where getItemPointRate reads and where
        // setItemPointRate writes.
        return (timeFrames != null && !timeFrames.isEmpty()
                && !TextUtils.isEmpty(timeFrames.get(0).getFramePointRate()));
    }

    /**
     * ポイントキャンペーンの開始時間を設定します.
     *
     * @param campaignStart ポイントキャンペーン開始日時
     */
    public void setPointCampaignStart(Date campaignStart) {
        // Formats with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' from RGMUtils.createUtcDateFormat;
        // the Z is a quoted literal in that pattern, not a zone worked out from the Date.
        itemPointCampaignStart = RGMUtils
                .createUtcDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(campaignStart);
    }

    /**
     * ポイントキャンペーンの終了時間を設定します.
     *
     * @param campaignEnd ポイントキャンペーン終了日時
     */
    public void setPointCampaignEnd(Date campaignEnd) {
        // Uses the same pattern as setPointCampaignStart, so both ends share one string format.
        itemPointCampaignEnd = RGMUtils
                .createUtcDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(campaignEnd);
    }

    @Override
    public String getReviewScore() {
        return reviewScore;
    }

    public void setReviewScore(String reviewScore) {
        this.reviewScore = reviewScore;
    }

    @Override
    public String getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    /**
     *
     * @return long型の変身レート
     */
    @Override
    public long getItemPointRate() {
        // When the first frame's framePointRate is "3", this returns 3; with no frames, or an
        // empty rate, it returns defaultPointRate, which is 1 unless changed. Long.parseLong
        // throws NumberFormatException if the frame rate is not a whole number, such as "1.5".
        long pointRate = defaultPointRate;
        if (hasFramePointRate()) {
            pointRate = Long.parseLong(timeFrames.get(0).getFramePointRate());
        }
        return pointRate;
    }

    /**
     *　ポイント変身レート値を設定します.
     *
     * @param rate セットするポイント変身レート
     */
    public void setItemPointRate(long rate) {
        // Writes where getItemPointRate reads: into the first frame when it already has a rate,
        // otherwise into defaultPointRate. So setItemPointRate(5) followed by getItemPointRate()
        // gives 5 in both cases, and the itemPointRate field is left untouched.
        if (hasFramePointRate()) {
            timeFrames.get(0).setFramePointRate(rate);
        } else {
            defaultPointRate = rate;
        }
    }

    /**
     * Returns the list itself, so a caller that changes it changes what the frame helpers see.
     */
    public ArrayList<TimeFrames> getTimeFrames() {
        return timeFrames;
    }

    @Override
    public ArrayList<String> getLabels() {
        return labels;
    }

    @Override
    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    @Override
    public Date getLiveStartDate() {
        // Null when no live_start_time was given; otherwise whatever RGMUtils.parseDate returns
        // for the string.
        return (liveStartTime != null ? RGMUtils.parseDate(liveStartTime) : null);
    }

    @Override
    public Date getLiveEndDate() {
        return (liveEndTime != null ? RGMUtils.parseDate(liveEndTime) : null);
    }

    /**
     * タイムフレームのキャンペーン種別の定数
     *
     */
    public enum FrameCampaignType {

        /** 通常割引. */
        DISCOUNT(1),

        /** ポイント変身. */
        POINT(2),

        /** BOGO. */
        BOGO(4),

        /** FreeShipping. */
        FREE_SHIPPING(99);

        /**
         * Tag values are the raw ints found in TimeFrames campaign type arrays. They are not
         * contiguous, so matching goes through getTag rather than ordinal.
         */
        final int tag;

        FrameCampaignType(int tag) {
            this.tag = tag;
        }

        public int getTag() {
            return tag;
        }
    }

    /**
     * 通常のキャンペーンの種別の定数
     *
     */
    public enum CampaignType {

        /**
         * These constants carry no explicit codes, so their ordinal order is their only numbering;
         * nothing in this class converts the int campaignType field to them.
         */
        INVALID, // 無効な値

        PERCENT_OFF, // %OFF

        POINT_RATE, // ポイントx倍

        AMOUNT_OFF, // 価格割引(円OFF)

        FREE_ITEM_BOGO, // 無料の商品進呈・BOGO

    }
}

/*
 * Holds one item result from a search response and exposes it through the ItemSearchDocs getters
 * and setters. Its fields carry Gson @SerializedName keys. Several getters return fixed values or
 * reuse a field: the min and max price both give itemPrice, and the base SKU reads and writes
 * itemUrl. Active campaigns are filtered lazily out of campaigns and cached in a separate list.
 * For Android parcelling, writeToParcel packs the JSON-backed fields into one Bundle under their
 * JSON keys, and the Parcel constructor, reached through CREATOR, reads the same keys back.
 */
package jp.co.valvilio.api.globalmall.model.rgm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import jp.co.valvilio.api.globalmall.model.ItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.RGMCampaigns;
import jp.co.valvilio.api.globalmall.model.ShopItem;

public class RGMItemSearchDocs
        implements ItemSearchDocs {
    /**
     * Leaves every field at its initialiser, so merchantId starts as "1" and activeCampaigns as an
     * empty list until something sets them.
     */
    public RGMItemSearchDocs() {
    }

    @Override
    public String getItemName() {
        return this.itemName;
    }

    @Override
    public String getItemUrl() {
        return this.itemUrl;
    }

    @Override
    public void setItemUrl(String paramString) {
        this.itemUrl = paramString;
    }

    @Override
    public String getShopName() {
        return this.shopName;
    }

    @Override
    public void setShopName(String paramString) {
        this.shopName = paramString;
    }

    public String getPrice() {
        return this.itemPrice;
    }

    public String getRegularPrice() {
        return this.regularPrice;
    }

    @Override
    public String getRakutenProductCategoryId3() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getItemId() {
        return this.itemId;
    }

    @Override
    public void setItemId(String paramString) {
        this.itemId = paramString;
    }

    @Override
    public String getItemImageUrl1() {
        // Null and empty lists both give an empty string rather than null; otherwise the first
        // path is returned.
        if (this.imagePaths == null || this.imagePaths.isEmpty()) {
            return "";
        }
        return this.imagePaths.get(0);
    }

    public String getJShopId() {
        return this.jShopId;
    }

    public void setJShopId(String paramString) {
        this.jShopId = paramString;
    }

    @Override
    public String getShopId() {
        return this.shopId;
    }

    @Override
    public void setShopId(String paramString) {
        this.shopId = paramString;
    }

    @Override
    public String getMerchantId() {
        return this.merchantId;
    }

    @Override
    public void setMerchantId(String paramString) {
        this.merchantId = paramString;
    }

    @Override
    public String getShopUrl() {
        return this.shopUrl;
    }

    /**
     * The item carries one price, so min and max are both itemPrice, and a range built from them
     * collapses to a single value.
     */
    @Override
    public String getPriceMin() {
        return this.itemPrice;
    }

    @Override
    public String getPriceMax() {
        return this.itemPrice;
    }

    @Override
    public void setShopUrl(String paramString) {
        this.shopUrl = paramString;
    }

    @Override
    public ArrayList<String> getLabels() {
        return null;
    }

    @Override
    public void setLabels(ArrayList<String> paramArrayList) {
    }

    public String getImageDescription() {
        // Uses the same fallback as getItemImageUrl1: an empty string for a null or empty list,
        // otherwise the first entry.
        if (this.imageDescriptions == null || this.imageDescriptions.isEmpty()) {
            return "";
        }
        return this.imageDescriptions.get(0);
    }

    public String getItemConvertedPrice() {
        return this.convertedItemPrice;
    }

    public String getRegularConvertedPrice() {
        return this.convertedRegularPrice;
    }

    public ArrayList<RGMCampaigns> getCampaigns() {
        return this.campaigns;
    }

    public void setCampaigns(ArrayList<RGMCampaigns> paramArrayList) {
        this.campaigns = paramArrayList;
    }

    public ArrayList<RGMCampaigns> getActiveCampaigns() {
        // The cache is filled only while it is empty. Once any campaign has qualified, later calls
        // return the same list without checking the clock again, so a campaign that ends
        // afterwards stays in it. If none qualified, the scan repeats on each call. When campaigns
        // is null, the empty cache is returned.
        if ((this.campaigns != null) && (this.activeCampaigns.isEmpty())) {
            Date localDate = new Date();
            Iterator<RGMCampaigns> localIterator = this.campaigns.iterator();
            while (localIterator.hasNext()) {
                RGMCampaigns localRGMCampaigns = localIterator.next();
                // A campaign qualifies when it is live at the current time and its search result
                // tag value is non-empty; TextUtils.isEmpty treats null and "" alike.
                if ((localRGMCampaigns.isLiveAt(localDate)) &&
                        (!TextUtils.isEmpty(localRGMCampaigns.getSearchResultTag().value))) {
                    this.activeCampaigns.add(localRGMCampaigns);
                }
            }
        }
        return this.activeCampaigns;
    }

    @Override
    public ShopItem.DateType getSalesTimetype() {
        return ShopItem.DateType.AVAILABLE;
    }

    @Override
    public final boolean isNakedShortSellingOutOfStock() {
        // A null inventoryType, for example when JSON has no inventory_type, gives false. Only the
        // constant mapped from code "1" gives true.
        return this.inventoryType == InventoryType.DISABLED_NAKED_SHORT_SELLING_OUT_OF_STOCK;
    }

    @Override
    public final boolean isLimitedSale() {
        return false;
    }

    @Override
    public final boolean isWithinSalePeriod() {
        // A missing or malformed start or end time makes parse throw, and the catch turns that
        // into false. The format parses with milliseconds and a literal Z in UTC.
        try {
            Date localDate1 = new Date();
            String str1 = this.itemPointStartTime;
            String str2 = this.itemPointEndTime;
            SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            localSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date localDate2 = localSimpleDateFormat.parse(str1);
            Date localDate3 = localSimpleDateFormat.parse(str2);
            // Both comparisons are strict, so a current time exactly equal to either bound counts
            // as outside the period.
            return (localDate1.after(localDate2)) && (localDate1.before(localDate3));
        } catch (Exception localException) {
        }
        return false;
    }

    @Override
    public final boolean isSpecialSale() {
        return false;
    }

    @Override
    public long getItemPointRate() {
        return this.itemPointRate;
    }

    @Override
    public long getSearchFilterLevel() {
        return 0L;
    }

    /**
     * The base SKU shares the itemUrl field, so setBaseSku and setItemUrl overwrite each other.
     */
    @Override
    public String getBaseSku() {
        return this.itemUrl;
    }

    @Override
    public void setBaseSku(String paramString) {
        this.itemUrl = paramString;
    }

    @Override
    public String getReviewScore() {
        return this.reviewAverage;
    }

    @Override
    public String getReviewCount() {
        return this.reviewNum;
    }

    @Override
    public String getOrigPriceMax() {
        return "";
    }

    @Override
    public String getOrigPriceMin() {
        return "";
    }

    public int getMobileShopPointRateAll() {
        return this.mobileShoppointRateAll;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        // Every value goes into one Bundle written as a single entry, so the Parcel constructor
        // must read back exactly these keys.
        Bundle localBundle = new Bundle();
        // Enums are stored by constant name, not by their JSON code, and the reader rebuilds them
        // with valueOf. A null enum is skipped, so its key is absent and it reads back as null.
        if (this.itemStatus != null) {
            localBundle.putString("item_status", this.itemStatus.name());
        }
        if (this.inventoryType != null) {
            localBundle.putString("inventory_type", this.inventoryType.name());
        }
        localBundle.putString("genre_id_list", this.genreIdList);
        localBundle.putString("item_id", this.itemId);
        localBundle.putString("item_name", this.itemName);
        localBundle.putString("item_url", this.itemUrl);
        localBundle.putStringArrayList("imagepaths", this.imagePaths);
        localBundle.putStringArrayList("imagedescriptions", this.imageDescriptions);
        localBundle.putString("item_price", this.itemPrice);
        localBundle.putString("regular_price", this.regularPrice);
        localBundle.putString("converted_item_price", this.convertedItemPrice);
        localBundle.putString("converted_regular_price", this.convertedRegularPrice);
        localBundle.putString("review_num", this.reviewNum);
        localBundle.putString("review_ave", this.reviewAverage);
        localBundle.putString("item_point_start_time", this.itemPointStartTime);
        localBundle.putString("item_point_end_time", this.itemPointEndTime);
        localBundle.putInt("item_point_rate", this.itemPointRate);
        // jShopId and shopUrl are stored under their JSON keys shop_id and shop_mng_id. shopId and
        // activeCampaigns are not written, so a copy has shopId null and recomputes its active
        // campaigns.
        localBundle.putString("shop_id", this.jShopId);
        localBundle.putString("shop_mng_id", this.shopUrl);
        localBundle.putString("shop_name", this.shopName);
        // putParcelableArrayList requires the list elements, RGMCampaigns, to be Parcelable.
        localBundle.putParcelableArrayList("campaigns", this.campaigns);
        localBundle.putString("merchant_id", this.merchantId);
        localBundle.putBoolean("is_restricted", this.isRestricted);
        localBundle.putInt("mobile_shoppoint_rate_all", this.mobileShoppointRateAll);
        paramParcel.writeBundle(localBundle);
    }

    /**
     * Gson maps the JSON codes "0" to "3" to these constants in order. RGMSearchFilter uses the
     * ordinal of AVAILABLE, which is 1, as a filter value, and that matches its code only while
     * the constants keep this order.
     */
    @Deprecated
    public static enum ItemStatus {
        @SerializedName("0")
        UNAVAILABLE,
        @SerializedName("1")
        AVAILABLE,
        @SerializedName("2")
        UNAVAILABLE_AND_OUT_OF_STOCK,
        @SerializedName("3")
        AVAILABLE_AND_OUT_OF_STOCK;
    }

    /**
     * The JSON codes "0" to "4" map to these constants in order. isNakedShortSellingOutOfStock
     * tests only for code "1".
     */
    public static enum InventoryType {
        @SerializedName("0")
        DISABLED_IN_STOCK,
        @SerializedName("1")
        DISABLED_NAKED_SHORT_SELLING_OUT_OF_STOCK,
        @SerializedName("2")
        DISABLED_NAKED_SHORT_SELLING_IN_STOCK,
        @SerializedName("3")
        SHORT_SELLING_OUT_OF_STOCK,
        @SerializedName("4")
        SHORT_SELLING_IN_STOCK;
    }

    public static enum CampaignType {
        INVALID,
        PERCENT_OFF,
        POINT_RATE,
        AMOUNT_OFF,
        FREE_ITEM_BOGO;
    }

    /**
     * Gson keeps this "1" when merchant_id is missing from JSON, because the object is built
     * through the no-argument constructor.
     */
    @SerializedName("merchant_id")
    private String merchantId = "1";
    @SerializedName("item_status")
    private ItemStatus itemStatus;
    @SerializedName("inventory_type")
    private InventoryType inventoryType;
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("item_name")
    private String itemName;
    @SerializedName("item_price")
    private String itemPrice;
    @SerializedName("regular_price")
    private String regularPrice;
    @SerializedName("converted_item_price")
    private String convertedItemPrice;
    @SerializedName("converted_regular_price")
    private String convertedRegularPrice;
    @SerializedName("item_url")
    private String itemUrl;
    @SerializedName("imagepaths")
    private ArrayList<String> imagePaths;
    @SerializedName("imagedescriptions")
    private ArrayList<String> imageDescriptions;
    @SerializedName("genre_id_list")
    private String genreIdList;
    @SerializedName("review_ave")
    private String reviewAverage;
    @SerializedName("review_num")
    private String reviewNum;
    @SerializedName("item_point_start_time")
    private String itemPointStartTime;
    @SerializedName("item_point_end_time")
    private String itemPointEndTime;
    /**
     * Reads as 0 when the key is absent, both from JSON and from the Bundle.
     */
    @SerializedName("item_point_rate")
    private int itemPointRate;
    @SerializedName("shop_id")
    private String jShopId;
    private String shopId;
    @SerializedName("shop_mng_id")
    private String shopUrl;
    @SerializedName("shop_name")
    private String shopName;
    @SerializedName("campaigns")
    private ArrayList<RGMCampaigns> campaigns;
    /**
     * Cache for getActiveCampaigns, starting empty.
     */
    private ArrayList<RGMCampaigns> activeCampaigns = new ArrayList<>();
    @SerializedName("is_restricted")
    private boolean isRestricted;
    @SerializedName("mobile_shoppoint_rate_all")
    private int mobileShoppointRateAll;
    /**
     * Android looks up this static field to rebuild instances; createFromParcel hands the Parcel
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<RGMItemSearchDocs> CREATOR = new Parcelable.Creator() {
        @Override
        public RGMItemSearchDocs createFromParcel(Parcel paramAnonymousParcel) {
            return new RGMItemSearchDocs(paramAnonymousParcel);
        }

        @Override
        public RGMItemSearchDocs[] newArray(int paramAnonymousInt) {
            return new RGMItemSearchDocs[paramAnonymousInt];
        }
    };

    public RGMItemSearchDocs(Parcel paramParcel) {
        // The class loader lets the Bundle recreate the RGMCampaigns parcelables. Keys that
        // are absent read back as null, 0 or false.
        Bundle localBundle = paramParcel.readBundle(getClass().getClassLoader());
        // The null check is needed because valueOf throws on null. A name that is not among the
        // constants still throws IllegalArgumentException.
        if (localBundle.getString("item_status") != null) {
            this.itemStatus = ItemStatus.valueOf(localBundle.getString("item_status"));
        }
        if (localBundle.getString("inventory_type") != null) {
            this.inventoryType = InventoryType.valueOf(localBundle.getString("inventory_type"));
        }
        this.itemId = localBundle.getString("item_id");
        this.itemName = localBundle.getString("item_name");
        this.itemUrl = localBundle.getString("item_url");
        this.itemPrice = localBundle.getString("item_price");
        this.regularPrice = localBundle.getString("regular_price");
        this.convertedItemPrice = localBundle.getString("converted_item_price");
        this.convertedRegularPrice = localBundle.getString("converted_regular_price");
        this.genreIdList = localBundle.getString("genre_id_list");
        this.imagePaths = localBundle.getStringArrayList("imagepaths");
        this.imageDescriptions = localBundle.getStringArrayList("imagedescriptions");
        this.reviewAverage = localBundle.getString("review_ave");
        this.reviewNum = localBundle.getString("review_num");
        this.itemPointStartTime = localBundle.getString("item_point_start_time");
        this.itemPointEndTime = localBundle.getString("item_point_end_time");
        this.itemPointRate = localBundle.getInt("item_point_rate");
        this.jShopId = localBundle.getString("shop_id");
        this.shopUrl = localBundle.getString("shop_mng_id");
        this.shopName = localBundle.getString("shop_name");
        this.campaigns = localBundle.getParcelableArrayList("campaigns");
        // writeToParcel always writes merchant_id, so the value read here replaces the "1"
        // default, even when that value is null.
        this.merchantId = localBundle.getString("merchant_id");
        this.isRestricted = localBundle.getBoolean("is_restricted");
        this.mobileShoppointRateAll = localBundle.getInt("mobile_shoppoint_rate_all");
    }
}

/*
 * Holds one search hit. Gson fills it from the JSON keys named in each @SerializedName, and it
 * crosses Android parcels as a single Bundle stored under the same keys, with enums kept as their
 * name() strings and read back with valueOf. The SearchDocs getters expose this data, and several
 * of them return fixed values: empty original prices, filter level zero, no purchase limit and an
 * empty label list. Two lazy caches sit over the raw data: activeCampaigns, filtered from
 * campaigns on first use and reset by setCampaigns, and liveStartDate, parsed from startTime and
 * reset by setStartTime. The point and mobile-point windows are checked against the clock on every
 * call.
 */
package jp.co.valvilio.api.globalmall.model.search;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.valvilio.api.globalmall.model.RGMCampaigns;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

public class RGMSearchDocs implements SearchDocs {

    /**
     * Tag for the log entry written when a campaign end time fails to parse in
     * compareLiveEndTimes.
     */
    public static final String logTag = "RGMSearchDocs";

    @SerializedName("item_id")
    private String itemId;

    @SerializedName("item_name")
    private String itemName;

    /**
     * Also serves as the base SKU, because getBaseSku and setBaseSku read and write this same
     * field.
     */
    @SerializedName("item_url")
    private String itemUrl;

    /**
     * A single price that getPrice, getPriceMin and getPriceMax all return.
     */
    @SerializedName("item_price")
    private String price;

    @SerializedName("regular_price")
    private String regularPrice;

    @SerializedName("i11l_destination")
    private String destination;

    @SerializedName("converted_item_price")
    private String convertedItemPrice;

    @SerializedName("converted_regular_price")
    private String convertedRegularPrice;

    @SerializedName("imagepaths")
    private ArrayList<String> imagePaths;

    @SerializedName("genre_id_list")
    private String genreIdList;

    @SerializedName("item_point_start_time")
    private String itemPointStartTime;

    @SerializedName("item_point_end_time")
    private String itemPointEndTime;

    /**
     * Stays 0 when the JSON has no such key, and hasPointRateMultiplier in SearchDocs is true only
     * for values above 1.
     */
    @SerializedName("item_point_rate")
    private int itemPointRate;

    @SerializedName("review_num")
    private String reviewCount;

    @SerializedName("review_ave")
    private String reviewScore;

    /**
     * Cache of startTime parsed by RGMUtils.parseDate. It is not parceled, so after unparceling it
     * is parsed again from startTime.
     */
    private Date liveStartDate;

    /**
     * Filled lazily with a fixed constant in getLiveEndDate unless setLiveEndDate has set it. It
     * is not parceled.
     */
    @VisibleForTesting
    Date liveEndDate;

    @SerializedName("mobile_shoppoint_rate_all")
    private int mobileShopPointRateAll;

    @SerializedName("mobile_shoppoint_start_time")
    private String mobileShopPointStartTime;

    @SerializedName("mobile_shoppoint_end_time")
    private String mobileShopPointEndTime;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("item_status")
    private ItemStatus itemStatus;

    /**
     * Gson keeps this default of "1" when the key is missing. The parcel constructor does not use
     * the default, because it replaces the value with whatever the bundle holds.
     */
    @SerializedName("merchant_id")
    private String merchantId = "1";

    @SerializedName("inventory_type")
    private InventoryType inventoryType;

    /**
     * Filled from "shop_id". It is separate from shopId below, which has no JSON key override, is
     * set only through setShopId and is left out of the parcel.
     */
    @SerializedName("shop_id")
    private String jShopId;

    private String shopId;

    @SerializedName("shop_mng_id")
    private String shopUrl;

    @SerializedName("shop_name")
    private String shopName;

    /**
     * Raw campaign list as received. getActiveCampaigns filters it into activeCampaigns.
     */
    @SerializedName("campaigns")
    private ArrayList<RGMCampaigns> campaigns;

    /**
     * Never null. It stays empty until getActiveCampaigns fills it, and setCampaigns empties it
     * again.
     */
    private ArrayList<RGMCampaigns> activeCampaigns = new ArrayList<>();

    /**
     * May hold null entries. getUsedStatus and writeToParcel both drop them.
     */
    @SerializedName("tags2")
    private ArrayList<UsedStatus> usedStatuses;

    @SerializedName("merged_payment_methods")
    private ArrayList<PaymentMethod> mergedPaymentMethods;

    @SerializedName("postage_flg")
    private FreeShippingInJapanType freeShippingInJapanType;

    @SerializedName("is_restricted")
    private boolean restricted;

    public RGMSearchDocs() {
    }

    /**
     * Must read the exact shape that writeToParcel writes, which is one Bundle. Strings and lists
     * absent from the bundle come back null, ints come back 0 and booleans false. shopId,
     * liveEndDate and activeCampaigns are not restored.
     */
    public RGMSearchDocs(Parcel in) {

        // This class's loader is passed so that the Parcelable entries in the bundle, such as the
        // campaigns, can be rebuilt.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        // writeToParcel leaves out null enums, so this check restores null. A name that matches no
        // constant would make valueOf throw IllegalArgumentException.
        if (bundle.getString("item_status") != null) {
            itemStatus = ItemStatus.valueOf(bundle.getString("item_status"));
        }

        if (bundle.getString("inventory_type") != null) {
            inventoryType = InventoryType.valueOf(bundle.getString("inventory_type"));
        }

        itemId = bundle.getString("item_id");
        itemName = bundle.getString("item_name");
        itemUrl = bundle.getString("item_url");
        price = bundle.getString("item_price");
        regularPrice = bundle.getString("regular_price");
        convertedItemPrice = bundle.getString("converted_item_price");
        convertedRegularPrice = bundle.getString("converted_regular_price");
        genreIdList = bundle.getString("genre_id_list");
        imagePaths = bundle.getStringArrayList("imagepaths");
        imageDescriptions = bundle.getStringArrayList("imagedescriptions");
        reviewScore = bundle.getString("review_ave");
        reviewCount = bundle.getString("review_num");
        itemPointStartTime = bundle.getString("item_point_start_time");
        itemPointEndTime = bundle.getString("item_point_end_time");
        itemPointRate = bundle.getInt("item_point_rate");
        jShopId = bundle.getString("shop_id");
        shopUrl = bundle.getString("shop_mng_id");
        shopName = bundle.getString("shop_name");
        campaigns = bundle.getParcelableArrayList("campaigns");
        // Overwrites the "1" default with the bundle value, which writeToParcel always puts, even
        // when it is null.
        merchantId = bundle.getString("merchant_id");
        restricted = bundle.getBoolean("is_restricted");
        mobileShopPointRateAll = bundle.getInt("mobile_shoppoint_rate_all");
        mobileShopPointStartTime = bundle.getString("mobile_shoppoint_start_time");
        mobileShopPointEndTime = bundle.getString("mobile_shoppoint_end_time");
        startTime = bundle.getString("start_time");

        // Holds the name() strings that writeToParcel produced, so each one maps back through
        // valueOf.
        ArrayList<String> stringStatuses = bundle.getStringArrayList("tags2");

        if(stringStatuses != null) {
            usedStatuses = new ArrayList<>();

            for(String stringStatus : stringStatuses) {
                usedStatuses.add(UsedStatus.valueOf(stringStatus));
            }
        }

        ArrayList<String> stringPaymentMethods = bundle.getStringArrayList("merged_payment_methods");

        if(stringPaymentMethods != null) {
            mergedPaymentMethods = new ArrayList<>();

            for(String stringMethod : stringPaymentMethods) {
                mergedPaymentMethods.add(PaymentMethod.valueOf(stringMethod));
            }
        }

        if(bundle.getString("postage_flg") != null) {
            freeShippingInJapanType = FreeShippingInJapanType.valueOf(bundle.getString("postage_flg"));
        }

        destination = bundle.getString("i11l_destination");
    }

    /**
     * Android rebuilds instances through this creator, which delegates to the Bundle-reading
     * constructor.
     */
    public static final Parcelable.Creator<RGMSearchDocs> CREATOR = new Parcelable.Creator<RGMSearchDocs>() {
        @Override
        public RGMSearchDocs createFromParcel(Parcel in) {
            return new RGMSearchDocs(in);
        }

        @Override
        public RGMSearchDocs[] newArray(int size) {
            return new RGMSearchDocs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        Bundle bundle = new Bundle();

        // Null enums are skipped instead of written, which keeps the constructor's null checks
        // meaningful.
        if (itemStatus != null) {
            bundle.putString("item_status", itemStatus.name());
        }

        if (inventoryType != null) {
            bundle.putString("inventory_type", inventoryType.name());
        }

        bundle.putString("genre_id_list", genreIdList);
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemName);
        bundle.putString("item_url", itemUrl);
        bundle.putStringArrayList("imagepaths", imagePaths);
        bundle.putStringArrayList("imagedescriptions", imageDescriptions);
        bundle.putString("item_price", price);
        bundle.putString("regular_price", regularPrice);
        bundle.putString("converted_item_price", convertedItemPrice);
        bundle.putString("converted_regular_price", convertedRegularPrice);
        bundle.putString("review_num", reviewCount);
        bundle.putString("review_ave", reviewScore);
        bundle.putString("item_point_start_time", itemPointStartTime);
        bundle.putString("item_point_end_time", itemPointEndTime);
        bundle.putInt("item_point_rate", itemPointRate);
        bundle.putString("shop_id", jShopId);
        bundle.putString("shop_mng_id", shopUrl);
        bundle.putString("shop_name", shopName);
        bundle.putParcelableArrayList("campaigns", campaigns);
        bundle.putString("merchant_id", merchantId);
        bundle.putBoolean("is_restricted", restricted);
        bundle.putInt("mobile_shoppoint_rate_all", mobileShopPointRateAll);
        bundle.putString("mobile_shoppoint_start_time", mobileShopPointStartTime);
        bundle.putString("mobile_shoppoint_end_time", mobileShopPointEndTime);
        bundle.putString("start_time", startTime);

        // Null entries are dropped, so a round trip can shorten the list. For example, [GOOD,
        // null, NEW] is written as ["GOOD", "NEW"] and read back as [GOOD, NEW].
        if (usedStatuses != null) {
            ArrayList<String> usedStrings = new ArrayList<>();
            for(UsedStatus status: usedStatuses) {
                if(status != null) {
                    usedStrings.add(status.name());
                }
            }
            bundle.putStringArrayList("tags2", usedStrings);
        }

        if (mergedPaymentMethods != null) {
            ArrayList<String> paymentMethodStrs = new ArrayList<>();
            for(PaymentMethod method: mergedPaymentMethods) {
                if(method != null) {
                    paymentMethodStrs.add(method.name());
                }
            }
            bundle.putStringArrayList("merged_payment_methods", paymentMethodStrs);
        }

        if(freeShippingInJapanType != null) {
            bundle.putString("postage_flg", freeShippingInJapanType.name());
        }

        bundle.putString("i11l_destination", destination);

        // The whole bundle goes into the parcel as a single entry, matching the single readBundle
        // in the constructor.
        dest.writeBundle(bundle);
    }

    /**
     * JSON status codes "0" to "3" map to these constants.
     */
    @Deprecated
    public enum ItemStatus {
        @SerializedName("0")
        UNAVAILABLE,
        @SerializedName("1")
        AVAILABLE,
        @SerializedName("2")
        UNAVAILABLE_AND_OUT_OF_STOCK,
        @SerializedName("3")
        AVAILABLE_AND_OUT_OF_STOCK
    }

    protected InventoryType getInventoryType() {
        return inventoryType;
    }

    protected void setInventoryType(InventoryType inventoryType) {
        this.inventoryType = inventoryType;
    }

    @Override
    public boolean isDisabledOutOfStock() {
        // Only inventory code "1" counts. SHORT_SELLING_OUT_OF_STOCK and a null type both give
        // false.
        return inventoryType == InventoryType.DISABLED_NAKED_SHORT_SELLING_OUT_OF_STOCK;
    }

    public String getItemName() {
        return itemName;
    }

    protected void setItemName(String itemName) {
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

    public String getPrice() {
        return price;
    }

    protected void setPrice(String price) {
        this.price = price;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    @Override
    public String getRakutenProductCategoryId3() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ArrayList<String> getLabels() {
        return new ArrayList<>();
    }

    @Override
    public void setLabels(ArrayList<String> labels) {
        //NOOP
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemImageUrl1() {

        // Returns the first image path, or "" when the list is null or empty.
        return imagePaths == null || imagePaths.isEmpty() ? "" : imagePaths.get(0);
    }

    protected void setItemImageUrl1(String itemImageUrl1) {

        // Inserts at the front and shifts the existing paths back, so getItemImageUrl1 then
        // returns this URL.
        this.imagePaths.add(0, itemImageUrl1);
    }

    public String getJShopId() {
        return jShopId;
    }

    /**
     * Writes jShopId, not the shopId field that getShopId returns.
     */
    public void setJShopId(String shopId) {
        this.jShopId = shopId;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public String getMerchantId() {
        return merchantId;
    }

    @Override
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    public String getShopUrl() {
        return shopUrl;
    }

    @Override
    public String getPriceMin() {
        // The one price is used as both ends of the range, so min and max are always equal here.
        return price;
    }

    @Override
    public String getPriceMax() {
        return price;
    }

    @Override
    public String getOrigPriceMin() {
        return "";
    }

    @Override
    public String getOrigPriceMax() {
        return "";
    }

    @Override
    public long getSearchFilterLevel() {
        return 0;
    }

    @Override
    public boolean isPurchaseLimited() {
        return false;
    }

    @Override
    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getImageDescription() {

        // Returns the first description, or "" when the list is null or empty.
        return imageDescriptions == null || imageDescriptions.isEmpty() ? "" : imageDescriptions.get(0);
    }

    @SerializedName("imagedescriptions")
    private ArrayList<String> imageDescriptions;

    public String getItemConvertedPrice() {

        return convertedItemPrice;
    }

    public String getRegularConvertedPrice() {

        return convertedRegularPrice;
    }

    public ArrayList<RGMCampaigns> getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(ArrayList<RGMCampaigns> campaigns) {
        this.campaigns = campaigns;
        // Emptying the cache makes the next getActiveCampaigns call rebuild it from the new list.
        activeCampaigns.clear();
    }

    /**
     * Get collection of active (ie. live) campaigns associated with this product. This list will not
     * be null even if no campaigns are active or if {@link #getCampaigns()} returns null.
     *
     * @return list of active campaigns, never null
     */
    @NonNull
    public ArrayList<RGMCampaigns> getActiveCampaigns() {
        // Rebuilds only while the cache is empty. If no campaign qualifies, the filter runs again
        // on every call. Once the cache is filled, it is not checked again for expiry until
        // setCampaigns clears it.
        if (campaigns != null && activeCampaigns.isEmpty()) {
            Date currentDate = new Date();
            for (RGMCampaigns campaign : campaigns) {
                // Keeps a campaign only if it is live at this instant and its search result tag
                // has a non-empty value.
                if (campaign.isLiveAt(currentDate) && !TextUtils.isEmpty(
                        campaign.getSearchResultTag().value)) {
                    activeCampaigns.add(campaign);
                }
            }
        }
        // Sorts on every call, including calls that return the cached list. The sort is in place,
        // and the caller receives this same list instance.
        if (activeCampaigns.size() > 1) {
            sortCampaigns(activeCampaigns);
        }
        return activeCampaigns;
    }

    @Override
    public boolean isLiveNow() {

        // Any exception gives false. A null time string or text that does not match the pattern
        // both end up here.
        try {

            Date today = new Date();
            // The 'Z' is a quoted literal, so the text is read as UTC only because the next line
            // sets the zone. Without that line the device zone would be used.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date startDate = dateFormatter.parse(itemPointStartTime);
            Date endDate = dateFormatter.parse(itemPointEndTime);

            // Both bounds are strict, so at exactly the start or end instant the item is not live.
            return today.after(startDate) && today.before(endDate);
        } catch (Exception ex) {

            return false;
        }
    }

    @Override
    public long getItemPointRate() {
        return itemPointRate;
    }

    @Override
    public String getBaseSku() {
        return itemUrl;
    }

    @Override
    public void setBaseSku(String baseSku) {
        this.itemUrl = baseSku;
    }

    public String getReviewScore() {

        return reviewScore;
    }

    public String getReviewCount() {

        return reviewCount;
    }

    public int getMobileShopPointRateAll() {
        return mobileShopPointRateAll;
    }

    /**
     * Applies the same rules as isLiveNow to the mobile shop-point window: any parse failure gives
     * false, and both bounds are exclusive.
     */
    public boolean isMobilePointActive() {

        try {

            Date today = new Date();
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date startDate = dateFormatter.parse(mobileShopPointStartTime);
            Date endDate = dateFormatter.parse(mobileShopPointEndTime);

            return today.after(startDate) && today.before(endDate);
        } catch (Exception ex) {

            return false;
        }
    }

    @Override
    public Date getLiveStartDate() {
        // Parsed once and cached, and stays null while startTime is null. setStartTime clears the
        // cache.
        if (liveStartDate == null && startTime != null) {
            // If parseDate returns null, the cache stays null and parsing is tried again on the
            // next call.
            liveStartDate = RGMUtils.parseDate(startTime);
        }
        return liveStartDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        this.liveStartDate = null;
    }

    @Override
    public Date getLiveEndDate() {
        // Without a value from setLiveEndDate, the end date is a fixed constant timestamp, parsed
        // once and then cached.
        if (liveEndDate == null) {
            liveEndDate = RGMUtils.parseDate("9999-01-01T00:00:00.000Z");
        }
        return liveEndDate;
    }

    @VisibleForTesting
    public void setLiveEndDate(Date ended) {
        liveEndDate = ended;
    }

    public ArrayList<UsedStatus> getUsedStatus() {
        // Null entries are removed in place, and the field itself is returned, so changes the
        // caller makes to the list affect this object. It is null when the JSON had no tags2.
        if (usedStatuses != null) {
            Iterator<UsedStatus> iter = usedStatuses.iterator();

            while(iter.hasNext()) {
                if(iter.next() == null) {
                    iter.remove();
                }
            }
        }
        return usedStatuses;
    }

    public ArrayList<PaymentMethod> getMergedPaymentMethods() {
        if (mergedPaymentMethods != null) {
            Iterator<PaymentMethod> iter = mergedPaymentMethods.iterator();

            while(iter.hasNext()) {
                if(iter.next() == null) {
                    iter.remove();
                }
            }
        }
        return mergedPaymentMethods;
    }

    /**
     * Sort campaigns by liveEndTime, earliest first.
     *
     * @param campaigns List of campaign
     */
    private void sortCampaigns(@NonNull List<RGMCampaigns> campaigns) {
        // One formatter is built for each sort and shared by every comparison in that sort. It
        // expects a space between the date and the time.
        final DateFormat format = RGMUtils.createUtcDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Collections.sort(campaigns, (c0, c1) -> compareLiveEndTimes(format, c0, c1));
    }

    /**
     * Orders campaigns by parsed end time. If either time fails to parse, the failure is logged
     * and 0 is returned, so the pair counts as equal and Collections.sort, being stable, keeps
     * their current order.
     */
    private static int compareLiveEndTimes(DateFormat format, RGMCampaigns c0, RGMCampaigns c1) {
        Date endTime0 = null;
        Date endTime1 = null;
        try {
            endTime0 = format.parse(c0.getLiveEndTime());
            endTime1 = format.parse(c1.getLiveEndTime());
        } catch (ParseException pe) {
            Log.e(logTag, pe.getMessage());
        }
        if (endTime0 == null || endTime1 == null) {
            return 0;
        }
        return endTime0.compareTo(endTime1);
    }

    public String getI11lDestination() {
        return destination;
    }

    public Boolean isShippingFeeIncluded() {
        // Returns false both for NOT_INCLUDE_SHIPPING_FEE and when no postage flag was received.
        return (freeShippingInJapanType == FreeShippingInJapanType.INCLUDE_SHIPPING_FEE);
    }

    /**
     * Each JSON code and its getValue number are the same digit, for example "3" and 3 for PAYPAL.
     */
    public enum PaymentMethod {
        @SerializedName("1")
        CREDIT_CARD(1),

        @SerializedName("2")
        UNION_PAY(2),

        @SerializedName("3")
        PAYPAL(3),

        @SerializedName("4")
        ALI_PAY(4);

        int value;

        PaymentMethod(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum UsedStatus {
        @SerializedName("9000002")
        LIKE_NEW,

        @SerializedName("9000003")
        VERY_GOOD,

        @SerializedName("9000004")
        GOOD,

        @SerializedName("9000005")
        ACCEPTABLE,

        @SerializedName("9000006")
        SOME_DEFECTS,

        @SerializedName("9000007")
        NEW,

        /**
         * Gson reads both "9000000" and "9000001" as USED, and it writes USED back as "9000000".
         */
        @SerializedName(value = "9000000", alternate = {"9000001"})
        USED
    }

    public enum InventoryType {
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

        @Nullable
        public static InventoryType from(String inventoryType) {
            switch (inventoryType) {
                case "0":   return DISABLED_IN_STOCK;
                case "1":   return DISABLED_NAKED_SHORT_SELLING_OUT_OF_STOCK;
                case "2":   return DISABLED_NAKED_SHORT_SELLING_IN_STOCK;
                case "3":   return SHORT_SELLING_OUT_OF_STOCK;
                case "4":   return SHORT_SELLING_IN_STOCK;
                default:    return null;
            }
        }
    }

    public enum FreeShippingInJapanType {
        @SerializedName("0")
        INCLUDE_SHIPPING_FEE,

        @SerializedName("1")
        NOT_INCLUDE_SHIPPING_FEE
    }

}

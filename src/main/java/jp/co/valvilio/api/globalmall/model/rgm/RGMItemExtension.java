/*
 * Holds the extended attributes of a mall item, filled by Gson from JSON where each field is bound
 * to its key by @SerializedName, and passed between Android components as a Parcelable.
 * writeToParcel packs every field into one Bundle under a string key and writes that Bundle. The
 * protected Parcel constructor, reached through CREATOR, reads the Bundle back and takes each
 * field out by the same key. Nested models such as options, pricing, tax, currency conversion and
 * stock info travel inside the Bundle as Parcelables, while the tags enum list travels as its
 * constant names. Keys must match on both sides; the order of puts and gets does not matter.
 */
package jp.co.valvilio.api.globalmall.model.rgm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemPricing;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopTax;
import jp.co.valvilio.api.globalmall.model.MultiLang;
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;

/**
 * A plain mutable bean with no validation. Setters store the reference they are given, and getters
 * hand back the stored list itself, so a caller that changes a returned list also changes this
 * object.
 */
public class RGMItemExtension implements Parcelable {

    /**
     * Each entry pairs one option with its list of selectable values, both RGMItemOption
     * instances.
     */
    @SerializedName("options")
    private ArrayList<RGMItemOptions> options;

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    @SerializedName("inventory")
    private String inventory;

    @SerializedName("rakutenCategory")
    private String rakutenCategory;

    @SerializedName("includedTax")
    private boolean includedTax;

    @SerializedName("isHidden")
    private boolean isHidden;

    @SerializedName("isCartButtonShown")
    private boolean isCartButtonShown;

    @SerializedName("i18nShopName")
    private String i18nShopName;

    @SerializedName("genreIdList")
    private ArrayList<String> genreIdList;

    @SerializedName("signature")
    private String signature;

    @SerializedName("pointStartTime")
    private String pointStartTime;

    /**
     * The JSON key "i11lshipping" differs from the field name, and the parcel code uses the JSON
     * spelling as its Bundle key, so a rename must change both places.
     */
    @SerializedName("i11lshipping")
    private boolean internationalShipping;

    @SerializedName("shopTax")
    private GMBridgeShopTax shopTax;

    @SerializedName("additionalDescriptionHtml")
    private MultiLang additionalDescriptionHtml;

    @SerializedName("hideStock")
    private boolean hideStock;

    /**
     * Holds enum constants; the parcel code stores them as their names and rebuilds them with
     * valueOf.
     */
    @SerializedName("tags")
    private ArrayList<RGMSearchDocs.UsedStatus> tags;

    @SerializedName("currencyConversion")
    private RGMCurrencyConversion currencyConversion;

    @SerializedName("pointRate")
    private int pointRate;

    @SerializedName("itemUrl")
    private String itemUrl;

    @SerializedName("itemType")
    private String itemType;

    @SerializedName("maxUnits")
    private long maxUnits;

    @SerializedName("pricing")
    private ArrayList<GMBridgeShopItemPricing> pricing;

    @SerializedName("pointEndTime")
    private String pointEndTime;

    /**
     * The JSON key and the Bundle key are both "depotFlg", while the field is depotFlag.
     */
    @SerializedName("depotFlg")
    private boolean depotFlag;

    @SerializedName("shippingCountryCode")
    private ArrayList<String> shippingCountryCode;

    @SerializedName("reviewRate")
    private String reviewRate;

    public MultiLang getAdditionalDescriptionHtml() {
        return additionalDescriptionHtml;
    }

    public void setAdditionalDescriptionHtml(MultiLang additionalDescriptionHtml) {
        this.additionalDescriptionHtml = additionalDescriptionHtml;
    }

    public ArrayList<GMBridgeShopItemPricing> getPricing() {
        return pricing;
    }

    public void setPricing(ArrayList<GMBridgeShopItemPricing> pricing) {
        this.pricing = pricing;
    }

    public GMBridgeShopTax getShopTax() {
        return shopTax;
    }

    public void setShopTax(GMBridgeShopTax shopTax) {
        this.shopTax = shopTax;
    }

    public String getRakutenCategory() {
        return rakutenCategory;
    }

    public void setRakutenCategory(String rakutenCategory) {
        this.rakutenCategory = rakutenCategory;
    }

    public ArrayList<RGMSearchDocs.UsedStatus> getTags() {
        return tags;
    }

    public void setTags(ArrayList<RGMSearchDocs.UsedStatus> tags) {
        this.tags = tags;
    }

    public ArrayList<RGMItemOptions> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<RGMItemOptions> options) {
        this.options = options;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setI11lshipping(boolean i11lshipping) {
        this.internationalShipping = i11lshipping;
    }

    public boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public String getReviewRate() {
        return reviewRate;
    }

    public void setReviewRate(String reviewRate) {
        this.reviewRate = reviewRate;
    }

    public ArrayList<String> getGenreIdList() {
        return genreIdList;
    }

    public void setGenreIdList(ArrayList<String> genreIdList) {
        this.genreIdList = genreIdList;
    }

    public String getPointStartTime() {
        return pointStartTime;
    }

    public void setPointStartTime(String pointStartTime) {
        this.pointStartTime = pointStartTime;
    }

    public String getPointEndTime() {
        return pointEndTime;
    }

    public void setPointEndTime(String pointEndTime) {
        this.pointEndTime = pointEndTime;
    }

    public int getPointRate() {
        return pointRate;
    }

    public void setPointRate(int pointRate) {
        this.pointRate = pointRate;
    }

    public boolean getIncludedTax() {
        return includedTax;
    }

    public void setIncludedTax(boolean includedTax) {
        this.includedTax = includedTax;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public boolean getIsCartButtonShown() {
        return isCartButtonShown;
    }

    public void setIsCartButtonShown(boolean isCartButtonShown) {
        this.isCartButtonShown = isCartButtonShown;
    }

    public long getMaxUnits() {
        return maxUnits;
    }

    public void setMaxUnits(long maxUnits) {
        this.maxUnits = maxUnits;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public RGMCurrencyConversion getCurrencyConversion() {
        return currencyConversion;
    }

    public void setCurrencyConversion(RGMCurrencyConversion currencyConversion) {
        this.currencyConversion = currencyConversion;
    }

    /**
     * Returns the i18nShopName field; the accessor name differs from the field and its JSON key.
     */
    public String getShopName() {
        return i18nShopName;
    }

    public boolean getHideStock() {
        return hideStock;
    }

    public boolean getDepotFlag() {
        return depotFlag;
    }

    /**
     * Stores the caller's list as is, without copying it; it is written to and read from the
     * "shippingCountryCode" key.
     */
    public void setShippingCountryCodeList(ArrayList<String> codeList) {
        shippingCountryCode = codeList;
    }

    public ArrayList<String> getShippingCountryCodeList() {
        return shippingCountryCode;
    }

    /**
     * Set only by deserialization or unparceling; only getStockInfo at the end of the class reads
     * it.
     */
    @SerializedName("stockInfo")
    private RGMStockInfo stockInfo;

    /**
     * Used for direct construction. Every field starts as null, false or 0 until a setter runs.
     */
    public RGMItemExtension() {
    }

    /**
     * Reads back the single Bundle written by writeToParcel. The class loader passed to readBundle
     * lets the Bundle rebuild the nested Parcelable models. A key that was never put comes back as
     * null for objects and as false or 0 for primitives.
     */
    protected RGMItemExtension(Parcel in) {
        Bundle data = in.readBundle(this.getClass().getClassLoader());
        this.additionalDescriptionHtml = data.getParcelable("additionalDescriptionHtml");
        this.pricing = data.getParcelableArrayList("pricing");
        this.shopTax = data.getParcelable("shopTax");
        this.rakutenCategory = data.getString("rakutenCategory");
        // Tags arrive as enum names, and each is turned back with valueOf, which throws
        // IllegalArgumentException for a name that is not a UsedStatus constant. For example, two
        // tags written as their two names come back as a new two-element list in the same order.
        ArrayList<String> usedStatusList = data.getStringArrayList("tags");
        // When the key is absent because tags was null at write time, the field stays null rather
        // than becoming an empty list. An empty list written out comes back as an empty list.
        if (usedStatusList != null) {
            this.tags = new ArrayList<>();
            for (String nameStatus : usedStatusList) {
                tags.add(RGMSearchDocs.UsedStatus.valueOf(nameStatus));
            }
        }
        this.options = data.getParcelableArrayList("options");
        this.itemUrl = data.getString("itemUrl");
        this.internationalShipping = data.getBoolean("i11lshipping");
        this.isHidden = data.getBoolean("isHidden");
        this.reviewRate = data.getString("reviewRate");
        this.genreIdList = data.getStringArrayList("genreIdList");
        this.pointStartTime = data.getString("pointStartTime");
        this.pointEndTime = data.getString("pointEndTime");
        this.pointRate = data.getInt("pointRate");
        this.includedTax = data.getBoolean("includedTax");
        this.itemType = data.getString("itemType");
        this.isCartButtonShown = data.getBoolean("isCartButtonShown");
        this.maxUnits = data.getLong("maxUnits");
        this.inventory = data.getString("inventory");
        this.signature = data.getString("signature");
        this.currencyConversion = data.getParcelable("currencyConversion");
        this.i18nShopName = data.getString("i18nShopName");
        this.hideStock = data.getBoolean("hideStock");
        this.stockInfo = data.getParcelable("stockInfo");
        this.depotFlag = data.getBoolean("depotFlg");
        this.shippingCountryCode = data.getStringArrayList("shippingCountryCode");
    }

    /**
     * Puts every field into a fresh Bundle under a fixed key and writes it as one entry, so the
     * reading constructor must use exactly these keys. Null objects and null lists are put as null
     * values, and flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();

        data.putParcelable("additionalDescriptionHtml", additionalDescriptionHtml);
        data.putParcelableArrayList("pricing", pricing);
        data.putParcelable("shopTax", shopTax);
        data.putString("rakutenCategory", rakutenCategory);
        // The enum list is put as a string list of name() values. A null tags list is skipped
        // entirely, which leaves the key missing when the Bundle is read.
        if (tags != null) {
            ArrayList<String> usedStatusList = new ArrayList<>();
            for (RGMSearchDocs.UsedStatus item : tags) {
                usedStatusList.add(item.name());
            }
            data.putStringArrayList("tags", usedStatusList);
        }

        data.putParcelableArrayList("options", options);
        data.putString("itemUrl", itemUrl);
        data.putBoolean("i11lshipping", internationalShipping);
        data.putBoolean("isHidden", isHidden);
        data.putString("reviewRate", reviewRate);
        data.putStringArrayList("genreIdList", genreIdList);
        data.putString("pointStartTime", pointStartTime);
        data.putString("pointEndTime", pointEndTime);
        data.putInt("pointRate", pointRate);
        data.putBoolean("includedTax", includedTax);
        data.putString("itemType", itemType);
        data.putBoolean("isCartButtonShown", isCartButtonShown);
        data.putLong("maxUnits", maxUnits);
        data.putString("inventory", inventory);
        data.putString("signature", signature);
        data.putParcelable("currencyConversion", currencyConversion);
        data.putString("i18nShopName", i18nShopName);
        data.putBoolean("hideStock", hideStock);
        data.putParcelable("stockInfo",stockInfo);
        data.putBoolean("depotFlg",depotFlag);
        data.putStringArrayList("shippingCountryCode",shippingCountryCode);
        // Exactly one Bundle is written, matching the single readBundle call in the constructor.
        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel delegates
     * to the Bundle-reading constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<RGMItemExtension> CREATOR = new Creator<RGMItemExtension>() {
        @Override
        public RGMItemExtension createFromParcel(Parcel in) {
            return new RGMItemExtension(in);
        }

        @Override
        public RGMItemExtension[] newArray(int size) {
            return new RGMItemExtension[size];
        }
    };

    public RGMStockInfo getStockInfo() {
        return stockInfo;
    }
}

/*
 * Holds one item record that Gson fills from JSON and that travels between Android components as a
 * Parcelable. Each of its fifteen fields is a String, including the free-shipping flag and the
 * times, so values pass through unparsed. writeToParcel packs every field into one Bundle under
 * keys equal to the JSON names, and the Parcel constructor reads them back by the same keys.
 * equals and hashCode both work on the Gson JSON text of the whole object.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMItemGetResult implements Parcelable {

    /**
     * Android finds this static field by name to rebuild instances from a parcel. createFromParcel
     * hands the parcel to the Parcel constructor, and newArray only allocates an empty array of
     * the given size.
     */
    public static final Parcelable.Creator<GMItemGetResult> CREATOR = new Parcelable.Creator() {
        @Override
        public GMItemGetResult createFromParcel(Parcel source) {
            return new GMItemGetResult(source);
        }

        @Override
        public GMItemGetResult[] newArray(int size) {
            return new GMItemGetResult[size];
        }
    };

    @SerializedName("itemId")
    private String itemId;
    @SerializedName("merchantId")
    private String merchantId;
    @SerializedName("baseSku")
    private String baseSku;
    @SerializedName("name")
    private String name;
    @SerializedName("descriptionHtml")
    private String descriptionHtml;
    @SerializedName("brand")
    private String brand;
    /**
     * Kept as a string, so the getter returns the text as received and callers must turn it into a
     * boolean themselves.
     */
    @SerializedName("isFreeShipping")
    private String isFreeShipping;
    /**
     * The four time fields and lastModified are plain strings, and nothing in this class parses or
     * orders them.
     */
    @SerializedName("searchableStartTime")
    private String searchableStartTime;
    @SerializedName("shippingStartTime")
    private String shippingStartTime;
    @SerializedName("liveStartTime")
    private String liveStartTime;
    @SerializedName("liveEndTime")
    private String liveEndTime;
    @SerializedName("rakutenCategoryId")
    private String rakutenCategoryId;
    @SerializedName("imagesLocation")
    private String imagesLocation;
    @SerializedName("imagesAlt")
    private String imagesAlt;
    @SerializedName("lastModified")
    private String lastModified;

    /**
     * No-argument constructor used when Gson builds the object and when callers fill it through
     * setters.
     */
    public GMItemGetResult() {
    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel. Passing this class's loader lets
     * readBundle resolve the class of any parcelable value inside the bundle. An absent key reads
     * as null, so a field written as null comes back null.
     */
    public GMItemGetResult(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        this.itemId = bundle.getString("itemId");
        this.merchantId = bundle.getString("merchantId");
        this.baseSku = bundle.getString("baseSku");
        this.name = bundle.getString("name");
        this.descriptionHtml = bundle.getString("descriptionHtml");
        this.brand = bundle.getString("brand");
        this.isFreeShipping = bundle.getString("isFreeShipping");
        this.searchableStartTime = bundle.getString("searchableStartTime");
        this.shippingStartTime = bundle.getString("shippingStartTime");
        this.liveStartTime = bundle.getString("liveStartTime");
        this.liveEndTime = bundle.getString("liveEndTime");
        this.rakutenCategoryId = bundle.getString("rakutenCategoryId");
        this.imagesLocation = bundle.getString("imagesLocation");
        this.imagesAlt = bundle.getString("imagesAlt");
        this.lastModified = bundle.getString("lastModified");
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getBaseSku() {
        return baseSku;
    }

    public void setBaseSku(String baseSku) {
        this.baseSku = baseSku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getIsFreeShipping() {
        return isFreeShipping;
    }

    public void setIsFreeShipping(String isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    public String getSearchableStartTime() {
        return searchableStartTime;
    }

    public void setSearchableStartTime(String searchableStartTime) {
        this.searchableStartTime = searchableStartTime;
    }

    public String getShippingStartTime() {
        return shippingStartTime;
    }

    public void setShippingStartTime(String shippingStartTime) {
        this.shippingStartTime = shippingStartTime;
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

    public String getRakutenCategoryId() {
        return rakutenCategoryId;
    }

    public void setRakutenCategoryId(String rakutenCategoryId) {
        this.rakutenCategoryId = rakutenCategoryId;
    }

    public String getImagesLocation() {
        return imagesLocation;
    }

    public void setImagesLocation(String imagesLocation) {
        this.imagesLocation = imagesLocation;
    }

    public String getImagesAlt() {
        return imagesAlt;
    }

    public void setImagesAlt(String imagesAlt) {
        this.imagesAlt = imagesAlt;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields go into one Bundle that is written as a single value. Each key string here
        // must match the one in the Parcel constructor exactly, or that field reads back as null.
        Bundle bundle = new Bundle();
        bundle.putString("itemId", this.itemId);
        bundle.putString("merchantId", this.merchantId);
        bundle.putString("baseSku", this.baseSku);
        bundle.putString("name", this.name);
        bundle.putString("descriptionHtml", this.descriptionHtml);
        bundle.putString("brand", this.brand);
        bundle.putString("isFreeShipping", this.isFreeShipping);
        bundle.putString("searchableStartTime", this.searchableStartTime);
        bundle.putString("shippingStartTime", this.shippingStartTime);
        bundle.putString("liveStartTime", this.liveStartTime);
        bundle.putString("liveEndTime", this.liveEndTime);
        bundle.putString("rakutenCategoryId", this.rakutenCategoryId);
        bundle.putString("imagesLocation", this.imagesLocation);
        bundle.putString("imagesAlt", this.imagesAlt);
        bundle.putString("lastModified", this.lastModified);

        dest.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object other) {
        // Null, the same instance and objects of another type are settled before any JSON is
        // built.
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof GMItemGetResult)) {
            return false;
        }

        GMItemGetResult otherItem = (GMItemGetResult) other;
        Gson gson = new Gson();

        // Serializes both objects with a new Gson and compares the text, so the results are equal
        // only when every non-null field matches. For example, the same itemId with a different
        // lastModified gives false. By default Gson leaves null fields out, so two objects that
        // both have a field null still match.
        return gson.toJson(this).equals(gson.toJson(otherItem, GMItemGetResult.class));
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals compares, so equal objects get equal hash codes.
        // Each call serializes the whole object.
        return new Gson().toJson(this, GMItemGetResult.class).hashCode();
    }
}

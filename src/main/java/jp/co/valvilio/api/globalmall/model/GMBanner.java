package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Model class that represents a banner.
 *
 */
public class GMBanner implements Parcelable {

    /**
     * Type of the banner.
     */
    @SerializedName("type")
    private String type;

    /**
     * Base SKU of the banner.
     */
    @SerializedName("baseSKU")
    private String baseSKU;

    /**
     * Shop URL of the banner.
     */
    @SerializedName("shopUrl")
    private String shopUrl;

    /**
     * Keyword of the banner.
     */
    @SerializedName("keyword")
    private String keyword;

    /**
     * Image URL.
     */
    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * Filter object.
     */
    @SerializedName("filter")
    private GMBannerItemFilter filter;

    /**
     * Sort by value.
     */
    @SerializedName("sortby")
    private String sortBy;

    /**
     * Category object.
     */
    @SerializedName("category")
    private GMBannerItemCategory category;

    /**
     * Resource URL.
     */
    @SerializedName("resourceUrl")
    private String resourceUrl;

    /**
     * Constructor of banner object with Parcel as param.
     *
     * @param source The Parcel object
     */
    public GMBanner(Parcel source) {
        // The class loader lets the bundle rebuild the nested GMBannerItemFilter and
        // GMBannerItemCategory values. Every key read here must match a key written in
        // writeToParcel.
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        // getString without a default keeps nulls, so a field that was null before parcelling is
        // null again here.
        this.type = bundle.getString("type");
        this.baseSKU = bundle.getString("baseSKU");
        this.shopUrl = bundle.getString("shopUrl");
        this.keyword = bundle.getString("keyword");
        this.imageUrl = bundle.getString("imageUrl");
        // Null if the banner was written without a filter. The same holds for category below.
        this.filter = bundle.getParcelable("filter");
        // The key is "sortby" in lower case, matching both the JSON name and the key written in
        // writeToParcel.
        this.sortBy = bundle.getString("sortby");
        this.category = bundle.getParcelable("category");
        this.resourceUrl = bundle.getString("resourceUrl");
    }

    /**
     * For Parcelable implementation.
     *
     * @return 0.
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * For Parcelable implementation.
     *
     * @param dest Parcelable object
     * @param flags Parcelable flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields go into one Bundle, so the order of the puts does not matter. What matters is
        // that every key has a matching get in the Parcel constructor.
        Bundle bundle = new Bundle();
        bundle.putString("type", this.type);
        bundle.putString("baseSKU", this.baseSKU);
        bundle.putString("shopUrl", this.shopUrl);
        bundle.putString("keyword", this.keyword);
        bundle.putString("imageUrl", this.imageUrl);
        bundle.putParcelable("filter", this.filter);
        bundle.putString("sortby", this.sortBy);
        bundle.putParcelable("category", this.category);
        bundle.putString("resourceUrl", this.resourceUrl);
        dest.writeBundle(bundle);
    }

    /**
     * For Parcelable implementation.
     */
    public static final Parcelable.Creator<GMBanner> CREATOR = new Parcelable.Creator() {
        public GMBanner createFromParcel(Parcel source) {
            // Reads back the single bundle that writeToParcel wrote.
            return new GMBanner(source);
        }

        public GMBanner[] newArray(int size) {
            return new GMBanner[size];
        }
    };

    /**
     * Getter for type.
     *
     * @return type of the variable.
     */
    public String getType() {
        return this.type;
    }

    /**
     * Setter for type.
     *
     * @param type The type.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Getter for baseSKU.
     *
     * @return The baseSKU.
     */
    public String getBaseSKU() {
        return this.baseSKU;
    }

    /**
     * Setter for baseSKU.
     *
     * @param baseSKU The baseSKU.
     */
    public void setBaseSKU(String baseSKU) {
        this.baseSKU = baseSKU;
    }

    /**
     * Getter for shop URL.
     *
     * @return The URL of the shop.
     */
    public String getShopUrl() {
        return this.shopUrl;
    }

    /**
     * Setter for shop URL.
     *
     * @param shopUrl The shop URL.
     */
    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    /**
     * Getter for keyword.
     *
     * @return The keyword.
     */
    public String getKeyword() {
        return this.keyword;
    }

    /**
     * Setter for keyword.
     *
     * @param keyword The keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Getter for image URL.
     *
     * @return The string value.
     */
    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Setter for image URL.
     *
     * @param imageUrl The string value.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Getter for filter object.
     *
     * @return The filter object.
     */
    public GMBannerItemFilter getFilter() {
        return this.filter;
    }

    /**
     * Setter for filter object.
     *
     * @param filter The filter object.
     */
    public void setFilter(GMBannerItemFilter filter) {
        this.filter = filter;
    }

    /**
     * Getter for sort by value.
     *
     * @return The value.
     */
    public String getSortBy() {
        return this.sortBy;
    }

    /**
     * Setter for sort by value.
     *
     * @param sortBy The value.
     */
    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    /**
     * Getter for category object.
     *
     * @return Category object.
     */
    public GMBannerItemCategory getCategory() {
        return this.category;
    }

    /**
     * Setter for category object.
     *
     * @param category Banner item category object.
     */
    public void setCategory(GMBannerItemCategory category) {
        this.category = category;
    }

    /**
     * Getter for resource URL.
     *
     * @return The URL.
     */
    public String getResourceUrl() {
        return this.resourceUrl;
    }

    /**
     * Setter for resource URL.
     *
     * @param resourceUrl The URL.
     */
    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    /**
     * Method to compare if two objects are equal.
     *
     * @param obj Object.
     * @return True or false depending on the rule.
     */
    @Override
    public boolean equals(Object obj) {
        // The checks run null, then identity, then type. After the instanceof test the cast below
        // cannot fail.
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof GMBanner)) {
            return false;
        }

        GMBanner other = (GMBanner) obj;

        // Each step ANDs into hasMatch without returning early, so every field is compared even
        // after a mismatch.
        boolean hasMatch = true;

        // TextUtils.equals treats two nulls as equal, but treats null and "" as different.
        hasMatch &= TextUtils.equals(this.type, other.getType());

        hasMatch &= TextUtils.equals(this.baseSKU, other.getBaseSKU());

        hasMatch &= TextUtils.equals(this.shopUrl, other.getShopUrl());

        hasMatch &= TextUtils.equals(this.keyword, other.getKeyword());

        hasMatch &= TextUtils.equals(this.imageUrl, other.getImageUrl());

        // A null filter matches only a null filter. Otherwise GMBannerItemFilter.equals decides.
        hasMatch &= (this.filter != null) ? this.filter.equals(other.getFilter())
                : other.getFilter() == null;

        hasMatch &= TextUtils.equals(this.sortBy, other.getSortBy());

        // A null category matches only a null category. Otherwise GMBannerItemCategory.equals
        // decides.
        hasMatch &= (this.category != null) ? this.category.equals(other.getCategory())
                : other.getCategory() == null;

        hasMatch &= TextUtils.equals(this.resourceUrl, other.getResourceUrl());

        return hasMatch;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.type, this.baseSKU, this.shopUrl, this.keyword,
                this.imageUrl, this.filter, this.sortBy, this.category, this.resourceUrl});
    }
}

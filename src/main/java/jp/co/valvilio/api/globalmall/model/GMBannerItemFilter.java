package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

import com.google.gson.annotations.SerializedName;

/**
 * Model class that represents a banner item filter.
 *
 */
public class GMBannerItemFilter implements Parcelable {

    /**
     * Price min.
     */
    @SerializedName("price_min")
    private String priceMin;

    /**
     * Price max.
     */
    @SerializedName("price_max")
    private String priceMax;

    /**
     * Is free shipping value.
     */
    @SerializedName("is_free_shipping")
    private String isFreeShipping;

    /**
     * Is inventory exist.
     */
    @SerializedName("is_inventory_exist")
    private String isInventoryExists;

    /**
     * On sale value.
     */
    @SerializedName("onSale")
    private String onSale;

    /**
     * Constructor of banner item filter object with Parcel as param.
     *
     * @param source The Parcel object
     */
    public GMBannerItemFilter(Parcel source) {
        // The class loader lets the bundle resolve its classes. The five keys must match those
        // written in writeToParcel.
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        // Every value, prices included, is kept as a string and nothing is parsed. A missing or
        // null value reads back as "", so a null field becomes "" after a round trip and no longer
        // equals the null original.
        this.priceMin = bundle.getString("price_min", "");
        this.priceMax = bundle.getString("price_max", "");
        this.isFreeShipping = bundle.getString("is_free_shipping", "");
        // The key "is_inventory_exist" lacks the final s of the field name. It matches both the
        // JSON name and the key written in writeToParcel, so change all three together.
        this.isInventoryExists = bundle.getString("is_inventory_exist", "");
        this.onSale = bundle.getString("onSale", "");
    }

    /**
     * For Parcelable implementation.
     *
     * @return 0.
     */
    @Override
    public int describeContents() {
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
        Bundle bundle = new Bundle();
        // Null fields are stored as null here. The Parcel constructor turns them into "" when
        // reading.
        bundle.putString("price_min", this.priceMin);
        bundle.putString("price_max", this.priceMax);
        bundle.putString("is_free_shipping", this.isFreeShipping);
        bundle.putString("is_inventory_exist", this.isInventoryExists);
        bundle.putString("onSale", this.onSale);
        dest.writeBundle(bundle);
    }

    /**
     * For Parcelable implementation.
     */
    public static final Parcelable.Creator<GMBannerItemFilter> CREATOR = new Parcelable
            .Creator<GMBannerItemFilter>() {
        public GMBannerItemFilter createFromParcel(Parcel source) {
            return new GMBannerItemFilter(source);
        }

        public GMBannerItemFilter[] newArray(int size) {
            return new GMBannerItemFilter[size];
        }
    };

    /**
     * Getter for minimum price.
     *
     * @return Price value.
     */
    public String getPriceMin() {
        return this.priceMin;
    }

    /**
     * Setter for minimum price.
     *
     * @param priceMin The price value.
     */
    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    /**
     * Getter for maximum price.
     *
     * @return The price value.
     */
    public String getPriceMax() {
        return this.priceMax;
    }

    /**
     * Setter for maximum price.
     *
     * @param priceMax The price value.
     */
    public void setPriceMax(String priceMax) {
        this.priceMax = priceMax;
    }

    /**
     * Getter for is free shipping value.
     *
     * @return The value.
     */
    public String getIsFreeShipping() {
        return this.isFreeShipping;
    }

    /**
     * Setter for is free shipping value.
     *
     * @param isFreeShipping The value.
     */
    public void setIsFreeShipping(String isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    /**
     * Getter for is inventory exist value.
     *
     * @return The value.
     */
    public String getIsInventoryExists() {
        return this.isInventoryExists;
    }

    /**
     * Setter for is inventory exist value.
     *
     * @param isInventoryExists The value.
     */
    public void setIsInventoryExists(String isInventoryExists) {
        this.isInventoryExists = isInventoryExists;
    }

    /**
     * Getter for on sale value.
     *
     * @return The value.
     */
    public String getOnSale() {
        return this.onSale;
    }

    /**
     * Setter for on sale value.
     *
     * @param onSale The value.
     */
    public void setOnSale(String onSale) {
        this.onSale = onSale;
    }

    /**
     * Method to check if object is equal to another.
     *
     * @param obj Object.
     * @return True or false depending on the rule.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof GMBannerItemFilter)) {
            return false;
        }

        GMBannerItemFilter other = (GMBannerItemFilter) obj;

        boolean hasMatch = true;

        // Values are compared as raw strings, so "100" and "100.0" count as different filters. Two
        // nulls are equal, but null and "" are not.
        hasMatch &= TextUtils.equals(this.priceMin, other.getPriceMin());
        hasMatch &= TextUtils.equals(this.priceMax, other.getPriceMax());
        hasMatch &= TextUtils.equals(this.isFreeShipping, other.getIsFreeShipping());
        hasMatch &= TextUtils.equals(this.isInventoryExists, other.getIsInventoryExists());
        hasMatch &= TextUtils.equals(this.onSale, other.getOnSale());

        return hasMatch;
    }

    /**
     * Hash code consistent with equals.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
                this.priceMin, this.priceMax, this.isFreeShipping, this.isInventoryExists, this.onSale
        });
    }

}

/*
 * Holds a shop's shipping method together with the mall and shop IDs, as read by Gson from the
 * mallId, shopId and shippingMethod keys. For Parcel transport the three fields go into one
 * Bundle: writeToParcel stores them under their JSON key names and the Parcel constructor reads
 * them back by the same keys, so the order of the put calls does not matter. equals compares all
 * three fields with ModelUtils.equalsNullSafe, while hashCode uses only the two IDs.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * GlobalMall Shop Shipping Get result.
 */

public class GMShopShippingGetResult implements Parcelable {

    /**
     * The class loader given to readBundle is what lets getParcelable rebuild the
     * GMShopShippingMethod; any missing key leaves its field null.
     */
    public GMShopShippingGetResult(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.mallId = bundle.getString("mallId");
        this.shopId = bundle.getString("shopId");
        this.shippingMethod = bundle.getParcelable("shippingMethod");
    }

    /** mallId */
    @SerializedName("mallId")
    private String mallId;

    /** shopId */
    @SerializedName("shopId")
    private String shopId;

    /** shippingMethod */
    @SerializedName("shippingMethod")
    private GMShopShippingMethod shippingMethod;

    /**
     * Gets the mallId.
     *
     * @return mallId
     */
    public String getMallId() {
        return mallId;
    }

    /**
     * Sets the mallId.
     *
     * @param mallId the mallId to set
     *
     */
    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    /**
     * Gets the shopId.
     *
     * @return shopId
     */
    public String getShopId() {
        return shopId;
    }

    /**
     * Sets the shopId.
     *
     * @param shopId the shopId to set
     *
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Gets the shippingMethod.
     *
     * @return shippingMethod
     */
    public GMShopShippingMethod getShippingMethod() {
        return shippingMethod;
    }

    /**
     * Sets the shippingMethod.
     *
     * @param shippingMethod the shippingMethod to set
     */
    public void setShippingMethod(GMShopShippingMethod shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", this.shopId);
        bundle.putString("mallId", this.mallId);
        // Stored as a Parcelable, so the shipping method is written by its own writeToParcel
        // inside this Bundle.
        bundle.putParcelable("shippingMethod", this.shippingMethod);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopShippingGetResult> CREATOR = new Creator<GMShopShippingGetResult>() {

        @Override
        public GMShopShippingGetResult createFromParcel(Parcel in) {
            return new GMShopShippingGetResult(in);
        }

        @Override
        public GMShopShippingGetResult[] newArray(int size) {
            return new GMShopShippingGetResult[size];
        }
    };

    public GMShopShippingGetResult() {
    }

    @Override
    public boolean equals(Object another) {
        if (another == null) {
            return false;
        }

        if (another == this) {
            return true;
        }

        if (!(another instanceof GMShopShippingGetResult)) {
            return false;
        }

        GMShopShippingGetResult s = (GMShopShippingGetResult) another;
        // shopId, mallId and shippingMethod are each compared with ModelUtils.equalsNullSafe. Any one
        // mismatch leaves same false.
        boolean same = ModelUtils.equalsNullSafe((Object) shopId, (Object) s.shopId);
        same &= ModelUtils.equalsNullSafe((Object) mallId, (Object) s.mallId);
        same &= ModelUtils.equalsNullSafe(shippingMethod, s.shippingMethod);
        return same;
    }

    @Override
    public int hashCode() {
        // Only shopId and mallId feed the hash, so results differing only in shippingMethod share
        // a hash. Example: shopId "a" and mallId null give 31 * 97 + 0 = 3007.
        int result = shopId != null ? shopId.hashCode() : 0;
        result = 31 * result + (mallId != null ? mallId.hashCode() : 0);
        return result;
    }
}

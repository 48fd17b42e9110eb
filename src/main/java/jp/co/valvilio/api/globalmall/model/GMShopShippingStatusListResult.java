/*
 * Holds a shop's shipping methods, with their statuses, alongside the mall and shop IDs, filled by
 * Gson from the mallId, shopId and shippingMethods keys. writeToParcel places the IDs as strings
 * and the methods as a Parcelable array in one Bundle, and the Parcel constructor reads them back
 * under the same keys. equals treats two results as equal when both IDs match and the method
 * arrays are both null or have the same length and match element by element in order.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * GlobalMall Shop Shipping Status result.
 */

public class GMShopShippingStatusListResult implements Parcelable {

    public GMShopShippingStatusListResult(Parcel in) {
        // The class loader passed here lets the Bundle rebuild the GMShopShippingMethod elements
        // when the array is read.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.mallId = bundle.getString("mallId");
        this.shopId = bundle.getString("shopId");
        // getParcelableArray returns a Parcelable[]. ModelUtils.castToTypedArray is used to produce the
        // GMShopShippingMethod[] this field needs.
        this.shippingMethods = ModelUtils.castToTypedArray(GMShopShippingMethod.class,
                bundle.getParcelableArray("shippingMethods"));
    }

    /** mallId */
    @SerializedName("mallId")
    private String mallId;

    /** shopId */
    @SerializedName("shopId")
    private String shopId;

    /** shippingMethods */
    @SerializedName("shippingMethods")
    private GMShopShippingMethod[] shippingMethods;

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
     * Gets the shipping methods and statuses of the shop.
     *
     * @return shippingMethods
     */
    public GMShopShippingMethod[] getShippingMethods() {
        return shippingMethods;
    }

    /**
     * Sets the shipping methods and statuses of the shop.
     *
     * @param shippingMethods the shippingMethods to set
     */
    public void setShippingMethods(GMShopShippingMethod[] shippingMethods) {
        this.shippingMethods = shippingMethods;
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
        // The array is stored as a Parcelable array, which is why the constructor has to turn what
        // it reads back into a GMShopShippingMethod[].
        bundle.putParcelableArray("shippingMethods", this.shippingMethods);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopShippingStatusListResult> CREATOR = new Creator<GMShopShippingStatusListResult>() {

        @Override
        public GMShopShippingStatusListResult createFromParcel(Parcel in) {
            return new GMShopShippingStatusListResult(in);
        }

        @Override
        public GMShopShippingStatusListResult[] newArray(int size) {
            return new GMShopShippingStatusListResult[size];
        }
    };

    public GMShopShippingStatusListResult() {
    }

    @Override
    public boolean equals(Object another) {
        if (another == null) {
            return false;
        }

        if (another == this) {
            return true;
        }

        if (!(another instanceof GMShopShippingStatusListResult)) {
            return false;
        }

        GMShopShippingStatusListResult s = (GMShopShippingStatusListResult) another;
        // If either array is null, the results are equal only when both are null and both IDs
        // match; a null array against an empty one is therefore unequal.
        if (shippingMethods == null || s.shippingMethods == null) {
            return shippingMethods == s.shippingMethods
                    && ModelUtils.equalsNullSafe((Object) shopId, (Object) s.shopId)
                    && ModelUtils.equalsNullSafe((Object) mallId, (Object) s.mallId);
        }
        // Arrays of different lengths are unequal at once; this check also keeps the loop below
        // from indexing past the end of s.shippingMethods.
        if (shippingMethods.length != s.shippingMethods.length) {
            return false;
        }
        boolean same = ModelUtils.equalsNullSafe((Object) shopId, (Object) s.shopId);
        same &= ModelUtils.equalsNullSafe((Object) mallId, (Object) s.mallId);
        // Elements are compared by position, so the same methods in a different order make the
        // results unequal; once any comparison gives false, same stays false.
        for (int i = 0; i < shippingMethods.length; i++) {
            same &= ModelUtils.equalsNullSafe(shippingMethods[i], s.shippingMethods[i]);
        }
        return same;
    }
}

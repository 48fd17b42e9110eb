/*
 * Holds the shipping methods of one shop in one mall and passes them through Parcels. The array
 * goes into the Bundle as a Parcelable array and comes back through ModelUtils.castToTypedArray,
 * and getShopShippingMethods exposes it as a List. shopId and mallId are public fields as well as
 * having getters.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopShippingBulkGetResult implements Parcelable {
    @SerializedName("mallId")
    public String mallId;
    @SerializedName("shippingMethods")
    private GMShopShippingMethod[] shippingMethods;

    @SerializedName("shopId")
    public String shopId;

    public GMShopShippingBulkGetResult(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.shopId = bundle.getString("shopId");
        this.mallId = bundle.getString("mallId");
        // As in the payment list result, the Parcelable[] from the Bundle is converted to the
        // element type through castToTypedArray.
        this.shippingMethods = ModelUtils.castToTypedArray(GMShopShippingMethod.class, bundle.getParcelableArray("shippingMethods"));
    }

    public String getShopId() {
        return this.shopId;
    }

    public String getMallId() {
        return this.mallId;
    }

    public List<GMShopShippingMethod> getShopShippingMethods() {
        // Arrays.asList wraps the array without copying: the list has a fixed size, add and remove
        // throw UnsupportedOperationException, and set writes through to shippingMethods. A null
        // array gives an empty list rather than null.
        return Arrays.asList(this.shippingMethods != null ? this.shippingMethods : new GMShopShippingMethod[0]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", this.shopId);
        bundle.putString("mallId", this.mallId);
        bundle.putParcelableArray("shippingMethods", this.shippingMethods);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopShippingBulkGetResult> CREATOR = new Parcelable.Creator<GMShopShippingBulkGetResult>() {
        @Override
        public GMShopShippingBulkGetResult createFromParcel(Parcel parcel) {
            return new GMShopShippingBulkGetResult(parcel);
        }

        @Override
        public GMShopShippingBulkGetResult[] newArray(int size) {
            return new GMShopShippingBulkGetResult[size];
        }
    };
}

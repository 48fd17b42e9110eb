/*
 * Holds one shop's payment record: a shop id, a mall id and a single GMShopPaymentMethod.
 * Parceling packs the two ids and the nested payment method into one Bundle that the Parcel
 * constructor reads back by key. equals compares all three fields, while hashCode mixes only the
 * two ids, so records for the same shop and mall hash alike whatever their payment method.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopPaymentGetResult implements Parcelable {
    @SerializedName("mallId")
    private String mallId;

    @SerializedName("paymentMethod")
    private GMShopPaymentMethod paymentMethod;

    @SerializedName("shopId")
    private String shopId;

    /**
     * Leaves every field null until the setters fill them.
     */
    public GMShopPaymentGetResult() {
    }

    public GMShopPaymentGetResult(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.shopId = bundle.getString("shopId");
        this.mallId = bundle.getString("mallId");
        // The nested method is rebuilt using the loader given to readBundle, and getParcelable's
        // result is cast to GMShopPaymentMethod.
        this.paymentMethod = (GMShopPaymentMethod) bundle.getParcelable("paymentMethod");
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof GMShopPaymentGetResult)) {
            return false;
        }
        GMShopPaymentGetResult result = (GMShopPaymentGetResult) object;
        // Both id comparisons always run because of the non-short-circuit &; the payment method
        // result is folded in on the next line.
        boolean eq = ModelUtils.equalsNullSafe((Object) this.shopId, (Object) result.shopId) & ModelUtils.equalsNullSafe((Object) this.mallId, (Object) result.mallId);
        return ModelUtils.equalsNullSafe(this.paymentMethod, result.paymentMethod) & eq;
    }

    @Override
    public int hashCode() {
        // Example: shopId "a" (hash 97) and mallId "b" (hash 98) give 31 * 97 + 98 = 3105.
        int result = shopId != null ? shopId.hashCode() : 0;
        result = 31 * result + (mallId != null ? mallId.hashCode() : 0);
        return result;
    }

    public String getMallId() {
        return this.mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public GMShopPaymentMethod getPaymentMethod() {
        return this.paymentMethod;
    }

    public void setPaymentMethod(GMShopPaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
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
        bundle.putParcelable("paymentMethod", this.paymentMethod);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopPaymentGetResult> CREATOR = new Parcelable.Creator<GMShopPaymentGetResult>() {
        @Override
        public GMShopPaymentGetResult createFromParcel(Parcel parcel) {
            return new GMShopPaymentGetResult(parcel);
        }

        @Override
        public GMShopPaymentGetResult[] newArray(int size) {
            return new GMShopPaymentGetResult[size];
        }
    };
}

/*
 * Lists the payment methods of one shop in one mall, as an array of GMShopPaymentMethod next to
 * the shop and mall ids. Parceling stores the array as a Parcelable array inside a Bundle, and the
 * Parcel constructor turns it back into a typed array. equals matches the ids and compares the
 * arrays element by element in order; hashCode uses the ids only.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopPaymentStatusListResult implements Parcelable {
    @SerializedName("mallId")
    private String mallId;

    @SerializedName("paymentMethods")
    private GMShopPaymentMethod[] paymentMethods;

    @SerializedName("shopId")
    private String shopId;

    /**
     * Leaves every field null until the setters fill them.
     */
    public GMShopPaymentStatusListResult() {
    }

    public GMShopPaymentStatusListResult(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.shopId = bundle.getString("shopId");
        this.mallId = bundle.getString("mallId");
        // getParcelableArray returns a Parcelable[], which cannot be cast straight to
        // GMShopPaymentMethod[], so ModelUtils.castToTypedArray converts it to the element type.
        this.paymentMethods = ModelUtils.castToTypedArray(GMShopPaymentMethod.class, bundle.getParcelableArray("paymentMethods"));
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof GMShopPaymentStatusListResult)) {
            return false;
        }
        GMShopPaymentStatusListResult result = (GMShopPaymentStatusListResult) object;
        // The arrays must be both null, or both present with the same length; one null and one
        // not, or lengths such as 2 and 3, end the comparison at once.
        if (this.paymentMethods == null || result.paymentMethods == null) {
            if (this.paymentMethods != result.paymentMethods) {
                return false;
            }
        } else if (this.paymentMethods.length != result.paymentMethods.length) {
            return false;
        }
        boolean eq = ModelUtils.equalsNullSafe((Object) this.shopId, (Object) result.shopId) & ModelUtils.equalsNullSafe((Object) this.mallId, (Object) result.mallId);
        // Position matters: [A, B] and [B, A] are unequal even with the same methods. The null
        // test in the loop condition skips the loop when both arrays are null, and the length
        // check above keeps result.paymentMethods[i] in range.
        for (int i = 0; this.paymentMethods != null && i < this.paymentMethods.length; i++) {
            eq &= ModelUtils.equalsNullSafe(this.paymentMethods[i], result.paymentMethods[i]);
        }
        return eq;
    }

    @Override
    public int hashCode() {
        // Example: shopId "a" and mallId "b" give 97 * 31 + 98 = 3105, whatever the payment
        // methods.
        int hash = this.shopId == null ? 0 : this.shopId.hashCode();
        hash = hash * 31 + (this.mallId == null ? 0 : this.mallId.hashCode());
        return hash;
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

    public GMShopPaymentMethod[] getPaymentMethods() {
        return this.paymentMethods;
    }

    public void setPaymentMethods(GMShopPaymentMethod[] paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Keys are written in a different order than the constructor reads them, which is harmless
        // because Bundle values are looked up by key.
        bundle.putString("mallId", this.mallId);
        bundle.putString("shopId", this.shopId);
        bundle.putParcelableArray("paymentMethods", this.paymentMethods);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopPaymentStatusListResult> CREATOR = new Parcelable.Creator<GMShopPaymentStatusListResult>() {
        @Override
        public GMShopPaymentStatusListResult createFromParcel(Parcel parcel) {
            return new GMShopPaymentStatusListResult(parcel);
        }

        @Override
        public GMShopPaymentStatusListResult[] newArray(int size) {
            return new GMShopPaymentStatusListResult[size];
        }
    };
}

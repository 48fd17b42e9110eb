/*
 * Holds a shop shipping type as two strings: a name and a shipping calculation method id. Gson
 * fills them from the JSON keys named in the constants, and Android passes the object between
 * components as a Parcelable. writeToParcel packs both fields into one Bundle under the same keys
 * the Parcel constructor reads back, so the two must change together. Equality and hashing are
 * both built from the two fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Class implementation of the shipping type of the Shop.
 */
public class GMShopShippingType implements Parcelable {

    /**
     * Each key is both the JSON field name and the Bundle key, so renaming one changes both the
     * wire format and the parcel layout.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_SHIPPING_CALCULATION_METHOD_ID = "shippingCalculationMethodId";

    @SerializedName(value = KEY_NAME)
    private String name;

    @SerializedName(value = KEY_SHIPPING_CALCULATION_METHOD_ID)
    private String shippingCalculationMethodId;

    public GMShopShippingType() {
    }

    /**
     * Called through CREATOR, this reads the single Bundle written by writeToParcel; a key absent
     * from it leaves that field null.
     */
    public GMShopShippingType(Parcel in) {
        Bundle readBundle = in.readBundle(getClass().getClassLoader());
        this.name = readBundle.getString(KEY_NAME);
        this.shippingCalculationMethodId = readBundle
                .getString(KEY_SHIPPING_CALCULATION_METHOD_ID);
    }

    /**
     * Gets the name.
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     *
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the shipping calculation method id.
     *
     */
    public String getShippingCalculationMethodId() {
        return shippingCalculationMethodId;
    }

    /**
     * Sets the shipping calculation method id.
     *
     */
    public void setShippingCalculationMethodId(String shippingCalculationMethodId) {
        this.shippingCalculationMethodId = shippingCalculationMethodId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_SHIPPING_CALCULATION_METHOD_ID, shippingCalculationMethodId);
        out.writeBundle(bundle);
    }

    /**
     * Android looks this field up by name to rebuild instances; createFromParcel and newArray just
     * delegate to createItem and createArray.
     */
    public static final Parcelable.Creator<GMShopShippingType> CREATOR
            = new Parcelable.Creator<GMShopShippingType>() {
        public GMShopShippingType createItem(Parcel in) {
            return new GMShopShippingType(in);
        }

        public GMShopShippingType[] createArray(int size) {
            return new GMShopShippingType[size];
        }

        public GMShopShippingType createFromParcel(Parcel parcel) {
            return createItem(parcel);
        }

        public GMShopShippingType[] newArray(int size) {
            return createArray(size);
        }
    };

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof GMShopShippingType)) {
            return false;
        }
        GMShopShippingType that = (GMShopShippingType) other;
        // This uses & rather than &&, so both field comparisons always run, and the result is true
        // only when both pairs match under equalsNullSafe.
        return ModelUtils.equalsNullSafe(this.name, that.name)
                & ModelUtils.equalsNullSafe(shippingCalculationMethodId,
                that.shippingCalculationMethodId);
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, so with both fields null the hash is 31 * 0 + 0 = 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (shippingCalculationMethodId != null
                ? shippingCalculationMethodId.hashCode() : 0);
        return result;
    }
}

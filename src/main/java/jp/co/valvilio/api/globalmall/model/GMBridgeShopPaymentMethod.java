package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * An object representing a shop payment method.
 */
@SuppressWarnings("unused")
public class GMBridgeShopPaymentMethod implements Parcelable {

    /**
     * The shop defined identifier for the payment method.
     */
    @SerializedName("shopPaymentMethodId")
    private String shopPaymentMethodId;

    /**
     * The display name of the payment method.
     */
    @SerializedName("name")
    private String name;

    /**
     * The date when the payment method's availability ends.
     */
    @SerializedName("liveEndTime")
    private String liveEndTime;

    /**
     * The date when the payment method becomes inactive.
     */
    @SerializedName("inactiveTime")
    private String inactiveTime;

    /**
     * Installments available for the payment method.
     */
    @SerializedName("installments")
    private GMShopInstallment[] installments;

    /**
     * Categorical classification of the payment method.
     */
    @SerializedName("type")
    private String type;

    /**
     * Empty constructor
     */
    public GMBridgeShopPaymentMethod()
    {
        // Do nothing
    }

    /**
     * Reads a GMBridgeShopPaymentMethod from a Bundle wrapped in a
     * Parcel
     *
     * @param in the Parcel to read from
     */
    public GMBridgeShopPaymentMethod(Parcel in)
    {
        // Fields are read by key from the single Bundle written in writeToParcel; an absent key
        // yields null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        this.shopPaymentMethodId = bundle.getString("shopPaymentMethodId");
        this.name = bundle.getString("name");
        this.liveEndTime = bundle.getString("liveEndTime");
        this.inactiveTime = bundle.getString("inactiveTime");
        // After unparcelling, the bundle holds the installments as a plain Parcelable[], so a
        // direct cast to GMShopInstallment[] would throw ClassCastException; the conversion goes
        // through castToTypedArray instead.
        this.installments = ModelUtils.castToTypedArray(GMShopInstallment.class, bundle.getParcelableArray("installments"));
        this.type = bundle.getString("type");
    }

    /**
     * @return The payment method Id.
     */
    public String getShopMethodId() {
        // Returns shopPaymentMethodId; the accessor name differs from the field and from the
        // "shopPaymentMethodId" key.
        return shopPaymentMethodId;
    }

    /**
     * Sets the payment method Id.
     */
    public void setShopMethodId(String shopPaymentMethodId) {
        this.shopPaymentMethodId = shopPaymentMethodId;
    }

    /**
     * @return The payment method name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the payment method name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The live end date for the payment method.
     */
    public String getLiveEndTime() {
        return liveEndTime;
    }

    /**
     * Sets the live end date for the payment method.
     */
    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    /**
     * @return The payment method inactive time.
     */
    public String getInactiveTime() {
        return inactiveTime;
    }

    /**
     * Sets the payment method inactive time.
     */
    public void setInactiveTime(String inactiveTime) {
        this.inactiveTime = inactiveTime;
    }

    /**
     * @return The payment installments.
     */
    public GMShopInstallment[] getInstallments() {
        // The held array itself is returned, so changes to its elements change this object.
        return installments;
    }

    /**
     * Sets the payment installments.
     */
    public void setInstallments(GMShopInstallment[] installments) {
        this.installments = installments;
    }

    /**
     * @return The payment method type.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the payment method type.
     */
    public void setType(String type) {
        this.type = type;
    }

    /*=================================================
     * Parcelable methods.
     *=================================================*/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("shopPaymentMethodId", shopPaymentMethodId);
        bundle.putString("name", name);
        bundle.putString("liveEndTime", liveEndTime);
        bundle.putString("inactiveTime", inactiveTime);
        // Stored as a Parcelable array, which is why the constructor has to convert it back to the
        // typed array.
        bundle.putParcelableArray("installments", installments);
        bundle.putString("type", type);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMBridgeShopPaymentMethod> CREATOR = new Parcelable.Creator<GMBridgeShopPaymentMethod>() {

        @Override
        public GMBridgeShopPaymentMethod createFromParcel(Parcel in) {
            return new GMBridgeShopPaymentMethod(in);
        }

        @Override
        public GMBridgeShopPaymentMethod[] newArray(int size) {
            return new GMBridgeShopPaymentMethod[size];
        }
    };

    @Override
    public int hashCode() {
        // A 31-multiplier hash over all six fields in a fixed order, with null strings counting 0
        // and Arrays.hashCode covering the array by content (0 when null). Example: with only name
        // set to "a" (hash 97) the result is 97 × 31^4 = 89,581,537. A field added to equals must
        // be added here too so equal objects keep equal hash codes.
        return (((((shopPaymentMethodId != null ? shopPaymentMethodId.hashCode() : 0) * 31 + (name != null ? name.hashCode() : 0)) * 31
                + (liveEndTime != null ? liveEndTime.hashCode() : 0)) * 31 + (inactiveTime != null ? inactiveTime.hashCode() : 0)) * 31
                + Arrays.hashCode(installments)) * 31 + (type != null ? type.hashCode() : 0);
    }

    /*=================================================
     * Equals and hashCode.
     *=================================================*/

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (object == this) return true;
        if (!(object instanceof GMBridgeShopPaymentMethod))
            return false;

        GMBridgeShopPaymentMethod compare = (GMBridgeShopPaymentMethod) object;

        // Arrays of different length are unequal straight away; if either array is null this check
        // is skipped and the later comparisons decide.
        if (
                this.installments != null &&
                compare.installments != null &&
                this.installments.length != compare.installments.length
            )
        {
            return false;
        }

        // Fields are joined with &=, so every comparison runs even after a mismatch.
        boolean result = true;
        result &= ModelUtils.equalsNullSafe(inactiveTime, compare.inactiveTime);
        result &= ModelUtils.equalsNullSafe(liveEndTime, compare.liveEndTime);
        result &= ModelUtils.equalsNullSafe(name, compare.name);
        result &= ModelUtils.equalsNullSafe(shopPaymentMethodId, compare.shopPaymentMethodId);
        result &= ModelUtils.equalsNullSafe(type, compare.type);
        result &= Arrays.equals(installments, compare.installments);

        return result;
    }


}

/*
 * Models a merchant returned by the API: an id, a test flag, a MultiLang name and representative,
 * and nested address and status objects. Gson fills the fields from JSON. writeToParcel and the
 * Parcel constructor carry all six fields through one Bundle, keyed by the same strings as the
 * JSON names. equals compares every field except the test flag. hashCode uses merchantId alone,
 * and equals requires matching merchantIds, so merchants that are equal always share a hash code.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopMerchant implements Parcelable {
    @SerializedName("merchantId")
    private String merchantId;

    /**
     * The JSON and Bundle key is "isTest" while the field is test; a Bundle without that key reads
     * it back as false.
     */
    @SerializedName("isTest")
    private boolean test;

    @SerializedName("name")
    private MultiLang name;

    @SerializedName("address")
    private GMShopAddress address;

    @SerializedName("status")
    private GMStatus status;

    @SerializedName("representative")
    private MultiLang representative;

    public GMShopMerchant() {
    }

    public GMShopMerchant(Parcel in) {
        // Read with this class's loader so the nested name, address, status and representative
        // parcelables can be rebuilt.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.merchantId = bundle.getString("merchantId");
        this.test = bundle.getBoolean("isTest");
        this.name = bundle.getParcelable("name");
        this.address = bundle.getParcelable("address");
        this.status = bundle.getParcelable("status");
        this.representative = bundle.getParcelable("representative");
    }

    /**
     * Merchant id.
     * 
     * @return The merchantId
     */
    public String getMerchantId() {
        return merchantId;
    }

    /**
     * Multi-language merchant's name.
     * 
     * @return The name
     */
    public MultiLang getName() {
        return name;
    }

    /**
     * Merchant's address.
     * 
     * @return The address
     */
    public GMShopAddress getAddress() {
        return address;
    }

    /**
     * Merchant's status.
     * 
     * @return The status
     */
    public GMStatus getStatus() {
        return status;
    }

    /**
     * Merchant's representative.
     * 
     * @return The representative
     */
    public MultiLang getRepresentative() {
        return representative;
    }

    /**
     * Merchant's representative.
     * 
     * @param representative Set the representative
     */
    public void setRepresentative(MultiLang representative) {
        // The only setter here; the other fields change only through Gson or a Parcel.
        this.representative = representative;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("merchantId", merchantId);
        // Stored under the JSON name "isTest" so the constructor's getBoolean("isTest") finds it.
        bundle.putBoolean("isTest", test);
        bundle.putParcelable("name", name);
        bundle.putParcelable("address", address);
        bundle.putParcelable("status", status);
        bundle.putParcelable("representative", representative);

        dest.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof GMShopMerchant)) {
            return false;
        }

        GMShopMerchant merchant = (GMShopMerchant) obj;
        // Non-short-circuit & runs every comparison even after a mismatch, giving the same result
        // as &&. test is not compared, so two merchants that differ only in that flag are equal.
        boolean result = ModelUtils.equalsNullSafe(merchantId, merchant.merchantId)
                & ModelUtils.equalsNullSafe(name, merchant.name)
                & ModelUtils.equalsNullSafe(address, merchant.address)
                & ModelUtils.equalsNullSafe(status, merchant.status)
                & ModelUtils.equalsNullSafe(representative, merchant.representative);
        return result;
    }

    @Override
    public int hashCode() {
        // Hash comes from merchantId alone, 0 when it is null. This is consistent with equals,
        // because equal merchants must have equal merchantIds.
        return merchantId != null ? merchantId.hashCode() : 0;
    }

    /**
     * Android recreates merchants from a Parcel through this creator, which calls the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GMShopMerchant> CREATOR = new Parcelable.Creator() {
        @Override
        public GMShopMerchant createFromParcel(Parcel in) {
            return new GMShopMerchant(in);
        }

        @Override
        public GMShopMerchant[] newArray(int size) {
            return new GMShopMerchant[size];
        }
    };
}

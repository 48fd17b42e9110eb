/*
 * Holds one shop contact entry (id, name, description, phone number and email address) that Gson
 * fills from JSON by the @SerializedName keys, and that Android passes between components as a
 * Parcel. writeToParcel packs all five strings into one Bundle, and the Parcel constructor unpacks
 * the same keys, so the two must stay in step. Only three getters are exposed.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopContactPhone implements Parcelable{
    @SerializedName(value = "shopContactId")
    private String shopContactId;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "description")
    private String description;

    @SerializedName(value = "phoneNumber")
    private String phoneNumber;

    @SerializedName(value = "emailAddress")
    private String emailAddress;

    /**
     * Used by Gson and by callers; every field stays null until it is filled.
     */
    public GMShopContactPhone() {
    }

    /**
     * Reads back the single Bundle that writeToParcel writes; a key missing from it leaves that
     * field null.
     */
    public GMShopContactPhone(final Parcel source) {
        Bundle data = source.readBundle(getClass().getClassLoader());
        shopContactId = data.getString("shopContactId");
        name = data.getString("name");
        description = data.getString("description");
        phoneNumber = data.getString("phoneNumber");
        emailAddress = data.getString("emailAddress");
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle data = new Bundle();
        data.putString("shopContactId", shopContactId);
        data.putString("name", name);
        data.putString("description", description);
        data.putString("phoneNumber", phoneNumber);
        data.putString("emailAddress", emailAddress);
        dest.writeBundle(data);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GMShopContactPhone)) {
            return false;
        }
        GMShopContactPhone other = (GMShopContactPhone) obj;
        // The single & runs all five comparisons even after one fails, and every one must hold for
        // a true result.
        boolean result = ModelUtils.equalsNullSafe(shopContactId, other.shopContactId)
                & ModelUtils.equalsNullSafe(name, other.name)
                & ModelUtils.equalsNullSafe(description, other.description)
                & ModelUtils.equalsNullSafe(phoneNumber, other.phoneNumber)
                & ModelUtils.equalsNullSafe(emailAddress, other.emailAddress);
        return result;
    }

    @Override
    public int hashCode() {
        // Only shopContactId and name feed the hash, so entries that differ only in description,
        // phone or email share a hash; with both null the result is 31*0+0 = 0.
        int result = shopContactId != null ? shopContactId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling; it delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<GMShopContactPhone> CREATOR = new Parcelable.Creator<GMShopContactPhone>() {
        @Override
        public GMShopContactPhone createFromParcel(Parcel source) {
            return new GMShopContactPhone(source);
        }

        @Override
        public GMShopContactPhone[] newArray(int size) {
            return new GMShopContactPhone[size];
        }
    };

}

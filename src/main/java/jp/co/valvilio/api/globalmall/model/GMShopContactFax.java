/*
 * Holds one shop fax contact: an id, a name label, a description and the number. Gson fills it or
 * it is rebuilt from a Parcel, and it exposes getters only. writeToParcel and the Parcel
 * constructor carry the four fields in a Bundle under keys equal to the JSON names.
 * GMShop.getShopperContactFax picks a fax by comparing its name with the "shopper" label.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopContactFax implements Parcelable {

    @SerializedName(value = "shopContactId")
    private String shopContactId;
    /**
     * Label that GMShop compares with META_NAME.SHOPPER; it is also part of equals and hashCode.
     */
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "description")
    private String description;

    @SerializedName(value = "faxNumber")
    private String faxNumber;

    public GMShopContactFax() {
    }

    public GMShopContactFax(Parcel in) {
        // A key absent from the Bundle leaves its field null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        shopContactId = bundle.getString("shopContactId");
        name = bundle.getString("name");
        description = bundle.getString("description");
        faxNumber = bundle.getString("faxNumber");
    }

    public String getShopContactId() {
        return shopContactId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keys must match those read in the Parcel constructor.
        Bundle bundle = new Bundle();
        bundle.putString("shopContactId", shopContactId);
        bundle.putString("name", name);
        bundle.putString("description", description);
        bundle.putString("faxNumber", faxNumber);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopContactFax> CREATOR = new Parcelable
            .Creator<GMShopContactFax>() {
        @Override
        public GMShopContactFax createFromParcel(Parcel source) {
            return new GMShopContactFax(source);
        }

        @Override
        public GMShopContactFax[] newArray(int size) {
            return new GMShopContactFax[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (other == null) return false;
        if (other == this) return true;
        if (!(other instanceof GMShopContactFax)) return false;
        GMShopContactFax otherContactFax = (GMShopContactFax)other;
        // All four fields must match; the single & runs every comparison, with the same outcome as
        // &&.
        return ModelUtils.equalsNullSafe(shopContactId, otherContactFax.shopContactId)
                & ModelUtils.equalsNullSafe(name, otherContactFax.name)
                & ModelUtils.equalsNullSafe(description, otherContactFax.description)
                & ModelUtils.equalsNullSafe(faxNumber, otherContactFax.faxNumber);
    }

    @Override
    public int hashCode() {
        // Built from shopContactId and name, both checked in equals, so equal faxes share a hash;
        // both null give 0.
        int result = shopContactId != null ? shopContactId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

}

/*
 * Holds a shop's contract terms (name, fee percent, item and storage limits, live start time), all
 * kept as the strings that come from JSON, with no parsing here. Gson fills it by the
 * @SerializedName keys. writeToParcel and the Parcel constructor carry the same five values
 * through one Bundle under matching keys, so a key renamed in one must be renamed in the other.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopContract implements Parcelable {
    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "feePercent")
    private String feePercent;

    @SerializedName(value = "maxItemCount")
    private String maxItemCount;

    @SerializedName(value = "maxStorageDb")
    private String maxStorageDb;

    @SerializedName(value = "liveStartTime")
    private String liveStartTime;

    public GMShopContract() {
    }

    /**
     * Restores the fields from the Bundle written by writeToParcel; an absent key yields null.
     */
    public GMShopContract(final Parcel source) {
        Bundle data = source.readBundle(getClass().getClassLoader());
        name = data.getString("name");
        feePercent = data.getString("feePercent");
        maxItemCount = data.getString("maxItemCount");
        maxStorageDb = data.getString("maxStorageDb");
        liveStartTime = data.getString("liveStartTime");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle data = new Bundle();
        data.putString("name", name);
        data.putString("feePercent", feePercent);
        data.putString("maxItemCount", maxItemCount);
        data.putString("maxStorageDb", maxStorageDb);
        data.putString("liveStartTime", liveStartTime);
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
        if (!(obj instanceof GMShopContract)) {
            return false;
        }
        GMShopContract other = (GMShopContract) obj;
        // The non-short-circuit & compares every field, and all five must match.
        boolean result = ModelUtils.equalsNullSafe(name, other.name)
                & ModelUtils.equalsNullSafe(feePercent, other.feePercent)
                & ModelUtils.equalsNullSafe(maxItemCount, other.maxItemCount)
                & ModelUtils.equalsNullSafe(maxStorageDb, other.maxStorageDb)
                & ModelUtils.equalsNullSafe(liveStartTime, other.liveStartTime);
        return result;
    }

    @Override
    public int hashCode() {
        // Only name and feePercent are hashed; for example, name null and feePercent null give
        // 31*0+0 = 0, so contracts that differ only in limits or start time collide.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (feePercent != null ? feePercent.hashCode() : 0);
        return result;
    }

    /**
     * Android needs a public static field with exactly this name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<GMShopContract> CREATOR = new Parcelable.Creator<GMShopContract>() {
        @Override
        public GMShopContract createFromParcel(final Parcel source) {
            return new GMShopContract(source);
        }

        @Override
        public GMShopContract[] newArray(final int size) {
            return new GMShopContract[size];
        }
    };
}

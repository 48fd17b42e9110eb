/*
 * Carries one search display setting: an id plus two flags, filled by Gson from the JSON names in
 * the annotations and passed between Android components as a Parcelable. writeToParcel packs the
 * three values into a Bundle. The Parcel constructor, reached through CREATOR, reads them back
 * under the same keys, so the key strings in both places must stay identical.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMSearchDisplaySetting implements Parcelable {
    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "isIncludeInResult")
    private boolean includeInResult;

    @SerializedName(value = "isShowProductDescription")
    private boolean showProductDescription;

    /**
     * Reads the Bundle without a class loader, which is enough because it holds only a string and
     * two booleans. A key missing from the Bundle gives null for id and false for a flag.
     */
    public GMSearchDisplaySetting(Parcel in) {
        Bundle bundle = in.readBundle();
        id = bundle.getString("id");
        includeInResult = bundle.getBoolean("isIncludeInResult");
        showProductDescription = bundle.getBoolean("isShowProductDescription");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncludeInResult(boolean includeInResult) {
        this.includeInResult = includeInResult;
    }

    public void setIsShowProductDescription(boolean isShowProductDescription) {
        this.showProductDescription = isShowProductDescription;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isIncludeInResult", includeInResult);
        bundle.putBoolean("isShowProductDescription", showProductDescription);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances and typed arrays of them
     * from a Parcel.
     */
    public static final Parcelable.Creator<GMSearchDisplaySetting> CREATOR = new Parcelable.Creator<GMSearchDisplaySetting>() {
        @Override
        public GMSearchDisplaySetting createFromParcel(Parcel source) {
            return new GMSearchDisplaySetting(source);
        }

        @Override
        public GMSearchDisplaySetting[] newArray(int size) {
            return new GMSearchDisplaySetting[size];
        }
    };
}

/*
 * Holds a shop overview's display flag for the company name and its device type, filled by Gson
 * from JSON. The overview travels across Parcels as a Bundle under the keys "showCompanyName" and
 * "deviceType". Only the flag has a setter; deviceType keeps whatever Gson or the Parcel gave it.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMShopOverview implements Parcelable {
    @SerializedName("showCompanyName")
    private boolean showCompanyName;

    @SerializedName("deviceType")
    private String deviceType;

    public GMShopOverview() {

    }

    public String getDeviceType() {
        return deviceType;
    }

    public boolean isShowCompanyName() {
        return showCompanyName;
    }

    public void setShowCompanyName(boolean showCompanyName) {
        this.showCompanyName = showCompanyName;
    }

    /**
     * Mirrors the keys used in writeToParcel: a missing showCompanyName reads as false and a
     * missing deviceType as null.
     */
    public GMShopOverview(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.showCompanyName = bundle.getBoolean("showCompanyName");
        this.deviceType = bundle.getString("deviceType");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCompanyName", showCompanyName);
        bundle.putString("deviceType", deviceType);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator Android uses to rebuild overviews; each one comes from the Parcel constructor.
     */
    public static final Parcelable.Creator<GMShopOverview> CREATOR = new Parcelable.Creator() {
        public GMShopOverview createFromParcel(Parcel in) {
            return new GMShopOverview(in);
        }

        public GMShopOverview[] newArray(int size) {
            return new GMShopOverview[size];
        }
    };
}

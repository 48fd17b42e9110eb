/*
 * Holds one user's registration record in a single system: the system ID plus registered and
 * updated date-time strings. Gson fills it through the serialized field names, and Android passes
 * it between components as a Parcelable. writeToParcel packs the three fields into one Bundle
 * under the same keys that the parcel constructor reads back, so the two methods must be changed
 * together.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <div class="ja">ユーザーが登録されるシステムの情報</div>
 * <div class="en">Registered systems user information</div>
 * 
 */
public class GMUserRegisteredSystems implements Parcelable {

    public GMUserRegisteredSystems(Parcel parcel) {
        // Expects exactly one Bundle written by writeToParcel. A key absent from it leaves that
        // field null.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        updatedDateTime = bundle.getString("updated_datetime");
        registeredDateTime = bundle.getString("registered_datetime");
        systemId = bundle.getString("system_id");
    }

    /**
     * <div class="ja">ユーザー情報の更新日時</div>
     * <div class="en">User information updated date time</div>
     */
    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    /**
     * <div class="ja">ユーザー情報を登録した日時</div>
     * <div class="en">User information registered date time</div>
     */
    public String getRegisteredDateTime() {
        return registeredDateTime;
    }

    public void setRegisteredDateTime(String registeredDateTime) {
        this.registeredDateTime = registeredDateTime;
    }

    /**
     * <div class="ja">ユーザーIDが管理されるシステムのID</div>
     * <div class="en">System ID that manages user ID</div>
     */
    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the parcel constructor, and
     * newArray to size typed arrays.
     */
    public static final Creator<GMUserRegisteredSystems> CREATOR = new Creator() {

        @Override
        public GMUserRegisteredSystems createFromParcel(Parcel parcel) {
            return new GMUserRegisteredSystems(parcel);
        }

        @Override
        public GMUserRegisteredSystems[] newArray(int size) {
            return new GMUserRegisteredSystems[size];
        }

    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keyed Bundle entries make field order irrelevant, and null fields are stored and
        // restored as null.
        Bundle bundle = new Bundle();
        bundle.putString("updated_datetime", this.updatedDateTime);
        bundle.putString("registered_datetime", this.registeredDateTime);
        bundle.putString("system_id", this.systemId);
        dest.writeBundle(bundle);
    }

    /**
     * These JSON names double as the Bundle keys used above.
     */
    @SerializedName("updated_datetime")
    private String updatedDateTime;

    @SerializedName("registered_datetime")
    private String registeredDateTime;

    @SerializedName("system_id")
    private String systemId;
}

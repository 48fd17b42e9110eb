package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * A status object which contains:
 *
 * <ul>
 * <li>statusId</li>
 * <li>name</li>
 * <li>lastModifiedTime</li>
 * </ul>
 *
 */
public class GMStatus implements Parcelable{

    /**
     * Each key is both the JSON field name and the Bundle key used for parcelling.
     */
    private static final String KEY_STATUS_ID = "statusId";
    private static final String KEY_STATUS_NAME = "name";
    private static final String KEY_LAST_MODIFIED_TIME = "lastModifiedTime";

    /**
     * Enum indicating a shop status.
     *
     */
    public static enum ShopStatus {
        /**
         * STATUS Setup
         */
        @SerializedName(value = "Setup")
        SETUP,

        /**
         *  STATUS Staging
         */
        @SerializedName(value = "Staging")
        STAGING,

        /**
         * STATUS Live
         */
        @SerializedName(value = "Live")
        LIVE,

        /**
         * STATUS Suspended(Merchant)
         */
        @SerializedName(value = "Suspended (by Merchant)")
        SUSPENDED_BY_MERCHANT,

        /**
         * STATUS Suspended(Rakuten)
         */
        @SerializedName(value = "Suspended (by Rakuten)")
        SUSPENDED_BY_RAKUTEN,

        /**
         * STATUS Closed
         */
        @SerializedName(value = "Closed")
        CLOSED,

        /**
         * STATUS Deleted
         */
        @SerializedName(value = "Deleted")
        DELETED;

        /**
         * Check whether the input {@link ShopStatus} is valid.
         *
         * @param shopStatus ShopStatus to check.
         * @return True if valid, but false if null or invalid.
         */
        public static boolean isValidShopStatus(ShopStatus shopStatus) {

            // Any non-null ShopStatus is one of values(), so this returns true for every non-null
            // argument and false only for null.
            if (shopStatus != null){

                for (ShopStatus status : values()){
                    if (status == shopStatus){
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @SerializedName(value = KEY_STATUS_ID)
    private String statusId;

    /**
     * Gson maps the annotated strings to constants, for example "Suspended (by Merchant)" to
     * SUSPENDED_BY_MERCHANT. The Parcel stores the constant name instead.
     */
    @SerializedName(value = KEY_STATUS_NAME)
    private ShopStatus statusName;

    @SerializedName(value = KEY_LAST_MODIFIED_TIME)
    private String lastModifiedTime;

    public GMStatus() {}

    public GMStatus(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.statusId = bundle.getString(KEY_STATUS_ID);

        // writeToParcel stores the Java constant name, such as "SUSPENDED_BY_MERCHANT", not the
        // JSON value. Enum.valueOf accepts only that form and throws IllegalArgumentException for
        // anything else.
        String name = bundle.getString(KEY_STATUS_NAME);
        // A null statusName is never written, so a missing key means null and the field stays
        // null.
        if (name != null) {
            this.statusName = Enum.valueOf(ShopStatus.class, name);
        }
        this.lastModifiedTime = bundle.getString(KEY_LAST_MODIFIED_TIME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the status id.
     *
     * @return The status id.
     */
    public String getStatusId() {
        return statusId;
    }

    /**
     * Sets the status id.
     *
     * @param statusId The status id to set.
     */
    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    /**
     * Returns the status name.
     *
     * @return The status name.
     */
    public ShopStatus getStatusName() {
        return statusName;
    }

    /**
     * Sets the status name.
     *
     * @param statusName The status name to set.
     */
    public void setStatusName(ShopStatus statusName) {
        this.statusName = statusName;
    }

    /**
     * Returns the last modified time.
     *
     * @return The last modified time.
     */
    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    /**
     * Sets the last modified time.
     *
     * @param lastModifiedTime The last modified time to set.
     */
    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STATUS_ID, statusId);

        // Skipping null keeps the round trip in line with the null check in the Parcel
        // constructor, since calling name() on null would throw.
        if (statusName != null) {
            bundle.putString(KEY_STATUS_NAME, statusName.name());
        }
        bundle.putString(KEY_LAST_MODIFIED_TIME, lastModifiedTime);
        dest.writeBundle(bundle);
    }

    /** Creator class */
    public static final Parcelable.Creator<GMStatus> CREATOR = new Parcelable.Creator<GMStatus>() {
        // Android calls createFromParcel and newArray, which forward to createItem and
        // createArray.
        public GMStatus createItem(Parcel in) {
            return new GMStatus(in);
        }

        public GMStatus[] createArray(int size) {
            return new GMStatus[size];
        }

        @Override
        public GMStatus createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public GMStatus[] newArray(int size) {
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
        if (!(other instanceof GMStatus)) {
            return false;
        }

        final GMStatus that = (GMStatus) other;
        // & evaluates all three comparisons and gives the same result as &&.
        // that.getLastModifiedTime() returns the same field as that.lastModifiedTime.
        return ModelUtils.equalsNullSafe(this.statusId, that.statusId)
                & ModelUtils.equalsNullSafe(this.statusName, that.statusName)
                & ModelUtils.equalsNullSafe(this.lastModifiedTime, that.getLastModifiedTime());
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {statusId, statusName, lastModifiedTime});
    }

}

package jp.co.valvilio.api.globalmall.model.rgm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A campaign with its period and point rate.
 */
public class Campaigns implements Parcelable {

    /**
     * Start and end times stay as the received strings. Nothing in this class parses or compares
     * them.
     */
    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    @SerializedName("pointRate")
    private int pointRate;

    /**
     * Creates an instance from a parcel.
     *
     * @param parcel The data source to read from
     */
    private Campaigns(Parcel parcel) {
        // Read straight from the parcel with no keys, so the order must be exactly that of
        // writeToParcel: startTime, endTime, pointRate. Swapping the two strings would silently
        // swap the times.
        startTime = parcel.readString();
        endTime = parcel.readString();
        pointRate = parcel.readInt();
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable's marshaled
     * representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the
     * Parcelable. Contents type is 0 in the current SDK.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or {@link
     *              #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format. Change it only together with the parcel constructor.
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(pointRate);
    }

    /**
     * This field is required to implement parcelable.
     */
    public static final Parcelable.Creator<Campaigns> CREATOR = new Parcelable.Creator<Campaigns>() {
        public Campaigns createFromParcel(Parcel in) {
            // Each call reads the next two strings and one int from the parcel's current position.
            return new Campaigns(in);
        }

        public Campaigns[] newArray(int size) {
            return new Campaigns[size];
        }
    };

    /**
     * Get the start time.
     *
     * @return The start time.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Set the start time.
     *
     * @param startTime The start time.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Get the end time.
     *
     * @return The end time.
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * Set the end time.
     *
     * @param endTime The end time.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Get the point rate.
     *
     * @return The point rate.
     */
    public int getPointRate() {
        return pointRate;
    }

    /**
     * Set the point rate.
     *
     * @param pointRate The point rate.
     */
    public void setPointRate(int pointRate) {
        this.pointRate = pointRate;
    }
}

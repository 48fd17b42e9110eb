package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import jp.co.valvilio.api.globalmall.utils.RGMUtils;
import jp.co.valvilio.api.utils.ModelUtils;

/**
 * <p>
 *    Holds the live date duration specifications for an item.
 * </p>
 *
 */
public class GMBridgeItemDuration implements Parcelable {

    /**
     * The log tag is the simple class name, as used for parse failures in parseDate.
     */
    private static final String logTag = GMBridgeItemDuration.class.getSimpleName();

    /**
     * Creator for Parcelable.
     */
    public static final Creator<GMBridgeItemDuration> CREATOR = new Creator<GMBridgeItemDuration>() {
        @Override
        public GMBridgeItemDuration createFromParcel(Parcel in) {
            return new GMBridgeItemDuration(in);
        }

        @Override
        public GMBridgeItemDuration[] newArray(int size) {
            return new GMBridgeItemDuration[size];
        }
    };

    @SerializedName("liveStartTime")
    private String liveStartTime;
    /**
     * This caches the parse of liveStartTime and is filled on first access. It is not parcelled,
     * so an unparcelled instance parses again when first asked.
     */
    private Date liveStartDate;
    @SerializedName("liveEndTime")
    private String liveEndTime;
    private Date liveEndDate;

    /**
     * Parcel constructor.
     *
     * @param in Parcel representation of this.
     */
    public GMBridgeItemDuration(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        liveStartTime = bundle.getString("liveStartTime");
        liveEndTime = bundle.getString("liveEndTime");
    }

    /**
     * Default constructor.
     */
    public GMBridgeItemDuration() {
    }

    /**
     * @return Start of the live period, parsed from liveStartTime.
     */
    public Date getLiveStartTime() {
        // Only a non-null result is cached. An empty or unparsable string is parsed again on every
        // call and keeps returning null.
        if (liveStartDate == null) {
            liveStartDate = parseDate(liveStartTime);
        }
        return liveStartDate;
    }

    /**
     * @param liveStartTime Start of the live period.
     */
    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
        this.liveStartDate = null;
    }

    /**
     * @return End of the live period, parsed from liveEndTime.
     */
    public Date getLiveEndTime() {
        // This follows the same lazy parse and cache rule as getLiveStartTime, applied to
        // liveEndTime.
        if (liveEndDate == null) {
            liveEndDate = parseDate(liveEndTime);
        }
        return liveEndDate;
    }

    /**
     * @param liveEndTime End of the live period.
     */
    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
        this.liveEndDate = null;
    }

    /**
     * <p>
     * Parses a date string into a java representation.
     * </p>
     *
     * @param dateString The date in string format.
     * @return The java date or null if unable to parse.
     */
    private static Date parseDate(String dateString) {
        Date retVal = null;
        try {
            // A new DateFormat is made per call, since DateFormat instances are not safe to share
            // across threads. The pattern needs a three-digit milliseconds part, so a string that
            // stops at seconds fails to parse and gives null.
            DateFormat asg = RGMUtils.createUtcDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            // A null or empty string returns null without attempting a parse.
            if (!TextUtils.isEmpty(dateString)) {
                // DateFormat.parse(String) may stop before the end of the input. Trailing text
                // after the milliseconds is ignored rather than rejected.
                retVal = asg.parse(dateString);
            }
        } catch (ParseException e) {
            // A ParseException is only logged, and the caller sees null.
            Log.e(logTag, "Time parsing error", e);
        }
        return retVal;
    }

    /**
     * <p>
     * Writes the start and end time strings into a Bundle stored in the Parcel.
     * </p>
     */
    public void writeToParcel(Parcel out, int flags) {
        // Only the raw strings are parcelled. The cached Dates are rebuilt from them on demand.
        Bundle bundle = new Bundle();
        bundle.putString("liveStartTime", liveStartTime);
        bundle.putString("liveEndTime", liveEndTime);
        out.writeBundle(bundle);
    }

    /**
     * Compares with other object.
     *
     * @param obj .
     * @return false if not equivalent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GMBridgeItemDuration)) {
            return false;
        }

        final GMBridgeItemDuration other = (GMBridgeItemDuration) obj;

        boolean isEqual = true;

        //Let's check all fields.
        isEqual = isEqual & ModelUtils.equalsNullSafe(liveStartTime, other.liveStartTime);
        // The raw strings are compared, not the parsed dates. Two texts naming the same instant in
        // different forms are therefore unequal.
        isEqual = isEqual & ModelUtils.equalsNullSafe(liveEndTime, other.liveEndTime);

        return isEqual;
    }

    @Override
    public int hashCode() {
        int result = liveStartTime != null ? liveStartTime.hashCode() : 0;
        result = 31 * result + (liveEndTime != null ? liveEndTime.hashCode() : 0);
        return result;
    }

    /**
     * Needed to implement Parcelable interface.
     *
     * @return 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

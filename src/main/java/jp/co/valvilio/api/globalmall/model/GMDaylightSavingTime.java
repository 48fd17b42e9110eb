/*
 * Holds the start and end of a daylight saving period as raw strings from JSON and carries them
 * through Android Parcels. Two instances are equal when their Gson JSON forms match, and hashCode
 * hashes that same JSON, so the two agree. The strings are kept exactly as given; nothing here
 * parses them or checks their range.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Daylight saving time definition
 */
public class GMDaylightSavingTime implements Parcelable {

    @SerializedName("start")
    private String start;

    @SerializedName("end")
    private String end;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public GMDaylightSavingTime() {
    }

    @Override
    public boolean equals(Object o) {

        // check if there's nothing to compare
        if (o == null) {
            return false;
        }

        // check reference equality.
        if (this == o) {
            return true;
        }

        // instanceof also checks for null
        if (!(o instanceof GMDaylightSavingTime)) {
            return false;
        }

        GMDaylightSavingTime daylightSvingTime = (GMDaylightSavingTime) o;

        Gson gson = new Gson();
        // Serializing both sides as this class gives the same field order. For example, start "A"
        // and end "B" on both sides yield the same JSON string and return true. A null field is
        // left out on both sides alike.
        return  gson.toJson(this).equals(gson.toJson(daylightSvingTime, GMDaylightSavingTime.class));
    }

    @Override
    public int hashCode() {
        // Builds a new Gson on each call and hashes the same JSON that equals compares.
        return new Gson().toJson(this, GMDaylightSavingTime.class).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The keys start and end must match those read in the Parcel constructor.
        final Bundle bundle = new Bundle();
        bundle.putString("start", start);
        bundle.putString("end", end);
        dest.writeBundle(bundle);
    }

    public GMDaylightSavingTime(Parcel in) {
        // The class loader is passed for the Bundle, and a missing key reads back as null.
        final Bundle parcelBundle = in.readBundle(getClass().getClassLoader());
        start = parcelBundle.getString("start");
        end = parcelBundle.getString("end");
    }

    public static final Creator<GMDaylightSavingTime> CREATOR = new Creator<GMDaylightSavingTime>() {
        @Override
        public GMDaylightSavingTime createFromParcel(final Parcel source) {
            return new GMDaylightSavingTime(source);
        }

        @Override
        public GMDaylightSavingTime[] newArray(int size) {
            return new GMDaylightSavingTime[size];
        }
    };
}

package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A class representing timezone settings.
 */
public class GMTimeZone implements Parcelable {

    /**
     * KEY_DLS maps to "daylightSavingTime" and KEY_SERIALIZED_TIMEZONE maps to
     * "timeZoneSerializedValue", so these JSON names differ from the constant names. Each key is
     * also the Bundle key used for parcelling.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_TIMEZONE_ID = "timeZoneId";
    private static final String KEY_OFFSET = "offset";
    private static final String KEY_DLS = "daylightSavingTime";
    private static final String KEY_SERIALIZED_TIMEZONE = "timeZoneSerializedValue";

    @SerializedName(value = KEY_NAME)
    private String name;

    @SerializedName(value = KEY_TIMEZONE_ID)
    private String timeZoneId;

    /**
     * offset is kept as the string received, and nothing in this class parses it.
     */
    @SerializedName(value = KEY_OFFSET)
    private String offset;

    @SerializedName(value = KEY_DLS)
    private GMDaylightSavingTime daylightSavingTime;

    @SerializedName(value = KEY_SERIALIZED_TIMEZONE)
    private String serializedTimeZone;

    public GMTimeZone() {}

    public GMTimeZone(Parcel in) {
        // The class loader lets the Bundle rebuild the nested GMDaylightSavingTime parcelable.
        // String fields with absent keys read back as null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        this.name = bundle.getString(KEY_NAME);
        this.timeZoneId = bundle.getString(KEY_TIMEZONE_ID);
        this.offset = bundle.getString(KEY_OFFSET);
        this.daylightSavingTime = bundle.getParcelable(KEY_DLS);
        this.serializedTimeZone = bundle.getString(KEY_SERIALIZED_TIMEZONE);
    }

    /**
     * Gets the name.
     *
     * @return The name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     *
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the timezone ID.
     *
     * @return The timezone ID.
     */
    public String getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * Sets the timezone ID.
     *
     * @param timeZoneId The timezone ID.
     */
    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /**
     * Gets the offset.
     *
     * @return The offset.
     */
    public String getOffset() {
        return offset;
    }

    /**
     * Sets the offset.
     *
     * @param offset The offset to set.
     */
    public void setOffset(String offset) {
        this.offset = offset;
    }

    /**
     * Gets the daylight saving time object.
     *
     * @return The daylight saving time object.
     */
    public GMDaylightSavingTime getDaylightSavingTime() {
        return daylightSavingTime;
    }

    /**
     * Sets the daylight saving time object.
     *
     * @param daylightSavingTime The daylight saving time object.
     */
    public void setDaylightSavingTime(GMDaylightSavingTime daylightSavingTime) {
        this.daylightSavingTime = daylightSavingTime;
    }

    /**
     * Gets the serialized time zone.
     *
     * @return The serialized time zone.
     */
    public String getSerializedTimeZone() {
        return serializedTimeZone;
    }

    /**
     * Sets the serialized time zone.
     *
     * @param serializedTimeZone The serialized time zone.
     */
    public void setSerializedTimeZone(String serializedTimeZone) {
        this.serializedTimeZone = serializedTimeZone;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_TIMEZONE_ID, timeZoneId);
        bundle.putString(KEY_OFFSET, offset);
        // putParcelable requires GMDaylightSavingTime to be Parcelable. A null value reads back as
        // null.
        bundle.putParcelable(KEY_DLS, daylightSavingTime);
        bundle.putString(KEY_SERIALIZED_TIMEZONE, serializedTimeZone);
        out.writeBundle(bundle);
    }

    /**
     * Android calls createFromParcel and newArray, which forward to createItem and createArray.
     */
    public static final Parcelable.Creator<GMTimeZone> CREATOR
            = new Parcelable.Creator<GMTimeZone>() {
        public GMTimeZone createItem(Parcel in) {
            return new GMTimeZone(in);
        }

        public GMTimeZone[] createArray(int size) {
            return new GMTimeZone[size];
        }

        @Override
        public GMTimeZone createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public GMTimeZone[] newArray(int size) {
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
        if (!(other instanceof GMTimeZone)) {
            return false;
        }

        GMTimeZone that = (GMTimeZone) other;
        // Both objects are compared by their Gson serialized form.
        Gson gson = new Gson();
        String thisJson = gson.toJson(this);
        String thatJson = gson.toJson(that, GMTimeZone.class);

        // Equality depends entirely on the two strings built above, and no field is compared
        // directly.
        return thisJson.equals(thatJson);
    }

    @Override
    public int hashCode() {
        // Derived from the same Gson serialized form that equals compares.
        return new Gson().toJson(this).hashCode();
    }
}

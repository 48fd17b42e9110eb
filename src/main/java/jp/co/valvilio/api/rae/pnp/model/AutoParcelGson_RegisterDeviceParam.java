/*
 * Immutable holder for optional device-registration inputs, built through its nested Builder or
 * rebuilt from a Parcel. None of the three fields is checked, so any may be null, and equals and
 * hashCode treat null as a value of its own. The builder keeps the values last given to each
 * setter, and build passes them to the private constructor. writeToParcel and the Parcel
 * constructor must keep the same order: deviceName, options, previousDeviceId.
 */
package jp.co.valvilio.api.rae.pnp.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.BitSet;
import java.util.Map;

final class AutoParcelGson_RegisterDeviceParam
    extends RegisterDeviceParam
{
    private final String deviceName;
    private final Map<String, String> options;
    private final String previousDeviceId;

    /**
     * No argument is checked. The options map is stored as given, so later changes by the caller
     * show through getOptions.
     */
    private AutoParcelGson_RegisterDeviceParam(String deviceName, Map<String, String> options, String previousDeviceId)
    {
        this.deviceName = deviceName;
        this.options = options;
        this.previousDeviceId = previousDeviceId;
    }

    @Nullable
    public String getDeviceName()
    {
        return this.deviceName;
    }

    @Nullable
    public Map<String, String> getOptions()
    {
        return this.options;
    }

    @Nullable
    public String getPreviousDeviceId()
    {
        return this.previousDeviceId;
    }

    public String toString()
    {
        return (new StringBuilder("RegisterDeviceParam{deviceName=")).append(this.deviceName).append(", options=").append(this.options).append(", previousDeviceId=").append(this.previousDeviceId).append("}").toString();
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        if (obj instanceof RegisterDeviceParam)
        {
            RegisterDeviceParam _lhs = (RegisterDeviceParam)obj;
            // Each field matches when both sides are null or when equals holds. For example, two
            // params with only deviceName "a" set compare equal.
            return ((deviceName == null) ? _lhs.getDeviceName() == null : deviceName.equals(_lhs.getDeviceName())) && ((options == null) ? _lhs.getOptions() == null : options.equals(_lhs.getOptions())) && ((previousDeviceId == null) ? _lhs.getPreviousDeviceId() == null : previousDeviceId.equals(_lhs.getPreviousDeviceId()));
        } else
        {
            return false;
        }
    }

    public int hashCode()
    {
        int h = 1;
        h *= 0xf4243;
        // A null field adds 0 to the hash, which keeps hashCode consistent with the null-aware
        // equals.
        h ^= deviceName == null ? 0 : deviceName.hashCode();
        h *= 1000003;
        h ^= options == null ? 0 : options.hashCode();
        h *= 1000003;
        h ^= previousDeviceId == null ? 0 : previousDeviceId.hashCode();
        return h;
    }

    public static final Parcelable.Creator<AutoParcelGson_RegisterDeviceParam> CREATOR = new Parcelable.Creator<AutoParcelGson_RegisterDeviceParam>()
    {

        public AutoParcelGson_RegisterDeviceParam createFromParcel(Parcel in)
        {
            return new AutoParcelGson_RegisterDeviceParam(in);
        }

        public AutoParcelGson_RegisterDeviceParam[] newArray(int size)
        {
            return new AutoParcelGson_RegisterDeviceParam[size];
        }

    }
;
    private static final ClassLoader classLoader = AutoParcelGson_RegisterDeviceParam.class.getClassLoader();

    private AutoParcelGson_RegisterDeviceParam(Parcel in)
    {
        // readValue returns the map as a raw Map, and it is cast without checking its entry types.
        this((String)in.readValue(classLoader), (Map)in.readValue(classLoader), (String)in.readValue(classLoader));
    }


    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(deviceName);
        dest.writeValue(options);
        dest.writeValue(previousDeviceId);
    }


    public int describeContents()
    {
        return 0;
    }


    static final class Builder extends RegisterDeviceParam.Builder
    {

        private final BitSet requiredFlags = new BitSet();
        private String deviceName;
        private Map<String, String> options;
        private String previousDeviceId;

        /**
         * Each setter overwrites the value held by the builder and returns the same builder, so
         * calls chain and the last call wins.
         */
        @Override
        public RegisterDeviceParam.Builder deviceName(String deviceName)
        {
            this.deviceName = deviceName;
            return this;
        }

        @Override
        public RegisterDeviceParam.Builder options(Map<String, String> options)
        {
            this.options = options;
            return this;
        }

        @Override
        public RegisterDeviceParam.Builder previousDeviceId(String previousDeviceId)
        {
            this.previousDeviceId = previousDeviceId;
            return this;
        }

        @Override
        public RegisterDeviceParam build()
        {
            // BitSet.cardinality counts set bits and is never below zero, so build always reaches
            // the constructor with whatever values were set, including nulls.
            if (requiredFlags.cardinality() < 0)
            {
                StringBuilder missing = new StringBuilder();
                throw new IllegalStateException((new StringBuilder()).append("Missing required properties:").append(missing).toString());
            } else
            {
                return new AutoParcelGson_RegisterDeviceParam(deviceName, options, previousDeviceId);
            }
        }


    }
}

/*
 * Immutable value for one pushed-history entry, which Gson fills from JSON keys given by
 * @SerializedName and Android moves across processes through Parcel. The public constructor path
 * rejects null for every object field, so getters, equals and hashCode can call methods on the
 * fields without null checks. writeToParcel writes the six values in a fixed order, and the Parcel
 * constructor reads them back in that same order before delegating to the checking constructor.
 * Because equals reads the other side through HistoryData getters, any HistoryData with the same
 * values counts as equal.
 */
package jp.co.valvilio.api.rae.pnp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_HistoryData
    extends HistoryData
{
    @SerializedName("requestId")
    private final String requestId;
    /**
     * The JSON key is device, not deviceType, so the field name and the wire name differ here.
     */
    @SerializedName("device")
    private final String deviceType;
    @SerializedName("deviceName")
    private final String deviceName;
    @SerializedName("registerDate")
    private final long registerDate;
    @SerializedName("status")
    private final HistoryStatusType status;
    @SerializedName("data")
    private final String data;

    /**
     * Each field is checked in declaration order, and the first null throws a NullPointerException
     * that names it; registerDate is a primitive and needs no check.
     */
    private AutoParcelGson_HistoryData(String requestId, String deviceType, String deviceName, long registerDate, HistoryStatusType status, String data)
    {
        this.requestId = requestId;
        if (requestId == null)
            throw new NullPointerException("Null requestId");
        this.deviceType = deviceType;
        if (deviceType == null)
            throw new NullPointerException("Null deviceType");
        this.deviceName = deviceName;
        if (deviceName == null)
            throw new NullPointerException("Null deviceName");
        this.registerDate = registerDate;
        this.status = status;
        if (status == null)
            throw new NullPointerException("Null status");
        this.data = data;
        if (data == null)
            throw new NullPointerException("Null data");
    }

    @Override
    public String getRequestId()
    {
        return this.requestId;
    }

    @Override
    public String getDeviceType()
    {
        return this.deviceType;
    }

    @Override
    public String getDeviceName()
    {
        return this.deviceName;
    }

    @Override
    public long getRegisterDate()
    {
        return this.registerDate;
    }

    @Override
    public HistoryStatusType getStatus()
    {
        return this.status;
    }

    @Override
    public String getData()
    {
        return this.data;
    }

    public String toString()
    {
        return (new StringBuilder("HistoryData{requestId=")).append(this.requestId).append(", deviceType=").append(this.deviceType).append(", deviceName=").append(this.deviceName).append(", registerDate=").append(this.registerDate).append(", status=").append(this.status).append(", data=").append(this.data).append("}").toString();
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        if (obj instanceof HistoryData)
        {
            HistoryData _lhs = (HistoryData)obj;
            // Values are compared through the other object's getters rather than its fields.
            // Status is an enum, so equals here matches identity.
            return requestId.equals(_lhs.getRequestId()) && deviceType.equals(_lhs.getDeviceType()) && deviceName.equals(_lhs.getDeviceName()) && registerDate == _lhs.getRegisterDate() && status.equals(_lhs.getStatus()) && data.equals(_lhs.getData());
        } else
        {
            return false;
        }
    }

    public int hashCode()
    {
        int h = 1;
        // 0xf4243 is 1000003, the same multiplier applied between every later field.
        h *= 0xf4243;
        h ^= requestId.hashCode();
        h *= 1000003;
        h ^= deviceType.hashCode();
        h *= 1000003;
        h ^= deviceName.hashCode();
        h *= 1000003;
        // The shift binds tighter than the XOR, and the compound assignment keeps the low 32 bits;
        // for registerDate 0x100000002 this gives 1 ^ 0x100000002 = 0x100000003, so h is XORed
        // with 3.
        h ^= registerDate >>> 32 ^ registerDate;
        h *= 1000003;
        h ^= status.hashCode();
        h *= 1000003;
        h ^= data.hashCode();
        return h;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<AutoParcelGson_HistoryData> CREATOR = new Parcelable.Creator<AutoParcelGson_HistoryData>()
    {

        public AutoParcelGson_HistoryData createFromParcel(Parcel in)
        {
            return new AutoParcelGson_HistoryData(in);
        }

        public AutoParcelGson_HistoryData[] newArray(int size)
        {
            return new AutoParcelGson_HistoryData[size];
        }

    }
;
    private static final ClassLoader classLoader = AutoParcelGson_HistoryData.class.getClassLoader();

    private AutoParcelGson_HistoryData(Parcel in)
    {
        // The read order must match writeToParcel exactly. The Long is unboxed, so a null in that
        // slot throws. The other values pass through the null checks of the main constructor.
        this((String)in.readValue(classLoader), (String)in.readValue(classLoader), (String)in.readValue(classLoader), ((Long)in.readValue(classLoader)).longValue(), (HistoryStatusType)in.readValue(classLoader), (String)in.readValue(classLoader));
    }


    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(requestId);
        dest.writeValue(deviceType);
        dest.writeValue(deviceName);
        // The value is boxed so that writeValue records it as a Long, which the Parcel constructor
        // casts back.
        dest.writeValue(Long.valueOf(registerDate));
        dest.writeValue(status);
        dest.writeValue(data);
    }


    public int describeContents()
    {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }


    static final class Builder extends HistoryData.Builder
    {

        private final BitSet requiredFlags = new BitSet();

    }
}

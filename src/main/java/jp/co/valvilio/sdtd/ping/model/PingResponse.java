/*
 * Holds one ping reply. Gson fills the annotated fields from short JSON keys, while the transient
 * status code is set afterwards by PingRequest and the numeric id through setId. The object is
 * passed between components as a Parcelable by packing every field, the transient ones included,
 * into a single Bundle.
 */
package jp.co.valvilio.sdtd.ping.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.sdtd.ping.PingStatusCode;

/**
 * Model class for parsing the response from server
 */
public class PingResponse implements Parcelable {

    private static final String TAG = "PingResponse";

    @SerializedName("ping_id")
    String pingId;
    /**
     * transient keeps Gson from reading or writing this field, but it is still written to and read
     * from the parcel.
     */
    private transient int numericId;
    @SerializedName("s")
    String signature;
    @SerializedName("l")
    String link;
    @SerializedName("m")
    String message;
    @SerializedName("r")

    String abResponse;
    @SerializedName("d")
    String data;
    @SerializedName("cache_status")
    boolean cacheStatus;

    /**
     * Stays UNKNOWN until setStatusCode is called, and toString relies on it.
     */
    private transient PingStatusCode statusCode = PingStatusCode.UNKNOWN;

    public static final Creator<PingResponse> CREATOR = new Creator<PingResponse>() {
        @Override
        public PingResponse createFromParcel(final Parcel in) {
            return new PingResponse(in);
        }

        @Override
        public PingResponse[] newArray(final int size) {
            return new PingResponse[size];
        }
    };

    public PingResponse(final Parcel in) {
        // Keys must match those written in writeToParcel. A missing string key reads as null, and
        // a missing boolean or int reads as false or 0.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        pingId = bundle.getString("mPingId");
        signature = bundle.getString("mSignature");
        link = bundle.getString("mLink");
        message = bundle.getString("mMessage");
        abResponse = bundle.getString("mABResponse");
        data = bundle.getString("mData");
        cacheStatus = bundle.getBoolean("mCacheStatus");
        numericId = bundle.getInt("mId");
        statusCode = (PingStatusCode) bundle.getSerializable("mStatusCode");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int i) {
        Bundle bundle = new Bundle();

        bundle.putString("mPingId", pingId);
        bundle.putString("mSignature", signature);
        bundle.putString("mLink", link);
        bundle.putString("mMessage", message);
        bundle.putString("mABResponse", abResponse);
        bundle.putString("mData", data);
        bundle.putBoolean("mCacheStatus", cacheStatus);
        bundle.putInt("mId", numericId);
        // The enum is stored as a Serializable and cast back to PingStatusCode on read.
        bundle.putSerializable("mStatusCode", statusCode);

        dest.writeBundle(bundle);
    }

    public void setId(final int numericId) {
        this.numericId = numericId;
    }

    public int getId() {
        return numericId;
    }

    public String getPingId() {
        return pingId;
    }

    @Deprecated
    public void setStatusCode(final int statusCode) {
        // Maps a raw HTTP status to its PingStatusCode through the same parse that PingRequest
        // uses.
        this.setStatusCode(PingStatusCode.parse(statusCode));
    }

    public void setStatusCode(final PingStatusCode code) {
        statusCode = code;
    }

    public PingStatusCode getStatusCode() {
        return statusCode;
    }

    public String getResponse() {
        return abResponse;
    }

    public String getMessage() {
        return message;
    }

    public String getSignature() {
        return signature;
    }

    public String getLink() {
        return link;
    }

    public String getData() {
        return data;
    }

    public boolean getCacheStatus() {
        return cacheStatus;
    }

    @Override
    public String toString() {
        // Prints only the status code, not the body fields.
        return statusCode.toString();
    }
}

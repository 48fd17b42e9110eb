/*
 * Carries the result of a newsletter subscribe call: a numeric status, a message, and subscriber
 * and subscription ids, filled by Gson from the matching JSON keys. For parceling, writeToParcel
 * packs the four values into a Bundle and the Parcel constructor unpacks them by the same keys.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Response of newsletter subscribe
 */
public class GMNewsletterSubscribeResponse implements Parcelable {

    @SerializedName("status")
    private int subscribeStatus;

    @SerializedName("message")
    private String responseMessage;

    @SerializedName("subscriberId")
    private String subscriberId;

    @SerializedName("subscriptionId")
    private String subscriptionId;


    public GMNewsletterSubscribeResponse() {
        super();
    }

    public GMNewsletterSubscribeResponse(Parcel in) {
        Bundle extras = in.readBundle(getClass().getClassLoader());
        // A Bundle without a status key gives 0 here; the string fields come back null when their
        // key is missing.
        subscribeStatus = extras.getInt("status", 0);
        responseMessage = extras.getString("message");
        subscriberId = extras.getString("subscriberId");
        subscriptionId = extras.getString("subscriptionId");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle extras = new Bundle();
        extras.putInt("status", subscribeStatus);
        extras.putString("message", responseMessage);
        extras.putString("subscriberId", subscriberId);
        extras.putString("subscriptionId", subscriptionId);

        // The Bundle is written as a single value, so the reading side must call readBundle
        // exactly once to stay aligned with the Parcel.
        dest.writeBundle(extras);
    }

    public static final Creator<GMNewsletterSubscribeResponse> CREATOR = new Creator<GMNewsletterSubscribeResponse>() {
        @Override
        public GMNewsletterSubscribeResponse createFromParcel(Parcel source) {
            return new GMNewsletterSubscribeResponse(source);
        }

        @Override
        public GMNewsletterSubscribeResponse[] newArray(int size) {
            return new GMNewsletterSubscribeResponse[size];
        }
    };
}

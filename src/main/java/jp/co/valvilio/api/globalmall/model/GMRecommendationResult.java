/*
 * Holds the top level of a recommendation reply: a message, a status string and a nested
 * GMRecommendationResponse. Parceling writes all three into one Bundle, the response as a nested
 * Parcelable, and the Parcel constructor reads them back by key. This class declares no accessor
 * for status, yet it is still carried through the Parcel.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMRecommendationResult implements Parcelable {
    @SerializedName("message")
    private String message;

    @SerializedName("response")
    private GMRecommendationResponse response;

    @SerializedName("status")
    private String status;

    public GMRecommendationResult(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.message = bundle.getString("message");
        this.status = bundle.getString("status");
        // The nested response is rebuilt through GMRecommendationResponse.CREATOR, which relies on
        // the class loader passed to readBundle above; a response written as null stays null.
        this.response = bundle.getParcelable("response");
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GMRecommendationResponse getResponse() {
        return this.response;
    }

    public void setResponse(GMRecommendationResponse response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("message", this.message);
        bundle.putString("status", this.status);
        bundle.putParcelable("response", this.response);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMRecommendationResult> CREATOR = new Parcelable.Creator<GMRecommendationResult>() {
        @Override
        public GMRecommendationResult createFromParcel(Parcel parcel) {
            return new GMRecommendationResult(parcel);
        }

        @Override
        public GMRecommendationResult[] newArray(int size) {
            return new GMRecommendationResult[size];
        }
    };
}

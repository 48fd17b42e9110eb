/*
 * Carries the member ID returned by a member ID fetching request, set by Gson from the "memberId"
 * key or rebuilt from a Parcel. writeToParcel and the private Parcel constructor both use a Bundle
 * keyed "memberId", so the two keys must match; outside this class, CREATOR is the way to reach
 * the Parcel constructor.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The result object for the member ID fetching request.
 */
public class GMGetMemberIdResult implements Parcelable {

    /** The member ID of the user */
    @SerializedName("memberId")
    private String memberId;

    /**
     * Returns the member ID of the user
     *
     * @return the memberId
     */
    public String getMemberId() {
        return memberId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);

        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMGetMemberIdResult> CREATOR = new Parcelable.Creator<GMGetMemberIdResult>() {

        @Override
        public GMGetMemberIdResult createFromParcel(Parcel in) {
            return new GMGetMemberIdResult(in);
        }

        @Override
        public GMGetMemberIdResult[] newArray(int size) {
            return new GMGetMemberIdResult[size];
        }
    };

    /**
     * Private, so unparceling goes through CREATOR; a Bundle without the key leaves memberId null.
     */
    private GMGetMemberIdResult(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        this.memberId = bundle.getString("memberId");
    }

    /**
     * No-argument constructor for building an instance without a Parcel, as Gson does when one
     * exists.
     */
    public GMGetMemberIdResult() {
    }
}

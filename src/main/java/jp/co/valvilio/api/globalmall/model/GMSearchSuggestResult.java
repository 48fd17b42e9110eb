/*
 * Carries the list of suggestion strings found under the JSON key result, and passes it through a
 * Parcel inside a Bundle as a String ArrayList. The only declared constructor takes a Parcel, so
 * writeToParcel and that constructor together define the round trip and must keep using the same
 * key.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMSearchSuggestResult implements Parcelable {
    @SerializedName("result")
    private ArrayList<String> result;

    public ArrayList<String> getResult() {
        return this.result;
    }

    public void setResult(ArrayList<String> result) {
        this.result = result;
    }

    public GMSearchSuggestResult(Parcel parcel) {
        // Reads the Bundle and the list in one expression; a result written as null comes back as
        // null.
        this.result = parcel.readBundle(getClass().getClassLoader()).getStringArrayList("result");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundleData = new Bundle();
        bundleData.putStringArrayList("result", this.result);
        dest.writeBundle(bundleData);
    }

    public static final Parcelable.Creator<GMSearchSuggestResult> CREATOR = new Parcelable.Creator<GMSearchSuggestResult>() {
        @Override
        public GMSearchSuggestResult createFromParcel(Parcel parcel) {
            return new GMSearchSuggestResult(parcel);
        }

        @Override
        public GMSearchSuggestResult[] newArray(int size) {
            return new GMSearchSuggestResult[size];
        }
    };
}

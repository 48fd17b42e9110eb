/*
 * Wraps the list of recommendation documents found under the JSON key docs and passes it through a
 * Parcel as a Bundle holding a Parcelable ArrayList. Each element is written and rebuilt by
 * GMRecommendationDoc's own Parcelable code, which is why the Bundle is read with this class's
 * loader.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMRecommendationResponse implements Parcelable {
    @SerializedName("docs")
    private ArrayList<GMRecommendationDoc> docs;

    public GMRecommendationResponse(Parcel parcel) {
        // A docs list written as null comes back as null, not as an empty list, so callers of
        // getDocs must allow for null.
        this.docs = parcel.readBundle(getClass().getClassLoader()).getParcelableArrayList("docs");
    }

    public ArrayList<GMRecommendationDoc> getDocs() {
        return this.docs;
    }

    public void setDocs(ArrayList<GMRecommendationDoc> docs) {
        this.docs = docs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundleData = new Bundle();
        bundleData.putParcelableArrayList("docs", this.docs);
        dest.writeBundle(bundleData);
    }

    public static final Parcelable.Creator<GMRecommendationResponse> CREATOR = new Parcelable.Creator<GMRecommendationResponse>() {
        @Override
        public GMRecommendationResponse createFromParcel(Parcel parcel) {
            return new GMRecommendationResponse(parcel);
        }

        @Override
        public GMRecommendationResponse[] newArray(int size) {
            return new GMRecommendationResponse[size];
        }
    };
}

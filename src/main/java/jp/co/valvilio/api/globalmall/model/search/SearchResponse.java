/*
 * Holds one page of search hits as Gson reads them: the total hit count, the offset of this page,
 * the top score and the documents themselves. It parcels through a single Bundle keyed by the JSON
 * names. Equality compares the Gson JSON text of the two objects, while hashCode combines only the
 * scalar fields.
 */
package jp.co.valvilio.api.globalmall.model.search;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResponse<T extends SearchDocs> implements Parcelable {

    @SerializedName("numFound")
    private int numFound;

    @SerializedName("start")
    private int start;

    @SerializedName("maxScore")
    private double maxScore;

    @SerializedName("docs")
    private ArrayList<T> docs;

    public SearchResponse() {}

    public SearchResponse(Parcel in) {

        // This class's loader lets the bundle rebuild the Parcelable documents in docs.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        numFound = bundle.getInt("numFound");
        start = bundle.getInt("start");
        maxScore = bundle.getDouble("maxScore");

        // Stays null if docs was null when written. Each element is rebuilt through its own
        // class's CREATOR.
        docs = bundle.getParcelableArrayList("docs");
    }

    public static final Creator<SearchResponse> CREATOR = new Creator<SearchResponse>() {
        @Override
        public SearchResponse createFromParcel(Parcel in) {
            return new SearchResponse(in);
        }

        @Override
        public SearchResponse[] newArray(int size) {
            return new SearchResponse[size];
        }
    };

    public int getNumFound() {
        return numFound;
    }

    public void setNumFound(int numFound) {
        this.numFound = numFound;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(double maxScore) {
        this.maxScore = maxScore;
    }

    public ArrayList<T> getDocs() {
        return docs;
    }

    public void setDocs(ArrayList<T> docs) {
        this.docs = docs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        Bundle bundle = new Bundle();

        bundle.putInt("numFound", numFound);
        bundle.putInt("start", start);
        bundle.putDouble("maxScore", maxScore);
        bundle.putParcelableArrayList("docs", docs);

        dest.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SearchResponse)) {
            return false;
        }
        // Both sides are turned into Gson JSON text, and the objects are equal only when the two
        // strings match exactly, documents included.
        SearchResponse<T> rhs = (SearchResponse<T>) obj;
        Gson gson = new Gson();
        return gson.toJson(this).equals(gson.toJson(rhs, SearchResponse.class));
    }

    @Override
    public int hashCode() {
        // Uses only scalar fields whose JSON form is equal exactly when their values are equal.
        int result = numFound;
        // Combines the fields with the usual multiplier of 31. For example, numFound 2 and start
        // 10 give 2*31+10 = 72, which is then multiplied by 31 and added to the hash of maxScore.
        result = 31 * result + start;
        result = 31 * result + Double.valueOf(maxScore).hashCode();
        return result;
    }
}

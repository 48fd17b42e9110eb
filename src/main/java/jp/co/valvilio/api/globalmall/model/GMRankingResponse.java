/*
 * Holds one page of a ranking response: period and date strings, a total count, an offset and a
 * list of GMRankingDoc entries. Gson fills the fields from snake_case JSON keys, and the Parcel
 * constructor and writeToParcel move them through a single Bundle under the same keys. The docs
 * list is nested parcelable data, so parcelling this object also parcels each GMRankingDoc through
 * that class's own writeToParcel and CREATOR. The class has only getters, so values come from
 * deserialization or from a parcel.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response model for ranking API
 */
public class GMRankingResponse implements Parcelable {

    @SerializedName("period")
    private String period;

    @SerializedName("calculated_date")
    private String calculatedDate;

    @SerializedName("previous_calculated_date")
    private String previousCalculatedDate;

    @SerializedName("activation_date")
    private String activationDate;

    /**
     * Both num_found and offset stay 0 when the JSON leaves them out, and read back as 0 when the
     * Bundle lacks them.
     */
    @SerializedName("num_found")
    private int numFound;

    @SerializedName("offset")
    private int offset;

    /**
     * Null when the JSON has no docs array; getDocs hands back this same list rather than a copy,
     * so a caller's changes show in the model and in any later parcel.
     */
    @SerializedName("docs")
    private ArrayList<GMRankingDoc> docs;

    /**
     * @return ranking period
     */
    public String getPeriod() {
        return period;
    }

    /**
     * @return ranking calculated date
     */
    public String getCalculatedDate() {
        return calculatedDate;
    }

    /**
     * @return ranking previous calculated date
     */
    public String getPreviousCalculatedDate() {
        return previousCalculatedDate;
    }

    /**
     * @return ranking activation date
     */
    public String getActivationDate() {
        return activationDate;
    }

    /**
     * @return ranking num found
     */
    public int getNumFound() {
        return numFound;
    }

    /**
     * @return ranking offset
     */
    public int getOffset() {
        return offset;
    }

    /**
     * @return ranking docs
     */
    public ArrayList<GMRankingDoc> getDocs() {
        return docs;
    }


    /**
     * for Parcelable
     */
    protected GMRankingResponse(Parcel parcel) {
        // The class's own loader is passed so the Bundle can find GMRankingDoc when it rebuilds
        // the nested docs list.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        period = bundle.getString("period");
        calculatedDate = bundle.getString("calculated_date");
        previousCalculatedDate = bundle.getString("previous_calculated_date");
        activationDate = bundle.getString("activation_date");
        numFound = bundle.getInt("num_found", 0);
        offset = bundle.getInt("offset", 0);
        // Each element is rebuilt through GMRankingDoc.CREATOR; a missing key gives null rather
        // than an empty list.
        docs = bundle.getParcelableArrayList("docs");
    }

    /**
     * for Parcelable
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("period", period);
        bundle.putString("calculated_date", calculatedDate);
        bundle.putString("previous_calculated_date", previousCalculatedDate);
        bundle.putString("activation_date", activationDate);
        bundle.putInt("num_found", numFound);
        bundle.putInt("offset", offset);
        // Each element is written by GMRankingDoc.writeToParcel into its own Bundle; a null list
        // is stored as null and reads back as null.
        bundle.putParcelableArrayList("docs", docs);
        parcel.writeBundle(bundle);
    }

    /**
     * for Parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * for Parcelable
     */
    public static final Parcelable.Creator<GMRankingResponse> CREATOR = new Parcelable.Creator<GMRankingResponse>() {
        public GMRankingResponse createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the Bundle written by
            // writeToParcel.
            return new GMRankingResponse(source);
        }

        public GMRankingResponse[] newArray(int size) {
            return new GMRankingResponse[size];
        }
    };

}

/*
 * Wraps a set of review data: total counts and average scores as strings, two per-star breakdowns,
 * and the list of GMReview items, all filled by Gson from JSON and carried as a Parcelable.
 * writeToParcel stores everything in one Bundle keyed by the JSON names and nests the breakdowns
 * and reviews in it as Parcelables. The Parcel constructor reads them back by the same keys. Every
 * field has a getter, but only the review list has a setter.
 */
package jp.co.valvilio.api.globalmall.model.review;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GMReviewList implements Parcelable {

    @SerializedName(value = "review_count")
    private String reviewCount;
    @SerializedName(value = "review_count_buy")
    private String reviewCountBuy;
    @SerializedName(value = "score_average")
    private String scoreAverage;
    @SerializedName(value = "score_average_buy")
    private String scoreAverageBuy;
    @SerializedName(value = "score_count")
    private GMReviewScoreCount scoreCount;
    @SerializedName(value = "score_count_buy")
    private GMReviewScoreCount scoreCountBuy;
    @SerializedName(value = "reviews")
    private ArrayList<GMReview> reviews;

    public GMReviewList() {
    }

    public GMReviewList(Parcel in) {
        // The class loader is needed because this Bundle holds GMReviewScoreCount and GMReview
        // objects, which it must rebuild through their CREATORs when unparcelling.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        reviewCount = bundle.getString("review_count");
        reviewCountBuy = bundle.getString("review_count_buy");
        scoreAverage = bundle.getString("score_average");
        scoreAverageBuy = bundle.getString("score_average_buy");
        scoreCount = bundle.getParcelable("score_count");
        scoreCountBuy = bundle.getParcelable("score_count_buy");
        // A list stored as null, or a missing key, reads back as null, so callers of getReviews
        // must allow for null as well as for an empty list.
        reviews = bundle.getParcelableArrayList("reviews");
    }

    public static final Creator<GMReviewList> CREATOR = new Creator<GMReviewList>() {
        @Override
        public GMReviewList createFromParcel(Parcel in) {
            return new GMReviewList(in);
        }

        @Override
        public GMReviewList[] newArray(int size) {
            return new GMReviewList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("review_count", reviewCount);
        bundle.putString("review_count_buy", reviewCountBuy);
        bundle.putString("score_average", scoreAverage);
        bundle.putString("score_average_buy", scoreAverageBuy);
        bundle.putParcelable("score_count", scoreCount);
        bundle.putParcelable("score_count_buy", scoreCountBuy);
        bundle.putParcelableArrayList("reviews", reviews);
        dest.writeBundle(bundle);
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public String getReviewCountBuy() {
        return reviewCountBuy;
    }

    public String getScoreAverage() {
        return scoreAverage;
    }

    public String getScoreAverageBuy() {
        return scoreAverageBuy;
    }

    public GMReviewScoreCount getScoreCount() {
        return scoreCount;
    }

    public GMReviewScoreCount getScoreCountBuy() {
        return scoreCountBuy;
    }

    /**
     * Returns the stored list itself and not a copy, so changes made through it alter this
     * object's state.
     */
    public List<GMReview> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<GMReview> reviews) {
        this.reviews = reviews;
    }
}

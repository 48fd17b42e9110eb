/*
 * Models the response part of an item search result: the total hit count, the start offset, the
 * highest score and the list of matched documents of type T. Gson fills it through the
 * @SerializedName keys, and the Parcel constructor and writeToParcel carry the same four values
 * through one Bundle. equals and hashCode compare the Gson JSON of the two objects.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * アイテム検索(細分化有り）のレスポンスの
 * response属性を表します。
 */
public class GMItemSearchResponse<T extends ItemSearchDocs> implements Parcelable {

    @SerializedName("numFound")
    private int numFound;

    @SerializedName("start")
    private int start;

    @SerializedName("maxScore")
    private double maxScore;

    /**
     * Null when the response has no docs key, and the parcel code carries that null through
     * unchanged.
     */
    @SerializedName("docs")
    private ArrayList<T> docs;

    public GMItemSearchResponse() {
        super();
    }

    public GMItemSearchResponse(Parcel parcel) {
        super();

        // A Bundle without numFound, start or maxScore gives 0 or 0.0 instead of failing, and a
        // missing docs key gives null. The class loader passed to readBundle is used when the
        // document Parcelables in the list are unmarshalled.
        Bundle data = parcel.readBundle(this.getClass().getClassLoader());
        this.numFound = data.getInt("numFound");
        this.start = data.getInt("start");
        this.maxScore = data.getDouble("maxScore");
        this.docs = data.getParcelableArrayList("docs");
    }

    /**
     * 検索結果の件数を取得します
     * @return 検索結果の件数を返却
     */
    public int getNumFound() {
        return numFound;
    }

    /**
     * 検索結果の件数を設定します
     * @param numFound 設定する件数
     */
    public void setNumFound(int numFound) {
        this.numFound = numFound;
    }

    /**
     * 検索結果の開始件数を取得します
     * @return 検索開始件数を返却
     */
    public int getStart() {
        return start;
    }

    /**
     * 検索結果の開始件数を設定します
     * @param start 設定する開始件数
     */
    public void setStart(int start) {
        this.start = start;
    }

    /**
     * 最大スコアを取得します
     * @return スコアを返却
     */
    public double getMaxScore() {
        return maxScore;
    }

    /**
     * スコアを設定します
     * @param maxScore 設定するスコア
     */
    public void setMaxScore(double maxScore) {
        this.maxScore = maxScore;
    }

    /**
     * 商品情報を取得します
     * @return 商品情報
     */
    public ArrayList<T> getDocs() {
        return docs;
    }

    /**
     * 商品情報を設定します。
     * @param docs 商品情報
     */
    public void setDocs(ArrayList<T> docs) {
        this.docs = docs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putInt("numFound", this.numFound);
        data.putInt("start", this.start);
        data.putDouble("maxScore", this.maxScore);
        // Documents are written as Parcelables, so on reading they come back through their own
        // CREATOR fields as their runtime classes.
        data.putParcelableArrayList("docs", this.docs);
        dest.writeBundle(data);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMItemSearchResponse) {
            // Gson omits null fields and writes numbers in a fixed form. A null docs list
            // therefore differs from an empty one, and maxScore must match exactly.
            Gson gson = new Gson();

            String objJson = gson.toJson(this).toString();
            String anotherJson = gson.toJson(
                    (GMItemSearchResponse) obj, GMItemSearchResponse.class).toString();

            return objJson.equals(anotherJson);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this, GMItemSearchResponse.class).hashCode();
    }

    /**
     * Declared with the raw type because the parcel does not record T. The rebuilt response is
     * typed only by the caller's cast.
     */
    public static final Creator<GMItemSearchResponse> CREATOR = new Creator<GMItemSearchResponse>() {
        @Override
        public GMItemSearchResponse createFromParcel(Parcel source) {
            return new GMItemSearchResponse(source);
        }

        @Override
        public GMItemSearchResponse[] newArray(int size) {
            return new GMItemSearchResponse[size];
        }
    };


}

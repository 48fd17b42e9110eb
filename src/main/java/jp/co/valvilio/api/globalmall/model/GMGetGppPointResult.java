package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * GMGetGppPointResult - Contains information returned from the GPP Point API.
 * <p/>
 */
public class GMGetGppPointResult implements GetPointResult {

    @SerializedName("status") private String status;
    @SerializedName("currency") private String currency;
    /**
     * Point balances are whole numbers. Missing Bundle entries read back as 0.
     */
    @SerializedName("standard") private int standard;
    @SerializedName("term") private int term;
    @SerializedName("memberId") private String memberId;

    public void setStandardPoint(int standardPoint) { standard = standardPoint; }
    public void setTermPoint(int termPoint) { term = termPoint; }

    /**
     * Private: instances are rebuilt from a Parcel only through CREATOR.
     */
    private GMGetGppPointResult(Parcel s) {
        Bundle b = s.readBundle(getClass().getClassLoader());

        status = b.getString("status");
        currency = b.getString("currency");
        standard = b.getInt("standard");
        term = b.getInt("term");
        memberId = b.getString("memberId");
    }

    /**
     * Return the total points for this result (i.e. standard + term).
     * @return total points the user has
     */
    @Override
    public BigDecimal getPoints() {
        // Summed as BigDecimal, so large values cannot overflow as int addition would. For
        // example, Integer.MAX_VALUE + 1 gives 2147483648 rather than a negative number.
        BigDecimal standardPoint = new BigDecimal(standard);
        return standardPoint.add(new BigDecimal(term));
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle b = new Bundle();
        b.putString("status", status);
        b.putString("currency", currency);
        b.putInt("standard", standard);
        b.putInt("term", term);
        b.putString("memberId", memberId);
        out.writeBundle(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GMGetGppPointResult> CREATOR
            = new Parcelable.Creator<GMGetGppPointResult>() {
        /**
         * Overridden method, creates a GMGetGppPointResult using the supplied Parcel
         */
        @Override
        public GMGetGppPointResult createFromParcel(Parcel s) {
            return new GMGetGppPointResult(s);
        }

        /**
         * Overridden method, creates an array of GMGetGppPointResult with the given size
         */
        @Override
        public GMGetGppPointResult[] newArray(int size) {
            return new GMGetGppPointResult[size];
        }
    };
}

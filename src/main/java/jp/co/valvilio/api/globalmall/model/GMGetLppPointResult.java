/*
 * Holds point balances from a point API as decimal strings: standard points, pending standard
 * points and limited-term points. getPoints parses standard and term points with BigDecimal and
 * adds them, getLimitedPoints returns the term points alone, and toString prints the total.
 * Parceling stores the three strings in a Bundle and reads them back by the same keys.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * GMGetLppPointResult - Contains information returned from the LPP Point API.
 * <p/>
 */
public class GMGetLppPointResult implements GetPointResult {

    /**
     * Kept as text and parsed only when asked, so a null or non-numeric value makes getPoints
     * throw.
     */
    @SerializedName("stdPoint")         private String stdPoint;
    /**
     * Not counted by getPoints or getLimitedPoints; it is only stored, parceled and compared.
     */
    @SerializedName("pendingStdPoint")  private String pendingStdPoint;
    @SerializedName("termPoint")        private String termPoint;

    public String getStdPoint() {
        return this.stdPoint;
    }

    public void setStdPoint(String stdPoint) {
        this.stdPoint = stdPoint;
    }

    public String getPendingStdPoint() {
        return this.pendingStdPoint;
    }

    public void setPendingStdPoint(String pendingStdPoint) {
        this.pendingStdPoint = pendingStdPoint;
    }

    public String getTermPoint() {
        return this.termPoint;
    }

    public void setTermPoint(String termPoint) {
        this.termPoint = termPoint;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle b = new Bundle();
        b.putString("stdPoint", this.stdPoint);
        b.putString("pendingStdPoint", this.pendingStdPoint);
        b.putString("termPoint", this.termPoint);
        out.writeBundle(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GMGetLppPointResult> CREATOR
            = new Parcelable.Creator<GMGetLppPointResult>() {
        /**
         * Overridden method, creates a GMGetLppPointResult using the supplied Parcel
         */
        @Override
        public GMGetLppPointResult createFromParcel(Parcel s) {
            return new GMGetLppPointResult(s);
        }

        /**
         * Overridden method, creates an array of GMGetLppPointResult with the given size
         */
        @Override
        public GMGetLppPointResult[] newArray(int size) {
            return new GMGetLppPointResult[size];
        }
    };

    public GMGetLppPointResult() {
    }

    /**
     * Private, so parcels become instances only through CREATOR.
     */
    private GMGetLppPointResult(Parcel s) {
        Bundle b = s.readBundle(getClass().getClassLoader());

        this.stdPoint = b.getString("stdPoint");
        this.pendingStdPoint = b.getString("pendingStdPoint");
        this.termPoint = b.getString("termPoint");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getPoints() {
        // Sum of standard and term points, leaving pending points out; for example stdPoint "120"
        // and termPoint "30.5" give 150.5.
        BigDecimal bStdPoint = new BigDecimal(this.stdPoint);
        return bStdPoint.add(new BigDecimal(this.termPoint));
    }

    public BigDecimal getLimitedPoints() {
        return new BigDecimal(this.termPoint);
    }

    @Override
    public String toString() {
        // For example stdPoint "100" and termPoint "20" print "120 points"; throws if either value
        // cannot be parsed.
        return getPoints() + " points";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof GMGetLppPointResult)) {
            return false;
        }

        GMGetLppPointResult model = (GMGetLppPointResult)obj;
        Gson gson = new Gson();

        // Compares the Gson JSON of all three string fields; Gson leaves null fields out, so two
        // results that both lack a field still match.
        Object currentObject = gson.toJson(this);
        Object modelObject = gson.toJson(model, GMGetLppPointResult.class);

        return currentObject.equals(modelObject);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal results share a hash.
        return Arrays.hashCode(new Object[] { this.stdPoint, this.pendingStdPoint, this.termPoint });
    }
}

/*
 * Describes one installment-payment option (enabled flag, term, interest rate, minimum and maximum
 * amounts, issuing banks), filled by Gson from JSON and carried between Android components as a
 * Parcel holding one Bundle. The BigDecimal values travel as Serializable entries, and the bank
 * array travels as Parcelables restored through ModelUtils.castToTypedArray. equals compares every
 * field, and the bank array element by element after a length check. hashCode covers the same
 * fields, using Arrays.hashCode for the array so that equal elements give equal hashes.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopInstallment implements Parcelable{
    /**
     * JSON and Bundle key isEnable; only a setter is exposed.
     */
    @SerializedName(value = "isEnable")
    private boolean isEnable;

    @SerializedName(value = "term")
    private int term;

    @SerializedName(value = "interestRate")
    private BigDecimal interestRate;

    @SerializedName(value = "minPaymentAmount")
    private BigDecimal minPaymentAmount;

    @SerializedName(value = "maxPaymentAmount")
    private BigDecimal maxPaymentAmount;

    @SerializedName(value = "issuerBanks")
    private GMShopIssuerBanks[] issuerBanks;

    public GMShopInstallment() {
    }

    /**
     * In the Bundle, interestRate and the two amounts are held as the BigDecimals themselves, so
     * each comes back the same here (12.50 stays 12.50), and one missing from the JSON stays null.
     */
    public GMShopInstallment(final Parcel source) {
        Bundle data = source.readBundle(getClass().getClassLoader());
        // A missing isEnable or term reads back as false or 0.
        isEnable = data.getBoolean("isEnable");
        term = data.getInt("term");
        interestRate = (BigDecimal) data.getSerializable("interestRate");
        minPaymentAmount = (BigDecimal) data.getSerializable("minPaymentAmount");
        maxPaymentAmount = (BigDecimal) data.getSerializable("maxPaymentAmount");

        // getParcelableArray returns a Parcelable[], so it is passed with GMShopIssuerBanks.class
        // to ModelUtils.castToTypedArray to get a GMShopIssuerBanks[].
        issuerBanks = ModelUtils.castToTypedArray(GMShopIssuerBanks.class,
                data.getParcelableArray("issuerBanks"));
    }

    public void setIsEnable(final boolean isEnable) {
        this.isEnable = isEnable;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(final int term) {
        this.term = term;
    }

    public BigDecimal getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(final BigDecimal interestRate) {
        this.interestRate = interestRate;
    }

    public BigDecimal getMinPaymentAmount() {
        return minPaymentAmount;
    }

    public void setMinPaymentAmount(final BigDecimal minPaymentAmount) {
        this.minPaymentAmount = minPaymentAmount;
    }

    public BigDecimal getMaxPaymentAmount() {
        return maxPaymentAmount;
    }

    public void setMaxPaymentAmount(final BigDecimal maxPaymentAmount) {
        this.maxPaymentAmount = maxPaymentAmount;
    }

    public GMShopIssuerBanks[] getIssuerBanks() {
        return issuerBanks;
    }

    public void setIssuerBanks(final GMShopIssuerBanks[] issuerBanks) {
        this.issuerBanks = issuerBanks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle data = new Bundle();
        data.putBoolean("isEnable", isEnable);
        data.putInt("term", term);
        // BigDecimal is Serializable, so it is stored as it is; a null amount is stored as null
        // and read back as null.
        data.putSerializable("interestRate", interestRate);
        data.putSerializable("minPaymentAmount", minPaymentAmount);
        data.putSerializable("maxPaymentAmount", maxPaymentAmount);
        data.putParcelableArray("issuerBanks", issuerBanks);
        dest.writeBundle(data);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GMShopInstallment)) {
            return false;
        }
        GMShopInstallment other = (GMShopInstallment) obj;
        // Arrays of different length are unequal before any element is compared. A null array
        // equals only another null.
        if (this.issuerBanks == null || other.issuerBanks == null
                ? this.issuerBanks != other.issuerBanks
                : this.issuerBanks.length != other.issuerBanks.length) {
            return false;
        }
        // The single & runs every comparison; term is boxed so it can go through the same helper
        // as the object fields.
        boolean result = (this.isEnable == other.isEnable)
                & ModelUtils.equalsNullSafe(Integer.valueOf(this.term), Integer.valueOf(other.term))
                & ModelUtils.equalsNullSafe(this.interestRate, other.interestRate)
                & ModelUtils.equalsNullSafe(this.minPaymentAmount, other.minPaymentAmount)
                & ModelUtils.equalsNullSafe(this.maxPaymentAmount, other.maxPaymentAmount);

        // The earlier check ensures that when this array is non-null, the other array is non-null
        // too and has the same length, so other.issuerBanks[i] is in range. With both arrays null
        // the loop does not run.
        for (int i = 0; this.issuerBanks != null && i < this.issuerBanks.length; i++) {
            result &= ModelUtils.equalsNullSafe(this.issuerBanks[i], other.issuerBanks[i]);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // The boolean and term are autoboxed. Arrays.hashCode(issuerBanks) is 0 for null and
        // otherwise combines each element's hashCode, which matches the element-by-element equals.
        return Arrays.hashCode(new Object[]{isEnable, term, interestRate, minPaymentAmount,
                maxPaymentAmount, Arrays.hashCode(issuerBanks)});
    }

    /**
     * Android needs a public static field with exactly this name to unparcel instances.
     */
    public static final Parcelable.Creator<GMShopInstallment> CREATOR = new Parcelable.Creator<GMShopInstallment>() {
        @Override
        public GMShopInstallment createFromParcel(Parcel source) {
            return new GMShopInstallment(source);
        }

        @Override
        public GMShopInstallment[] newArray(int size) {
            return new GMShopInstallment[size];
        }
    };
}

/*
 * Holds one card-issuing bank (id, name, abbreviation) as Gson reads it from JSON, passed between
 * Android components as a Parcel holding one Bundle. equals and hashCode both work over all three
 * strings.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopIssuerBanks implements Parcelable {

    @SerializedName(value = "bankId")
    private String bankId;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "abbreviation")
    private String abbreviation;

    public GMShopIssuerBanks() {
    }

    /**
     * Reads the three keys written by writeToParcel; an absent key leaves its field null.
     */
    public GMShopIssuerBanks(final Parcel source) {
        Bundle data = source.readBundle(getClass().getClassLoader());
        bankId = data.getString("bankId");
        name = data.getString("name");
        abbreviation = data.getString("abbreviation");
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(final String bankId) {
        this.bankId = bankId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(final String abbreviation) {
        this.abbreviation = abbreviation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle data = new Bundle();
        data.putString("bankId", bankId);
        data.putString("name", name);
        data.putString("abbreviation", abbreviation);
        dest.writeBundle(data);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument needs no separate check and gives
        // false.
        if (!(obj instanceof GMShopIssuerBanks)) {
            return false;
        }
        GMShopIssuerBanks other = (GMShopIssuerBanks) obj;
        // && stops at the first field that differs.
        return ModelUtils.equalsNullSafe(bankId, other.bankId)
                && ModelUtils.equalsNullSafe(name, other.name)
                && ModelUtils.equalsNullSafe(abbreviation, other.abbreviation);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0; with all three null the result is ((31*1+0)*31+0)*31+0 = 29791.
        return Arrays.hashCode(new Object[]{bankId, name, abbreviation});
    }

    /**
     * Android needs a public static field with exactly this name to rebuild instances from a
     * Parcel.
     */
    public static final Creator<GMShopIssuerBanks> CREATOR = new Creator<GMShopIssuerBanks>() {
        @Override
        public GMShopIssuerBanks createFromParcel(Parcel source) {
            return new GMShopIssuerBanks(source);
        }

        @Override
        public GMShopIssuerBanks[] newArray(int size) {
            return new GMShopIssuerBanks[size];
        }
    };
}

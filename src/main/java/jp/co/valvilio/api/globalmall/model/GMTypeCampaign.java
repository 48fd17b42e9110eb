package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Type to represent a campaign with its coupon codes
 */
public class GMTypeCampaign implements Parcelable {

    @SerializedName(value = "campaignId")
    private String campaignId;

    @SerializedName(value = "couponCodes")
    private String[] couponCodes;

    /**
     * Constructor to be used by Parcelable
     * @param parcel Parcel to read from
     */
    public GMTypeCampaign(final Parcel parcel) {
        // Keys must match those written in writeToParcel. A missing key leaves the field null,
        // which the getters allow.
        final Bundle b = parcel.readBundle(getClass().getClassLoader());
        this.campaignId = b.getString("campaignId");
        this.couponCodes = b.getStringArray("couponCodes");
    }

    /**
     * @return Campaign id (nullable)
     */
    public String getCampaignId() {
        return campaignId;
    }

    /**
     * @return coupon codes (nullable)
     */
    public String[] getCouponCodes() {
        return couponCodes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        final Bundle b = new Bundle();
        b.putString("campaignId", campaignId);
        // A null array is stored as null and read back as null.
        b.putStringArray("couponCodes", couponCodes);
        parcel.writeBundle(b);
    }

    /**
     * This will be piped to Parcel for Android implementation
     */
    public static final Creator<GMTypeCampaign> CREATOR =
            new Creator<GMTypeCampaign>() {
                /**
                 * Create GMTypeCampaign from Parcel
                 * @param source input parcel data
                 * @return GMTypeCampaign instance
                 */
                @Override
                public GMTypeCampaign createFromParcel(final Parcel source) {
                    return new GMTypeCampaign(source);
                }

                @Override
                public GMTypeCampaign[] newArray(final int size) {
                    return new GMTypeCampaign[size];
                }
    };

    /**
     * This will check equality on both side data
     * @param o to compare
     * @return result
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }

        // Subclass instances pass this check, so they can compare equal to a plain GMTypeCampaign.
        if (!(o instanceof GMTypeCampaign)) {
            return false;
        }

        final GMTypeCampaign t = (GMTypeCampaign) o;
        // A new Gson is built on every call, so each comparison pays that cost.
        final Gson g = new Gson();
        // compares the serialized forms of both objects
        return g.toJson(this).equals(g.toJson(t));
    }

    /**
     * Hash code consistent with equals, based on the serialized form
     * @return hash code
     */
    @Override
    public int hashCode() {
        return new Gson().toJson(this).hashCode();
    }
}

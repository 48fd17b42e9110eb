package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Shipping Fee Calculation for Cart Items result.
 */
public class GMShippingFeeCalculateResult implements Parcelable {

    /** status */
    @SerializedName("status")
    private int status;

    /** message */
    @SerializedName("message")
    private String message[];

    /** The total shipping fee for the whole order */
    @SerializedName("shippingFee")
    private String shippingFee;

    /** The original total shipping fee */
    @SerializedName("originalShippingFee")
    private String originalShippingFee;

    /** The campaign details */
    @SerializedName("campaign")
    private GMBridgeCampaign campaign;


    /**
     * Gets the status code
     *
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the status code
     *
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Gets the message array.
     *
     * @return the message
     */
    public String[] getMessage() {
        // Returns the stored array itself, so changes made by the caller also change this object.
        return message;
    }

    /**
     * Sets the message array.
     *
     * @param message the message to set
     */
    public void setMessage(String[] message) {
        this.message = message;
    }

    /**
     * Gets the total shipping fee for the whole order.
     *
     * @return the shipping fee
     */
    public String getShippingFee() {
        return shippingFee;
    }

    /**
     * Sets the total shipping fee for the whole order.
     *
     * @param shippingFee the shipping Fee to set
     */
    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    /**
     * Gets the original total shipping fee
     *
     * @return the originalShippingFee
     */
    public String getOriginalShippingFee() {
        return originalShippingFee;
    }

    /**
     * Sets the original total shipping fee
     *
     * @param originalShippingFee the originalShippingFee to set
     */
    public void setOriginalShippingFee(String originalShippingFee) {
        this.originalShippingFee = originalShippingFee;
    }

    /**
     * Gets the campaign details for the shipping campaigns applied if any.
     *
     * @return the campaign
     */
    public GMBridgeCampaign getCampaign() {
        return campaign;
    }

    /**
     * Sets the campaign details for the shipping campaigns applied if any.
     *
     * @param campaign the campaign to set
     */
    public void setCampaign(GMBridgeCampaign campaign) {
        this.campaign = campaign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        // Keys match the JSON names. The constructor reads the same keys back, so renaming one
        // side alone silently drops that field after unparceling.
        bundle.putInt("status", status);
        bundle.putStringArray("message", message);
        bundle.putString("shippingFee", shippingFee);
        bundle.putString("originalShippingFee", originalShippingFee);
        // campaign is written with its own Parcelable format. A null campaign is stored as null.
        bundle.putParcelable("campaign", campaign);

        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShippingFeeCalculateResult> CREATOR = new Parcelable.Creator<GMShippingFeeCalculateResult>() {

        @Override
        public GMShippingFeeCalculateResult createFromParcel(Parcel in) {
            return new GMShippingFeeCalculateResult(in);
        }

        @Override
        public GMShippingFeeCalculateResult[] newArray(int size) {
            return new GMShippingFeeCalculateResult[size];
        }
    };

    public GMShippingFeeCalculateResult() {
    }

    public GMShippingFeeCalculateResult(Parcel in) {
        // The class loader given to readBundle lets the bundle find GMBridgeCampaign when the
        // campaign is read back.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // A missing status reads as 0, the same as the int field's default.
        this.status = bundle.getInt("status", 0);
        // Null message arrays and fee strings round-trip as null.
        this.message = bundle.getStringArray("message");
        this.shippingFee = bundle.getString("shippingFee");
        this.originalShippingFee = bundle.getString("originalShippingFee");
        this.campaign = bundle.getParcelable("campaign");

    }

    @Override
    public boolean equals(Object another) {
        if (null == another) {
            return false;
        }
        if (another == this) {
            return true;
        }
        if (!(another instanceof GMShippingFeeCalculateResult)) {
            return false;
        }
        // Equality compares the Gson JSON of both objects. Status, every message element in order,
        // both fees and the campaign's serialized fields must all produce the same text.
        Gson gson = new Gson();
        return gson.toJson(this).equals(gson.toJson(another, GMShippingFeeCalculateResult.class));
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this, GMShippingFeeCalculateResult.class).hashCode();
    }
}

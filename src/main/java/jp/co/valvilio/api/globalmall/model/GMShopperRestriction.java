package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing a shopper restriction for a specified context.
 */
public class GMShopperRestriction implements Parcelable {

    /**
     * Each key is both the JSON field name and the Bundle key used for parcelling.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_VERIFICATION = "verification";

    @SerializedName(value= KEY_ID)
    private String id;

    /**
     * message and verification are nested objects built from the JSON objects of the same names,
     * and they are parcelled as nested parcelables.
     */
    @SerializedName(value= KEY_MESSAGE)
    private GMShopperRestrictionMessage message;

    @SerializedName(value= KEY_VERIFICATION)
    private GMShopperRestrictionVerification verification;

    /**
     * The state of the shopper restriction.
     */
    public static enum CheckoutRestrictionState {
        /** The shopper information fulfills the domain-specific restriction */
        IS_RESTRICTED,
        /** The shopper information does not fulfill the domain-specific restriction */
        IS_NOT_RESTRICTED,
        /**
         * The shopper information is not enough to verify with the domain-specific restriction
         * verification
         */
        REQUIRES_VERIFICATION
    }

    /**
     * This is the only declared constructor, so the class has no no-argument constructor. A key
     * missing from the Bundle leaves its field null.
     */
    public GMShopperRestriction(Parcel in) {
        Bundle bundle = in.readBundle(GMShopperRestriction.class.getClassLoader());
        this.id = bundle.getString(KEY_ID);
        this.message = bundle.getParcelable(KEY_MESSAGE);
        this.verification = bundle.getParcelable(KEY_VERIFICATION);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id and both nested objects go into one Bundle under the keys the Parcel constructor
        // reads, so the two methods must change together.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, this.id);
        bundle.putParcelable(KEY_MESSAGE, this.message);
        bundle.putParcelable(KEY_VERIFICATION, this.verification);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopperRestriction> CREATOR
            = new Parcelable.Creator<GMShopperRestriction>() {

        @Override
        public GMShopperRestriction createFromParcel(Parcel in) {
            return new GMShopperRestriction(in);
        }

        @Override
        public GMShopperRestriction[] newArray(int size) {
            return new GMShopperRestriction[size];
        }
    };

    /**
     * Gets the restriction id.
     *
     * @return A string representing the restriction id.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the restriction id.
     *
     * @param id The restriction id.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gets the shopper restriction message.
     *
     * @return @{@link GMShopperRestrictionMessage} The shopper restriction message.
     */
    public GMShopperRestrictionMessage getMessage() {
        return message;
    }

    /**
     * Sets the shopper restriction message.
     *
     * @param message The shopper restriction message.
     */
    public void setMessage(GMShopperRestrictionMessage message) {
        this.message = message;
    }

    /**
     * Gets the shopper restriction verification object.
     *
     * @return @{@link GMShopperRestrictionVerification} The shopper restriction verification
     * object.
     */
    public GMShopperRestrictionVerification getVerification() {
        return verification;
    }

    /**
     * Sets the shopper restriction verification object.
     *
     * @param verification The shopper restriction verification object.
     */
    public void setVerification(GMShopperRestrictionVerification verification) {
        this.verification = verification;
    }
}

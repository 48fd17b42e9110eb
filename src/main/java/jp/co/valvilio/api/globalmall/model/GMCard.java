package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * GMCard class that represents a card object.
 *
 */
public class GMCard implements Parcelable {

    /**
     * The unique string ID of the card.
     */
    @SerializedName("cardToken")
    private String cardToken;

    /**
     * The amount of the card.
     */
    @SerializedName("amount")
    private String amount;

    /**
     * The secure card code.
     */
    @SerializedName("securityCode")
    private String securityCode;

    /**
     * Default constructor for GMCard.
     */
    public GMCard() {
    }

    /**
     * Custom constructor for GMCard.
     *
     * @param source parcel.
     */
    public GMCard(Parcel source) {
        // The keys must match those written in writeToParcel. The amount travels as the already
        // formatted text.
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        this.cardToken = bundle.getString("cardToken");
        this.amount = bundle.getString("amount");
        this.securityCode = bundle.getString("securityCode");
    }

    /**
     * Get the string ID.
     *
     * @return a string ID of card token.
     */
    public String getCardToken() {
        return cardToken;
    }

    /**
     * Set the string ID.
     *
     * @param cardToken the string card ID.
     */
    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    /**
     * Get the amount of the card.
     *
     * @return The amount of the card
     */
    public double getAmount() {
        // Any text that Double.parseDouble cannot read gives 0 instead of an exception, so 0 can
        // also mean an unreadable amount.
        if (amount == null) {
            return 0;
        }
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    /**
     * Set the amount of the card.
     *
     * @param amount The card amount
     */
    public void setAmount(double amount) {

        //Format to exactly 2 decimal places
        DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols(Locale.ROOT);
        // A fixed '.' separator keeps the stored text readable by Double.parseDouble in getAmount
        // whatever the device locale is.
        decimalSymbols.setDecimalSeparator('.');

        DecimalFormat decimalFormat = new DecimalFormat("#.##", decimalSymbols);
        // With grouping on, large amounts would gain group separators that parseDouble cannot read
        // back.
        decimalFormat.setGroupingUsed(false);
        // Exactly two fraction digits are kept. For example, 3 becomes "3.00", 12.5 becomes
        // "12.50" and 1234.567 becomes "1234.57".
        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.setMaximumFractionDigits(2);

        setAmount(amount, decimalFormat);

    }

    /**
     * Set the amount of the card.
     *
     * @param amount The card amount
     * @param decimalFormat the format of the number
     */
    public void setAmount(double amount, DecimalFormat decimalFormat) {

        // The amount is stored as formatted text. The format passed in decides what getAmount can
        // later parse.
        this.amount = decimalFormat.format(amount);

    }

    /**
     * Get the secure card code.
     *
     * @return the secure code
     */
    public String getSecurityCode() {
        return securityCode;
    }

    /**
     * Set the secure card code.
     *
     * @param securityCode the secure code
     */
    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("cardToken", this.cardToken);
        bundle.putString("amount", this.amount);
        bundle.putString("securityCode", this.securityCode);
        dest.writeBundle(bundle);
    }

    /**
     * For Parcelable implementation.
     */
    public static final Parcelable.Creator<GMCard> CREATOR = new Parcelable.Creator() {
        @Override
        public GMCard createFromParcel(Parcel source) {
            return new GMCard(source);
        }

        @Override
        public GMCard[] newArray(int size) {
            return new GMCard[size];

        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}

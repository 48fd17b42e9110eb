package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Request model for create payment API.
 */

public class GMPaymentRequestModel implements Parcelable {
    /**
     * the mall id
     */
    @SerializedName("mallId")
    private String mallId;

    /**
     * @return the mallId
     */
    public String getMallId() {
        return mallId;
    }

    /**
     * Sets the mallId
     *
     * @param mallId The mall's id
     */
    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    /**
     * merchant id
     */
    @SerializedName("merchantId")
    private String merchantId;

    /**
     * @return the merchantId
     */
    public String getMerchantId() {
        return merchantId;
    }

    /**
     * Sets the merchant id
     *
     * @param merchantId The merchant id
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * the shopId of the order
     */
    @SerializedName("shopId")
    private String shopId;

    /**
     * @return the shopId
     */
    public String getShopId() {
        return shopId;
    }

    /**
     * Sets the shop id
     *
     * @param code The shop id
     */
    public void setShopId(String code) {
        shopId = code;
    }

    /**
     * the paymentId of the order
     */
    @SerializedName("paymentId")
    private String paymentId;

    /**
     * @return the paymentId
     */
    public String getPaymentId() {
        return paymentId;
    }

    /**
     * Sets the payment id
     *
     * @param paymentId payment id
     */
    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * the currencyCode of the order
     */
    @SerializedName("currencyCode")
    private String currencyCode;

    /**
     * Held as text rather than a double so the value sent keeps exactly the two-decimal form
     * chosen when it was set. getGrossAmount turns it back into a number.
     */
    @SerializedName("grossAmount")
    private String grossAmount;

    @SerializedName("card")
    private GMCard card;

    @SerializedName("order")
    private GMPaymentOrder order;

    // region GM currencyCode getter/setter
    /**
     * Gets the CURRENCY code
     *
     * @return The CURRENCY code
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Sets the CURRENCY code
     *
     * @param currencyCode the CURRENCY code
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
    // endregion GM currencyCode getter/setter

    // region grossAmount getter/setter
    /**
     * Gets the grossAmount
     *
     * @return The grossAmount
     */
    public double getGrossAmount() {
        // Text that is not a number reads as 0 instead of throwing, so callers never see a parse
        // error. Examples are an empty string or "1,50" with a comma separator.
        if (grossAmount == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(grossAmount);
        } catch (NumberFormatException ex) {
            return 0d;
        }
    }

    /**
     * Sets the grossAmount
     *
     * @param grossAmount the grossAmount
     */
    public void setGrossAmount(double grossAmount) {
        // Symbols are the root locale's, with the decimal separator pinned to '.'. Any device
        // locale yields ASCII digits that Double.parseDouble accepts.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
        symbols.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat("#.##", symbols);
        // Grouping is off so large amounts carry no thousands separators: 1234567.5 becomes
        // "1234567.50", not "1,234,567.50".
        df.setGroupingUsed(false);
        // Exactly two decimals, padded or rounded: 3 becomes "3.00" and 1234.5 becomes "1234.50".
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);

        setGrossAmount(grossAmount, df);
    }

    /**
     * Sets the grossAmount
     *
     * @param grossAmount the grossAmount
     */
    public void setGrossAmount(double grossAmount, DecimalFormat df){
        // Stores whatever df produces. If that text cannot be read by Double.parseDouble,
        // getGrossAmount returns 0 for it.
        this.grossAmount = df.format(grossAmount);
    }
    // endregion grossAmount getter/setter

    // region card getter/setter
    /**
     * Gets the card
     *
     * @return The card
     */
    public GMCard getCard() {
        return card;
    }
    /**
     * Sets the card
     *
     * @param card The card
     */
    public void setCard(GMCard card) {
        this.card = card;
    }
    // endregion card getter/setter

    // region order getter/setter
    /**
     * Gets the order
     *
     * @return The order
     */
    public GMPaymentOrder getOrder() {
        return order;
    }
    /**
     * Sets the order
     *
     * @param order The order
     */
    public void setOrder(GMPaymentOrder order) {
        this.order = order;
    }
    // endregion order getter/setter

    /**
     * Create Payment Request empty constructor
     */
    public GMPaymentRequestModel() {

    }

    /**
     * Create Payment Request constructor
     *
     * @param in parcel instance
     */
    public GMPaymentRequestModel(Parcel in){
        // Reads the single Bundle written by writeToParcel, so the keys here must match those used
        // there. The class loader lets the nested card and order be rebuilt from the Bundle.
        Bundle details = in.readBundle(getClass().getClassLoader());
        mallId = details.getString("mallId");
        merchantId = details.getString("merchantId");
        shopId = details.getString("shopId");
        paymentId = details.getString("paymentId");
        currencyCode = details.getString("currencyCode");
        grossAmount = details.getString("grossAmount");
        // Null when the writer stored a null card or order.
        card = details.getParcelable("card");
        order = details.getParcelable("order");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overrides Object equals operation, using GSON serialization
     * to get a string-representation of the object, and performing
     * a string comparison.
     * @param obj   the object to compare
     * @return      true if equal, else false
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if (obj == this) {
            return true;
        }

        // instanceof also lets subclass instances through to the comparison below.
        if (!(obj instanceof GMPaymentRequestModel)) {
            return false;
        }
        else {
            GMPaymentRequestModel that = (GMPaymentRequestModel) obj;
            Gson gson = new Gson();

            return gson.toJson(this).toString()
                    .equals(gson.toJson(that, GMPaymentRequestModel.class).toString());
        }
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this, GMPaymentRequestModel.class).hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // All fields go into one keyed Bundle, so their order does not matter, but the key set
        // must stay in step with the Parcel constructor.
        Bundle bundle = new Bundle();
        bundle.putString("mallId", mallId);
        bundle.putString("merchantId", merchantId);
        bundle.putString("shopId", shopId);
        bundle.putString("paymentId", paymentId);
        bundle.putString("currencyCode", currencyCode);
        bundle.putString("grossAmount", grossAmount);
        bundle.putParcelable("card", card);
        bundle.putParcelable("order", order);
        parcel.writeBundle(bundle);
    }

    /**
     * Required by Parcelable; createFromParcel defers to the Parcel constructor.
     */
    public static final Creator<GMPaymentRequestModel> CREATOR
            = new Creator() {
        public GMPaymentRequestModel createFromParcel(Parcel in) {
            return new GMPaymentRequestModel(in);
        }

        public GMPaymentRequestModel[] newArray(int size) {
            return new GMPaymentRequestModel[size];
        }
    };
}

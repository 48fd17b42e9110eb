package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Shipping address model for payment requests
 */

public class GMPaymentShippingAddress implements Parcelable {
    /**
     * shipment shippingAddress name
     */
    @SerializedName("name")
    private String name;

    /**
     * shipment shippingAddress street
     */
    @SerializedName("street")
    private String street;

    /**
     * shipment shippingAddress city
     */
    @SerializedName("city")
    private String city;

    /**
     * shipment shippingAddress state
     */
    @SerializedName("state")
    private String state;

    /**
     * shipment shippingAddress postal number
     */
    @SerializedName("postalCode")
    private String postalCode;

    /**
     * shippingAddress phone
     */
    @SerializedName("phone")
    private String phone;

    /**
     * shipment shippingAddress country code
     */
    @SerializedName("countryCode")
    private String countryCode;

    // region name getter/setter
    /**
     * Gets the name
     *
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name
     *
     * @param prmLastName The name
     */
    public void setName(String prmLastName){
        // No validation: null and empty values are stored as given.
        this.name = prmLastName;
    }
    // endregion name getter/setter

    // region street getter/setter
    /**
     * Gets the street
     *
     * @return The street
     */
    public String getStreet() {
        return street;
    }

    /**
     * Sets the street
     *
     * @param prmStreet The street
     */
    public void setStreet(String prmStreet){
        this.street = prmStreet;
    }
    // endregion street getter/setter

    // region city getter/setter
    /**
     * Gets the city
     *
     * @return The city
     */
    public String getCity() {
        return city;
    }

    /**
     * Sets the city
     *
     * @param prmCity The city
     */
    public void setCity(String prmCity){
        this.city = prmCity;
    }
    // endregion city getter/setter

    // region state getter/setter
    /**
     * Gets the state
     *
     * @return The state
     */
    public String getState() {
        return state;
    }

    /**
     * Sets the state
     *
     * @param prmState The state
     */
    public void setState(String prmState){
        this.state = prmState;
    }
    // endregion state getter/setter

    // region postalCode getter/setter
    /**
     * Gets the postalCode
     *
     * @return The postalCode
     */
    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Sets the postalCode
     *
     * @param postalCode The postalCode
     */
    public void setPostalCode(String postalCode){
        // Kept as text so leading zeros and letters in postal codes survive.
        this.postalCode = postalCode;
    }
    // endregion postalCode getter/setter

    // region phone getter/setter
    /**
     * Gets the phone
     *
     * @return The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Sets the phone
     *
     * @param phone The phone
     */
    public void setPhone(String phone){
        // Kept as text so a leading '+' or leading zeros survive.
        this.phone = phone;
    }
    // endregion phone getter/setter

    // region countryCode getter/setter
    /**
     * Gets the countryCode
     *
     * @return The countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Sets the countryCode
     *
     * @param prmCountry The country code
     */
    public void setCountryCode(String prmCountry){
        // Stored as given; case and length are not checked here.
        this.countryCode = prmCountry;
    }
    // endregion countryCode getter/setter


    /**
     * Shipping address empty constructor / for parcelable
     */
    public GMPaymentShippingAddress() {

    }

    /**
     * Shipping address constructor
     *
     * @param in parcel instance
     */
    public GMPaymentShippingAddress(Parcel in){
        // Bundle keys match the JSON names in @SerializedName. Any key the writer left out reads
        // back as null.
        Bundle details = in.readBundle(getClass().getClassLoader());
        name = details.getString("name");
        street = details.getString("street");
        city = details.getString("city");
        state = details.getString("state");
        postalCode = details.getString("postalCode");
        phone = details.getString("phone");
        countryCode = details.getString("countryCode");

    }

    /**
     * No field holds a file descriptor, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keys must stay in step with the Parcel constructor; order inside the Bundle does not
        // matter.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("street", street);
        bundle.putString("city", city);
        bundle.putString("state", state);
        bundle.putString("postalCode", postalCode);
        bundle.putString("phone", phone);
        bundle.putString("countryCode", countryCode);
        parcel.writeBundle(bundle);
    }

    /**
     * Required by Parcelable; createFromParcel defers to the Parcel constructor.
     */
    public static final Creator<GMPaymentShippingAddress> CREATOR
            = new Creator() {
        public GMPaymentShippingAddress createFromParcel(Parcel in) {
            return new GMPaymentShippingAddress(in);
        }

        public GMPaymentShippingAddress[] newArray(int size) {
            return new GMPaymentShippingAddress[size];
        }
    };

}

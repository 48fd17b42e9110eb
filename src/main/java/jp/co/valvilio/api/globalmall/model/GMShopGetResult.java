/*
 * Holds the full record for one shop: identifiers, locale codes, time zone, name, flags,
 * addresses, contact phones and faxes, contract, status and email, as Gson builds it from JSON by
 * the @SerializedName keys. writeToParcel packs every field into one Bundle under the JSON key
 * names, and the Parcel constructor reads the same keys back. The constructor turns the three
 * arrays back into typed arrays through ModelUtils.castToTypedArray. equals and hashCode do not
 * compare fields one by one; both serialize the object to JSON with a new Gson and work on that
 * text.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopGetResult implements Parcelable{
    @SerializedName(value = "merchantId")
    private String merchantId;

    @SerializedName(value = "shopId")
    private String shopId;

    @SerializedName(value = "mallId")
    private String mallId;

    @SerializedName(value = "countryCode")
    private String countryCode;

    @SerializedName(value = "currencyCode")
    private String currencyCode;

    @SerializedName(value = "languageCode")
    private String languageCode;

    @SerializedName(value = "timeZone")
    private GMTimeZone timeZone;

    @SerializedName(value = "shopUrl")
    private String shopUrl;

    @SerializedName(value = "shopNumber")
    private String shopNumber;

    /**
     * JSON and Bundle key isTest; only a setter is shown, so this value leaves the object only
     * through Gson serialization and the Parcel.
     */
    @SerializedName(value = "isTest")
    private boolean test;

    @SerializedName(value = "name")
    private MultiLang name;

    @SerializedName(value = "companyRegistrationNumber")
    private String companyRegistrationNumber;

    /**
     * Same pattern as test: the key is isInquiryAccepted and only a setter is shown.
     */
    @SerializedName(value = "isInquiryAccepted")
    private boolean inquiryAccepted;

    @SerializedName(value = "addresses")
    private GMShopAddress[] addresses;

    @SerializedName(value = "contactPhones")
    private GMShopContactPhone[] contactPhones;

    /**
     * The JSON and Bundle key is spelled contactFaxs, while the field and its accessors say
     * contactFaxes.
     */
    @SerializedName(value = "contactFaxs")
    private GMShopContactFax[] contactFaxes;

    @SerializedName(value = "contract")
    private GMShopContract contract;

    @SerializedName(value = "status")
    private GMStatus status;

    @SerializedName(value = "emailAddress")
    private String emailAddress;

    public GMShopGetResult() {
    }

    /**
     * Reads the one Bundle written by writeToParcel; missing strings and Parcelables come back
     * null, and missing booleans come back false.
     */
    public GMShopGetResult(final Parcel source) {
        Bundle data = source.readBundle(getClass().getClassLoader());
        merchantId = data.getString("merchantId");
        shopId = data.getString("shopId");
        mallId = data.getString("mallId");
        countryCode = data.getString("countryCode");
        currencyCode = data.getString("currencyCode");
        languageCode = data.getString("languageCode");
        // timeZone, name, contract and status are nested Parcelables, found through the class
        // loader handed to readBundle above.
        timeZone = data.getParcelable("timeZone");
        shopUrl = data.getString("shopUrl");
        shopNumber = data.getString("shopNumber");
        test = data.getBoolean("isTest");
        name = data.getParcelable("name");
        companyRegistrationNumber = data.getString("companyRegistrationNumber");
        inquiryAccepted = data.getBoolean("isInquiryAccepted");

        // getParcelableArray yields a Parcelable[], which cannot be assigned to a GMShopAddress[]
        // field, so it goes with the element class through ModelUtils.castToTypedArray; the two
        // calls below do the same for phones and faxes.
        addresses = ModelUtils.castToTypedArray(GMShopAddress.class,
                data.getParcelableArray("addresses"));
        contactPhones = ModelUtils.castToTypedArray(GMShopContactPhone.class,
                data.getParcelableArray("contactPhones"));
        // Read under contactFaxs, the same key that writeToParcel uses.
        contactFaxes = ModelUtils.castToTypedArray(GMShopContactFax.class,
                data.getParcelableArray("contactFaxs"));

        contract = data.getParcelable("contract");
        status = data.getParcelable("status");
        emailAddress = data.getString("emailAddress");

    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(final String merchantId) {
        this.merchantId = merchantId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(final String shopId) {
        this.shopId = shopId;
    }

    public String getMallId() {
        return mallId;
    }

    public void setMallId(final String mallId) {
        this.mallId = mallId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(final String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(final String languageCode) {
        this.languageCode = languageCode;
    }

    public GMTimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(final GMTimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(final String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getShopNumber() {
        return shopNumber;
    }

    public void setShopNumber(final String shopNumber) {
        this.shopNumber = shopNumber;
    }

    public void setTest(final boolean test) {
        this.test = test;
    }

    public MultiLang getName() {
        return name;
    }

    public void setName(final MultiLang name) {
        this.name = name;
    }

    public String getCompanyRegistrationNumber() {
        return companyRegistrationNumber;
    }

    public void setCompanyRegistrationNumber(final String companyRegistrationNumber) {
        this.companyRegistrationNumber = companyRegistrationNumber;
    }

    public void setInquiryAccepted(final boolean inquiryAccepted) {
        this.inquiryAccepted = inquiryAccepted;
    }

    public GMShopAddress[] getAddresses() {
        return addresses;
    }

    public void setAddresses(final GMShopAddress[] addresses) {
        this.addresses = addresses;
    }

    public GMShopContactPhone[] getContactPhones() {
        return contactPhones;
    }

    public void setContactPhones(final GMShopContactPhone[] contactPhones) {
        this.contactPhones = contactPhones;
    }

    public GMShopContactFax[] getContactFaxes() {
        return contactFaxes;
    }

    public void setContactFaxes(final GMShopContactFax[] contactFaxes) {
        this.contactFaxes = contactFaxes;
    }

    public GMShopContract getContract() {
        return contract;
    }

    public void setContract(final GMShopContract contract) {
        this.contract = contract;
    }

    public GMStatus getStatus() {
        return status;
    }

    public void setStatus(final GMStatus status) {
        this.status = status;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle data = new Bundle();
        data.putString("merchantId", merchantId);
        data.putString("shopId", shopId);
        data.putString("mallId", mallId);
        data.putString("countryCode", countryCode);
        data.putString("currencyCode", currencyCode);
        data.putString("languageCode", languageCode);
        data.putParcelable("timeZone", timeZone);
        data.putString("shopUrl", shopUrl);
        data.putString("shopNumber", shopNumber);
        // The booleans are stored under the JSON-style keys isTest and isInquiryAccepted, which
        // the constructor reads back.
        data.putBoolean("isTest", test);
        data.putParcelable("name", name);
        data.putString("companyRegistrationNumber", companyRegistrationNumber);
        data.putBoolean("isInquiryAccepted", inquiryAccepted);
        // The arrays go in as Parcelable arrays, so each element is written by its own
        // writeToParcel.
        data.putParcelableArray("addresses", addresses);
        data.putParcelableArray("contactPhones", contactPhones);
        data.putParcelableArray("contactFaxs", contactFaxes);
        data.putParcelable("contract", contract);
        data.putParcelable("status", status);
        data.putString("emailAddress", emailAddress);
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
        if (!(obj instanceof GMShopGetResult)) {
            return false;
        }
        GMShopGetResult other = (GMShopGetResult) obj;
        // A new default Gson is built on each call. It serializes private fields directly, so test
        // and inquiryAccepted count even without getters, and nested objects are compared by their
        // fields rather than by their own equals.
        Gson gson = new Gson();
        // Default Gson leaves null fields out of the text; for example, a result with emailAddress
        // set and one with it null differ by the "emailAddress" member, while two results with
        // every field null both give {}.
        String json = gson.toJson(this);
        // other is serialized with GMShopGetResult as the declared type, while this is serialized
        // with its runtime class.
        String otherJson = gson.toJson(other, GMShopGetResult.class);
        return json.equals(otherJson);
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals compares.
        return new Gson().toJson(this).hashCode();
    }

    /**
     * Android needs a public static field with exactly this name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<GMShopGetResult> CREATOR = new Parcelable.Creator<GMShopGetResult>() {
        @Override
        public GMShopGetResult createFromParcel(final Parcel source) {
            return new GMShopGetResult(source);
        }

        @Override
        public GMShopGetResult[] newArray(final int size) {
            return new GMShopGetResult[size];
        }

    };
}

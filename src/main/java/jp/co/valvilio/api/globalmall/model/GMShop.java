/*
 * Holds one shop's profile: ids, URL, a multi-language name, a company number, flags, and arrays
 * of addresses, phones, faxes, shipping and payment methods and owners, filled by Gson and passed
 * as a Parcelable. writeToParcel stores every field in a Bundle under fixed keys, and the Parcel
 * constructor reads the same keys back, turning each Parcelable[] into its typed array through
 * ModelUtils. The shopper lookups scan the contact arrays for entries named by META_NAME.SHOPPER.
 * equals compares every field, while hashCode uses only shopId and shopUrl.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

@SuppressWarnings("unused")
public class GMShop implements Parcelable {

    @SerializedName(value = "shopId")
    public String shopId;

    @SerializedName(value = "shopUrl")
    public String shopUrl;

    @SerializedName(value = "mallId")
    public String mallId;

    @SerializedName(value = "isTest")
    public boolean isTest;

    /**
     * getName reads the enUS entry of this multi-language name, and getLocalizedName reads it
     * through localize.
     */
    @SerializedName(value = "name")
    public MultiLang displayName;

    @SerializedName(value = "companyRegistrationNumber")
    public String companyRegistrationNumber;
    @SerializedName(value = "isInquiryAccepted")
    public boolean isInquiryAccepted;

    @SerializedName(value = "addresses")
    public GMShopAddress[] addresses;

    @SerializedName(value = "contactPhones")
    public GMShopContactPhone[] contactPhones;

    /**
     * The JSON and Bundle key is spelled "contactFaxs". The constructor and writeToParcel both use
     * that spelling, so renaming it in only one of them would drop the faxes on unparcelling.
     */
    @SerializedName(value = "contactFaxs")
    public GMShopContactFax[] contactFaxes;

    @SerializedName(value = "shippingMethods")
    public GMShopShippingMethod[] shippingMethods;

    @SerializedName(value = "paymentMethods")
    public GMShopPaymentMethod[] paymentMethods;

    @SerializedName(value = "status")
    public GMStatus status;

    @SerializedName(value = "shopOwners")
    public MultiLang[] shopOwners;

    /**
     * Used by Gson and by code that fills the fields through setters.
     */
    public GMShop() {
    }

    public GMShop(Parcel in) {
        // Passing this class's loader lets the Bundle rebuild the nested Parcelable model objects
        // it holds.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        shopId = bundle.getString("shopId");
        mallId = bundle.getString("mallId");
        isTest = bundle.getBoolean("isTest");
        displayName = bundle.getParcelable("name");
        companyRegistrationNumber = bundle.getString("companyRegistrationNumber");
        isInquiryAccepted = bundle.getBoolean("isInquiryAccepted");
        // getParcelableArray returns a Parcelable[], which Java cannot cast to a subtype array.
        // Each array therefore goes through ModelUtils.castToTypedArray with its element class.
        addresses = ModelUtils.castToTypedArray(GMShopAddress.class,
                bundle.getParcelableArray("addresses"));
        contactPhones = ModelUtils.castToTypedArray(GMShopContactPhone.class,
                bundle.getParcelableArray("contactPhones"));
        contactFaxes = ModelUtils.castToTypedArray(GMShopContactFax.class,
                bundle.getParcelableArray("contactFaxs"));
        shippingMethods = ModelUtils.castToTypedArray(GMShopShippingMethod.class,
                bundle.getParcelableArray("shippingMethods"));
        paymentMethods = ModelUtils.castToTypedArray(GMShopPaymentMethod.class,
                bundle.getParcelableArray("paymentMethods"));
        // Status and the name are single Parcelables, so they are read with getParcelable rather
        // than as arrays.
        status = bundle.getParcelable("status");
        shopOwners = ModelUtils.castToTypedArray(MultiLang.class,
                bundle.getParcelableArray("shopOwners"));
        shopUrl = bundle.getString("shopUrl");
    }

    @SuppressWarnings("WeakerAccess")
    public enum META_NAME {
        SHOPPER("shopper"),
        RAKUTEN_STAFF("rakutenstaff"),
        RETURN_ADDRESS("return address"),
        OFFICE("office"),
        COURT("court");

        private String label;

        META_NAME(String label) {
            this.label = label;
        }

        public String getName() {
            return label;
        }
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getMallId() {
        return mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public String getName() {
        // Picks the English display name, else the shop URL, else "". For example, with
        // displayName null and shopUrl "shop-a" the result is "shop-a".
        String s = "";
        // Only the enUS entry is consulted here, whatever the device locale; localized lookups go
        // through getLocalizedName.
        if (displayName != null && !TextUtils.isEmpty(displayName.enUS)) {
            s = displayName.enUS;
        } else if (!TextUtils.isEmpty(shopUrl)) {
            s = shopUrl;
        }
        return s;
    }

    /** The display name in the locale's language, else getName(). */
    public String getLocalizedName(java.util.Locale locale) {
        // A null or empty localized name falls back to getName, so the result is never null.
        String s = displayName == null ? null : displayName.localize(locale);
        return TextUtils.isEmpty(s) ? getName() : s;
    }

    /** The display name in the given language ("en", "ja"), else getName(). */
    public String getShopName(String language) {
        // A null language maps to English. Otherwise the string is used as a bare language code,
        // so "ja" builds a Locale with no country.
        return getLocalizedName(language == null ? java.util.Locale.ENGLISH : new java.util.Locale(language));
    }

    public void setName(MultiLang displayName) {
        this.displayName = displayName;
    }

    public String getCompanyRegistrationNumber() {
        return companyRegistrationNumber;
    }

    public void setCompanyRegistrationNumber(String companyRegistrationNumber) {
        this.companyRegistrationNumber = companyRegistrationNumber;
    }

    public void setInquiryAccepted(boolean inquiryAccepted) {
        isInquiryAccepted = inquiryAccepted;
    }

    public GMShopAddress[] getAddresses() {
        return addresses;
    }

    public void setAddresses(GMShopAddress[] addresses) {
        this.addresses = addresses;
    }

    public GMShopContactPhone[] getContactPhones() {
        return contactPhones;
    }

    public void setContactPhones(GMShopContactPhone[] contactPhones) {
        this.contactPhones = contactPhones;
    }

    public GMShopContactFax[] getContactFaxes() {
        return contactFaxes;
    }

    public void setContactFaxes(GMShopContactFax[] contactFaxes) {
        this.contactFaxes = contactFaxes;
    }

    public GMShopShippingMethod[] getShippingMethods() {
        return shippingMethods;
    }

    public void setShippingMethods(GMShopShippingMethod[] shippingMethods) {
        this.shippingMethods = shippingMethods;
    }

    public GMShopPaymentMethod[] getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(GMShopPaymentMethod[] paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public GMStatus getStatus() {
        return status;
    }

    public void setStatus(GMStatus shopStatus) {
        status = shopStatus;
    }

    public GMShopAddress getShopperAddress() {
        // Returns the first address whose name equals "shopper", so later duplicates are ignored,
        // and null when none matches.
        for (GMShopAddress address : addresses) {
            if (address.getName().equals(META_NAME.SHOPPER.getName())) {
                return address;
            }
        }
        return null;
    }

    public GMShopContactFax getShopperContactFax() {
        // Same first-match scan as getShopperAddress, over the faxes.
        for (GMShopContactFax fax : contactFaxes) {
            if (fax.getName().equals(META_NAME.SHOPPER.getName())) {
                return fax;
            }
        }
        return null;
    }

    public GMShopContactPhone getShopperContactPhone() {
        // Same first-match scan, over the phones.
        for (GMShopContactPhone phone : contactPhones) {
            if (phone.getName().equals(META_NAME.SHOPPER.getName())) {
                return phone;
            }
        }
        return null;
    }

    public MultiLang[] getShopOwners() {
        return shopOwners;
    }

    public void setKeyShopOwners(MultiLang[] shopOwners) {
        this.shopOwners = shopOwners;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every key here must match the one the Parcel constructor reads. Write order is free
        // because the Bundle is keyed, not positional.
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("mallId", mallId);
        bundle.putBoolean("isTest", isTest);
        bundle.putParcelable("name", displayName);
        bundle.putString("companyRegistrationNumber", companyRegistrationNumber);
        bundle.putBoolean("isInquiryAccepted", isInquiryAccepted);
        bundle.putParcelableArray("addresses", addresses);
        bundle.putParcelableArray("contactPhones", contactPhones);
        bundle.putParcelableArray("contactFaxs", contactFaxes);
        bundle.putParcelableArray("shippingMethods", shippingMethods);
        bundle.putParcelableArray("paymentMethods", paymentMethods);
        bundle.putParcelable("status", status);
        bundle.putParcelableArray("shopOwners", shopOwners);
        bundle.putString("shopUrl", shopUrl);
        dest.writeBundle(bundle);
    }

    /**
     * Android finds this field by name to recreate shops and typed arrays of them.
     */
    public static final Parcelable.Creator<GMShop> CREATOR = new Parcelable.Creator<GMShop>() {
        @Override
        public GMShop createFromParcel(Parcel source) {
            return new GMShop(source);
        }

        @Override
        public GMShop[] newArray(int size) {
            return new GMShop[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares by value across all fields, including every element of every array in order.
     */
    public boolean equals(Object other) {
        // null and other types are unequal, and the same reference is equal without any field
        // checks.
        if (other == null) return false;
        if (other == this) return true;
        if (!(other instanceof GMShop)) return false;
        GMShop otherShop = (GMShop)other;

        // Lengths are compared first so the loops below can index both arrays with the same i. A
        // null array has length -1, so it equals only another null and its loop does not run.
        if (length(addresses) != length(otherShop.addresses)) return false;
        if (length(contactPhones) != length(otherShop.contactPhones)) return false;
        if (length(contactFaxes) != length(otherShop.contactFaxes)) return false;
        if (length(shippingMethods) != length(otherShop.shippingMethods)) return false;
        if (length(paymentMethods) != length(otherShop.paymentMethods)) return false;
        if (length(shopOwners) != length(otherShop.shopOwners)) return false;

        // The single & evaluates every comparison instead of stopping at the first false; the
        // boolean result is the same as with &&.
        boolean isEqual = ModelUtils.equalsNullSafe(shopId, otherShop.shopId)
                & ModelUtils.equalsNullSafe(shopUrl, otherShop.shopUrl)
                & ModelUtils.equalsNullSafe(mallId, otherShop.mallId)
                & isTest == otherShop.isTest
                & ModelUtils.equalsNullSafe(displayName, otherShop.displayName)
                & ModelUtils.equalsNullSafe(companyRegistrationNumber, otherShop.companyRegistrationNumber)
                & isInquiryAccepted == otherShop.isInquiryAccepted;

        // Each loop ANDs in element-wise equality at matching indexes, so arrays holding the same
        // elements in a different order are unequal.
        for(int i = 0; i < length(addresses); i++) {
            isEqual &= ModelUtils.equalsNullSafe(addresses[i], otherShop.addresses[i]);
        }

        for(int i = 0; i < length(contactPhones); i++) {
            isEqual &= ModelUtils.equalsNullSafe(contactPhones[i], otherShop.contactPhones[i]);
        }

        for(int i = 0; i < length(contactFaxes); i++){
            isEqual &= ModelUtils.equalsNullSafe(contactFaxes[i], otherShop.contactFaxes[i]);
        }

        for(int i = 0; i < length(shippingMethods); i++){
            isEqual &= ModelUtils.equalsNullSafe(shippingMethods[i], otherShop.shippingMethods[i]);
        }

        for(int i = 0; i < length(paymentMethods); i++){
            isEqual &= ModelUtils.equalsNullSafe(paymentMethods[i], otherShop.paymentMethods[i]);
        }

        for(int i = 0; i < length(shopOwners); i++){
            isEqual &= ModelUtils.equalsNullSafe(shopOwners[i], otherShop.shopOwners[i]);
        }
        // Status is folded in last; a mismatch here alone still makes the shops unequal.
        isEqual &= ModelUtils.equalsNullSafe(status, otherShop.status);
        return isEqual;
    }

    /**
     * Returns -1 for null, so a null array never matches an empty one of length 0.
     */
    private static int length(Object[] array) {
        return array == null ? -1 : array.length;
    }

    @Override
    public int hashCode() {
        // Hashes only shopId and shopUrl, both compared in equals, so equal shops share a hash.
        // Both null gives 0; shopId null with shopUrl "a" gives 31 * 0 + 97 = 97.
        int result = shopId != null ? shopId.hashCode() : 0;
        result = 31 * result + (shopUrl != null ? shopUrl.hashCode() : 0);
        return result;
    }
}

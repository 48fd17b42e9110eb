/*
 * Holds one shop address: an id, a name label, a description, phone and fax numbers, a building,
 * five address lines, city, province and postal code. Gson fills it from the JSON names in the
 * annotations, and it is passed as a Parcelable. writeToParcel and the Parcel constructor move all
 * fourteen fields through a Bundle under keys equal to the JSON names. equals compares every
 * field, and GMShop.getShopperAddress picks an address by comparing its name with the "shopper"
 * label.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopAddress implements Parcelable {
    /**
     * Identifier compared in equals and the first input to hashCode.
     */
    @SerializedName(value = "addressId")
    private String addressId;
    /**
     * A label such as "shopper" that GMShop matches against META_NAME to find the shopper address;
     * equals and hashCode also use it.
     */
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "description")
    private String description;
    /**
     * Phone and fax numbers are kept as strings, so equals compares any formatting in them
     * literally.
     */
    @SerializedName(value = "phoneNumber")
    private String phoneNumber;
    @SerializedName(value = "buildingName")
    private String buildingName;
    @SerializedName(value = "faxNumber")
    private String faxNumber;
    /**
     * address1 to address5 hold separate address lines, each stored and compared on its own, so
     * text moved from one line to another makes two addresses unequal.
     */
    @SerializedName(value = "address1")
    private String address1;
    @SerializedName(value = "address2")
    private String address2;
    @SerializedName(value = "address3")
    private String address3;
    @SerializedName(value = "address4")
    private String address4;
    @SerializedName(value = "address5")
    private String address5;
    @SerializedName(value = "city")
    private String city;
    /**
     * city, province and postalCode are independent strings; nothing here checks them against each
     * other.
     */
    @SerializedName(value = "province")
    private String province;
    @SerializedName(value = "postalCode")
    private String postalCode;

    /**
     * Used by Gson and by callers that fill the fields through the setters.
     */
    public GMShopAddress() {
    }

    public GMShopAddress(Parcel in) {
        // The class loader is passed for the Bundle. Every value is a String, and a key missing
        // from the Bundle leaves that field null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        addressId = bundle.getString("addressId");
        name = bundle.getString("name");
        description = bundle.getString("description");
        phoneNumber = bundle.getString("phoneNumber");
        buildingName = bundle.getString("buildingName");
        faxNumber = bundle.getString("faxNumber");
        address1 = bundle.getString("address1");
        address2 = bundle.getString("address2");
        address3 = bundle.getString("address3");
        address4 = bundle.getString("address4");
        address5 = bundle.getString("address5");
        city = bundle.getString("city");
        province = bundle.getString("province");
        postalCode = bundle.getString("postalCode");
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public String getAddress5() {
        return address5;
    }

    public void setAddress5(String address5) {
        this.address5 = address5;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same fourteen keys the Parcel constructor reads; a key changed on only one side
        // would leave that field null after unparcelling.
        Bundle bundle = new Bundle();
        bundle.putString("addressId", addressId);
        bundle.putString("name", name);
        bundle.putString("description", description);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("buildingName", buildingName);
        bundle.putString("faxNumber", faxNumber);
        bundle.putString("address1", address1);
        bundle.putString("address2", address2);
        bundle.putString("address3", address3);
        bundle.putString("address4", address4);
        bundle.putString("address5", address5);
        bundle.putString("city", city);
        bundle.putString("province", province);
        bundle.putString("postalCode", postalCode);
        dest.writeBundle(bundle);
    }

    /**
     * Android looks this field up by name to rebuild addresses, including those nested in a GMShop
     * Bundle.
     */
    public static final Parcelable.Creator<GMShopAddress> CREATOR = new Parcelable.Creator<GMShopAddress>() {
        @Override
        public GMShopAddress createFromParcel(Parcel source) {
            return new GMShopAddress(source);
        }

        @Override
        public GMShopAddress[] newArray(int size) {
            return new GMShopAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two addresses are equal only when all fourteen fields compare equal through
     * ModelUtils.equalsNullSafe; null and non-address arguments give false.
     */
    public boolean equals(Object other) {
        if (other == null) return false;
        if (other == this) return true;
        if (!(other instanceof GMShopAddress)) return false;
        GMShopAddress otherShopAddress = (GMShopAddress)other;
        // The single & evaluates all fourteen comparisons, with the same result as && but no early
        // exit.
        return ModelUtils.equalsNullSafe(addressId, otherShopAddress.addressId)
                &  ModelUtils.equalsNullSafe(name, otherShopAddress.name)
                &  ModelUtils.equalsNullSafe(description, otherShopAddress.description)
                &  ModelUtils.equalsNullSafe(phoneNumber, otherShopAddress.phoneNumber)
                & ModelUtils.equalsNullSafe(buildingName, otherShopAddress.buildingName)
                & ModelUtils.equalsNullSafe(faxNumber, otherShopAddress.faxNumber)
                & ModelUtils.equalsNullSafe(address1, otherShopAddress.address1)
                & ModelUtils.equalsNullSafe(address2, otherShopAddress.address2)
                & ModelUtils.equalsNullSafe(address3, otherShopAddress.address3)
                & ModelUtils.equalsNullSafe(address4, otherShopAddress.address4)
                & ModelUtils.equalsNullSafe(address5, otherShopAddress.address5)
                & ModelUtils.equalsNullSafe(city, otherShopAddress.city)
                & ModelUtils.equalsNullSafe(province, otherShopAddress.province)
                & ModelUtils.equalsNullSafe(postalCode, otherShopAddress.postalCode);
    }

    @Override
    public int hashCode() {
        // Uses addressId and name, both part of equals, so equal addresses hash alike. addressId
        // null and name "a" give 31 * 0 + 97 = 97.
        int result = addressId != null ? addressId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}

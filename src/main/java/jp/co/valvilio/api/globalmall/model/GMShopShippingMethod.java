/*
 * Models one shipping method of a shop. It holds three ids, a plain and a MultiLang name, a plain
 * and a MultiLang description, default, domestic and international flags, three time strings, a
 * warehouse id, a currency code, a GMRateSchedule and a public availability flag. Gson fills it
 * from JSON, and Parcel transport goes through one Bundle keyed by the JSON names. equals compares
 * every field except available. hashCode mixes only shippingMethodId and merchantShippingMethodId,
 * which equals also compares, so equal objects always hash alike.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopShippingMethod implements Parcelable {
    @SerializedName("shippingMethodId")
    private String shippingMethodId;

    @SerializedName("merchantShippingMethodId")
    private String merchantShippingMethodId;

    @SerializedName("shopShippingMethodId")
    private String shopShippingMethodId;

    @SerializedName("name")
    private String name;

    @SerializedName("nameMultiLang")
    private MultiLang nameMultiLang;

    @SerializedName("description")
    private String description;

    @SerializedName("descriptionMultiLang")
    private MultiLang descriptionMultiLang;

    /**
     * The field, the JSON key and the Bundle key are all "isDefault"; isDefault() and setDefault()
     * read and write it.
     */
    @SerializedName("isDefault")
    private boolean isDefault;

    /**
     * isDomestic and isIntl have setters only, but both are still parcelled and compared in
     * equals.
     */
    @SerializedName("isDomestic")
    private boolean isDomestic;

    @SerializedName("isIntl")
    private boolean isIntl;

    /**
     * The time fields are kept as raw strings; no parsing or range check happens in this class.
     */
    @SerializedName("inactiveTime")
    private String inactiveTime;

    @SerializedName("liveStartTime")
    private String liveStartTime;

    @SerializedName("liveEndTime")
    private String liveEndTime;

    @SerializedName("warehouseId")
    private String warehouseId;

    @SerializedName("currencyCode")
    private String currencyCode;

    @SerializedName("rateSchedule")
    private GMRateSchedule rateSchedule;

    /**
     * Public and without accessors. It is written to and read from the Parcel but left out of
     * equals and hashCode.
     */
    @SerializedName("available")
    public boolean available;

    public GMShopShippingMethod() {
    }

    public GMShopShippingMethod(Parcel in) {
        // This class's loader lets the Bundle rebuild the nested MultiLang values and the
        // GMRateSchedule.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.shippingMethodId = bundle.getString("shippingMethodId");
        this.merchantShippingMethodId = bundle.getString("merchantShippingMethodId");
        this.shopShippingMethodId = bundle.getString("shopShippingMethodId");
        this.name = bundle.getString("name");
        this.nameMultiLang = bundle.getParcelable("nameMultiLang");
        this.description = bundle.getString("description");
        this.descriptionMultiLang = bundle.getParcelable("descriptionMultiLang");
        this.isDefault = bundle.getBoolean("isDefault");
        this.isDomestic = bundle.getBoolean("isDomestic");
        // Read here but written last in writeToParcel; order does not matter because Bundle
        // entries are found by key. A missing boolean key reads as false.
        this.available = bundle.getBoolean("available");
        this.isIntl = bundle.getBoolean("isIntl");
        this.inactiveTime = bundle.getString("inactiveTime");
        this.liveStartTime = bundle.getString("liveStartTime");
        this.liveEndTime = bundle.getString("liveEndTime");
        this.warehouseId = bundle.getString("warehouseId");
        this.currencyCode = bundle.getString("currencyCode");
        this.rateSchedule = bundle.getParcelable("rateSchedule");
    }

    public String getShippingMethodId() {
        return shippingMethodId;
    }

    public void setShippingMethodId(String shippingMethodId) {
        this.shippingMethodId = shippingMethodId;
    }

    public String getMerchantShippingMethodId() {
        return merchantShippingMethodId;
    }

    public void setMerchantShippingMethodId(String merchantShippingMethodId) {
        this.merchantShippingMethodId = merchantShippingMethodId;
    }

    public String getShopShippingMethodId() {
        return shopShippingMethodId;
    }

    public void setShopShippingMethodId(String shopShippingMethodId) {
        this.shopShippingMethodId = shopShippingMethodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MultiLang getNameMultiLang() {
        return nameMultiLang;
    }

    public void setNameMultiLang(MultiLang nameMultiLang) {
        this.nameMultiLang = nameMultiLang;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public MultiLang getDescriptionMultiLang() {
        return descriptionMultiLang;
    }

    public void setDescriptionMultiLang(MultiLang descriptionMultiLang) {
        this.descriptionMultiLang = descriptionMultiLang;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setDomestic(boolean isDomestic) {
        this.isDomestic = isDomestic;
    }

    /**
     * The setter name differs from the field: it writes isIntl, which is stored under the key
     * "isIntl".
     */
    public void setInternational(boolean isIntl) {
        this.isIntl = isIntl;
    }

    public String getInactiveTime() {
        return inactiveTime;
    }

    public void setInactiveTime(String inactiveTime) {
        this.inactiveTime = inactiveTime;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public GMRateSchedule getRateSchedule() {
        return rateSchedule;
    }

    public void setRateSchedule(GMRateSchedule rateSchedule) {
        this.rateSchedule = rateSchedule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("shippingMethodId", shippingMethodId);
        bundle.putString("merchantShippingMethodId", merchantShippingMethodId);
        bundle.putString("shopShippingMethodId", shopShippingMethodId);
        bundle.putString("name", name);
        bundle.putParcelable("nameMultiLang", nameMultiLang);
        bundle.putString("description", description);
        bundle.putParcelable("descriptionMultiLang", descriptionMultiLang);
        bundle.putBoolean("isDefault", isDefault);
        bundle.putBoolean("isDomestic", isDomestic);
        bundle.putBoolean("isIntl", isIntl);
        bundle.putString("inactiveTime", inactiveTime);
        bundle.putString("liveStartTime", liveStartTime);
        bundle.putString("liveEndTime", liveEndTime);
        bundle.putString("warehouseId", warehouseId);
        bundle.putString("currencyCode", currencyCode);
        bundle.putParcelable("rateSchedule", rateSchedule);
        // Put last, while the constructor reads it in the middle; only the key "available" has to
        // match.
        bundle.putBoolean("available", available);

        dest.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof GMShopShippingMethod)) {
            return false;
        }

        GMShopShippingMethod method = (GMShopShippingMethod) obj;
        // Uses & rather than && so every comparison is evaluated, and compares the booleans with
        // ==. available is not checked, so methods that differ only in availability are equal.
        boolean result = ModelUtils.equalsNullSafe(shippingMethodId, method.shippingMethodId)
                & ModelUtils.equalsNullSafe(merchantShippingMethodId, method.merchantShippingMethodId)
                & ModelUtils.equalsNullSafe(shopShippingMethodId, method.shopShippingMethodId)
                & ModelUtils.equalsNullSafe(name, method.name)
                & ModelUtils.equalsNullSafe(nameMultiLang, method.nameMultiLang)
                & ModelUtils.equalsNullSafe(description, method.description)
                & ModelUtils.equalsNullSafe(descriptionMultiLang, method.descriptionMultiLang)
                & isDefault == method.isDefault & isDomestic == method.isDomestic
                & isIntl == method.isIntl
                & ModelUtils.equalsNullSafe(inactiveTime, method.inactiveTime)
                & ModelUtils.equalsNullSafe(liveStartTime, method.liveStartTime)
                & ModelUtils.equalsNullSafe(liveEndTime, method.liveEndTime)
                & ModelUtils.equalsNullSafe(warehouseId, method.warehouseId)
                & ModelUtils.equalsNullSafe(currencyCode, method.currencyCode)
                & ModelUtils.equalsNullSafe(rateSchedule, method.rateSchedule);

        return result;
    }

    @Override
    public int hashCode() {
        // Starts from shippingMethodId's hash, or 0 when it is null.
        int result = shippingMethodId != null ? shippingMethodId.hashCode() : 0;
        // Combines the two hashes with the usual 31 multiplier. Example: shippingMethodId null and
        // merchantShippingMethodId "a" give 31 * 0 + 97 = 97. No other field changes the hash, so
        // objects that are equal by equals still hash the same.
        result = 31 * result + (merchantShippingMethodId != null ? merchantShippingMethodId.hashCode() : 0);
        return result;
    }

    /**
     * Android rebuilds shipping methods, or arrays of them, through this creator, which calls the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<GMShopShippingMethod> CREATOR = new Parcelable.Creator() {
        public GMShopShippingMethod createFromParcel(Parcel in) {
            return new GMShopShippingMethod(in);
        }

        public GMShopShippingMethod[] newArray(int size) {
            return new GMShopShippingMethod[size];
        }
    };
}

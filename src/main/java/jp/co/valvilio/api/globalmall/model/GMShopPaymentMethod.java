/*
 * Models one payment method offered by a shop. It holds three ids, a plain and a MultiLang name, a
 * plain and a MultiLang description, a currency code, three time strings, a type and an array of
 * installment options. Gson fills the fields from JSON, and each has a setter. writeToParcel
 * stores all thirteen fields in one Bundle. The Parcel constructor reads them back by the same
 * keys and turns the installments Parcelable array back into a typed array. equals compares ids,
 * names, descriptions, type and installments element by element, but leaves out currencyCode and
 * the three time strings.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopPaymentMethod implements Parcelable {
    @SerializedName("paymentMethodId")
    private String paymentMethodId;

    @SerializedName("merchantPaymentMethodId")
    private String merchantPaymentMethodId;

    @SerializedName("shopPaymentMethodId")
    private String shopPaymentMethodId;

    @SerializedName("name")
    private String name;

    @SerializedName("nameMultiLang")
    private MultiLang nameMultiLang;

    @SerializedName("description")
    private String description;

    @SerializedName("descriptionMultiLang")
    private MultiLang descriptionMultiLang;

    @SerializedName("currencyCode")
    private String currencyCode;

    /**
     * The three time fields stay raw strings as Gson read them; nothing here parses them or checks
     * that start comes before end.
     */
    @SerializedName("inactiveTime")
    private String inactiveTime;

    @SerializedName("liveStartTime")
    private String liveStartTime;

    @SerializedName("liveEndTime")
    private String liveEndTime;

    /**
     * May be null when the JSON has none; equals treats a null array and an empty array as
     * different.
     */
    @SerializedName("installments")
    private GMShopInstallment[] installments;

    @SerializedName("type")
    private String type;

    public GMShopPaymentMethod() {
    }

    public GMShopPaymentMethod(Parcel in) {
        // This class's loader lets the Bundle rebuild the nested MultiLang values and the
        // GMShopInstallment elements.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.paymentMethodId = bundle.getString("paymentMethodId");
        this.merchantPaymentMethodId = bundle.getString("merchantPaymentMethodId");
        this.shopPaymentMethodId = bundle.getString("shopPaymentMethodId");
        this.name = bundle.getString("name");
        this.nameMultiLang = bundle.getParcelable("nameMultiLang");
        this.description = bundle.getString("description");
        this.descriptionMultiLang = bundle.getParcelable("descriptionMultiLang");
        this.currencyCode = bundle.getString("currencyCode");
        this.inactiveTime = bundle.getString("inactiveTime");
        this.liveStartTime = bundle.getString("liveStartTime");
        this.liveEndTime = bundle.getString("liveEndTime");
        // getParcelableArray yields a Parcelable[]. castToTypedArray is handed
        // GMShopInstallment.class so the result fits the field's element type.
        this.installments = ModelUtils.castToTypedArray(GMShopInstallment.class, bundle.getParcelableArray("installments"));
        this.type = bundle.getString("type");
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getMerchantPaymentMethodId() {
        return merchantPaymentMethodId;
    }

    public void setMerchantPaymentMethodId(String merchantPaymentMethodId) {
        this.merchantPaymentMethodId = merchantPaymentMethodId;
    }

    public String getShopPaymentMethodId() {
        return shopPaymentMethodId;
    }

    public void setShopPaymentMethodId(String shopPaymentMethodId) {
        this.shopPaymentMethodId = shopPaymentMethodId;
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

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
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

    public GMShopInstallment[] getInstallments() {
        return installments;
    }

    public void setInstallments(GMShopInstallment[] installments) {
        // The caller's array is kept by reference, so later changes to its elements show through
        // this object.
        this.installments = installments;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("paymentMethodId", paymentMethodId);
        bundle.putString("merchantPaymentMethodId", merchantPaymentMethodId);
        bundle.putString("shopPaymentMethodId", shopPaymentMethodId);
        bundle.putString("name", name);
        bundle.putParcelable("nameMultiLang", nameMultiLang);
        bundle.putString("description", description);
        bundle.putParcelable("descriptionMultiLang", descriptionMultiLang);
        bundle.putString("currencyCode", currencyCode);
        bundle.putString("inactiveTime", inactiveTime);
        bundle.putString("liveStartTime", liveStartTime);
        bundle.putString("liveEndTime", liveEndTime);
        // The installments are written as a Parcelable array, which is why the constructor needs
        // the class loader and the typed conversion.
        bundle.putParcelableArray("installments", installments);
        bundle.putString("type", type);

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

        if (!(obj instanceof GMShopPaymentMethod)) {
            return false;
        }

        GMShopPaymentMethod paymentMethod = (GMShopPaymentMethod) obj;
        // Arrays are checked before the other fields. If either array is null, they match only
        // when both are null, so null against an empty array fails. Otherwise the lengths must
        // agree; for example, lengths 2 and 3 return false here before any other field is looked
        // at.
        if (installments == null || paymentMethod.installments == null
                ? installments != paymentMethod.installments
                : installments.length != paymentMethod.installments.length) {
            return false;
        }

        // Non-short-circuit & evaluates every comparison. currencyCode, inactiveTime,
        // liveStartTime and liveEndTime are not included, so methods that differ only in those
        // fields count as equal.
        boolean result = ModelUtils.equalsNullSafe(paymentMethodId, paymentMethod.paymentMethodId)
                & ModelUtils.equalsNullSafe(merchantPaymentMethodId, paymentMethod.merchantPaymentMethodId)
                & ModelUtils.equalsNullSafe(shopPaymentMethodId, paymentMethod.shopPaymentMethodId)
                & ModelUtils.equalsNullSafe(name, paymentMethod.name)
                & ModelUtils.equalsNullSafe(nameMultiLang, paymentMethod.nameMultiLang)
                & ModelUtils.equalsNullSafe(description, paymentMethod.description)
                & ModelUtils.equalsNullSafe(descriptionMultiLang, paymentMethod.descriptionMultiLang)
                & ModelUtils.equalsNullSafe(type, paymentMethod.type);

        // This loop is reached only when both arrays are null or have the same length, so index i
        // is valid on both sides, and the null guard skips the loop when both are null. With two
        // elements each, indexes 0 and 1 are compared, and any mismatch sets result to false.
        for (int i = 0; installments != null && i < installments.length; i++) {
            result &= ModelUtils.equalsNullSafe(installments[i], paymentMethod.installments[i]);
        }

        return result;
    }

    /**
     * Android rebuilds payment methods through this creator, which calls the Parcel constructor.
     */
    public static final Parcelable.Creator<GMShopPaymentMethod> CREATOR = new Parcelable.Creator() {
        public GMShopPaymentMethod createFromParcel(Parcel in) {
            return new GMShopPaymentMethod(in);
        }

        public GMShopPaymentMethod[] newArray(int size) {
            return new GMShopPaymentMethod[size];
        }
    };
}

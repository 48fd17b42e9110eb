/*
 * Models a campaign's coupon parameters and converts them two ways: to and from an Android Parcel,
 * and to and from JSON through the hand-written jsonAdapter. Parceling packs every field into one
 * Bundle keyed by field name, and the Parcel constructor reads it back by the same keys, so the
 * two sides must agree on key strings and value types. JSON writing leaves out null strings and
 * objects but always writes bundleType and the four primitive fields. JSON reading skips null
 * values and unknown keys, so those fields keep their defaults. Nested objects and the coupon-code
 * list are passed to a shared Gson instance.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import jp.co.valvilio.api.common.gson.GsonUtils;

/**
 * <p>
 *     Campaign coupon detail response.
 * </p>
 *
 */
@SuppressWarnings("unused")
public class GMBridgeCampaignParameters implements Parcelable {
    @SerializedName("rewardLimit")
    private String rewardLimit;
    @SerializedName("isPrivate")
    private boolean isPrivate;
    @SerializedName("couponCode")
    private String couponCode;
    @SerializedName("originalCouponCode")
    private String originalCouponCode;
    @SerializedName("couponCodes")
    private ArrayList<String> couponCodes;
    @SerializedName("paymentMethod")
    private GMShopPaymentMethod paymentMethod;
    @SerializedName("minimumSpend")
    private String minimumSpend;
    @SerializedName("isMemberOnly")
    private boolean isMemberOnly;
    @SerializedName("restrictions")
    private GMCampaignRestriction restrictions;
    @SerializedName("reuseLimit")
    private String reuseLimit;
    @SerializedName("minimumQuantity")
    private String minimumQuantity;
    @SerializedName("isVisible")
    private boolean isVisible;
    @SerializedName("discount")
    private GMBridgeDiscount discount;
    /**
     * This quantity is an int, unlike the String minimum quantity, limits and spend. It becomes 0
     * when the Parcel or the JSON has no value for it.
     */
    @SerializedName("maximumQuantity")
    private int maximumQuantity;
    /**
     * A new or JSON-read instance starts at MULTIPLE_GROUP and keeps it when the JSON has no
     * bundleType or has null. The Parcel constructor instead sets null when the Bundle has no
     * bundleType key.
     */
    @SerializedName("bundleType")
    private GMBridgeCampaign.BundleType bundleType = GMBridgeCampaign.BundleType.MULTIPLE_GROUP;

    /**
     * <p>
     *     return rewardLimit.
     * </p>
     *
     * @return reward limit.
     */
    public String getRewardLimit() {
        return rewardLimit;
    }

    /**
     * <p>
     *     Set rewardLimit.
     * </p>
     *
     * @param rewardLimit
     */
    public void setRewardLimit(final String rewardLimit) {
        this.rewardLimit = rewardLimit;
    }

    /**
     * <p>
     *     Generates a Parcelable representation of GMBridgeCampaignParameters.
     * </p>
     *
     * @param out .
     * @param flags .
     */
    public void writeToParcel(Parcel out, int flags) {
        // Because each value is stored under a key, the order of the put calls doesn't have to
        // match the order of the reads in the Parcel constructor.
        Bundle bundle = new Bundle();
        bundle.putString("rewardLimit", rewardLimit);
        bundle.putBoolean("isPrivate", isPrivate);
        bundle.putString("couponCode", couponCode);
        bundle.putString("originalCouponCode", originalCouponCode);
        bundle.putStringArrayList("couponCodes", couponCodes);
        // The nested Parcelables are written into the Bundle, so the reading side needs a class
        // loader that can find their classes.
        bundle.putParcelable("paymentMethod", paymentMethod);
        bundle.putString("minimumSpend", minimumSpend);
        bundle.putBoolean("isMemberOnly", isMemberOnly);
        bundle.putParcelable("restrictions", restrictions);
        bundle.putString("minimumQuantity", minimumQuantity);
        bundle.putString("reuseLimit", reuseLimit);
        bundle.putBoolean("isVisible", isVisible);
        bundle.putParcelable("discount", discount);
        bundle.putInt("maximumQuantity", maximumQuantity);
        // The enum is stored by name() so that the Parcel constructor can rebuild it with valueOf.
        // A null value adds no key at all.
        if(bundleType != null) {
            bundle.putString("bundleType", bundleType.name());
        }
        out.writeBundle(bundle);
    }

    /**
     * <p>
     *     This method is needed by Parcelable (Do not call this method
     *     directly).
     * </p>
     *
     * @return Whether this object potentially includes a file descriptor.
     */
    public int describeContents() {
        // 0 means the Bundle holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static CREATOR field to rebuild instances from a Parcel. Each
     * instance comes from the Parcel constructor.
     */
    public static final Parcelable.Creator<GMBridgeCampaignParameters> CREATOR =
            new Parcelable.Creator<GMBridgeCampaignParameters>() {
        @Override
        public GMBridgeCampaignParameters createFromParcel(Parcel in) {
            return new GMBridgeCampaignParameters(in);
        }

        @Override
        public GMBridgeCampaignParameters[] newArray(int size) {
            return new GMBridgeCampaignParameters[size];
        }
    };

    /**
     * <p>
     *     Creates a new instance of GMBridgeCampaignParameters from a Parcel source:
     *     a data object previously created by <code>GMBridgeCampaignParameters.writeToParcel</code>.
     * </p>
     *
     * @param in A Parcel that contains a previously written GMBridgeCampaignParameters.
     */
    public GMBridgeCampaignParameters(Parcel in) {
        // The class's own loader lets the Bundle find the nested Parcelable classes (payment
        // method, restrictions, discount) when it unparcels them.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        rewardLimit = bundle.getString("rewardLimit");
        // Bundle.getBoolean returns false for a missing key, so a Bundle without this entry reads
        // as false.
        isPrivate = bundle.getBoolean("isPrivate");
        couponCode = bundle.getString("couponCode");
        originalCouponCode = bundle.getString("originalCouponCode");
        couponCodes = bundle.getStringArrayList("couponCodes");
        paymentMethod = bundle.getParcelable("paymentMethod");
        minimumSpend = bundle.getString("minimumSpend");
        isMemberOnly = bundle.getBoolean("isMemberOnly");
        restrictions = bundle.getParcelable("restrictions");
        minimumQuantity = bundle.getString("minimumQuantity");
        reuseLimit = bundle.getString("reuseLimit");
        isVisible = bundle.getBoolean("isVisible");
        discount = bundle.getParcelable("discount");
        // bundleType is only written when it is set
        String bundleTypeName = bundle.getString("bundleType");
        // With no key, this sets null and replaces the MULTIPLE_GROUP default from the field
        // initializer. valueOf throws IllegalArgumentException if the stored name is not a
        // BundleType constant.
        bundleType = bundleTypeName != null ? GMBridgeCampaign.BundleType.valueOf(bundleTypeName) : null;
        // Bundle.getInt returns 0 when the key is missing.
        maximumQuantity = bundle.getInt("maximumQuantity");
    }

    /**
     * <p>
     *     Creates an empty GMBridgeCampaignParameters.
     * </p>
     */
    public GMBridgeCampaignParameters() {
    }

    /**
     * <p>
     *     Compare to other object.
     * </p>
     *
     * @param object .
     * @return false if different.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof GMBridgeCampaignParameters))
            return false;

        GMBridgeCampaignParameters otherParams = (GMBridgeCampaignParameters) object;
        // Only rewardLimit decides equality. Two instances with rewardLimit "10" and different
        // coupon codes compare equal, and two with null rewardLimit also compare equal.
        return rewardLimit != null ? rewardLimit.equals(otherParams.rewardLimit) :
                otherParams.rewardLimit == null;
    }

    /**
     * <p>
     *     This is hashcode.
     * </p>
     *
     * @return Value of this object's hash code.
     */
    public int hashCode() {
        int result = 0;
        // Because result starts at 0, the hash is just rewardLimit's hash, which keeps it
        // consistent with equals. For example, "10" gives 49*31+48 = 1567, and null gives 0.
        result = 31 * result + (this.rewardLimit != null ? this.rewardLimit.hashCode() : 0);
        return result;
    }

    /**
     * <p>
     *     Returns isPrivate.
     * </p>
     *
     * @return true/false.
     */
    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * <p>
     *     Sets isPrivate.
     * </p>
     *
     * @param aPrivate
     */
    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    /**
     * <p>
     *     Returns couponCode.
     * </p>
     *
     * @return coupon code.
     */
    public String getCouponCode() {
        return couponCode;
    }

    /**
     * <p>
     *     Sets couponCode.
     * </p>
     *
     * @param couponCode
     */
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * <p>
     *     Returns originalCouponCode.
     * </p>
     *
     * @return original coupon code.
     */
    public String getOriginalCouponCode() {
        return originalCouponCode;
    }

    /**
     * <p>
     *     Sets originalCouponCode.
     * </p>
     *
     * @param originalCouponCode
     */
    public void setOriginalCouponCode(String originalCouponCode) {
        this.originalCouponCode = originalCouponCode;
    }

    /**
     * <p>
     *     Returns couponCodes.
     * </p>
     *
     * @return list of coupon codes.
     */
    public ArrayList<String> getCouponCodes() {
        // Returns the stored list itself, so changes made through it also change this object.
        return couponCodes;
    }

    /**
     * <p>
     *     Sets couponCodes.
     * </p>
     *
     * @param couponCodes
     */
    public void setCouponCodes(ArrayList<String> couponCodes) {
        // Stores the given list reference and does not copy it.
        this.couponCodes = couponCodes;
    }

    /**
     * <p>
     *     Returns paymentMethod.
     * </p>
     *
     * @return Object.
     */
    public GMShopPaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * <p>
     *     Sets PaymentMethod.
     * </p>
     *
     * @param paymentMethod
     */
    public void setPaymentMethod(GMShopPaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * <p>
     *     Returns MinimumSpend.
     * </p>
     *
     * @return minimum spend.
     */
    public String getMinimumSpend() {
        return minimumSpend;
    }

    /**
     * <p>
     *     Sets minimumSpend.
     * </p>
     *
     * @param minimumSpend
     */
    public void setMinimumSpend(String minimumSpend) {
        this.minimumSpend = minimumSpend;
    }

    /**
     * <p>
     *     Returns isMemberOnly.
     * </p>
     *
     * @return true/false.
     */
    public boolean isMemberOnly() {
        return isMemberOnly;
    }

    /**
     * <p>
     *     Sets isMemberOnly.
     * </p>
     *
     * @param isMemberOnly
     */
    public void setMemberOnly(boolean isMemberOnly) {
        this.isMemberOnly = isMemberOnly;
    }

    /**
     * <p>
     *     Returns Restrictions.
     * </p>
     *
     * @return Object.
     */
    public GMCampaignRestriction getRestrictions() {
        return restrictions;
    }

    /**
     * <p>
     *     Sets Restrictions.
     * </p>
     *
     * @param restrictions
     */
    public void setRestrictions(GMCampaignRestriction restrictions) {
        this.restrictions = restrictions;
    }

    /**
     * <p>
     *     Returns reuseLimit.
     * </p>
     *
     * @return reuse limit.
     */
    public String getReuseLimit() {
        return reuseLimit;
    }

    /**
     * <p>
     *     Sets ReuseLimit.
     * </p>
     *
     * @param reuseLimit
     */
    public void setReuseLimit(String reuseLimit) {
        this.reuseLimit = reuseLimit;
    }

    /**
     * <p>
     *     Returns minimumQuantity.
     * </p>
     *
     * @return minimum quantity.
     */
    public String getMinimumQuantity() {
        return minimumQuantity;
    }

    /**
     * <p>
     *     Sets minimumQuantity.
     * </p>
     *
     * @param minimumQuantity
     */
    public void setMinimumQuantity(String minimumQuantity) {
        this.minimumQuantity = minimumQuantity;
    }

    /**
     * <p>
     *     Returns isVisible.
     * </p>
     *
     * @return true/false.
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * <p>
     *     Sets isVisible.
     * </p>
     *
     * @param visible
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * <p>
     *     Returns Discount.
     * </p>
     *
     * @return Object.
     */
    public GMBridgeDiscount getDiscount() {
        return discount;
    }

    /**
     * <p>
     *     Sets Discount.
     * </p>
     *
     * @param discount
     */
    public void setDiscount(GMBridgeDiscount discount) {
        this.discount = discount;
    }

    /**
     * <p>
     *     Returns Maximum Quantitty.
     * </p>
     *
     * @return maximum quantity.
     */
    public int getMaximumQuantity() {
        return maximumQuantity;
    }

    /**
     * <p>
     *     Sets maximumQuantity.
     * </p>
     *
     * @param maximumQuantity
     */
    public void setMaximumQuantity(int maximumQuantity) {
        this.maximumQuantity = maximumQuantity;
    }


    public GMBridgeCampaign.BundleType getBundleType() {
        // Can return null after setBundleType(null) or after a Parcel round trip in which
        // bundleType was null.
        return bundleType;
    }

    /**
     * <p>
     *     Set BundleType.
     * </p>
     *
     * @param bundleType.
     */
    public void setBundleType(GMBridgeCampaign.BundleType bundleType) {
        this.bundleType = bundleType;
    }

    /**
     * TypeAdapter for the JSON serialization of GMBridgeCampaignParameters.
     */
    public static final TypeAdapter<GMBridgeCampaignParameters> jsonAdapter =
            new TypeAdapter<GMBridgeCampaignParameters>() {

        // Coupon codes, payment method, discount, restrictions and bundleType are delegated to
        // this Gson instance, so their JSON form follows the adapters it is set up with.
        private Gson gson = GsonUtils.getDefault();
        // The TypeToken keeps the String element type of the list, which the plain ArrayList class
        // would lose to erasure.
        private Type listType = new TypeToken<ArrayList<String>>() {}.getType();

        @Override
        public void write(JsonWriter writer, GMBridgeCampaignParameters item) throws IOException {
            // write and read delegate to writeParameters and readParameters, which hold the logic
            // and can also be called directly.
            writeParameters(writer, item);
        }

        @Override
        public GMBridgeCampaignParameters read(JsonReader reader) throws IOException {
            return readParameters(reader);
        }

        public void writeParameters(JsonWriter writer,
                                    GMBridgeCampaignParameters item) throws IOException {
            // A null item becomes a JSON null instead of an empty object, and readParameters maps
            // it back to null.
            if (item == null) {
                writer.nullValue();
                return;
            }

            writer.beginObject();
            String tmpValue = item.getCouponCode();
            // Null strings are left out entirely rather than written as JSON null. readParameters
            // would skip a JSON null anyway, so the result is the same.
            if(tmpValue != null) {
                writer.name("couponCode").value(tmpValue);
            }

            tmpValue = item.getOriginalCouponCode();
            if(tmpValue != null) {
                writer.name("originalCouponCode").value(tmpValue);
            }

            ArrayList<String> listValue = item.getCouponCodes();
            if(listValue != null) {
                writer.name("couponCodes");
                // Gson writes the list as a JSON array straight into the same writer, right after
                // the name.
                gson.toJson(listValue, listType, writer);
            }

            tmpValue = item.getMinimumSpend();
            if(tmpValue != null) {
                writer.name("minimumSpend").value(tmpValue);
            }

            tmpValue = item.getReuseLimit();
            if(tmpValue != null) {
                writer.name("reuseLimit").value(tmpValue);
            }

            tmpValue = item.getMinimumQuantity();
            if(tmpValue != null) {
                writer.name("minimumQuantity").value(tmpValue);
            }

            tmpValue = item.getRewardLimit();
            if(tmpValue != null) {
                writer.name("rewardLimit").value(tmpValue);
            }

            GMShopPaymentMethod paymentMethod = item.getPaymentMethod();
            if(paymentMethod != null) {
                writer.name("paymentMethod");
                // The nested objects go through Gson's adapter for their declared class, so they
                // are written inline as the value of the preceding name.
                gson.toJson(paymentMethod, GMShopPaymentMethod.class, writer);
            }

            GMBridgeDiscount discount = item.getDiscount();
            if(discount != null) {
                writer.name("discount");
                gson.toJson(discount, GMBridgeDiscount.class, writer);
            }

            GMCampaignRestriction restrictions = item.getRestrictions();
            if(restrictions != null) {
                writer.name("restrictions");
                gson.toJson(restrictions, GMCampaignRestriction.class, writer);
            }

            // Unlike the other object fields, bundleType is always named and passed to Gson even
            // when it is null.
            writer.name("bundleType");
            gson.toJson(item.getBundleType(), GMBridgeCampaign.BundleType.class, writer);

            // Primitive fields have no null state and are always written, so false and 0 appear in
            // the output explicitly.
            writer.name("maximumQuantity").value(item.getMaximumQuantity());
            writer.name("isPrivate").value(item.isPrivate());
            writer.name("isVisible").value(item.isVisible());
            writer.name("isMemberOnly").value(item.isMemberOnly());
            writer.endObject();
        }

        public GMBridgeCampaignParameters readParameters(JsonReader reader) throws IOException {
            // A top-level JSON null gives a null result and consumes the token, so the reader is
            // positioned past it.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            GMBridgeCampaignParameters item = new GMBridgeCampaignParameters();
            // Past a JSON null, the reader must be positioned at a JSON object, or beginObject
            // throws IllegalStateException.
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // A JSON null for any key is consumed and ignored, so the field keeps its default.
                // For example, "bundleType": null leaves MULTIPLE_GROUP in place.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }
                // Each key calls a setter, so if a key appears twice, the later value wins.
                switch (name) {
                    case "isPrivate":
                        // nextBoolean needs a true or false literal. A quoted "true" throws
                        // IllegalStateException and stops the whole read.
                        item.setPrivate(reader.nextBoolean());
                        break;
                    case "isVisible":
                        item.setVisible(reader.nextBoolean());
                        break;
                    case "couponCode":
                        // nextString also accepts JSON numbers and returns their text form, so
                        // "minimumSpend": 1000 is stored as "1000".
                        item.setCouponCode(reader.nextString());
                        break;
                    case "couponCodes":
                        // Gson's fromJson returns a generic type, so the result is cast to the
                        // list type that listType describes.
                        item.setCouponCodes((ArrayList<String>) gson.fromJson(reader, listType));
                        break;
                    case "originalCouponCode":
                        item.setOriginalCouponCode(reader.nextString());
                        break;
                    case "minimumSpend":
                        item.setMinimumSpend(reader.nextString());
                        break;
                    case "isMemberOnly":
                        item.setMemberOnly(reader.nextBoolean());
                        break;
                    case "reuseLimit":
                        item.setReuseLimit(reader.nextString());
                        break;
                    case "minimumQuantity":
                        item.setMinimumQuantity(reader.nextString());
                        break;
                    case "maximumQuantity":
                        // nextInt accepts 3 or "3", but 3.5 throws NumberFormatException because
                        // it cannot be read as an int without losing its fraction.
                        item.setMaximumQuantity(reader.nextInt());
                        break;
                    case "rewardLimit":
                        item.setRewardLimit(reader.nextString());
                        break;
                    case "restrictions":
                        GMCampaignRestriction restrictions =
                                gson.fromJson(reader, GMCampaignRestriction.class);
                        item.setRestrictions(restrictions);
                        break;
                    case "paymentMethod":
                        GMShopPaymentMethod method =
                                gson.fromJson(reader, GMShopPaymentMethod.class);
                        item.setPaymentMethod(method);
                        break;
                    case "discount":
                        GMBridgeDiscount discount =
                                gson.fromJson(reader, GMBridgeDiscount.class);
                        item.setDiscount(discount);
                        break;
                    case "bundleType":
                        GMBridgeCampaign.BundleType type =
                                gson.fromJson(reader, GMBridgeCampaign.BundleType.class);
                        item.setBundleType(type);
                        break;
                    default:
                        // Unknown keys are skipped together with their whole value, including
                        // nested objects and arrays, so the loop stays on the next key.
                        reader.skipValue();
                        break;
                }
            }
            // endObject consumes the closing brace, which leaves an enclosing reader ready for
            // whatever follows this object.
            reader.endObject();
            return item;
        }
    };
}

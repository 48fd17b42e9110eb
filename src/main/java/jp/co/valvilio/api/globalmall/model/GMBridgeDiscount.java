/*
 * Models one discount, made of a type, a value string and two point-time strings, and converts it
 * to and from a Parcel and JSON. The Parcel form is a Bundle in which the enum is stored by its
 * constant name and left out when null. The JSON adapter also writes the enum's constant name. On
 * reading, it trims the text, resolves it with valueOf, and logs and skips names it does not
 * recognise. equals and hashCode both use all four fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * <p>
 *     A model to represent a discount object.
 * </p>
 *
 */
public class GMBridgeDiscount implements Parcelable {
    /**
     * These keys match the names that jsonAdapter writes and reads by hand.
     */
    @SerializedName("discountType")
    private Type discountType;
    @SerializedName("value")
    private String value;
    @SerializedName("pointRewardTime")
    private String pointRewardTime;
    @SerializedName("pointExpiryTime")
    private String pointExpiryTime;

    /**
     * <p>
     *     Generates a Parcelable representation of GMBridgeDiscount.
     * </p>
     *
     * @param out .
     * @param flags .
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        // The enum is stored by name() so that the Parcel constructor can use valueOf. When it is
        // null, no key is written and the reading side gets null back.
        if (discountType != null) {
            bundle.putString("discountType", discountType.name());
        }
        bundle.putString("value", value);
        bundle.putString("pointRewardTime", pointRewardTime);
        bundle.putString("pointExpiryTime", pointExpiryTime);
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
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this public static CREATOR field to rebuild a discount from a Parcel through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<GMBridgeDiscount> CREATOR =
            new Parcelable.Creator<GMBridgeDiscount>() {
        @Override
        public GMBridgeDiscount createFromParcel(Parcel in) {
            return new GMBridgeDiscount(in);
        }

        @Override
        public GMBridgeDiscount[] newArray(int size) {
            return new GMBridgeDiscount[size];
        }
    };

    /**
     * Empty Constructor.
     */
    public GMBridgeDiscount() {

    }

    /**
     * Parcelable Constructor.
     * @param in .
     */
    public GMBridgeDiscount(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // discountType is only written when it is set
        String typeName = bundle.getString("discountType");
        // valueOf throws IllegalArgumentException if the stored name does not match a Type
        // constant.
        discountType = typeName != null ? Type.valueOf(typeName) : null;
        value = bundle.getString("value");
        pointRewardTime = bundle.getString("pointRewardTime");
        pointExpiryTime = bundle.getString("pointExpiryTime");
    }

    /**
     * <p>
     *     Returns Coupon DiscountType.
     * </p>
     *
     */
    public Type getDiscountType() {
        return discountType;
    }

    /**
     * <p>
     *     Sets discountType.
     * </p>
     *
     * @param discountType
     */
    public void setDiscountType(Type discountType) {
        this.discountType = discountType;
    }

    /**
     * <p>
     *     Returns discount value.
     * </p>
     *
     */
    public String getValue() {
        return value;
    }

    /**
     * <p>
     *     Sets discount value.
     * </p>
     *
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * <p>
     *     Gets pointRewardTime.
     * </p>
     *
     */
    public String getPointRewardTime() {
        return pointRewardTime;
    }

    /**
     * <p>
     *     Sets pointRewardTime.
     * </p>
     *
     * @param pointRewardTime
     */
    public void setPointRewardTime(String pointRewardTime) {
        this.pointRewardTime = pointRewardTime;
    }

    /**
     * <p>
     *     Gets pointExpiryTime.
     * </p>
     *
     */
    public String getPointExpiryTime() {
        return pointExpiryTime;
    }

    /**
     * <p>
     *     Sets pointExpiryTime.
     * </p>
     *
     * @param pointExpiryTime
     */
    public void setPointExpiryTime(String pointExpiryTime) {
        this.pointExpiryTime = pointExpiryTime;
    }

    /**
     * <p>
     *     Compare this discount to another object.
     * </p>
     *
     * @param object .
     * @return false if not equivalent.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof GMBridgeDiscount))
            return false;

        GMBridgeDiscount discount = ((GMBridgeDiscount) object);

        // All four fields must match. discountType can be compared with != because each enum
        // constant is a single instance, and the strings are compared null-safely with equals.
        return !(discountType != discount.discountType) &&
                !(pointExpiryTime != null ? !pointExpiryTime.equals(discount.pointExpiryTime)
                        : discount.pointExpiryTime != null) &&
                !(pointRewardTime != null ? !pointRewardTime.equals(discount.pointRewardTime)
                        : discount.pointRewardTime != null) &&
                (value != null ? value.equals(discount.value) : discount.value == null);

    }

    /**
     * <p>
     *     This is hashcode.
     * </p>
     *
     * @return Value of this object's hash code.
     */
    @Override
    public int hashCode() {
        // Combines the fields in a fixed order with the 31 multiplier. For example, with only
        // value "5" set: 0, then 31*0+53 = 53, then 31*53 = 1643, then 31*1643 = 50933.
        int result = discountType != null ? discountType.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (pointRewardTime != null ? pointRewardTime.hashCode() : 0);
        result = 31 * result + (pointExpiryTime != null ? pointExpiryTime.hashCode() : 0);
        return result;
    }

    /**
     * This enum holds the possible discount types.
     */
    public enum Type {
        /**
         * Each serialized name is the same as its constant name, so Gson's enum text, name() and
         * the toString() written by writeDiscount all produce the same string.
         */
        @SerializedName("PERCENT_OFF")
        PERCENT_OFF,
        @SerializedName("POINT_RATE")
        POINT_RATE,
        @SerializedName("AMOUNT_OFF")
        AMOUNT_OFF,
        @SerializedName("FREE_ITEM")
        FREE_ITEM,
        @SerializedName("FIXED_PRICE")
        FIXED_PRICE,
        @SerializedName("GROUPPRICE_AFTERDISCOUNT")
        GROUPPRICE_AFTERDISCOUNT,
    }

    /**
     * TypeAdapter for the JSON serialization of GMBridgeDiscount.
     */
    public static final TypeAdapter<GMBridgeDiscount> jsonAdapter =
            new TypeAdapter<GMBridgeDiscount>() {

        @Override
        public void write(JsonWriter writer, GMBridgeDiscount item) throws IOException {
            writeDiscount(writer, item);
        }

        @Override
        public GMBridgeDiscount read(JsonReader reader) throws IOException {
            return readDiscount(reader);
        }

        public void writeDiscount(JsonWriter writer, GMBridgeDiscount item) throws IOException {
            // A null discount becomes a JSON null, which readDiscount turns back into null.
            if(item == null) {
                writer.nullValue();
                return;
            }

            writer.beginObject();
            Type tmpType = item.getDiscountType();
            if(tmpType != null) {
                // Type does not override toString, so this writes the constant name, which
                // readDiscount resolves with valueOf.
                writer.name("discountType").value(tmpType.toString());
            }
            String tmpValue = item.getValue();
            if(tmpValue != null) {
                writer.name("value").value(tmpValue);
            }

            tmpValue = item.getPointRewardTime();
            if(tmpValue != null) {
                writer.name("pointRewardTime").value(tmpValue);
            }

            tmpValue = item.getPointExpiryTime();
            if(tmpValue != null) {
                writer.name("pointExpiryTime").value(tmpValue);
            }

            writer.endObject();
        }

        public GMBridgeDiscount readDiscount(JsonReader reader) throws IOException {
            // A top-level JSON null is consumed and gives a null result.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            GMBridgeDiscount item = new GMBridgeDiscount();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // JSON null values are consumed and ignored, so those fields stay null on the new
                // item.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }
                String nullableValue;
                switch (name) {
                    case "discountType":
                        // Surrounding whitespace is trimmed before lookup, so " AMOUNT_OFF "
                        // resolves to AMOUNT_OFF. Text that is empty or only whitespace leaves the
                        // type unset.
                        nullableValue = reader.nextString();
                        if(nullableValue != null) {
                            nullableValue = nullableValue.trim();
                        }
                        if (!TextUtils.isEmpty(nullableValue)) {
                            try {
                                item.setDiscountType(Type.valueOf(nullableValue));
                            } catch (Exception e) {
                                // valueOf is case-sensitive, so "amount_off" fails. The failure is
                                // logged, discountType stays as it was, and reading continues with
                                // the next key.
                                Log.e("GMBridgeDiscount.Type", "No type " + nullableValue, e);
                            }
                        }
                        break;
                    case "value":
                        // nextString accepts a JSON number as well, so "value": 10 is stored as
                        // "10".
                        item.setValue(reader.nextString());
                        break;
                    case "pointRewardTime":
                        item.setPointRewardTime(reader.nextString());
                        break;
                    case "pointExpiryTime":
                        item.setPointExpiryTime(reader.nextString());
                        break;
                    default:
                        // Unknown keys are skipped with their whole value, so the loop reaches the
                        // next key.
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            return item;
        }
    };
}

package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * <p>
 *    Holds the size specifications for an item.
 * </p>
 *
 */
@SuppressWarnings("unused")
public class GMBridgeItemDimension implements Parcelable {

    /**
     * Creator for Parcelable.
     */
    public static final Creator<GMBridgeItemDimension> CREATOR = new Creator<GMBridgeItemDimension>() {
        @Override
        public GMBridgeItemDimension createFromParcel(Parcel in) {
            return new GMBridgeItemDimension(in);
        }

        @Override
        public GMBridgeItemDimension[] newArray(int size) {
            return new GMBridgeItemDimension[size];
        }
    };

    /**
     * width, height and length are plain strings read in the unit named by unitCode. No parsing or
     * conversion happens in this class.
     */
    @SerializedName("unitCode")
    private String unitCode;
    @SerializedName("width")
    private String width;
    @SerializedName("height")
    private String height;
    @SerializedName("length")
    private String length;

    /**
     * Parcel constructor.
     *
     * @param in Parcel representation of this.
     */
    public GMBridgeItemDimension(Parcel in) {
        // The keys read here must match those written in writeToParcel. A missing key reads back
        // as null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        unitCode = bundle.getString("unitCode");
        width = bundle.getString("width");
        height = bundle.getString("height");
        length = bundle.getString("length");
    }

    /**
     * Default constructor.
     */
    public GMBridgeItemDimension() {

    }

    /**
     * @return The unit code for the dimension fields.
     */
    public String getUnitCode() {
        return unitCode;
    }

    /**
     * @param unitCode The unit code for the dimension fields.
     */
    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    /**
     * @return Width.
     */
    public String getWidth() {
        return width;
    }

    /**
     * @param width Width.
     */
    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * @return Height.
     */
    public String getHeight() {
        return height;
    }

    /**
     * @param height Height.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * @return Length.
     */
    public String getLength() {
        return length;
    }

    /**
     * @param length Length.
     */
    public void setLength(String length) {
        this.length = length;
    }

    /**
     * Compares with other object.
     *
     * @param obj .
     * @return false if not equivalent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GMBridgeItemDimension)) {
            return false;
        }

        // The cast is safe because of the instanceof check just above.
        final GMBridgeItemDimension other = (GMBridgeItemDimension) obj;

        boolean isEqual = true;

        //Let's check all fields.
        isEqual = isEqual & ModelUtils.equalsNullSafe(unitCode, other.unitCode);
        // The non-short-circuit & still runs every comparison, but the result is the same as with
        // &&. All four strings must match, and two nulls count as equal.
        isEqual = isEqual & ModelUtils.equalsNullSafe(width, other.width);
        isEqual = isEqual & ModelUtils.equalsNullSafe(height, other.height);
        isEqual = isEqual & ModelUtils.equalsNullSafe(length, other.length);

        return isEqual;
    }

    @Override
    public int hashCode() {
        int result = unitCode != null ? unitCode.hashCode() : 0;
        result = 31 * result + (width != null ? width.hashCode() : 0);
        result = 31 * result + (height != null ? height.hashCode() : 0);
        result = 31 * result + (length != null ? length.hashCode() : 0);
        return result;
    }

    /**
     * Needed to implement Parcelable interface.
     *
     * @return 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * <p>
     *     Writes all fields into a Bundle stored in the Parcel.
     * </p>
     *
     */
    public void writeToParcel(Parcel out, int flags) {
        // All four strings go into one Bundle, so the order of the put calls does not matter.
        Bundle bundle = new Bundle();
        bundle.putString("unitCode", unitCode);
        bundle.putString("width", width);
        bundle.putString("height", height);
        bundle.putString("length", length);
        out.writeBundle(bundle);
    }
}

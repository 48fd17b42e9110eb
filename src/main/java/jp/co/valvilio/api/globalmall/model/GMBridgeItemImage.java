/*
 * Holds an item image's location and alt text as a Gson-mapped model that travels through an
 * Android Parcel as a Bundle, with equals and hashCode built from the same two fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * An image of an item.
 */
@SuppressWarnings("unused")
public class GMBridgeItemImage implements Parcelable {

    /**
     * The location of the image.
     */
    @SerializedName("location")
    private String mLocation;

    /**
     * The alt text of the image.
     */
    @SerializedName("alt")
    private String mAlt;

    /**
     * Empty constructor
     */
    public GMBridgeItemImage() {
        // Do nothing
    }

    /**
     * Reads a GMBridgeItemImage from a Bundle wrapped in a Parcel
     *
     * @param in the Parcel to read from
     */
    public GMBridgeItemImage(Parcel in) {
        // The keys read here must match those that writeToParcel puts, and a key missing from the
        // bundle leaves its field null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        mLocation = bundle.getString("location");
        mAlt = bundle.getString("alt");
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public String getAlt() {
        return mAlt;
    }

    public void setAlt(String alt) {
        mAlt = alt;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Bundle stores each field under a name, so the order of puts need not match the order
        // of reads in the Parcel constructor.
        Bundle bundle = new Bundle();
        bundle.putString("location", mLocation);
        bundle.putString("alt", mAlt);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMBridgeItemImage> CREATOR = new Parcelable.Creator<GMBridgeItemImage>() {

        @Override
        public GMBridgeItemImage createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which expects the single bundle that
            // writeToParcel wrote.
            return new GMBridgeItemImage(in);
        }

        @Override
        public GMBridgeItemImage[] newArray(int size) {
            return new GMBridgeItemImage[size];
        }
    };

    /*=================================================
     * Equals and hashCode.
     *=================================================*/

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (object == this) return true;
        // Uses instanceof, so a subclass instance can compare equal.
        if (!(object instanceof GMBridgeItemImage))return false;

        GMBridgeItemImage compare = (GMBridgeItemImage) object;

        // The non-short-circuit &= compares both fields every time, and the result is true only
        // when both match.
        boolean result = true;
        result &= ModelUtils.equalsNullSafe(mLocation, compare.mLocation);
        result &= ModelUtils.equalsNullSafe(mAlt, compare.mAlt);
        return result;
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, so location null and alt "a" gives 31*0 + 97 = 97.
        int result = mLocation != null ? mLocation.hashCode() : 0;
        result = 31 * result + (mAlt != null ? mAlt.hashCode() : 0);
        return result;
    }
}

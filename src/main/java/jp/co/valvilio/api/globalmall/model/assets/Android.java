/*
 * Holds one Asset per Android screen-density bucket, filled by Gson from the JSON keys named in
 * each @SerializedName and passed between components through Parcel. The Parcel constructor reads
 * the five assets back in exactly the order writeToParcel writes them, mdpi through xxxhdpi, so
 * adding or reordering a field means changing both methods together.
 */
package jp.co.valvilio.api.globalmall.model.assets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Android implements Parcelable {

    @SerializedName(value = "mdpi") private Asset mdpi;
    @SerializedName(value = "hdpi") private Asset hdpi;
    @SerializedName(value = "xhdpi") private Asset xhdpi;
    @SerializedName(value = "xxhdpi") private Asset xxhdpi;
    @SerializedName(value = "xxxhdpi") private Asset xxxhdpi;

    protected Android(Parcel in) {
        // Asset's class loader is used for every read so readParcelable can resolve the Asset
        // class recorded in the parcel; any slot comes back null if null was written for it.
        ClassLoader classLoader = Asset.class.getClassLoader();
        mdpi = in.readParcelable(classLoader);
        hdpi = in.readParcelable(classLoader);
        xhdpi = in.readParcelable(classLoader);
        xxhdpi = in.readParcelable(classLoader);
        xxxhdpi = in.readParcelable(classLoader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mdpi, flags);
        dest.writeParcelable(hdpi, flags);
        dest.writeParcelable(xhdpi, flags);
        dest.writeParcelable(xxhdpi, flags);
        dest.writeParcelable(xxxhdpi, flags);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<Android> CREATOR = new Creator<Android>() {
        @Override public Android createFromParcel(Parcel in) {
            return new Android(in);
        }

        @Override public Android[] newArray(int size) {
            return new Android[size];
        }
    };

    public Asset getMdpi() {
        return mdpi;
    }

    public Asset getHdpi() {
        return hdpi;
    }

    public Asset getXhdpi() {
        return xhdpi;
    }

    public Asset getXxhdpi() {
        return xxhdpi;
    }

    public Asset getXxxhdpi() {
        return xxxhdpi;
    }
}

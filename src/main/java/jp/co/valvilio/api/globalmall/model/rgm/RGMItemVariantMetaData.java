/*
 * Holds the two axes of variant metadata, xAxis and yAxis, each an RGMItemVariantMetaDataAxis with
 * a name and labels. Gson fills them from the "xAxis" and "yAxis" keys, and the same strings serve
 * as Bundle keys. When the object is parceled, writeToParcel writes both axes, and the constructor
 * called by CREATOR reads them back.
 */
package jp.co.valvilio.api.globalmall.model.rgm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RGMItemVariantMetaData implements Parcelable {

    @SerializedName("xAxis")
    private RGMItemVariantMetaDataAxis xAxis;

    @SerializedName("yAxis")
    private RGMItemVariantMetaDataAxis yAxis;

    /**
     * The accessors use capital X and Y, so any reflection or binding that expects getXAxis-style
     * names finds them under these spellings.
     */
    public RGMItemVariantMetaDataAxis getXAxis() {
        return xAxis;
    }

    public void setXAxis(RGMItemVariantMetaDataAxis xAxis) {
        this.xAxis = xAxis;
    }

    public RGMItemVariantMetaDataAxis getYAxis() {
        return yAxis;
    }

    public void setYAxis(RGMItemVariantMetaDataAxis yAxis) {
        this.yAxis = yAxis;
    }

    public RGMItemVariantMetaData() {
    }

    /**
     * Either axis may be absent; getParcelable then yields null and the field stays null. The
     * class loader lets the nested axis objects be rebuilt.
     */
    protected RGMItemVariantMetaData(Parcel in) {
        Bundle data = in.readBundle(this.getClass().getClassLoader());
        this.xAxis = data.getParcelable("xAxis");
        this.yAxis = data.getParcelable("yAxis");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both axes are written into a single Bundle, matching the constructor's single readBundle
        // call.
        Bundle data = new Bundle();

        data.putParcelable("xAxis", xAxis);
        data.putParcelable("yAxis", yAxis);

        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RGMItemVariantMetaData> CREATOR = new Creator<RGMItemVariantMetaData>() {
        @Override
        public RGMItemVariantMetaData createFromParcel(Parcel in) {
            return new RGMItemVariantMetaData(in);
        }

        @Override
        public RGMItemVariantMetaData[] newArray(int size) {
            return new RGMItemVariantMetaData[size];
        }
    };
}

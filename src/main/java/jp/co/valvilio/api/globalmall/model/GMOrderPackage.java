package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A package (shipment) of an order. Nothing reads its fields; it is kept and parcelled as a part of its parent model.
 */
public class GMOrderPackage implements Parcelable {

    public static final Creator<GMOrderPackage> CREATOR = new Creator<GMOrderPackage>() {
        @Override
        public GMOrderPackage createFromParcel(Parcel in) {
            return new GMOrderPackage();
        }

        @Override
        public GMOrderPackage[] newArray(int size) {
            return new GMOrderPackage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

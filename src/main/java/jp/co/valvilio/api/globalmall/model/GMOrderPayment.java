package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment of an order. Nothing reads its fields; it is kept and parcelled as a part of its parent model.
 */
public class GMOrderPayment implements Parcelable {

    public static final Creator<GMOrderPayment> CREATOR = new Creator<GMOrderPayment>() {
        @Override
        public GMOrderPayment createFromParcel(Parcel in) {
            return new GMOrderPayment();
        }

        @Override
        public GMOrderPayment[] newArray(int size) {
            return new GMOrderPayment[size];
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

package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shopper of an order. Nothing reads its fields; it is kept and parcelled as a part of its parent model.
 */
public class GMOrderShopper implements Parcelable {

    public static final Creator<GMOrderShopper> CREATOR = new Creator<GMOrderShopper>() {
        @Override
        public GMOrderShopper createFromParcel(Parcel in) {
            return new GMOrderShopper();
        }

        @Override
        public GMOrderShopper[] newArray(int size) {
            return new GMOrderShopper[size];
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

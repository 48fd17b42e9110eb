package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order of a payment request. Nothing reads its fields; it is kept and parcelled as a part of its parent model.
 */
public class GMPaymentOrder implements Parcelable {

    public static final Creator<GMPaymentOrder> CREATOR = new Creator<GMPaymentOrder>() {
        @Override
        public GMPaymentOrder createFromParcel(Parcel in) {
            return new GMPaymentOrder();
        }

        @Override
        public GMPaymentOrder[] newArray(int size) {
            return new GMPaymentOrder[size];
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

package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item line of an order. Nothing reads its fields; it is kept and parcelled as a part of its parent model.
 */
public class GMOrderItem implements Parcelable {

    public static final Creator<GMOrderItem> CREATOR = new Creator<GMOrderItem>() {
        @Override
        public GMOrderItem createFromParcel(Parcel in) {
            return new GMOrderItem();
        }

        @Override
        public GMOrderItem[] newArray(int size) {
            return new GMOrderItem[size];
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

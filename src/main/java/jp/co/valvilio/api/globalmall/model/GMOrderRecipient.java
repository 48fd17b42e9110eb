package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recipient of an order. Nothing reads its fields; it is kept and parcelled as a part of its parent model.
 */
public class GMOrderRecipient implements Parcelable {

    public static final Creator<GMOrderRecipient> CREATOR = new Creator<GMOrderRecipient>() {
        @Override
        public GMOrderRecipient createFromParcel(Parcel in) {
            return new GMOrderRecipient();
        }

        @Override
        public GMOrderRecipient[] newArray(int size) {
            return new GMOrderRecipient[size];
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

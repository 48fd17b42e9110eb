package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The unit a shipping rate is charged by. Nothing reads its fields; it is kept and parcelled as a part of its parent model.
 */
public class GMUnit implements Parcelable {

    public static final Creator<GMUnit> CREATOR = new Creator<GMUnit>() {
        @Override
        public GMUnit createFromParcel(Parcel in) {
            return new GMUnit();
        }

        @Override
        public GMUnit[] newArray(int size) {
            return new GMUnit[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /** Holding nothing, every unit equals every other, as after a parcel. */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof GMUnit;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

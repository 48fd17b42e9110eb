/*
 * Pairs an order status id with its order count, filled by Gson or rebuilt from a one-Bundle
 * Parcel form. Unlike the other model classes, it is compared field by field rather than through
 * JSON.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * 注文状態毎の注文件数を表します。
 */
public class GMOrderCount implements Parcelable {

    /**
     * Starts as "" and 0 for objects made directly, or by Gson when keys are missing. The Parcel
     * constructor replaces both with the Bundle values.
     */
    @SerializedName("orderStatusId")
    private String orderStatusId = "";

    @SerializedName("count")
    private int count = 0;

    public GMOrderCount() {
        super();
    }

    public GMOrderCount(Parcel parcel) {
        super();

        Bundle data = parcel.readBundle(this.getClass().getClassLoader());
        this.orderStatusId = data.getString("orderStatusId");
        this.count = data.getInt("count");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString("orderStatusId", this.orderStatusId);
        data.putInt("count", this.count);
        dest.writeBundle(data);
    }

    /**
     * 比較
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMOrderCount) {
            GMOrderCount another = (GMOrderCount) obj;
            // The non-short-circuit & evaluates both tests. The result is still true only when the
            // ids match and the counts are equal.
            return ModelUtils.equalsNullSafe((Object) this.orderStatusId, (Object) another.orderStatusId)
                    & (this.count == another.count);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields that equals compares. For example, a null id with count 5
        // gives 31 * 0 + 5 = 5.
        int result = orderStatusId != null ? orderStatusId.hashCode() : 0;
        result = 31 * result + count;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GMOrderCount> CREATOR = new Creator<GMOrderCount>() {
        @Override
        public GMOrderCount createFromParcel(Parcel source) {
            return new GMOrderCount(source);
        }

        @Override
        public GMOrderCount[] newArray(int size) {
            return new GMOrderCount[size];
        }
    };
}

/*
 * Holds a status code, a message and an array of per-status order counts, filled by Gson or
 * rebuilt from a single-Bundle Parcel. equals first checks the count arrays for null and length,
 * then combines the status, the message and each pair of GMOrderCount elements.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * 注文の合計結果を表します。
 */
public class GMOrderCountResult implements Parcelable {

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private int status;

    @SerializedName("count")
    private GMOrderCount[] count;

    public GMOrderCountResult() {
        super();
    }

    public GMOrderCountResult(Parcel parcel) {
        super();

        Bundle data = parcel.readBundle(this.getClass().getClassLoader());
        // A missing status key yields 0 through the explicit default, while message and count give
        // null when absent. The count array is converted from Parcelable[] to GMOrderCount[].
        this.status = data.getInt("status", 0);
        this.message = data.getString("message");
        this.count = ModelUtils.castToTypedArray(
                GMOrderCount.class, data.getParcelableArray("count"));

    }

    /**
     * メッセージを取得します。
     *
     * @return メッセージ
     */
    public String getMessage() {
        return message;
    }

    /**
     * メッセージを設定します。
     *
     * @param message メッセージ
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return ステータス
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status ステータス
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return 件数
     */
    public GMOrderCount[] getCount() {
        return count;
    }

    /**
     * @param count 件数
     */
    public void setCount(GMOrderCount[] count) {
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putInt("status", this.status);
        data.putString("message", this.message);
        data.putParcelableArray("count", this.count);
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
        } else if (obj instanceof GMOrderCountResult) {
            GMOrderCountResult another = (GMOrderCountResult) obj;

            // Null arrays are handled before the loop: if one is null and the other is not, the
            // result is false, and if both are null, comparison continues. For two non-null
            // arrays, unequal lengths give false, so the loop below never runs past the end of
            // another.count.
            if (this.count == null || another.count == null) {
                if (this.count != another.count) {
                    return false;
                }
            } else if (this.count.length != another.count.length) {
                return false;
            }
            boolean isSame = (this.status == another.status)
                    & ModelUtils.equalsNullSafe((Object) this.message, (Object) another.message);

            // Compares element by element in index order, so the same counts in a different order
            // are not equal. When both arrays are null, the loop condition stops it at once. For
            // example, [A, B] against [A, C] fails on the second pass.
            for (int i = 0; this.count != null && i < this.count.length; i++) {
                isSame &= ModelUtils.equalsNullSafe(this.count[i], another.count[i]);
            }
            return isSame;
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GMOrderCountResult> CREATOR = new Creator<GMOrderCountResult>() {
        @Override
        public GMOrderCountResult createFromParcel(Parcel source) {
            return new GMOrderCountResult(source);
        }

        @Override
        public GMOrderCountResult[] newArray(int size) {
            return new GMOrderCountResult[size];
        }
    };
}

/*
 * Holds the single boolean outcome of a registration-system creation call. Gson fills it from the
 * "result" key, and it is passed between Android components as a Bundle-backed Parcelable.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMCreateRegSystemResult implements Parcelable {

    @SerializedName("result")
    private boolean result;

    public GMCreateRegSystemResult() {
    }

    public GMCreateRegSystemResult(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        // An absent key reads as false.
        this.result = bundle.getBoolean("result");
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (object == this) {
            return true;
        }

        if (!(object instanceof GMCreateRegSystemResult)) {
            return false;
        }

        GMCreateRegSystemResult createRegSystemResult = (GMCreateRegSystemResult) object;

        // Both primitive flags are boxed to Boolean to pass through ModelUtils.equalsNullSafe.
        return ModelUtils.equalsNullSafe(this.result, createRegSystemResult.result);

    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so equal results share a hash.
        return Boolean.valueOf(result).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", result);
        dest.writeBundle(bundle);
    }

    @SuppressWarnings("unused")
    public static final Creator<GMCreateRegSystemResult> CREATOR = new Creator<GMCreateRegSystemResult>() {
        @Override
        public GMCreateRegSystemResult createFromParcel(Parcel in) {
            return new GMCreateRegSystemResult(in);
        }

        @Override
        public GMCreateRegSystemResult[] newArray(int size) {
            return new GMCreateRegSystemResult[size];
        }
    };
}

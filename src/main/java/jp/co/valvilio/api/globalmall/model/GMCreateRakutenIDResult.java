/*
 * Holds the single result string of an account ID creation request, filled by Gson from the
 * "result" JSON key or rebuilt from a Parcel. writeToParcel and the Parcel constructor both wrap
 * the value in a Bundle under the key "result", so the two must keep that key in step. Equality
 * and hashing turn the object into JSON text with Gson and compare or hash that text.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The result object for the account ID creation request.
 */

public class GMCreateRakutenIDResult implements Parcelable {

    /**
     * Reads back the Bundle that writeToParcel wrote, passing this class's loader to readBundle;
     * if the key is absent, result is left null.
     */
    public GMCreateRakutenIDResult(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.result = bundle.getString("result");
    }

    /** The result returned by the account ID creation request. */
    @SerializedName("result")
    private String result;

    /**
     * Returns the response message.
     *
     * @return the result
     */
    public String getResult() {
        return result;
    }

    /**
     * Sets the response message.
     *
     * @param result the result to set
     *
     */
    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("result", this.result);

        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMCreateRakutenIDResult> CREATOR = new Creator<GMCreateRakutenIDResult>() {

        @Override
        public GMCreateRakutenIDResult createFromParcel(Parcel in) {
            return new GMCreateRakutenIDResult(in);
        }

        @Override
        public GMCreateRakutenIDResult[] newArray(int size) {
            return new GMCreateRakutenIDResult[size];
        }
    };

    @Override
    public boolean equals(Object another) {
        if (null == another) {
            return false;
        }
        if (another == this) {
            return true;
        }
        if (!(another instanceof GMCreateRakutenIDResult)) {
            return false;
        }
        // Both sides are serialized as GMCreateRakutenIDResult, so this compares JSON text: two
        // results whose result is "ok" both give {"result":"ok"} and are equal.
        Gson gson = new Gson();
        return gson.toJson(this).equals(gson.toJson(another, GMCreateRakutenIDResult.class));
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals compares, so equal objects get equal hash codes.
        return new Gson().toJson(this, GMCreateRakutenIDResult.class).hashCode();
    }
}

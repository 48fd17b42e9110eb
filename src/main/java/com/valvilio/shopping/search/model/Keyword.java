/*
 * Pairs a search keyword with a timestamp and writes both straight to a Parcel, string first and
 * long second; the Parcel constructor reads them back in that order.
 */
package com.valvilio.shopping.search.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Keyword implements Parcelable {
    public String keyword;
    public long timestamp;

    /**
     * Reconstruct Keyword from parcel
     */
    public Keyword(Parcel in) {
        // The read order must match writeToParcel; reading the long first would misread the
        // parcel.
        keyword = in.readString();
        timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeLong(timestamp);
    }

    /**
     * Standard parcelable CREATOR static definition
     */
    public static final Parcelable.Creator<Keyword> CREATOR
            = new Parcelable.Creator<Keyword>() {
        public Keyword createFromParcel(Parcel in) {
            return new Keyword(in);
        }

        public Keyword[] newArray(int size) {
            return new Keyword[size];
        }
    };

    public Keyword(String keyword, long timestamp) {
        this.keyword = keyword;
        this.timestamp = timestamp;
    }

    /**
     * Gives an empty, non-null keyword and a timestamp of 0.
     */
    public Keyword() {
        keyword = "";
        timestamp = 0;
    }
}

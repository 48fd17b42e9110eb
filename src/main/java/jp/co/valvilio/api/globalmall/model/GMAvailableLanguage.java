/*
 * Wraps a mall's language settings under the JSON key "mall" and carries them across Android
 * components as a Parcelable. It does this by storing the nested GMAvailableLanguageMall in a
 * Bundle under that same key. equals and hashCode both compare the Gson JSON text of the objects,
 * so two instances are equal when their serialized fields match, and the two methods stay
 * consistent.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Contains the available list of languages for each mall
 */
public class GMAvailableLanguage implements Parcelable {

    /**
     * Contains language information of each mall
     */
    @SerializedName(value = "mall")
    private GMAvailableLanguageMall languageMall;

    public GMAvailableLanguage() {

    }

    public GMAvailableLanguage(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());
        // getParcelable uses the loader given to readBundle to rebuild the nested object, and
        // yields null when the key is absent.
        languageMall = data.getParcelable("mall");
    }

    public GMAvailableLanguageMall getLanguageMall() {
        return languageMall;
    }

    public void setLanguageMall(GMAvailableLanguageMall languageMall) {
        this.languageMall = languageMall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putParcelable("mall", languageMall);
        dest.writeBundle(data);
    }

    public static final Parcelable.Creator<GMAvailableLanguage> CREATOR = new
            Parcelable.Creator<GMAvailableLanguage>() {
                @Override
                public GMAvailableLanguage createFromParcel(Parcel in) {
                    return new GMAvailableLanguage(in);
                }

                @Override
                public GMAvailableLanguage[] newArray(int size) {
                    return new GMAvailableLanguage[size];
                }
            };

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }

        if (that == this) {
            return true;
        }

        if (!(that instanceof GMAvailableLanguage)) {
            return false;
        }

        GMAvailableLanguage target = (GMAvailableLanguage) that;
        Gson gson = new Gson();
        // Gson omits null fields by default, so two instances whose languageMall is null both
        // serialize to "{}" and compare equal.
        return gson.toJson(this).equals(gson.toJson(target, GMAvailableLanguage.class));
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals compares, so equal objects hash alike. Each call
        // creates a new Gson and serializes the whole object graph.
        return new Gson().toJson(this, GMAvailableLanguage.class).hashCode();
    }
}

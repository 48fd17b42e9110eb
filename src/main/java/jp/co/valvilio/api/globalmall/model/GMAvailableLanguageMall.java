/*
 * Lists the languages a mall offers and its default one, mapped from the JSON keys "all" and
 * "default". Both values are made Parcelable by writing them into a Bundle under those same keys,
 * which the Parcel constructor reads back. equals and hashCode work on the Gson JSON of the
 * object, so the language array compares by contents and order rather than by identity.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * This class contains available language information of each mall
 */
public class GMAvailableLanguageMall implements Parcelable {

    /**
     * List of available languages
     */
    @SerializedName(value = "all")
    private String[] allLanguages;

    /**
     * Default language of a mall
     */
    @SerializedName(value = "default")
    private String defaultLanguage;

    public GMAvailableLanguageMall() {

    }

    public GMAvailableLanguageMall(Parcel in) {
        // The reading must mirror writeToParcel, which writes exactly one Bundle holding "all" and
        // "default".
        Bundle data = in.readBundle(getClass().getClassLoader());
        allLanguages = data.getStringArray("all");
        defaultLanguage = data.getString("default");
    }

    /**
     * Returns the stored array itself, so changes the caller makes show up in this object and in
     * its JSON-based equality.
     */
    public String[] getAllAvailableLanguages() {
        return allLanguages;
    }

    public void setAllAvailableLanguages(String[] allLanguages) {
        this.allLanguages = allLanguages;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putStringArray("all", allLanguages);
        data.putString("default", defaultLanguage);
        dest.writeBundle(data);
    }

    public static final Parcelable.Creator<GMAvailableLanguageMall> CREATOR = new
            Parcelable.Creator<GMAvailableLanguageMall>() {
                @Override
                public GMAvailableLanguageMall createFromParcel(Parcel in) {
                    return new GMAvailableLanguageMall(in);
                }

                @Override
                public GMAvailableLanguageMall[] newArray(int size) {
                    return new GMAvailableLanguageMall[size];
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

        if (!(that instanceof GMAvailableLanguageMall)) {
            return false;
        }

        // Example: ["en","ja"] with default "en" serializes to text listing both languages in that
        // order. An instance holding ["ja","en"] produces different text and so is not equal.
        GMAvailableLanguageMall target = (GMAvailableLanguageMall) that;
        Gson gson = new Gson();
        return gson.toJson(this).equals(gson.toJson(target, GMAvailableLanguageMall.class));
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON string that equals compares, which keeps equal instances on equal
        // hash codes.
        return new Gson().toJson(this, GMAvailableLanguageMall.class).hashCode();
    }
}

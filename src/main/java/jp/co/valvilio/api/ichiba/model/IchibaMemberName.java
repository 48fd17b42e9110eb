/*
 * Holds a member's name parts, which Gson fills from the annotated JSON keys, and carries them
 * between Android components as a Parcelable. writeToParcel packs all five fields into a single
 * Bundle, and the Parcel constructor reads that Bundle back. Both must use the same Bundle keys,
 * which differ from the JSON keys, so the two lists have to change together.
 */
package jp.co.valvilio.api.ichiba.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IchibaMemberName implements Parcelable {
    @SerializedName("nickName")
    String nickName;
    @SerializedName("lastName")
    String lastName;
    @SerializedName("firstName")
    String firstName;
    /**
     * The JSON key is spelled "KataKana" while the field and accessors use "Katakana"; Gson
     * matches only the annotated spelling.
     */
    @SerializedName("lastNameKataKana")
    String lastNameKatakana;
    @SerializedName("firstNameKataKana")
    String firstNameKatakana;

    public String getNickName() {
        return nickName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstNameKatakana() {
        return firstNameKatakana;
    }

    public String getLastNameKatakana() {
        return lastNameKatakana;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFirstNameKatakana(String firstNameKatakana) {
        this.firstNameKatakana = firstNameKatakana;
    }

    public void setLastNameKatakana(String lastNameKatakana) {
        this.lastNameKatakana = lastNameKatakana;
    }

    /**
     * Gives Gson and callers a no-arg constructor; every field starts null.
     */
    public IchibaMemberName() { }

    public IchibaMemberName(Parcel source) {
        // Passing this class's loader lets the Bundle be unpacked; any key missing from the Bundle
        // leaves its field null.
        final Bundle bundle = source.readBundle(getClass().getClassLoader());
        this.nickName = bundle.getString("nickname");
        this.lastName = bundle.getString("lastname");
        this.firstName = bundle.getString("firstname");
        this.firstNameKatakana = bundle.getString("firstname_kata");
        this.lastNameKatakana = bundle.getString("lastname_kata");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickName);
        bundle.putString("lastname", lastName);
        bundle.putString("firstname", firstName);
        bundle.putString("firstname_kata", firstNameKatakana);
        bundle.putString("lastname_kata", lastNameKatakana);
        dest.writeBundle(bundle);
    }

    /**
     * Android rebuilds instances through this static CREATOR field, and createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<IchibaMemberName> CREATOR = new Creator<IchibaMemberName>() {
        @Override
        public IchibaMemberName createFromParcel(Parcel source) {
            return new IchibaMemberName(source);
        }

        @Override
        public IchibaMemberName[] newArray(int size) {
            return new IchibaMemberName[size];
        }
    };
}

/*
 * Describes a person for a newsletter subscription, with name, email address, gender, birthday and
 * register date as strings, plus an integer source id that starts at 101 when built through the
 * public constructor. Gson maps each field to the JSON key of the same name, and parceling packs
 * all six values into a Bundle under those keys.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * GMPerson.
 */
public class GMPerson implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("emailAddress")
    private String emailAddress;

    @SerializedName("gender")
    private String gender;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("registerDate")
    private String registerDate;

    /**
     * 101 is set by the field initializer, which runs in the public constructor; the Parcel
     * constructor overwrites it with the stored value.
     */
    @SerializedName("sourceId")
    private Integer sourceId = 101;

    /** The person that a newsletter subscription is made for (old native registration). */
    public GMPerson(String name, String emailAddress, String gender, String birthday, String registerDate) {
        this.name = name;
        this.emailAddress = emailAddress;
        this.gender = gender;
        this.birthday = birthday;
        this.registerDate = registerDate;
    }

    /**
     * A missing sourceId key reads as 0, not 101.
     */
    protected GMPerson(Parcel in) {
        Bundle extras = in.readBundle(getClass().getClassLoader());
        name = extras.getString("name");
        emailAddress = extras.getString("emailAddress");
        gender = extras.getString("gender");
        birthday = extras.getString("birthday");
        registerDate = extras.getString("registerDate");
        sourceId = extras.getInt("sourceId");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle extras = new Bundle();
        extras.putString("name", name);
        extras.putString("emailAddress", emailAddress);
        extras.putString("gender", gender);
        extras.putString("birthday", birthday);
        extras.putString("registerDate", registerDate);
        // sourceId is written as a primitive int, so the Parcel constructor reads back the same
        // number, for example 101 for a person built with the public constructor.
        extras.putInt("sourceId", sourceId);

        dest.writeBundle(extras);
    }

    public static final Creator<GMPerson> CREATOR = new Creator<GMPerson>() {
        @Override
        public GMPerson createFromParcel(Parcel source) {
            return new GMPerson(source);
        }

        @Override
        public GMPerson[] newArray(int size) {
            return new GMPerson[size];
        }
    };
}

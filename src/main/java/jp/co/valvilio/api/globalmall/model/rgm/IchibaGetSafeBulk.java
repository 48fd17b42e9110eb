package jp.co.valvilio.api.globalmall.model.rgm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A class to store the data of user's information.
 */
public class IchibaGetSafeBulk implements Parcelable {

    /**
     * These fields are package-private and have no setters here. They are filled from JSON through
     * the annotations, by the parcel constructor, or directly by code in this package.
     */
    @SerializedName("emailAddress")
    String emailAddress;

    @SerializedName("userId")
    String userId;

    @SerializedName("lastName")
    String lastName;

    @SerializedName("firstName")
    String firstName;

    @SerializedName("nameKataKana")
    String nameKataKana;

    /**
     * Kept as the received string. No date parsing happens in this class.
     */
    @SerializedName("birthDay")
    String birthDay;

    @SerializedName("sex")
    String sex;

    @SerializedName("city")
    String city;

    @SerializedName("prefecture")
    String prefecture;

    /**
     * The phone number is kept as text, so leading zeros and separators survive.
     */
    @SerializedName("tel")
    String tel;

    @SerializedName("fullAddress")
    String fullAddress;

    /**
     * Stored as text, so any leading zeros are kept.
     */
    @SerializedName("zip")
    String zip;


    /**
     *  Empty constructor.
     */
    public IchibaGetSafeBulk() {
    }

    /**
     * Constructor using parcel passed as parameter.
     *
     * @param parcel The Parcel from which the object should be read.
     */
    public IchibaGetSafeBulk(Parcel parcel) {
        // Every value is a String read by key, so the read order does not matter. Keys must match
        // writeToParcel, and an absent key leaves the field null.
        Bundle bundle = parcel.readBundle(this.getClass().getClassLoader());
        emailAddress = bundle.getString("emailAddress");
        userId = bundle.getString("userId");
        lastName = bundle.getString("lastName");
        firstName = bundle.getString("firstName");
        nameKataKana = bundle.getString("nameKataKana");
        birthDay = bundle.getString("birthDay");
        sex = bundle.getString("sex");
        city = bundle.getString("city");
        prefecture = bundle.getString("prefecture");
        tel = bundle.getString("tel");
        fullAddress = bundle.getString("fullAddress");
        zip = bundle.getString("zip");
    }

    /**
     * This field is required to implement parcelable.
     */
    public static final Parcelable.Creator<IchibaGetSafeBulk> CREATOR = new Parcelable.Creator<IchibaGetSafeBulk>() {
        public IchibaGetSafeBulk createFromParcel(Parcel in) {
            // Goes through the public parcel constructor. That constructor expects a Bundle, as
            // written by writeToParcel, at the parcel's current position.
            return new IchibaGetSafeBulk(in);
        }

        public IchibaGetSafeBulk[] newArray(int size) {
            return new IchibaGetSafeBulk[size];
        }
    };

    /**
     * Describes the kinds of special objects contained in this Parcelable's marshaled
     * representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the
     * Parcelable. Contents type is 0 in the current SDK.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or {@link
     *              #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Bundle keys are the same strings as the JSON names, so one name serves both formats.
        // Rename a key in the annotation, here and in the constructor together.
        Bundle bundle = new Bundle();
        bundle.putString("emailAddress", emailAddress);
        bundle.putString("userId", userId);
        bundle.putString("lastName", lastName);
        bundle.putString("firstName", firstName);
        bundle.putString("nameKataKana", nameKataKana);
        bundle.putString("birthDay", birthDay);
        bundle.putString("sex", sex);
        bundle.putString("city", city);
        bundle.putString("prefecture", prefecture);
        bundle.putString("tel", tel);
        bundle.putString("fullAddress", fullAddress);
        bundle.putString("zip", zip);

        // The whole record travels as a single Bundle. A null field is written as null and read
        // back as null.
        dest.writeBundle(bundle);
    }

    /**
     * Get the user's email address.
     *
     * @return The email Address.
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Get the user Id.
     *
     * @return The user Id.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Get the user's last name.
     *
     * @return The last name.
     */
    public String getLastName() {
        return lastName;
    }


    /**
     * Get the user's first name.
     *
     * @return The first name.
     */
    public String getFirstName() {
        return firstName;
    }


    /**
     * Get the user's birthday.
     *
     * @return The birthday.
     */
    public String getBirthDay() {
        return birthDay;
    }

    /**
     * Get the user's Katakana name.
     *
     * @return The Katakana name.
     */
    public String getNameKataKana() {
        return nameKataKana;
    }

    /**
     * Get the user's sex.
     *
     * @return The sex.
     */
    public String getSex() {
        return sex;
    }

    /**
     * Get the user's ZIP.
     *
     * @return The ZIP.
     */
    public String getZip() {
        return zip;
    }

    /**
     * Get the user's prefecture.
     *
     * @return The prefecture.
     */
    public String getPrefecture() {
        return prefecture;
    }

    /**
     * Get the user's city.
     *
     * @return The city.
     */
    public String getCity() {
        return city;
    }

    /**
     * Get the user's full address.
     *
     * @return The full address.
     */
    public String getFullAddress() {
        return fullAddress;
    }


    /**
     * Get the user's telephone number.
     *
     * @return The telephone number.
     */
    public String getTel() {
        return tel;
    }
}

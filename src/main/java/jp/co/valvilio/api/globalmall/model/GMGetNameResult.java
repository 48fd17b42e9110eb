/*
 * Holds a person's name parts (last, first and middle) plus kana readings of the first and last
 * name, mapped from JSON by Gson. The kana fields use the JSON keys firstNameKana and
 * lastNameKana, and the Parcel bundle reuses those same keys, so for these two fields the Java
 * names differ from every serialized key. Both equals and hashCode work on the Gson JSON form, and
 * toString gives a single-line text form of all five fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Model for name information
 */
public class GMGetNameResult implements Parcelable {

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("middleName")
    private String middleName;

    /**
     * The Java field name and the JSON key differ. Rename either one only while keeping the
     * SerializedName value, or incoming JSON will stop filling this field.
     */
    @SerializedName("firstNameKana")
    private String firstNameKatakana;

    @SerializedName("lastNameKana")
    private String lastNameKatakana;

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getFirstNameKatakana() {
        return firstNameKatakana;
    }

    public void setFirstNameKatakana(String firstNameKatakana) {
        this.firstNameKatakana = firstNameKatakana;
    }

    public String getLastNameKatakana() {
        return lastNameKatakana;
    }

    public void setLastNameKatakana(String lastNameKatakana) {
        this.lastNameKatakana = lastNameKatakana;
    }

    @Override
    public String toString() {
        // Built by plain concatenation, so a null field prints as the word null.
        return "lastName=" +
                lastName +
                " firstName=" +
                firstName +
                " middleName=" +
                middleName +
                " firstNameKatakana" +
                firstNameKatakana +
                " lastNameKatakana" +
                lastNameKatakana;
    }

    public GMGetNameResult() {
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle bundle = new Bundle();
        // The put order differs from the constructor's read order. This does no harm because a
        // Bundle is read by key.
        bundle.putString("lastName", lastName);
        bundle.putString("middleName", middleName);
        bundle.putString("firstName", firstName);
        bundle.putString("firstNameKana", firstNameKatakana);
        bundle.putString("lastNameKana", lastNameKatakana);
        dest.writeBundle(bundle);
    }

    public GMGetNameResult(Parcel in) {
        final Bundle parcelBundle = in.readBundle(getClass().getClassLoader());
        lastName = parcelBundle.getString("lastName");
        firstName = parcelBundle.getString("firstName");
        middleName = parcelBundle.getString("middleName");
        // Reads the serialized key firstNameKana, the same one writeToParcel used, not the Java
        // field name.
        firstNameKatakana = parcelBundle.getString("firstNameKana");
        lastNameKatakana = parcelBundle.getString("lastNameKana");
    }

    public static final Creator<GMGetNameResult> CREATOR = new Creator<GMGetNameResult>() {
        @Override
        public GMGetNameResult createFromParcel(final Parcel source) {
            return new GMGetNameResult(source);
        }

        @Override
        public GMGetNameResult[] newArray(int size) {
            return new GMGetNameResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {

        // check if there's nothing to compare
        if (o == null) {
            return false;
        }

        // check reference equality.
        if (this == o) {
            return true;
        }

        // instanceof also checks for null
        if (!(o instanceof GMGetNameResult)) {
            return false;
        }

        GMGetNameResult getNameResult = (GMGetNameResult) o;
        Gson gson = new Gson();
        // Gson emits fields under their SerializedName keys. So two results with identical name
        // parts, for example lastName "A" and firstName "B" with the rest null, give the same JSON
        // and compare equal.
        return gson.toJson(this).equals(gson.toJson(getNameResult, GMGetNameResult.class));
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON as equals, so equal objects get equal hash codes.
        return new Gson().toJson(this, GMGetNameResult.class).hashCode();
    }

}

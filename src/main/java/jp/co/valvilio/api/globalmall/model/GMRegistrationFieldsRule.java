/*
 * Holds the rules for five registration fields (date of birth, gender, first name, last name and
 * email), each a map from String to Integer read from the matching "pr_" JSON key. For Parcel
 * transport the maps travel in one Bundle: writeToParcel stores each as a Serializable under its
 * JSON key name, and the Parcel constructor reads them back under the same keys and casts them to
 * Map<String, Integer>. The keys in both methods must stay identical, or a field comes back null.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Registration fields rule.
 */
public class GMRegistrationFieldsRule implements Parcelable {

    /** rule for the date of birth field */
    @SerializedName("pr_dob")
    private Map<String, Integer> dateOfBirth;

    /** rule for the gender field */
    @SerializedName("pr_gender")
    private Map<String, Integer> gender;

    /** rule for the first name field */
    @SerializedName("pr_first_name")
    private Map<String, Integer> firstName;

    /** rule for the last name field */
    @SerializedName("pr_last_name")
    private Map<String, Integer> lastName;

    /** rule for the email field */
    @SerializedName("pr_email")
    private Map<String, Integer> email;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        // Each map goes in through a cast to Serializable, so its runtime type must implement
        // Serializable; a null field is stored as null.
        bundle.putSerializable("pr_dob", (Serializable) dateOfBirth);
        bundle.putSerializable("pr_gender", (Serializable) gender);
        bundle.putSerializable("pr_first_name", (Serializable) firstName);
        bundle.putSerializable("pr_last_name", (Serializable) lastName);
        bundle.putSerializable("pr_email", (Serializable) email);

        out.writeBundle(bundle);
    }

    @SuppressWarnings("unchecked")
    public static final Creator<GMRegistrationFieldsRule> CREATOR = new Parcelable.Creator<GMRegistrationFieldsRule>() {

        @Override
        public GMRegistrationFieldsRule createFromParcel(Parcel in) {
            return new GMRegistrationFieldsRule(in);
        }

        @Override
        public GMRegistrationFieldsRule[] newArray(int size) {
            return new GMRegistrationFieldsRule[size];
        }
    };

    public GMRegistrationFieldsRule() {
    }

    /**
     * Rebuilds the five maps from the Bundle; a missing key gives null for that field, and the
     * cast to Map<String, Integer> is unchecked, so entry types are taken as they were written.
     */
    public GMRegistrationFieldsRule(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        this.dateOfBirth = (Map<String, Integer>)bundle.getSerializable("pr_dob");
        this.gender = (Map<String, Integer>)bundle.getSerializable("pr_gender");
        this.firstName = (Map<String, Integer>)bundle.getSerializable("pr_first_name");
        this.lastName = (Map<String, Integer>)bundle.getSerializable("pr_last_name");
        this.email = (Map<String, Integer>)bundle.getSerializable("pr_email");
    }

}

package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <div class="ja">ユーザーのプロファイル情報</div>
 * <div class="en">User Profile</div>
 * 
 */
public class GMUserProfile implements Parcelable {

    /**
     * The number of characters in a date written as yyyyMMdd.
     */
    private static final int dateFormatLength = "yyyyMMdd".length();

    /**
     * The gender of the user.<br>
     * {@link Gender#MALE}
     * {@link Gender#FEMALE}
     * {@link Gender#NOT_SET}
     * 
     */
    public enum Gender {
        /**
         * Gson reads and writes the gender as these codes ("0", "1" or an empty string), not as
         * the constant names.
         */
        @SerializedName("0")
        MALE("0"),
        @SerializedName("1")
        FEMALE("1"),
        @SerializedName("")
        NOT_SET("");

        /**
         * Holds the same code as the constant's SerializedName, for callers that need the wire
         * value without going through Gson.
         */
        public final String id;

        private Gender(String i) {
            id = i;
        }
    };

    /**
     * Gson calls this no-argument constructor and then fills the fields by reflection, using the
     * SerializedName keys below.
     */
    public GMUserProfile() {
    };

    @SerializedName("email")
    private String email;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("firstNameKana")
    private String firstNameKana;

    @SerializedName("lastNameKana")
    private String lastNameKana;

    @SerializedName("middleName")
    private String middleName;

    /**
     * The whole date and its three parts below are separate fields. No setter keeps dob in step
     * with dobYear, dobMonth or dobDay, so a caller that changes one must change the others
     * itself.
     */
    @SerializedName("dob")
    private String dob;

    @SerializedName("dob_yyyy")
    private String dobYear;

    @SerializedName("dob_mm")
    private String dobMonth;

    @SerializedName("dob_dd")
    private String dobDay;

    @SerializedName("gender")
    private Gender gender;

    /**
     * These JSON keys mix snake_case and camelCase. They must match the server names exactly, and
     * the Parcel keys reuse the same strings.
     */
    @SerializedName("reg_system_id")
    private String registeredSystemId;

    @SerializedName("updt_system_id")
    private String updatedSystemId;

    @SerializedName("updatedDatetime")
    private String updatedDateTime;

    @SerializedName("registeredDatetime")
    private String registeredDateTime;

    /**
     * <div class="ja">ユーザーのEメールアドレス</div>
     * <div class="en">User's email address</div>
     * 
     * @return Eメールアドレス
     */
    public String getEmail() {
        return email;
    }

    /**
     * <div class="ja">Eメールアドレスを指定する</div>
     * <div class="en">Set email address.</div>
     * 
     * @param email
     *            <div class="ja">Eメールアドレス</div>
     *            <div class="en">Email address</div>
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * <div class="ja">ユーザーの姓（苗字）</div>
     * <div class="en">User's last name</div>
     * 
     * @return <div class="ja">姓（苗字）</div>
     *         <div class="en">Last name</div>
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * <div class="ja">姓（苗字）を指定する</div>
     * <div class="en">Set last name.</div>
     * 
     * @param lastName
     *            <div class="ja">姓（苗字）</div>
     *            <div class="en">Last name</div>
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * <div class="ja">ユーザーの名（名前）</div>
     * <div class="en">User's first name</div>
     * 
     * @return <div class="ja">名（名前）</div>
     *         <div class="en">First name</div>
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * <div class="ja">ユーザーのニックネーム</div>
     * <div class="en">ユーザーのニックネーム</div>
     * 
     * @return <div class="ja">ニックネーム</div>
     *         <div class="en">Nickname</div>
     */
    public String getNickName() {
        return nickname;
    }

    /**
     * <div class="ja">名（名前）を指定する</div>
     * <div class="en">Set first name.</div>
     * 
     * @param firstName
     *            <div class="ja">名（名前）</div>
     *            <div class="en">First name</div>
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * <div class="ja">ユーザーの姓（カナ）</div>
     * <div class="en">User's last name in Kana</div>
     * 
     * @return <div class="ja">姓（カナ）</div>
     *         <div class="en">Last name in Kana</div>
     */
    public String getLastNameKana() {
        return lastNameKana;
    }

    /**
     * <div class="ja">姓（KANA）を指定する</div>
     * <div class="en">Set last name in KANA.</div>
     * 
     * @param lastNameKana
     *            <div class="ja">姓（KANA）</div>
     *            <div class="en">Last name in KANA</div>
     */
    public void setLastNameKana(String lastNameKana) {
        this.lastNameKana = lastNameKana;
    }

    /**
     * <div class="ja">ユーザーの名（カナ）</div>
     * <div class="en">User's first name in Kana</div>
     * 
     * @return <div class="ja">名（カナ）</div>
     *         <div class="en">First name in Kana</div>
     */
    public String getFirstNameKana() {
        return firstNameKana;
    }

    /**
     * <div class="ja">名（KANA）を指定する</div>
     * <div class="en">Set first name in KANA.</div>
     * 
     * @param firstNameKana
     *            <div class="ja">名（KANA）</div>
     *            <div class="en">Fist name in KANA</div>
     */
    public void setFirstNameKana(String firstNameKana) {
        this.firstNameKana = firstNameKana;
    }

    /**
     * <div class="ja">ユーザーのミドル名</div>
     * <div class="en">User's middle name</div>
     * 
     * @return <div class="ja">ミドル名</div>
     *         <div class="en">Middle name</div>
     */
    public String getMiddleName() {
        return middleName;
    }

    /**
     * <div class="ja">ミドル名を指定する</div>
     * <div class="en">Set middle name.</div>
     * 
     * @param middleName
     *            <div class="ja">ミドル名</div>
     *            <div class="en">Middle name</div>
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * <div class="ja">ユーザーの生年月日</div>
     * <div class="en">User's date of birth</div>
     * 
     * @return <div class="ja">生年月日</div>
     *         <div class="en">Date of birth</div>
     */
    public String getDob() {
        return dob;
    }

    /**
     * <div class="ja">生年月日を指定する</div>
     * <div class="en">Set date of birth.</div>
     * 
     * @param dob
     *            <div class="ja">生年月日</div>
     *            <div class="en">Date of birth</div>
     */

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * <div class="ja">ユーザーの生年（西暦）</div>
     * <div class="en">User's birth year (Christian Era)</div>
     * 
     * @return <div class="ja">生年</div>
     *         <div class="en">Birth year</div>
     */
    public String getDobYear() {
        return dobYear;
    }

    /**
     * <div class="ja">生年（西暦）を指定する</div>
     * <div class="en">Set birth year.</div>
     * 
     * @param dobYear
     *            <div class="ja">生年</div>
     *            <div class="en">Birth year</div>
     */
    public void setDobYear(String dobYear) {
        this.dobYear = dobYear;
    }

    /**
     * <div class="ja">ユーザーの生月</div>
     * <div class="en">User's birth month</div>
     * 
     * @return <div class="ja">生月</div>
     *         <div class="en">Birth month</div>
     */
    public String getDobMonth() {
        return dobMonth;
    }

    /**
     * <div class="ja">生月を指定する</div>
     * <div class="en">Set birth month.</div>
     * 
     * @param dobMonth
     *            <div class="ja">生月</div>
     *            <div class="en">Birth month</div>
     */
    public void setDobMonth(String dobMonth) {
        this.dobMonth = dobMonth;
    }

    /**
     * <div class="ja">ユーザーの生日</div>
     * <div class="en">User's birth day</div>
     * 
     * @return <div class="ja">生日</div>
     *         <div class="en">Birth day</div>
     */
    public String getDobDay() {
        return dobDay;
    }

    /**
     * <div class="ja">生日を指定する</div>
     * <div class="en">Set birth day.</div>
     * 
     * @param dobDay
     *            <div class="ja">生日</div>
     *            <div class="en">Birth day</div>
     */
    public void setDobDay(String dobDay) {
        this.dobDay = dobDay;
    }

    /**
     * <div class="ja">ユーザーの性別</div>
     * <div class="en">User's gender</div>
     * 
     * @return <div class="ja">性別</div>
     *         <div class="en">Gender</div>
     */
    public Gender getGender() {
        return gender;
    }

    /**
     * <div class="ja">ユーザーの性別を指定する</div>
     * <div class="en">Set gender.</div>
     * 
     * @param gender
     *            <div class="ja">性別</div>
     *            <div class="en">Gender</div>
     */
    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /**
     * <div class="ja">ユーザーを登録するシステムID</div>
     * <div class="en">User's registered system id</div>
     */
    public String getRegisteredSystemId() {
        return registeredSystemId;
    }

    public void setRegisteredSystemId(String registeredSystemId) {
        this.registeredSystemId = registeredSystemId;
    }

    /**
     * <div class="ja">ユーザーの更新Systemid</div>
     * <div class="en">User's updated system id</div>
     */
    public String getUpdatedSystemId() {
        return updatedSystemId;
    }

    public void setUpdatedSystemId(String updatedSystemId) {
        this.updatedSystemId = updatedSystemId;
    }

    /**
     * <div class="ja">ユーザーを更新の日時</div>
     * <div class="en">User's updated date and time</div>
     */
    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    /**
     * <div class="ja">ユーザー登録日時</div>
     * <div class="en">User's Registered date and time</div>
     * 
     */
    public String getRegisteredDateTime() {
        return registeredDateTime;
    }

    public void setRegisteredDateTime(String registeredDateTime) {
        this.registeredDateTime = registeredDateTime;
    }

    /**
     * Parcelable requires this static field, which is looked up by name to rebuild the object from
     * a Parcel.
     */
    public static final Creator<GMUserProfile> CREATOR = new Creator() {
        @Override
        public GMUserProfile createFromParcel(Parcel parcel) {
            return new GMUserProfile(parcel);
        }

        @Override
        public GMUserProfile[] newArray(int size) {
            return new GMUserProfile[size];
        }
    };

    /**
     * Reads the single Bundle written by writeToParcel. Lookup is by key, so the order of these
     * lines does not matter, but each key must match the one used there. A missing key leaves the
     * field null.
     */
    public GMUserProfile(Parcel parcel) {
        // Only strings are stored in this Bundle, so no class loader is passed.
        Bundle bundle = parcel.readBundle();
        email = bundle.getString("email");
        lastName = bundle.getString("lastName");
        firstName = bundle.getString("firstName");
        nickname = bundle.getString("nickname");
        firstNameKana = bundle.getString("firstNameKana");
        lastNameKana = bundle.getString("lastNameKana");
        middleName = bundle.getString("middleName");
        dob = bundle.getString("dob");
        dobYear = bundle.getString("dob_yyyy");
        dobMonth = bundle.getString("dob_mm");
        dobDay = bundle.getString("dob_dd");
        String genderName = bundle.getString("gender");
        // The Parcel carries the enum constant name, such as "MALE", not the JSON code, so valueOf
        // takes the name. Null stays null, and any other string makes valueOf throw
        // IllegalArgumentException.
        gender = genderName != null ? Gender.valueOf(genderName) : null;
        registeredSystemId = bundle.getString("reg_system_id");
        updatedSystemId = bundle.getString("updt_system_id");
        updatedDateTime = bundle.getString("updatedDatetime");
        registeredDateTime = bundle.getString("registeredDatetime");
    }

    /**
     * All fields go into one Bundle keyed by the JSON names, so the reader finds them by key
     * instead of relying on write order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("email", this.email);
        bundle.putString("lastName", this.lastName);
        bundle.putString("firstName", this.firstName);
        bundle.putString("nickname", this.nickname);
        bundle.putString("firstNameKana", this.firstNameKana);
        bundle.putString("lastNameKana", this.lastNameKana);
        bundle.putString("middleName", this.middleName);
        bundle.putString("dob", this.dob);
        bundle.putString("dob_yyyy", this.dobYear);
        bundle.putString("dob_mm", this.dobMonth);
        bundle.putString("dob_dd", this.dobDay);
        // Writes name() rather than id so that valueOf in the Parcel constructor can turn it back
        // into the constant. Changing one side requires changing the other.
        bundle.putString("gender", this.gender != null ? this.gender.name() : null);
        bundle.putString("reg_system_id", this.registeredSystemId);
        bundle.putString("updt_system_id", this.updatedSystemId);
        bundle.putString("updatedDatetime", this.updatedDateTime);
        bundle.putString("registeredDatetime", this.registeredDateTime);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

}

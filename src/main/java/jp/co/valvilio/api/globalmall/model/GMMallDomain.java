/*
 * Holds one domain entry of a mall: a domain string, a secure string and optional language codes,
 * filled by Gson through the @SerializedName keys. The Parcel constructor and writeToParcel pass
 * the three values through one Bundle under the same keys. equals and hashCode work on the Gson
 * JSON, so the array is compared by its contents.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * モール内のドメイン情報を表します。
 */
public class GMMallDomain implements Parcelable {

    @SerializedName("domain")
    private String domain;
    @SerializedName("secure")
    private String secure;
    /**
     * Null when the JSON has no such key, and the Bundle keeps that null across parceling.
     */
    @SerializedName("optionalLanguageCodes")
    private String[] optionalLanguageCodes;

    public GMMallDomain() {
        super();
    }

    public GMMallDomain(Parcel parcel) {
        super();

        Bundle data = parcel.readBundle(this.getClass().getClassLoader());
        this.domain = data.getString("domain");
        this.secure = data.getString("secure");
        // Values are read by key with this class's loader, so this order need not match
        // writeToParcel. Keys that are absent give null.
        this.optionalLanguageCodes = data.getStringArray("optionalLanguageCodes");
    }

    /**
     * ドメインを取得します
     *
     * @return ドメイン
     */
    public String getDomain() {
        return domain;
    }

    /**
     * ドメインを設定します。
     *
     * @param domain 設定する値
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * secureを取得します
     *
     * @return secure
     */
    public String getSecure() {
        return secure;
    }

    /**
     * secure設定します。
     *
     * @param secure 設定する値
     */
    public void setSecure(String secure) {
        this.secure = secure;
    }

    /**
     * optionalLanguageCodesを取得します
     *
     * @return 言語コード
     */
    public String[] getOptionalLanguageCodes() {
        return optionalLanguageCodes;
    }

    /**
     * optionalLanguageCodes設定します。
     *
     * @param optionalLanguageCodes 設定する値
     */
    public void setOptionalLanguageCodes(String[] optionalLanguageCodes) {
        this.optionalLanguageCodes = optionalLanguageCodes;
    }

    /**
     * 比較
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMMallDomain) {
            // Gson writes the array element by element. Two instances whose separate String[]
            // objects hold the same codes in the same order are therefore equal.
            Gson gson = new Gson();

            String objJson = gson.toJson(this).toString();
            String anotherJson = gson.toJson(
                    (GMMallDomain) obj, GMMallDomain.class).toString();

            return objJson.equals(anotherJson);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Built from the same JSON that equals uses, so equal domains hash alike. The order of the
        // codes matters: ["en", "ja"] and ["ja", "en"] give different strings.
        return new Gson().toJson(this, GMMallDomain.class).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString("domain", this.domain);
        data.putString("secure", this.secure);
        data.putStringArray("optionalLanguageCodes", this.optionalLanguageCodes);
        dest.writeBundle(data);
    }

    public static final Creator<GMMallDomain> CREATOR = new Creator<GMMallDomain>() {
        @Override
        public GMMallDomain createFromParcel(Parcel source) {
            return new GMMallDomain(source);
        }

        @Override
        public GMMallDomain[] newArray(int size) {
            return new GMMallDomain[size];
        }
    };
}

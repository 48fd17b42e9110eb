/*
 * Holds one HTTP cookie in Set-Cookie header form. parse splits a header string into name, value
 * and attributes, and toString writes them back in the same layout with the same date pattern.
 * Parcelling rides on that pair: writeToParcel stores the toString text in a Bundle under "data"
 * and CREATOR rebuilds the cookie with parse.
 */
package jp.co.valvilio.api.common.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.valvilio.api.utils.ModelUtils;

public class Cookie implements Parcelable {

    public static final Parcelable.Creator<Cookie> CREATOR = new Parcelable.Creator<Cookie>() {
        @Override
        public Cookie createFromParcel(Parcel parcel) {
            Bundle bundle = parcel.readBundle(getClass().getClassLoader());
            return Cookie.parse(bundle.getString("data"));
        }

        @Override
        public Cookie[] newArray(int length) {
            return new Cookie[length];
        }
    };

    @SerializedName("name")
    String name = "";

    @SerializedName("value")
    String value = "";

    @SerializedName("domain")
    String domain;

    @SerializedName("expires")
    Date expires;

    @SerializedName("path")
    String path;

    @SerializedName("secure")
    boolean secure = false;

    @SerializedName("HttpOnly")
    boolean httpOnly = false;

    Cookie() {}

    /**
     * Example: "sid=abc; Path=/; Secure" gives name sid, value abc, path "/" and secure true. Keys
     * are matched ignoring case, a repeated key keeps its last value and unknown keys are dropped.
     */
    public static Cookie parse(String str) {
        Cookie self = new Cookie();
        String[] items = str.split(";");
        boolean first = true;

        for (String item : items) {
            // The limit of 2 splits at the first '=' only, so "a=b=c" keeps "b=c" as the value.
            String[] parts = item.split("=", 2);
            if (parts.length == 2) {
                String key = parts[0].trim();
                String value = parts[1].trim();
                if (first) {
                    self.name = key;
                    self.value = value;
                } else if (key.equalsIgnoreCase("domain")) {
                    self.domain = value;
                } else if (key.equalsIgnoreCase("path")) {
                    self.path = value;
                } else if (key.equalsIgnoreCase("expires")) {
                    // Reads the pattern toString writes, with null as the fallback date.
                    self.expires = ModelUtils.parseDateOrDefault("EEEE, dd-MMM-yyyy HH:mm:ss z",
                            value, null);
                }
            } else if (parts.length == 1) {
                // A segment without '=' is a flag; any other bare word is ignored.
                String key = parts[0].trim();
                if (key.equalsIgnoreCase("secure")) {
                    self.secure = true;
                } else if (key.equalsIgnoreCase("HttpOnly")) {
                    self.httpOnly = true;
                }
            }
            // Cleared after every segment, so only the first can set name and value; if that one
            // has no '=', name and value stay empty strings.
            first = false;
        }

        return self;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("data", this.toString());
        parcel.writeBundle(bundle);
    }

    public String getName() { return name; }
    public String getValue() { return value; }
    public String getDomain() { return domain; }
    public Date getExpires() { return expires; }
    public String getPath() { return path; }
    public void setName(String name) { this.name = name; }
    public void setValue(String value) { this.value = value; }
    public void setDomain(String domain) { this.domain = domain; }
    public void setExpires(Date expires) { this.expires = expires; }
    public void setPath(String path) { this.path = path; }
    public void setSecure(boolean secure) { this.secure = secure; }
    public void setHttpOnly(boolean httpOnly) { this.httpOnly = httpOnly; }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // name=value is written even when both are empty, so a cookie without a name renders as
        // "=".
        sb.append(name).append("=").append(value);

        if (domain != null) {
            sb.append("; domain=").append(domain);
        }
        if (expires != null) {
            // Locale.ENGLISH keeps day and month names in English whatever the device locale, so
            // the text stays in the form parse reads back.
            String fmt = "EEEE, dd-MMM-yyyy HH:mm:ss z";
            sb.append("; expires=").append(new SimpleDateFormat(fmt, Locale.ENGLISH).format(expires));
        }
        if (path != null) {
            sb.append("; path=").append(path);
        }
        if (secure) {
            sb.append("; secure");
        }
        if (httpOnly) {
            sb.append("; HttpOnly");
        }
        return sb.toString();
    }

}

package jp.co.valvilio.api.globalmall.model;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class represents a single mall including the SSL domain.
 * 
 */
public class MallDomain implements Parcelable {
    /**
     * Domain for non-sensitive API calls.
     */
    @SerializedName("domain")
    private String domain;
    /**
     * Domain for calls that need SSL.
     */
    @SerializedName("secure")
    private String secure;
    /**
     * Language codes that can also be used for this domain in addition to the
     * default language.
     */
    @SerializedName("optionalLanguageCodes")
    private String optionalLanguageCodes[];

    /**
     * This constructor is private, so Parcel reads go through CREATOR. Gson creates instances
     * without it.
     */
    private MallDomain(Parcel in) {
        // Keys must match those in writeToParcel. A missing array key leaves optionalLanguageCodes
        // null.
        final Bundle b = in.readBundle(getClass().getClassLoader());
        domain = b.getString("domain");
        secure = b.getString("secure");
        optionalLanguageCodes = b.getStringArray("optionalLanguageCodes");
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        final Bundle b = new Bundle();
        b.putString("domain", domain);
        b.putString("secure", secure);
        b.putStringArray("optionalLanguageCodes", optionalLanguageCodes);
        out.writeBundle(b);
    }

    /**
     * Returns a starter {@link android.net.Uri.Builder} for constructing your
     * URI for a GET call. The Uri points to the non-sensitive domain. Do not
     * reuse this {@link android.net.Uri.Builder} and get a new one every time
     * you need an item.
     * 
     * @return Starter {@link android.net.Uri.Builder}
     */
    public Uri.Builder getPlainDomain() {
        // The stored domain is parsed unchanged, so any scheme must already be part of it. A fresh
        // builder is returned on every call.
        return Uri.parse(getDomain()).buildUpon();
    }

    /**
     * Return a starter {@link android.net.Uri.Builder} for constructing your
     * URI for a GET call. The scheme will be secure or unsecure based on
     * {@code https}. Do not reuse this {@link android.net.Uri.Builder} and get
     * a new one every time you need an item.
     * 
     * @param https
     *            True if you want this builder to build an https URI
     * @return Starter {@link android.net.Uri.Builder}
     */
    public Uri.Builder buildUri(boolean https) {
        final String sdomain = getSecure();
        return Uri.parse((https ? "https://" : "http://") + sdomain).buildUpon();
    }

    /**
     * The domain that has no sensitive fields.
     * 
     * @return The domain that has no sensitive fields.
     */
    public String getDomain() {
        return domain;
    }

    /**
     * The domain that can be prefixed with "https://" to be made a secure URI.
     * 
     * @return The domain that can be prefixed with "https://" to be made a
     *         secure URI, or an empty string if none is set.
     */
    public String getSecure() {
        // Null becomes an empty string so callers can concatenate without a null check.
        return secure != null ? secure : "";
    }

    /**
     * Used in cases where you want to choose a different language for an entire
     * domain.
     * 
     * @return Optional language codes that are possible on this particular
     *         domain.
     */
    public String[] getOptionalLanguageCodes() {
        // Returns the stored array itself, so changes made by the caller affect this object. The
        // result is null when no codes were set.
        return optionalLanguageCodes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Use this method to instantiate this class from a Parcel.
     */
    public static final Creator<MallDomain> CREATOR = new Creator<MallDomain>() {
        @Override
        public MallDomain createFromParcel(Parcel in) {
            return new MallDomain(in);
        }

        @Override
        public MallDomain[] newArray(int size) {
            return new MallDomain[size];
        }
    };
}

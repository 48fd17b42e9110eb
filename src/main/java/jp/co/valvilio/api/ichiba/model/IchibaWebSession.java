package jp.co.valvilio.api.ichiba.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.valvilio.api.common.model.Cookie;

/**
 * Identifies user's session at Ichiba in web browser.
 */
public class IchibaWebSession implements Parcelable {

    /**
     * Package-private, so classes in this package can read or replace the list directly.
     */
    @SerializedName(value = "cookies")
    ArrayList<Cookie> cookies;


    /**
     * Constructor to be used by Parcelable
     * @param parcel Parcel to read from
     */
    public IchibaWebSession(Parcel parcel) {
        final Bundle b = parcel.readBundle(getClass().getClassLoader());
        // The class loader lets the Bundle rebuild the Cookie elements. A missing key leaves
        // cookies null.
        cookies = b.getParcelableArrayList("cookies");
    }


    /**
     * Retrieve list of cookies
     * @return List of cookies
     */
    public List<Cookie> getCookies() {
        // Collections.unmodifiableList throws NullPointerException when cookies is null, so
        // cookies must be set first. The returned view is not a copy and shows later changes to
        // the list.
        return Collections.unmodifiableList(cookies);
    }


    /**
     * Retrieve list of cookie strings
     * @return List of cookies as strings
     */
    public List<String> getCookieStrings() {
        // Same precondition as getCookies. Strings keep the list order.
        final List<Cookie> cookies = this.getCookies();
        // The result is a fresh list that the caller may modify.
        List<String> cookieStrings = new ArrayList<String>(cookies.size());
        for (Cookie cookie : cookies) {
            cookieStrings.add(cookie.toString());
        }
        return cookieStrings;
    }


    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * @param parcel Parcel to write to
     * @param flags Flags
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        final Bundle b = new Bundle();
        b.putParcelableArrayList("cookies", cookies);
        parcel.writeBundle(b);
    }


    /**
     * This will be piped to Parcel for Android implementation
     */
    public static final Creator<IchibaWebSession> CREATOR =
            new Creator<IchibaWebSession>() {

                /**
                 * Create IchibaWebSession from Parcel
                 * @param source input parcel data
                 * @return IchibaWebSession instance
                 */
                @Override
                public IchibaWebSession createFromParcel(final Parcel source) {
                    return new IchibaWebSession(source);
                }

                @Override
                public IchibaWebSession[] newArray(final int size) {
                    return new IchibaWebSession[size];
                }
            };


    /**
     * @param cookies Ichiba web session cookie list
     */
    public void setCookies(ArrayList<Cookie> cookies) {
        // The list is stored by reference. Later changes by the caller show through getCookies and
        // are written to the parcel.
        this.cookies = cookies;
    }
}

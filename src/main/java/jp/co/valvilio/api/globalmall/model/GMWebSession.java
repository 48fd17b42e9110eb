package jp.co.valvilio.api.globalmall.model;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.ArrayList;

import jp.co.valvilio.api.common.model.Cookie;

/**
 * Identifies user's session in web browsers
 */
public class GMWebSession extends WebSession implements Parcelable {

    /**
     * Transient keeps these fields out of Java and Gson serialization. They travel only through
     * writeToParcel and this class's Parcel constructor.
     */
    private transient ArrayList<Cookie> cookies;
    private transient Uri requestUrl;
    private static final String TAG = "GMWebSession";

    /**
     * Constructor to be used by Parcelable
     * @param parcel Parcel to read from
     */
    public GMWebSession(final Parcel parcel) {
        final Bundle b = parcel.readBundle(getClass().getClassLoader());
        this.cookies = b.getParcelableArrayList("cookies");
        this.requestUrl = b.getParcelable("requestUrl");
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        final Bundle b = new Bundle();
        b.putParcelableArrayList("cookies", cookies);
        b.putParcelable("requestUrl", requestUrl);
        parcel.writeBundle(b);
    }

    /**
     * Update cookies in the given web browser's cookie manager
     * @param cm CookieManager
     */
    @Override
    public final void updateCookies(final CookieManager cm) {
        // A null manager returns early, before any preparation or flush.
        if (cm == null) {
            return;
        }
        // Runs before any cookie is set on cm.
        WebSession.prepareCookieManager(cm);
        // A null or empty list sets nothing, but flush still runs.
        if (!(cookies == null || cookies.isEmpty())) {
            for (Cookie c : cookies) {
                String domain = c.getDomain();
                // cookies without a domain are bound to the request host
                if (TextUtils.isEmpty(domain)) {
                    // Any cookie without a domain requires requestUrl to be non-null here.
                    domain = requestUrl.getHost();
                }

                cm.setCookie(domain, c.toString());
            }
        }
        // Writes the cookies held by cm to persistent storage, so a web view created later sees
        // them.
        cm.flush();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This will be piped to Parcel for Android implementation
     */
    public static final Creator<GMWebSession> CREATOR = new Creator<GMWebSession>() {
        /**
         * Create GMWebSession from Parcel
         * @param source input parcel data
         * @return GMWebSession instance
         */
        @Override
        public GMWebSession createFromParcel(final Parcel source) {
            return new GMWebSession(source);
        }

        @Override
        public GMWebSession[] newArray(final int size) {
            return new GMWebSession[size];
        }
    };
}

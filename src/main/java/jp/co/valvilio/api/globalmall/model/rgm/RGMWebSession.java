package jp.co.valvilio.api.globalmall.model.rgm;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Cookie;
import jp.co.valvilio.api.globalmall.model.WebSession;

/**
 * Generic web session holder.
 * Transfers cookies to the WebView. In order to know which domains the cookies
 * belong to, additional Uri information is required.
 * @see jp.co.valvilio.api.globalmall.model.WebSession
 */
public class RGMWebSession extends WebSession implements Parcelable {

    /**
     * Transient, so Gson and Java serialization skip these fields; they are carried only through
     * writeToParcel.
     */
    private transient ArrayList<Cookie> cookies;
    private transient Uri requestUrl;

    /**
     * @param cookies
     *      the cookies to set in the WebView
     * @param requestUrl
     *      The destination URL (required to set fallback domain
     *      if the cookie is missing one).
     */
    public RGMWebSession(List<Cookie> cookies, Uri requestUrl) {
        this.cookies = new ArrayList<Cookie>(cookies);
        // requestUrl supplies the domain for any cookie that has none.
        this.requestUrl = requestUrl;
    }

    public RGMWebSession(Parcel in) {
        // The class loader lets the Bundle rebuild the Cookie parcelables. The keys must match
        // writeToParcel.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        cookies = bundle.getParcelableArrayList("cookies");
        requestUrl = bundle.getParcelable("requestUrl");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cookies", cookies);
        bundle.putParcelable("requestUrl", requestUrl);
        dest.writeBundle(bundle);
    }

    /**
     * Returns the first cookie with this name, or null if none matches. name must not be null.
     */
    public Cookie findCookie(String name) {
        for (final Cookie cookie : cookies) {
            if (name.equals(cookie.getName())) {
                return cookie;
            }
        }
        return null;
    }

    public static final Parcelable.Creator<RGMWebSession> CREATOR =
        new Parcelable.Creator<RGMWebSession>() {

            @Override
            public RGMWebSession createFromParcel(final Parcel source) {
                return new RGMWebSession(source);
            }

            @Override
            public RGMWebSession[] newArray(final int size) {
                return new RGMWebSession[size];
            }
        };

    @Override
    public void updateCookies(final CookieManager cookieManager) {
        if (cookieManager == null) {
            return;
        }

        // A null or empty list skips the loop but still reaches flush below.
        if (cookies != null && !cookies.isEmpty()) {
            // Add cookies if the cookie manager is not null:
            for (final Cookie cookie : cookies) {
                String domain = cookie.getDomain();
                if (TextUtils.isEmpty(domain)) {
                    // A cookie without a domain is scoped to the host of the destination URL.
                    domain = requestUrl.getHost();
                }
                cookieManager.setCookie(domain, cookie.toString());
            }
        }

        // Persists the cookies so the WebView can use them.
        cookieManager.flush();
    }
}

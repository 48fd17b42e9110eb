package jp.co.valvilio.api.globalmall.model.rgm;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Cookie;
import jp.co.valvilio.api.globalmall.model.WebSession;

/**
 * Web session for the cart WebView. Holds the cookies that are handed
 * to the WebView's CookieManager.
 */
public class RGMWebCartSession extends WebSession implements Parcelable {

    /**
     * Transient, so Gson and Java serialization skip these fields; they are carried only through
     * writeToParcel.
     */
    private transient ArrayList<Cookie> cookies;
    private transient Uri requestUrl;

    /**
     * Static, so one value is shared by every instance in the process. It keeps the last non-empty
     * "xb" value until clearCache is called.
     */
    private static String cachedCookie;
    private static final String TAG = RGMWebCartSession.class.getSimpleName();

    public RGMWebCartSession(List<Cookie> cookies) {
        // The list is copied, so later changes to the caller's list do not reach this session.
        // requestUrl stays null here, so each cookie is expected to carry its own domain.
        this.cookies = new ArrayList<Cookie>(cookies);
    }

    /**
     * @param cookies
     *      the cookies to set in the WebView
     * @param requestUrl
     *      The destination URL (required to set fallback domain
     *      if the cookie is missing one).
     */
    public RGMWebCartSession(List<Cookie> cookies, Uri requestUrl) {
        this.cookies = new ArrayList<Cookie>(cookies);
        this.requestUrl = requestUrl;
    }

    public RGMWebCartSession(Parcel in) {
        // The class loader lets the Bundle rebuild the Cookie parcelables. The keys must match
        // those used in writeToParcel.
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

    public static final Parcelable.Creator<RGMWebCartSession> CREATOR =
        new Parcelable.Creator<RGMWebCartSession>() {

            @Override
            public RGMWebCartSession createFromParcel(final Parcel source) {
                return new RGMWebCartSession(source);
            }

            @Override
            public RGMWebCartSession[] newArray(final int size) {
                return new RGMWebCartSession[size];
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
                // Only the name is logged, so cookie values stay out of logcat.
                Log.v(TAG, "set cookie: " + cookie.getName());
            }
        }

        // Persists the cookies so the WebView can use them.
        cookieManager.flush();
    }

    public static void clearCache() {
        cachedCookie = null;
    }

    /**
     * Reads the "xb" cookie for the cart URL from the CookieManager and caches it.
     * If none is found, the previously cached value is returned.
     */
    public static String setUidCookie(CookieManager cookieManager) {
        // Returns null when this lookup is empty and nothing was cached before.
        String cookieString = getCookieValue(cookieManager, "https://global.shop.example/cart", "xb");
        if (!TextUtils.isEmpty(cookieString)) {
            cachedCookie = cookieString;
        }
        return cachedCookie;
    }
}

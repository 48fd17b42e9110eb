/*
 * Manages the cookies that web views share through Android's CookieManager: a uid cookie built
 * from the device id and the advertising id, a cookie-policy consent cookie, and helpers that read
 * or replace single pairs. All state lives in static fields, so every caller shares one uid
 * cookie, one consent cookie name and one consent expiry. After wiping the store, both clear
 * methods write the uid and consent cookies back from those fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.valvilio.api.globalmall.model.advertisting.AdvertisingIdManager;
import jp.co.valvilio.api.globalmall.model.rgm.RGMWebCartSession;
import jp.co.valvilio.sdtd.deviceinformation.DeviceInformation;

import kotlin.Unit;

public abstract class WebSession {

    private static final String TAG = "WebSession";

    /**
     * Stays empty until buildUidCookie stores the encoded value. While it is empty, setUidCookie
     * writes no uid cookie and initUidCookie fetches the advertising id.
     */
    private static String uidCookie = "";
    private static String cookiePolicyName = "cookiepolicy_show_2";
    /**
     * Holds the consent cookie's expiry in epoch millis. It is 0 until a time is saved, and since
     * that lies in the past, no consent cookie is written.
     */
    private static long cookiePolicyConfirmedTime;

    /**
     * Makes the cookie manager accept cookies, before cookies are set on it.
     */
    public static void prepareCookieManager(CookieManager cookieManager) {
        cookieManager.setAcceptCookie(true);
    }

    /**
     * Writes the cookies set so far (the guest session's among them) to storage, so that the web
     * views and the requests that follow see them (the old launch screen, SplashScreen).
     */
    @SuppressWarnings("deprecation")
    public static void syncSessionCookies(CookieManager cookieManager, android.webkit.CookieSyncManager cookieSyncManager) {
        if (cookieManager == null) {
            return;
        }
        // CookieSyncManager.sync() hands on to the cookie manager's flush().
        cookieSyncManager.sync();
    }

    public static void clearAllCookies(CookieManager cookieManager) {
        if (cookieManager == null) {
            return;
        }

        // Wipes every cookie, then restores the uid and consent cookies from the static fields and
        // drops the cached web cart session.
        cookieManager.removeAllCookies(null);
        setUidCookie(cookieManager);
        setCookiePolicyCookie(cookieManager);
        RGMWebCartSession.clearCache();
    }

    public static void clearSessionCookies(CookieManager cookieManager) {
        if (cookieManager == null) {
            return;
        }

        // Does the same restore as clearAllCookies, but removes only session cookies and keeps the
        // cart cache.
        cookieManager.removeSessionCookies(null);
        setUidCookie(cookieManager);
        setCookiePolicyCookie(cookieManager);
    }

    public abstract void updateCookies(CookieManager cookieManager);

    public static String getCookieValue(CookieManager cookieManager, String url, String cookieName) {
        String returnValue = null;

        String cookiesString = cookieManager.getCookie(url);
        if (cookiesString == null) {
            return null;
        }

        // Pairs are split on ';' and then on '='. For example, "a=1; cookiepolicy_show_2=1" with
        // name "cookiepolicy_show_2" trims the key, matches it case-insensitively and returns "1".
        // A value that contains '=' splits into more than two parts and is skipped, and an empty
        // name never matches; both cases return null.
        String[] cookies = cookiesString.split(";");
        for (String cookie : cookies) {
            String[] keyValue = cookie.split("=");
            if (!TextUtils.isEmpty(cookieName)
                    && TextUtils.equals(keyValue[0].trim().toLowerCase(), cookieName.toLowerCase())) {
                if (keyValue.length == 2) {
                    returnValue = keyValue[1];
                    break;
                }
            }
        }

        return returnValue;
    }

    // Replace the value of the key if the key exists in the cookie, otherwise add the key-value pair
    public static void replaceOrAddCookie(CookieManager cookieManager,
                                          String url,
                                          String key,
                                          String value) {
        if (value == null) {
            return;
        }
        // Only this URL's pairs are written again, from this snapshot; other cookies stay.
        String cookieString = cookieManager.getCookie(url);
        // The new pair is set first. Then every other pair from the earlier snapshot is set again
        // on the same URL, leaving out the old pair for this key.
        String newCookie = key + "=" + value;
        if (!TextUtils.isEmpty(cookieString)) {
            cookieManager.setCookie(url, newCookie);
            String[] cookies = cookieString.split(";");
            for (String cookie : cookies) {
                String keyValue = cookie.split("=")[0];
                if (!TextUtils.equals(keyValue.trim().toLowerCase(), key.toLowerCase())) {
                    cookieManager.setCookie(url, cookie);
                }
            }
        } else {
            cookieManager.setCookie(url, newCookie);
        }
        cookieManager.flush();
        Log.d(TAG, "replaceOrAddCookie: cookie set for key=" + key);
    }

    public static void initUidCookie(Context context, CookieManager cookieManager) {
        // The cookie is built once, through the advertising id callback. Later calls reuse the
        // stored value and only set it again.
        if (TextUtils.isEmpty(uidCookie)) {
            AdvertisingIdManager.fetchAdvertisingId(context, advertisingId ->
                    buildUidCookie(context, cookieManager, advertisingId));
        } else {
            setUidCookie(cookieManager);
        }
    }

    private static Unit buildUidCookie(Context context,
                                       CookieManager cookieManager,
                                       String advertisingId) {
        String deviceId = new DeviceInformation(context).getDeviceId();

        String ratUid = TextUtils.isEmpty(deviceId) ?
                "" : "rat_uid=" + deviceId;

        String aUid = TextUtils.isEmpty(advertisingId) ? "" : "a_uid=" + advertisingId;

        // For example, device id "d1" with no advertising id gives "rat_uid=d1;". That URL-encodes
        // to "rat_uid%3Dd1%3B", so uidCookie becomes "ra_uid=rat_uid%3Dd1%3B". The encoding stops
        // the inner '=' and ';' from splitting the outer cookie.
        String rawCookie = ratUid + ";" + aUid;

        try {
            uidCookie = "ra_uid=" + URLEncoder.encode(rawCookie, "UTF-8");
            setUidCookie(cookieManager);
        } catch (UnsupportedEncodingException encodingException) {
            Log.e(TAG, "UnsupportedEncodingException : " + encodingException);
        }

        return Unit.INSTANCE;
    }

    private static void setUidCookie(CookieManager cookieManager) {
        if (cookieManager != null) {
            if (!TextUtils.isEmpty(uidCookie)) {
                cookieManager.setCookie("global.shop.example", uidCookie);
                cookieManager.setCookie(".shop-jp.example", uidCookie);
                cookieManager.setCookie(".shop-ne.example", uidCookie);
            }
            // Flushes even when no uid is stored, so cookies the caller set just before are also
            // persisted.
            cookieManager.flush();
        }
    }

    public static boolean isCookiePolicyConfirmed(CookieManager cookieManager) {
        // Consent counts only when the cookie's value is exactly "1", which is what
        // setCookiePolicyCookie writes.
        return "1".equals(
                getCookieValue(cookieManager, "global.shop.example", cookiePolicyName));
    }

    public static void saveCookiePolicyConfirmedTime(SharedPreferences sharedPreferences,
                                                     long time) {
        // setCookiePolicyCookie reads this static field, not the preference.
        cookiePolicyConfirmedTime = time;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong("cookie_policy_confirmed_time",
                    cookiePolicyConfirmedTime).apply();
        }
    }

    private static void setCookiePolicyCookie(CookieManager cookieManager) {
        Date currentTime = new Date();
        Date expireTime = new Date(cookiePolicyConfirmedTime);

        // Writes the cookie only while the stored time is still ahead, and uses that time as its
        // expiry.
        if (cookieManager != null && currentTime.before(expireTime)) {
            // Uses the cookie expiry format in GMT; Locale.US keeps day and month names in English
            // whatever the device locale is.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss zzz",
                    Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String expires = dateFormat.format(expireTime);

            cookieManager.setCookie("global.shop.example",
                    cookiePolicyName + "=1;expires=" + expires);
            cookieManager.flush();
        }
    }

    public static void setCookiePolicyName(String name) {
        // Ignores empty or null names and keeps the current name.
        if (!TextUtils.isEmpty(name)) {
            cookiePolicyName = name;
        }
    }
}

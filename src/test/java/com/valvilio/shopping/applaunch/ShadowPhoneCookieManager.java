package com.valvilio.shopping.applaunch;

import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCookieManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's cookie manager reading a cookie's attributes as a phone's web view does, in any
 * case: Robolectric's own reads an expiry only as "Expires", and the app writes "expires", so
 * every cookie the app kept was a session cookie there. One manager a test, as Robolectric's.
 */
@Implements(CookieManager.class)
public class ShadowPhoneCookieManager extends ShadowCookieManager {

    @Implementation
    protected static CookieManager getInstance() {
        if (!(ReflectionHelpers.getStaticField(ShadowCookieManager.class, "cookieManager") instanceof PhoneCookies)) {
            ReflectionHelpers.setStaticField(ShadowCookieManager.class, "cookieManager", new PhoneCookies());
        }
        return ShadowCookieManager.getInstance();
    }

    private static final class PhoneCookies extends RoboCookieManager {
        @Override
        public void setCookie(String url, String value) {
            super.setCookie(url, value.replaceAll("(?i);\\s*expires=", "; Expires="));
        }
    }
}

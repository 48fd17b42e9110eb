package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import androidx.annotation.RestrictTo;

import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * The cookie handler of the analytics requests: it accepts every cookie and keeps the RP cookie
 * across restarts through RpCookieStore.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class RpCookieManager extends CookieManager {
    RpCookieManager(Context context) {
        super(new RpCookieStore(new CookieManager().getCookieStore(), context),
                CookiePolicy.ACCEPT_ALL);
    }
}

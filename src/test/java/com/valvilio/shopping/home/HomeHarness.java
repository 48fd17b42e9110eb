package com.valvilio.shopping.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.SplashActivity;
import com.valvilio.shopping.common.async.AsyncToken;
import com.valvilio.shopping.common.mall.MallConfigFactory;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.memberservice.GMTokenManager;
import com.valvilio.shopping.webview.PreloadWebViewManager;

import java.lang.reflect.Field;
import java.net.ProxySelector;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The host's part of the home tests: the app pointed at the back-end replacement (developer
 * setting STG, every connection routed through it), with a ship-to country and currency chosen,
 * started through Splash, which fetches the mall config that the back end serves.
 */
public final class HomeHarness {

    private HomeHarness() {
    }

    /**
     * A new process of an installed app, started from its launcher: no preloaded home page and no
     * mall config until Splash fetches one from the back end; Splash then opens Home (its intent
     * is taken here) and the start's guest token is in.
     */
    public static App startApp() throws Exception {
        for (String name : new String[] {"mallConfig", "listener", "urlTypeMatcher", "shipToCountryId", "currencyCode",
                "shipToCountryList"}) {
            Field field = MallConfigManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(MallConfigManager.INSTANCE, null);
        }
        Field pending = MallConfigFactory.class.getDeclaredField("pendingRequest");
        pending.setAccessible(true);
        pending.set(null, null);
        for (String name : new String[] {"contextWrapper", "webView", "webViewClient"}) {
            Field field = PreloadWebViewManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(PreloadWebViewManager.INSTANCE, null);
        }
        System.setProperty("api.stg.baseUrl", BackendServer.startShared());
        App app = (App) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("use_api_option", "STG").commit();
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        app.getSharedPreferences("mall_config_file", Context.MODE_PRIVATE).edit().putInt("old_app_version", version)
                .putString("ship_to_country_id", "US").putString("selected_currency_code", "USD").commit();
        // The guest-token request of Robolectric's own start of the Application (made before the
        // setting above) is no part of the new process: it is cancelled.
        Field request = GMTokenManager.class.getDeclaredField("tokenRequest");
        request.setAccessible(true);
        if (request.get(GMTokenManager.INSTANCE) != null) {
            ((AsyncToken) request.get(GMTokenManager.INSTANCE)).cancel();
        }
        app.onCreate();
        ProxySelector.setDefault(BackendServer.proxySelector());
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = awaitStarted(30_000);
        if (next == null || !HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("Splash did not open Home: " + next);
        }
        // The start's guest token is in before the user acts.
        long end = System.currentTimeMillis() + 30_000;
        while (GMTokenManager.INSTANCE.getAuthToken() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no guest token");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return app;
    }

    /** Runs the main looper until the app starts an activity, for at most timeoutMillis. */
    public static Intent awaitStarted(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }
}

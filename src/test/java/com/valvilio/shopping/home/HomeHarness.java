package com.valvilio.shopping.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.webview.PreloadWebViewManager;

import java.lang.reflect.Field;
import java.net.ProxySelector;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The host's part of the home tests: the app pointed at the back-end replacement (developer
 * setting STG, every connection routed through it), with a ship-to country and currency chosen.
 */
public final class HomeHarness {

    private HomeHarness() {
    }

    /**
     * A new process: no preloaded home page, and the mall config comes from the app's bundled copy
     * until Splash fetches one.
     */
    public static App startApp() throws Exception {
        for (String name : new String[] {"mallConfig", "urlTypeMatcher", "shipToCountryId", "currencyCode",
                "shipToCountryList"}) {
            Field field = MallConfigManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(MallConfigManager.INSTANCE, null);
        }
        for (String name : new String[] {"contextWrapper", "webView", "webViewClient"}) {
            Field field = PreloadWebViewManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(PreloadWebViewManager.INSTANCE, null);
        }
        System.setProperty("api.stg.baseUrl", BackendServer.startShared());
        App app = (App) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("use_api_option", "STG").commit();
        app.getSharedPreferences("mall_config_file", Context.MODE_PRIVATE).edit()
                .putString("ship_to_country_id", "US").putString("selected_currency_code", "USD").commit();
        app.onCreate();
        ProxySelector.setDefault(BackendServer.proxySelector());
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

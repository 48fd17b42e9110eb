/*
 * Runs the launch against the back-end replacement, started once for the class. startApplication
 * replaces the default proxy selector, so the selector found first is saved and restored after the
 * class. Process state is reset before and after each test, and shared preferences are set per
 * test to make a first start, a later start or an upgrade. The tests follow a first start through
 * Welcome to Home, a first start opened from a category link, a later start with a saved country,
 * and the cache clearing of an upgrade.
 */
package com.valvilio.shopping.applaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.home.HomeActivity;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


/** The start from the launcher, against the back-end replacement. */
@RunWith(PhoneStartRunner.class)
public class LaunchTest {

    /**
     * Set anew in freshProcess before each test.
     */
    private App app;

    private static ProxySelector before;

    @BeforeClass
    public static void backend() {
        // Saved before anything replaces it.
        before = ProxySelector.getDefault();
        LaunchHarness.startBackend();
    }

    @AfterClass
    public static void routeAsBefore() {
        ProxySelector.setDefault(before);
    }

    @Before
    @After
    public void freshProcess() throws Exception {
        LaunchHarness.resetProcessState();
        app = (App) RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartGoesThroughWelcomeToHome() throws Exception {
        LaunchHarness.startApplication();
        Activity splash = LaunchHarness.launch();
        Intent next = LaunchHarness.awaitStarted(30_000, splash);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // Shows that the mall config fetched from the replacement is in memory and builds a shop's
        // page URL from a shop id.
        assertEquals("https://global.shop.example/en/store/tokyo-tea/", MallConfigManager.INSTANCE.getMallConfig().getShopPageUrl("tokyo-tea"));
        Activity welcome = LaunchHarness.open(next);
        TextView country = welcome.findViewById(R.id.country_name_text);
        // Continue stays off until a ship-to country is known.
        assertFalse(welcome.findViewById(R.id.continue_button).isEnabled());

        // the device's location fix: France, whose currency the mall config names
        LocationManager.INSTANCE.setCurrentCountryCode("FR");
        // The broadcast makes Welcome read the country code just set, which turns France into the
        // shown country and enables Continue.
        LocalBroadcastManager.getInstance(welcome).sendBroadcast(new Intent("location_updated"));
        LaunchHarness.idle();
        assertEquals("France", country.getText().toString());
        assertTrue(welcome.findViewById(R.id.continue_button).isEnabled());

        // the user picks the United States on the ship-to screen instead
        welcome.findViewById(R.id.ship_to_country_button).performClick();
        Intent request = LaunchHarness.awaitStarted(5_000);
        Activity countries = LaunchHarness.open(request);
        LaunchHarness.tapText(countries, "United States");
        // The picker's result reaches Welcome only through returnResult; until then the label
        // still shows France.
        LaunchHarness.returnResult(countries, welcome, request);
        assertEquals("United States", country.getText().toString());

        welcome.findViewById(R.id.continue_button).performClick();
        next = LaunchHarness.awaitStarted(5_000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        LaunchHarness.open(next);
        SharedPreferences saved = app.getSharedPreferences("mall_config_file", Context.MODE_PRIVATE);
        // The country is the picked US, but the currency stays EUR: picking a country on the
        // ship-to screen leaves the currency chosen for France in place.
        assertEquals("US", saved.getString("ship_to_country_id", null));
        assertEquals("EUR", saved.getString("selected_currency_code", null));
    }

    @Test
    public void aCategoryLinkAtFirstStartOpensTheNextScreenOnce() throws Exception {
        LaunchHarness.startApplication();
        // ENQUEUED is static and keeps entries from earlier tests, so it is cleared before Splash
        // can enqueue.
        ShadowWorkKeepingJobScheduler.ENQUEUED.clear();
        Activity splash = LaunchHarness.open(new Intent(app, SplashActivity.class)
                .putExtra("link", "https://global.shop.example/en/category/100/"));
        long end = System.currentTimeMillis() + 30_000;
        // Idles until Splash asks for a permission, for at most 30 s; if none comes, asked is null
        // below and the test fails there.
        while (shadowOf(splash).getLastRequestedPermission() == null && System.currentTimeMillis() < end) {
            LaunchHarness.idle();
            Thread.sleep(20);
        }
        // the user refuses the location prompt, then the category job that Splash enqueued ends
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // A single denied entry, one for the one permission the test expects the request to name.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // Sending code 0 on the receiver of the first enqueued work is how the test ends the
        // category job.
        Intent job = ShadowWorkKeepingJobScheduler.ENQUEUED.get(0);
        ((ResultReceiver) job.getParcelableExtra("category_receiver")).send(0, new Bundle());
        LaunchHarness.idle();

        List<String> screens = new ArrayList<>();
        // Drains every started intent; those without a component, such as the permission request,
        // are skipped.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null) {
                screens.add(started.getComponent().getClassName());
            }
        }
        // Exactly one Welcome: neither the refused prompt nor the end of the job may start a
        // second one.
        assertEquals(List.of(WelcomeActivity.class.getName()), screens);
    }

    @Test
    public void laterStartGoesStraightToHome() throws Exception {
        // A saved country and currency make this a later start.
        app.getSharedPreferences("mall_config_file", Context.MODE_PRIVATE).edit()
                .putString("ship_to_country_id", "SG").putString("selected_currency_code", "SGD").commit();
        LaunchHarness.startApplication();
        Intent next = LaunchHarness.awaitStarted(30_000, LaunchHarness.launch());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SG", MallConfigManager.INSTANCE.getShipToCountryId());
    }

    @Test
    public void upgradeStartClearsCachedMallConfig() {
        SharedPreferences prefs = app.getSharedPreferences("mall_config_file", Context.MODE_PRIVATE);
        // Cached entries and an old_app_version that the test expects onCreate to see as an
        // earlier install.
        prefs.edit().putInt("old_app_version", 1000).putString("mall_config", "{}").putString("supported_malls", "[]")
                .putString("shipping_location_tree", "{}").putString("category_tree", "{}")
                .putString("ship_to_country_id", "US").commit();
        // onCreate directly, without startApplication, so neither the STG setting nor the proxy
        // selector changes.
        app.onCreate();
        for (String key : new String[] {"mall_config", "supported_malls", "shipping_location_tree", "category_tree"}) {
            assertFalse(key, prefs.contains(key));
        }
        // The ship-to choice survives the clearing.
        assertEquals("US", prefs.getString("ship_to_country_id", null));
    }
}

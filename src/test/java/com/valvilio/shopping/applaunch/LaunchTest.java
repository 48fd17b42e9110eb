package com.valvilio.shopping.applaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.home.HomeActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The start from the launcher, against the back-end replacement. */
@RunWith(PhoneStartRunner.class)
public class LaunchTest {

    private App app;

    @BeforeClass
    public static void backend() {
        LaunchHarness.startBackend();
    }

    /** A new process starts with no mall config and no choice in memory. */
    @Before
    public void freshProcess() throws Exception {
        for (String name : new String[] {"mallConfig", "listener", "shipToCountryId", "currencyCode",
                "urlTypeMatcher", "shipToCountryList"}) {
            Field field = MallConfigManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(MallConfigManager.INSTANCE, null);
        }
        Field pending = Class.forName("com.valvilio.shopping.common.mall.MallConfigFactory").getDeclaredField("pendingRequest");
        pending.setAccessible(true);
        pending.set(null, null);
        LocationManager.INSTANCE.setCurrentCountryCode("");
        app = (App) RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartGoesThroughWelcomeToHome() throws Exception {
        LaunchHarness.startApplication();
        Activity splash = LaunchHarness.launch();
        Intent next = LaunchHarness.awaitStarted(30_000, splash);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        Activity welcome = LaunchHarness.open(next);
        TextView country = welcome.findViewById(R.id.country_name_text);
        assertFalse(welcome.findViewById(R.id.continue_button).isEnabled());

        // the device's location fix: France, whose currency the mall config names
        LocationManager.INSTANCE.setCurrentCountryCode("FR");
        LocalBroadcastManager.getInstance(welcome).sendBroadcast(new Intent("location_updated"));
        LaunchHarness.idle();
        assertEquals("France", country.getText().toString());
        assertTrue(welcome.findViewById(R.id.continue_button).isEnabled());

        // the user picks the United States on the ship-to screen instead
        welcome.findViewById(R.id.ship_to_country_button).performClick();
        Intent request = LaunchHarness.awaitStarted(5_000);
        Activity countries = LaunchHarness.open(request);
        LaunchHarness.tapText(countries, "United States");
        LaunchHarness.returnResult(countries, welcome, request);
        assertEquals("United States", country.getText().toString());

        welcome.findViewById(R.id.continue_button).performClick();
        next = LaunchHarness.awaitStarted(5_000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        LaunchHarness.open(next);
        SharedPreferences saved = app.getSharedPreferences("mall_config_file", Context.MODE_PRIVATE);
        assertEquals("US", saved.getString("ship_to_country_id", null));
        assertEquals("EUR", saved.getString("selected_currency_code", null));
    }

    @Test
    public void laterStartGoesStraightToHome() throws Exception {
        app.getSharedPreferences("mall_config_file", Context.MODE_PRIVATE).edit()
                .putString("ship_to_country_id", "SG").putString("selected_currency_code", "SGD").commit();
        LaunchHarness.startApplication();
        Intent next = LaunchHarness.awaitStarted(30_000, LaunchHarness.launch());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SG", MallConfigManager.INSTANCE.getShipToCountryId());
    }

    @Test
    public void failingMallConfigRequestFallsBackToBundledConfig() throws Exception {
        LaunchHarness.startApplication();
        ProxySelector.setDefault(closedPort());
        Intent next = LaunchHarness.awaitStarted(30_000, LaunchHarness.launch());
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://global.shop.example/cart/cartInfo.xhtml", MallConfigManager.INSTANCE.getCartTabUrl());
    }

    @Test
    public void failingRequestAndBundledConfigShowFailActivity() throws Exception {
        LaunchHarness.startApplication();
        ProxySelector.setDefault(closedPort());
        MallConfigManager.INSTANCE.init(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return new AssetManager();
            }
        });
        Intent next = LaunchHarness.awaitStarted(30_000, LaunchHarness.launch());
        assertEquals(FailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void upgradeStartClearsCachedMallConfig() {
        SharedPreferences prefs = app.getSharedPreferences("mall_config_file", Context.MODE_PRIVATE);
        prefs.edit().putInt("old_app_version", 1000).putString("mall_config", "{}").putString("supported_malls", "[]")
                .putString("shipping_location_tree", "{}").putString("category_tree", "{}")
                .putString("ship_to_country_id", "US").commit();
        app.onCreate();
        for (String key : new String[] {"mall_config", "supported_malls", "shipping_location_tree", "category_tree"}) {
            assertFalse(key, prefs.contains(key));
        }
        assertEquals("US", prefs.getString("ship_to_country_id", null));
    }

    /** Every connection goes to a port of this machine where nothing listens. */
    private static ProxySelector closedPort() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
        return new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        };
    }
}

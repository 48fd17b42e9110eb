package com.valvilio.shopping.common.tracking;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.valvilio.shopping.applaunch.PhoneStartRunner;
import com.valvilio.shopping.search.SearchMode;
import com.valvilio.shopping.search.filter.SearchSettings;

import java.net.ProxySelector;

import backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A screen view and a search, as the screens send them through RATService, reach the tracking
 * host with the fields the code sets; Karte receives the same screen view.
 */
@RunWith(PhoneStartRunner.class)
public class RATServiceTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.startShared();
        ProxySelector.setDefault(BackendServer.proxySelector());
    }

    @Test
    public void screenViewAndSearchReachTrackingHosts() throws Exception {
        RATService.trackPageView(RATService.PageGroup.TOP, "top");
        SearchSettings settings = new SearchSettings(null);
        settings.setKeyword("shoes");
        RATService.trackSearchResult(settings, 12, SearchMode.GLOBAL);

        JsonObject karte = await("api.karte.io", "\"view_name\":\"top\"");
        assertTrue(karte.get("path").getAsString().endsWith("/track"));
        // The RAT tracker sends its queue at most once a minute.
        String rat = await("tracking.example", "\"pgn\":\"top\"").get("body").getAsString();
        assertTrue(rat.contains("\"ssc\":\"top\""));
        String search = await("tracking.example", "\"sq\":\"shoes\"").get("body").getAsString();
        assertTrue(search.contains("\"pgn\":\"search-results\""));
        assertTrue(search.contains("\"totalresults\":12"));
    }

    /** Waits for a kept post to the host whose body holds the text. */
    private static JsonObject await(String host, String text) throws InterruptedException {
        for (int i = 0; i < 900; i++) {
            for (JsonObject sent : BackendServer.shared().mall.sent) {
                if (sent.get("host").getAsString().startsWith(host)
                        && sent.get("body").getAsString().contains(text)) {
                    return sent;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNotNull("nothing sent to " + host + " with " + text, null);
        return null;
    }
}

/*
 * Checks how links from the mall's web pages are sorted into kinds and which native screen each
 * kind opens. Every test starts from the app state set up by HomeHarness. The routing tests take
 * the home activity's preloaded web view and its client. A tap is faked by dispatching an
 * ACTION_DOWN and then calling the client's shouldOverrideUrlLoading. The started intent is then
 * read back from Robolectric's record of started activities.
 */
package com.valvilio.shopping.webview;

import static com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher.URLType.BROWSING_HISTORY;
import static com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher.URLType.CART;
import static com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher.URLType.CATEGORY_SEARCH;
import static com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher.URLType.HOME;
import static com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher.URLType.MEMBER_WEB_SIGN_IN;
import static com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher.URLType.NOT_YET_SUPPORTED;
import static com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher.URLType.PRODUCT;
import static com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher.URLType.SEARCH;
import static com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher.URLType.SHOP_SEARCH;
import static com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher.URLType.SHOP_TOP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.valvilio.shopping.applaunch.PhoneStartRunner;
import com.valvilio.shopping.browsinghistory.BrowsingHistoryActivity;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.home.HomeActivity;
import com.valvilio.shopping.home.HomeHarness;
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher;
import com.valvilio.shopping.memberservice.auth.AuthenticatorActivity;
import com.valvilio.shopping.productdetail.ProductDetailsActivity;
import com.valvilio.shopping.search.result.SearchResultActivity;

import io.karte.android.tracker.autotrack.AutoTrackPairingActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Links in the app's web pages (the home page as served): their kinds, and the native screen each kind opens. */
@RunWith(PhoneStartRunner.class)
public class LinkRoutingTest {

    /**
     * Base of the mall URLs in the matcher test; a URL whose host differs but whose path matches,
     * like other.example below, is not recognised.
     */
    private static final String MALL = "https://global.shop.example/en/";

    @Before
    public void app() throws Exception {
        // Runs before each test so the mall config and the preloaded web view that the tests read
        // exist.
        HomeHarness.startApp();
    }

    @Test
    public void urlsMatchTheirKinds() {
        // The matcher is built from the live mall config, so these kinds hold only for the mall
        // that HomeHarness loads.
        URLTypeMatcher matcher = new URLTypeMatcher(MallConfigManager.INSTANCE.getMallConfig());
        assertEquals(SEARCH, matcher.matchUrl(MALL + "search/?k=bag"));
        assertEquals(SHOP_SEARCH, matcher.matchUrl(MALL + "search/?k=bag&sid=myshop"));
        assertEquals(CATEGORY_SEARCH, matcher.matchUrl(MALL + "category/100/"));
        assertEquals(PRODUCT, matcher.matchUrl(MALL + "store/myshop/item/abc123/"));
        assertEquals(SHOP_TOP, matcher.matchUrl(MALL + "store/myshop/"));
        // A shop URL built by the config must match SHOP_TOP as well, so the config's URL form and
        // the matcher's pattern have to stay in step.
        assertEquals(SHOP_TOP, matcher.matchUrl(MallConfigManager.INSTANCE.getMallConfig().getShopPageUrl("myshop")));
        assertEquals(HOME, matcher.matchUrl(MALL));
        assertEquals(BROWSING_HISTORY, matcher.matchUrl(MALL + "browsing_history/"));
        assertEquals(CART, matcher.matchUrl("https://shop.example/cart/cartInfo.xhtml?status=r"));
        // the sign-in candidate counts only with __event=login
        assertEquals(MEMBER_WEB_SIGN_IN, matcher.matchUrl("https://login2.auth.example/rms/nid/vc?__event=login"));
        // The same sign-in path without the __event=login parameter falls through to
        // NOT_YET_SUPPORTED.
        assertEquals(NOT_YET_SUPPORTED, matcher.matchUrl("https://login2.auth.example/rms/nid/vc"));
        assertEquals(NOT_YET_SUPPORTED, matcher.matchUrl("https://other.example/en/search/?k=bag"));
        // A null URL gives NOT_YET_SUPPORTED rather than an exception.
        assertEquals(NOT_YET_SUPPORTED, matcher.matchUrl(null));
    }

    @Test
    public void theHomePagesLinksOpenTheirNativeScreens() throws Exception {
        // setup() takes the activity through create, start and resume, so the web view has already
        // loaded the home page.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebViewWithTitle webView = PreloadWebViewManager.INSTANCE.getWebView(home);
        // The cast exposes the String overload of shouldOverrideUrlLoading, so links can be routed
        // without a rendered page.
        BaseWebViewClient client = (BaseWebViewClient) shadowOf(webView).getWebViewClient();
        // The home page is fetched again from the URL the web view last loaded. The test relies on
        // the order of its hrefs: search, category, shop search, product, shop top, browsing
        // history.
        List<String> links = links(shadowOf(webView).getLastLoadedUrl());
        // Pops an intent started during startup, so later reads see only what a link starts.
        nextStarted();

        // a load that the page starts by itself stays in the web view
        assertFalse(client.shouldOverrideUrlLoading(webView, links.get(0)));
        assertNull(nextStarted());

        // search, category, shop search, product, shop top, browsing history
        assertEquals(SearchResultActivity.class.getName(), tap(client, webView, links.get(0)).getComponent().getClassName());
        assertEquals(SearchResultActivity.class.getName(), tap(client, webView, links.get(1)).getComponent().getClassName());
        assertEquals(SearchResultActivity.class.getName(), tap(client, webView, links.get(2)).getComponent().getClassName());
        Intent product = tap(client, webView, links.get(3));
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        // A product reached from the web view is marked as a deep link.
        assertTrue(product.getBooleanExtra("is_deep_link", false));
        // the shop's top page opens in the web view
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        assertTrue(client.shouldOverrideUrlLoading(webView, links.get(4)));
        assertEquals(links.get(4), shadowOf(webView).getLastLoadedUrl());
        // The shop page as served must itself have links, so the web view did not land on an empty
        // page.
        assertFalse(links(links.get(4)).isEmpty());
        // browsing history asks a guest to sign in first, then opens the history
        Intent history = tap(client, webView, links.get(5));
        assertEquals(AuthenticatorActivity.class.getName(), history.getComponent().getClassName());
        // The browsing-history intent rides in the sign-in intent's "intent" extra, to be started
        // after sign-in.
        assertEquals(BrowsingHistoryActivity.class.getName(),
                ((Intent) history.getParcelableExtra("intent")).getComponent().getClassName());
    }

    @Test
    public void aPhoneOrMailLinkWithNoAppForItLeavesTheHomePageOpen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebViewWithTitle webView = PreloadWebViewManager.INSTANCE.getWebView(home);
        BaseWebViewClient client = (BaseWebViewClient) shadowOf(webView).getWebViewClient();
        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, as for tel: and mailto: here. The test passes only if the client
        // copes with that failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0312345678"));
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@shop.example"));
        // A failed launch must not close the home screen.
        assertFalse(home.isFinishing());
    }

    @Test
    public void karteSPairingLinkOpensThePairingScreen() {
        // The scheme must match the intent filter the pairing activity declares;
        // CATEGORY_BROWSABLE asks for the activity a browser link would reach.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("krt-YOUR_KARTE_APP_KEY://pair/account1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(AutoTrackPairingActivity.class.getName(), target.activityInfo.name);
    }

    /** The links of the page as the back end serves it. */
    private static List<String> links(String url) throws Exception {
        String page;
        // Reads the whole page and decodes it as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> links = new ArrayList<>();
        // Takes only double-quoted href values, in document order; single-quoted or unquoted hrefs
        // are skipped.
        Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        while (href.find()) {
            // Undoes HTML escaping, so "search/?k=bag&amp;sid=myshop" becomes
            // "search/?k=bag&sid=myshop", the URL a tap would pass.
            links.add(href.group(1).replace("&amp;", "&"));
        }
        return links;
    }

    private static Intent tap(BaseWebViewClient client, WebViewWithTitle webView, String url) {
        long now = SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        // The URL serves as the assertion message, so a failure names the link.
        assertTrue(url, client.shouldOverrideUrlLoading(webView, url));
        Intent started = nextStarted();
        // Every tapped link here must start an activity; its intent is returned so the caller can
        // check the target.
        assertTrue(url, started != null);
        return started;
    }

    private static Intent nextStarted() {
        // Pops the oldest started intent not yet read, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

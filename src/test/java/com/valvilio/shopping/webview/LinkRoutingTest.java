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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Links in the app's web pages: their kinds, and the native screen each kind opens. */
@RunWith(PhoneStartRunner.class)
public class LinkRoutingTest {

    private static final String MALL = "https://global.shop.example/en/";

    @Before
    public void app() throws Exception {
        HomeHarness.startApp();
    }

    @Test
    public void urlsMatchTheirKinds() {
        URLTypeMatcher matcher = new URLTypeMatcher(MallConfigManager.INSTANCE.getMallConfig());
        assertEquals(SEARCH, matcher.matchUrl(MALL + "search/?k=bag"));
        assertEquals(SHOP_SEARCH, matcher.matchUrl(MALL + "search/?k=bag&sid=myshop"));
        assertEquals(CATEGORY_SEARCH, matcher.matchUrl(MALL + "category/100/"));
        assertEquals(PRODUCT, matcher.matchUrl(MALL + "store/myshop/item/abc123/"));
        assertEquals(SHOP_TOP, matcher.matchUrl(MALL + "store/myshop/"));
        assertEquals(HOME, matcher.matchUrl(MALL));
        assertEquals(BROWSING_HISTORY, matcher.matchUrl(MALL + "browsing_history/"));
        assertEquals(CART, matcher.matchUrl("https://shop.example/cart/cartInfo.xhtml?status=r"));
        // the sign-in candidate counts only with __event=login
        assertEquals(MEMBER_WEB_SIGN_IN, matcher.matchUrl("https://login2.auth.example/rms/nid/vc?__event=login"));
        assertEquals(NOT_YET_SUPPORTED, matcher.matchUrl("https://login2.auth.example/rms/nid/vc"));
        assertEquals(NOT_YET_SUPPORTED, matcher.matchUrl("https://other.example/en/search/?k=bag"));
        assertEquals(NOT_YET_SUPPORTED, matcher.matchUrl(null));
    }

    @Test
    public void tappedLinksOpenTheirNativeScreens() {
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("URL", MALL + "event/summer/")).setup().get();
        BaseWebViewFragment fragment = screen.getCurrentFragment();
        WebViewWithTitle webView = fragment.getBinding().webView;
        BaseWebViewClient client = fragment.getWebViewClient();
        nextStarted();

        // a load that the page starts by itself stays in the web view
        assertFalse(client.shouldOverrideUrlLoading(webView, MALL + "search/?k=bag"));
        assertNull(nextStarted());

        assertEquals(SearchResultActivity.class.getName(), tap(client, webView, MALL + "search/?k=bag").getComponent().getClassName());
        assertEquals(SearchResultActivity.class.getName(), tap(client, webView, MALL + "category/100/").getComponent().getClassName());
        assertEquals(SearchResultActivity.class.getName(), tap(client, webView, MALL + "search/?k=pen&sid=myshop").getComponent().getClassName());
        Intent product = tap(client, webView, MALL + "store/myshop/item/abc123/");
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertTrue(product.getBooleanExtra("is_deep_link", false));
        assertEquals(HomeActivity.class.getName(), tap(client, webView, MALL).getComponent().getClassName());
        // browsing history asks a guest to sign in first, then opens the history
        Intent history = tap(client, webView, MALL + "browsing_history/");
        assertEquals(AuthenticatorActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(BrowsingHistoryActivity.class.getName(),
                ((Intent) history.getParcelableExtra("intent")).getComponent().getClassName());
    }

    @Test
    public void karteSPairingLinkOpensThePairingScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("krt-YOUR_KARTE_APP_KEY://pair/account1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(AutoTrackPairingActivity.class.getName(), target.activityInfo.name);
    }

    private static Intent tap(BaseWebViewClient client, WebViewWithTitle webView, String url) {
        long now = SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        assertTrue(url, client.shouldOverrideUrlLoading(webView, url));
        Intent started = nextStarted();
        assertTrue(url, started != null);
        return started;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

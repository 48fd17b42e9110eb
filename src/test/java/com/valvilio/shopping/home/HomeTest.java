/*
 * Each test starts the app and builds a fresh Home activity, then inspects what Home starts or
 * shows. Tabs, the cart and deep links are followed by reading the next started intent and, where
 * needed, building that activity from it. The update notice and cart badge are driven by calling
 * their callbacks directly with hand-built responses, with no network involved.
 */
package com.valvilio.shopping.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.valvilio.shopping.applaunch.PhoneStartRunner;
import com.valvilio.shopping.R;
import com.valvilio.shopping.appsettings.MoreActivity;
import com.valvilio.shopping.browsinghistory.BrowsingHistoryActivity;
import com.valvilio.shopping.cart.CartBadgeManager;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.navigation.NavigationStateMachine.TabType;
import com.valvilio.shopping.deeplinking.OutsideDeepLinkingActivity;
import com.valvilio.shopping.search.result.SearchResultActivity;
import com.valvilio.shopping.webview.CartWebViewActivity;
import com.valvilio.shopping.webview.PreloadWebViewManager;

import jp.co.valvilio.api.ichiba.io.basket.BasketException;
import jp.co.valvilio.sdtd.ping.PingStatusCode;
import jp.co.valvilio.sdtd.ping.model.PingResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Home, its bottom bar, its update notice, the cart badge and deep links, against the back-end replacement. */
@RunWith(PhoneStartRunner.class)
public class HomeTest {

    private HomeActivity home;

    @Before
    public void home() throws Exception {
        HomeHarness.startApp();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With a zero timeout the do-while still runs once. It idles the looper and consumes any
        // activity Home started while being created, so later reads see only what the test
        // triggers.
        HomeHarness.awaitStarted(0);
    }

    @Test
    public void homeShowsTheMallConfigHomePageBelowItsSearchBox() {
        // The home web view is preloaded and shared. Home must load the mall config's home URL
        // into it and host it inside its own container.
        String homeUrl = MallConfigManager.INSTANCE.getMallConfig().getLocalizedMobileHomeScreenUrlSinceBuildSwitch().getValue();
        assertEquals(homeUrl, shadowOf(PreloadWebViewManager.INSTANCE.getWebView(home)).getLastLoadedUrl());
        assertSame(home.findViewById(R.id.web_view_container), PreloadWebViewManager.INSTANCE.getWebView(home).getParent());
        assertTrue(home.findViewById(R.id.search_text).isShown());
    }

    @Test
    public void eachTabOpensItsScreen() throws Exception {
        // Selecting a bottom-bar item starts that tab's activity. Each start is taken from the
        // intent queue before the next tab is selected.
        home.bottomBar.setSelectedItemId(R.id.tab_history);
        Intent history = HomeHarness.awaitStarted(1_000);
        assertEquals(BrowsingHistoryActivity.class.getName(), history.getComponent().getClassName());
        home.bottomBar.setSelectedItemId(R.id.tab_more);
        assertEquals(MoreActivity.class.getName(), HomeHarness.awaitStarted(1_000).getComponent().getClassName());

        // a guest gets an anonymous token first; the cart page carries the chosen country and currency
        home.bottomBar.setSelectedItemId(R.id.tab_cart);
        // The longer timeout covers the guest token round trip that precedes the cart's start.
        Intent cart = HomeHarness.awaitStarted(10_000);
        assertEquals(CartWebViewActivity.class.getName(), cart.getComponent().getClassName());
        Uri cartUrl = Uri.parse(cart.getStringExtra("URL"));
        assertEquals("US", cartUrl.getQueryParameter("i18n_country"));
        // HomeHarness stores the currency as "USD", but the cart URL carries it in lower case.
        assertEquals("usd", cartUrl.getQueryParameter("i18n_currency"));
        CartWebViewActivity cartScreen = Robolectric.buildActivity(CartWebViewActivity.class, cart).setup().get();
        // The cart screen's own bottom bar must mark the cart tab as selected.
        assertEquals(TabType.CART_TAB, cartScreen.bottomBar.getTab());
    }

    @Test
    public void anOldAppVersionGetsTheUpdateNoticeOnce() {
        // Gson fills the message from field "m". The status code is set separately because it is
        // not part of that JSON.
        PingResponse tooOld = new Gson().fromJson("{\"m\":\"Please update the app.\"}", PingResponse.class);
        tooOld.setStatusCode(PingStatusCode.APPLICATION_TOO_OLD);
        home.onSuccess(tooOld);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        assertTrue(notice.isShowing());
        // A repeated too-old response shows no second dialog: the latest dialog is still the first
        // one.
        home.onSuccess(tooOld);
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedCartCountEmptiesTheBadge() {
        CartBadgeManager.INSTANCE.updateCartCount("3");
        assertEquals("3", CartBadgeManager.INSTANCE.getCartCountLiveDataString().getValue());
        // an emptied basket answers R0101
        CartBadgeManager.INSTANCE.handleCartError(new BasketException("R0101", "no cart"));
        assertEquals("", CartBadgeManager.INSTANCE.getCartCountLiveDataString().getValue());
        // A count that is not a number leaves the numeric badge value at 0.
        CartBadgeManager.INSTANCE.updateCartCount("lots");
        assertEquals(Integer.valueOf(0), CartBadgeManager.INSTANCE.getCartCountLiveData().getValue());
    }

    @Test
    public void aDeepLinkReachesItsScreenThroughTheLandingScreen() throws Exception {
        String link = "https://global.shop.example/en/search/?k=bag";
        Robolectric.buildActivity(OutsideDeepLinkingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        // the landing screen (Splash on a cold start, else Home) carries the link on
        Intent next = HomeHarness.awaitStarted(1_000);
        // Follows each landing screen in turn. Every intermediate intent must carry the original
        // link under "outside_deeplink" until search results is reached.
        while (next != null && !SearchResultActivity.class.getName().equals(next.getComponent().getClassName())) {
            assertEquals(link, next.getStringExtra("outside_deeplink"));
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            next = HomeHarness.awaitStarted(30_000);
        }
        // A null here means the chain stopped before reaching search results.
        assertNotNull(next);
    }
}

/*
 * Drives the History screen under Robolectric against the shared back-end replacement. Each test
 * starts the app, signs the member in and records views through the real browsing-history service.
 * It then waits until the back end lists each view as the newest entry before opening the screen.
 * Waits poll a condition while draining the main looper. Row text is found by walking the laid-out
 * view tree, so assertions see only what the RecyclerView actually bound.
 */
package com.valvilio.shopping.browsinghistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.shopping.R;
import com.valvilio.shopping.applaunch.PhoneStartRunner;
import com.valvilio.shopping.databinding.ListItemProductBinding;
import com.valvilio.shopping.home.HomeHarness;
import com.valvilio.shopping.memberservice.GMTokenManager;
import com.valvilio.shopping.memberservice.auth.AuthenticatorActivity;
import com.valvilio.shopping.productdetail.ProductDetailsActivity;
import com.valvilio.shopping.productdetail.ProductDetailsFragment;
import com.valvilio.shopping.productdetail.ProductDetailsViewModel;
import com.valvilio.shopping.search.RGMSearchResultService;

import jp.co.valvilio.api.globalmall.model.rgm.RGMItemExtension;
import jp.co.valvilio.api.globalmall.model.rgm.RGMShopItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * The History tab: products the member viewed, newest first; a deleted one is gone; a visitor who
 * is not signed in is sent to sign in, and so is a member whose session the back end refuses.
 */
@RunWith(PhoneStartRunner.class)
public class BrowsingHistoryTest {

    @Before
    public void start() throws Exception {
        // Every test starts from a fresh launch through Splash, so the mall config and a guest
        // token exist before signIn replaces the guest session.
        HomeHarness.startApp();
    }

    /**
     * Polls the condition, running queued main-looper work between checks so callbacks and
     * LiveData updates get delivered. After 20 seconds it fails with an AssertionError instead of
     * hanging.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background request threads time to finish before the next
            // check.
            Thread.sleep(20);
        }
    }

    /**
     * Builds the smallest item the service accepts: a shop id, an item id and an empty extension.
     * Callers wait with lastViewed before relying on the entry reaching the back end.
     */
    private static void viewed(String shopId, String itemId) {
        RGMShopItem item = new RGMShopItem();
        item.setShopId(shopId);
        item.setItemId(itemId);
        item.setItemExtension(new RGMItemExtension());
        new BrowsingHistoryServiceImpl(new RGMSearchResultService()).addBrowsingHistory(item);
    }

    /** Whether the back-end replacement has the item as the member's newest history entry. */
    private static boolean lastViewed(String itemId) {
        // The member's list keeps the newest entry at index 0. A missing or empty list means
        // nothing has been recorded yet, which counts as false.
        java.util.List<com.google.gson.JsonObject> list = BackendServer.shared().mall.history.get("member@example.com");
        return list != null && !list.isEmpty() && itemId.equals(list.get(0).get("itemId").getAsString());
    }

    /**
     * Depth-first search that is true when any TextView under the view contains the text as a
     * case-sensitive substring.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void signIn() throws Exception {
        Bundle account = new Bundle();
        account.putString("ACCOUNT_TYPE", "jp.co.valvilio.Shopping.global");
        // Requests a member token for the given account type with no callback, so completion is
        // observed by polling isSignedIn.
        GMTokenManager.INSTANCE.requestAccessToken(account, "member@example.com", "tea-time-2026", null);
        await(GMTokenManager.INSTANCE::isSignedIn);
    }

    /** Opens the History screen and returns its list once the row at {@code row} shows {@code text}. */
    private static RecyclerView openHistoryShowing(int row, String text) throws Exception {
        BrowsingHistoryActivity history = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        await(() -> {
            // The list is measured and laid out at 1080 by 4000 on every poll so the RecyclerView
            // creates child rows for the data it has loaded. Without this, getChildCount would
            // stay at zero.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            // The row index counts laid-out children from the top. Because the newest entry comes
            // first, row 1 holds the older of two entries.
            return list.getChildCount() > row && shows(list.getChildAt(row), text);
        });
        return list;
    }

    @Test
    public void viewedProductsAreListedNewestFirstAndDeleted() throws Exception {
        signIn();
        viewed("2001", "10001");
        // Waiting after each view fixes the order: 10002 is recorded last, so it is the newest and
        // must appear in row 0.
        await(() -> lastViewed("10001"));
        viewed("2001", "10002");
        await(() -> lastViewed("10002"));

        // Waiting for the older entry (10001, whose row shows "Sencha") in row 1 ensures both rows
        // are bound. Row 0 then shows 10002's "matcha".
        RecyclerView list = openHistoryShowing(1, "Sencha");
        assertTrue(shows(list.getChildAt(0), "matcha"));

        // Deletes the newest entry through its row's delete control.
        list.getChildAt(0).findViewById(R.id.delete_item_container).performClick();
        await(() -> {
            // The list is laid out again on each poll so the removed row disappears from the
            // children being searched.
            list.layout(0, 0, 1080, 4000);
            return !shows(list, "matcha");
        });
        assertTrue(shows(list, "Sencha"));
    }

    @Test
    public void aTappedEntryOpensItsProduct() throws Exception {
        signIn();
        viewed("2001", "10003");
        await(() -> lastViewed("10003"));

        RecyclerView list = openHistoryShowing(0, "Genmaicha");
        // Drains every intent started so far, so the next read returns only the activity opened by
        // the tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        ListItemProductBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        row.itemLayout.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), opened.getComponent().getClassName());
        ProductDetailsActivity product = Robolectric.buildActivity(ProductDetailsActivity.class, opened).setup().get();
        // The view model is reached through the fragment the activity registers under its tag.
        ProductDetailsViewModel screen = ((ProductDetailsFragment) product.getSupportFragmentManager()
                .findFragmentByTag(ProductDetailsActivity.fragmentTag)).viewModel;
        // A server error also ends the wait, so a failed load fails at the next line instead of
        // timing out.
        await(() -> screen.getItemResult().getValue() != null || screen.getServerError().getValue() != null);
        assertEquals("10003", screen.getItemResult().getValue().getItemId());
    }

    @Test
    public void entryWhoseItemIsGoneIsLeftOut() throws Exception {
        signIn();
        viewed("2001", "10001");
        await(() -> lastViewed("10001"));
        viewed("2001", "10002");
        await(() -> lastViewed("10002"));
        // Removing item 10002 from the back end's catalogue leaves its history entry pointing at a
        // missing product. An adapter count of 1 shows the screen leaves that entry out.
        com.google.gson.JsonObject gone = BackendServer.shared().mall.items.remove("10002");
        try {
            RecyclerView list = openHistoryShowing(0, "Sencha");
            assertEquals(1, list.getAdapter().getItemCount());
            assertFalse(shows(list, "matcha"));
        } finally {
            // The back end is shared, so the item is restored even when an assertion fails.
            BackendServer.shared().mall.items.put("10002", gone);
        }
    }

    @Test
    public void visitorIsSentToSignIn() {
        GMTokenManager.INSTANCE.signOut();
        // With no session, setup alone is enough: the screen starts sign-in while it is created.
        Robolectric.buildActivity(BrowsingHistoryActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthenticatorActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusedSessionSignsOutAndAsksToSignInAgain() throws Exception {
        signIn();
        // Emptying the back end's token store makes it refuse the member's still-held token when
        // the history screen loads.
        BackendServer.shared().mall.tokens.clear();
        BrowsingHistoryActivity history = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
        // Finishing the screen is the signal that the refusal has been handled.
        await(history::isFinishing);
        assertFalse(GMTokenManager.INSTANCE.isSignedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthenticatorActivity.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Drives the app's search flows end to end under Robolectric by following the user's steps:
 * tapping the home search box, typing, submitting, filtering, picking categories, following a shop
 * link and scrolling, then checking what the results list holds. Screens are not launched for the
 * test: open() takes the next intent recorded by HomeHarness, checks which activity it targets,
 * builds that activity by hand and keeps its controller in the static opened field, so later steps
 * can recreate, pause or resume it. docs() and names() read results straight out of the listing
 * adapter, and await() polls a condition while draining the main looper. Each open() consumes the
 * next started intent, so it comes right after the step that started that screen.
 */
package com.valvilio.shopping.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.shopping.category.CategoryJobService;
import com.valvilio.shopping.category.CategoryListActivity;
import com.valvilio.shopping.category.CategoryTree;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.productlisting.SearchProduct;
import com.valvilio.shopping.common.productlisting.adapter.ProductListingAdapter;
import com.valvilio.shopping.home.HomeActivity;
import com.valvilio.shopping.home.HomeHarness;
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher;
import com.valvilio.shopping.productdetail.ProductDetailsActivity;
import com.valvilio.shopping.search.result.SearchResultActivity;
import com.valvilio.shopping.search.suggest.SearchSuggestActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.valvilio.shopping.applaunch.PhoneStartRunner;
import org.robolectric.shadows.ShadowActivity;

/** Search from the home screen's search box, against the back-end replacement. */
@RunWith(PhoneStartRunner.class)
public class SearchJobsTest {

    /**
     * Home screen, built fresh before each test; suggestScreen() taps its search box to begin
     * every flow.
     */
    private HomeActivity home;
    /** The screen that open() last built. */
    private static ActivityController<? extends Activity> opened;

    @Before
    public void home() throws Exception {
        // The app is started before the home activity is built; awaitStarted(0) is then called
        // with a zero wait, and the test does not use what it returns.
        HomeHarness.startApp();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeHarness.awaitStarted(0);
    }

    @Test
    public void aKeywordOpensItsResults() throws Exception {
        // The keyword must bring up the green tea and not the T-shirt; each assertion message
        // prints the whole name list so a failure shows what was found.
        Activity results = submit(suggestScreen(), "tea");
        List<String> names = names(results);
        assertTrue(names.toString(), names.contains("Sencha green tea 100g"));
        assertTrue(names.toString(), !names.contains("Great wave T-shirt"));
        // find() returns null when no view reads "Unavailable", so the check passes when the label
        // is absent or when it is present but hidden.
        View unavailable = find(results.getWindow().getDecorView(), "Unavailable");
        assertTrue("an item on sale is listed as unavailable", unavailable == null || !unavailable.isShown());
    }

    @Test
    public void aSuggestionOpensItsResults() throws Exception {
        Activity suggest = suggestScreen();
        // Typing without submitting only fills the suggestion list.
        type(suggest, "matcha");
        RecyclerView list = suggest.findViewById(com.valvilio.shopping.R.id.suggest_list);
        // Both conditions are needed: the adapter can hold items before any row is laid out, and
        // getChildAt(0) needs a bound row view.
        await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Tapping the suggestion starts the results screen, which open() builds from that intent.
        Activity results = open(SearchResultActivity.class);
        assertEquals(List.of("Ceremonial matcha 30g"), names(results));
    }

    @Test
    public void theFilterSortsByPriceWithinAPriceRange() throws Exception {
        // Cast because filterDialog() looks the dialog up through the support fragment manager.
        FragmentActivity results = (FragmentActivity) submit(suggestScreen(), "tea");
        View dialog = filterDialog(results);
        ((EditText) dialog.findViewById(com.valvilio.shopping.R.id.max_price)).setText("30");
        // Picks the lowest-price sort; nothing is searched until Apply is pressed.
        tapText(dialog, "Lowest price");
        dialog.findViewById(com.valvilio.shopping.R.id.button_apply).performClick();
        idle();
        // The new search finishes asynchronously, so the list is polled until it holds results
        // again.
        await(() -> !docs(results).isEmpty());
        List<Double> prices = new ArrayList<>();
        for (RGMSearchDocs doc : docs(results)) {
            // Prices arrive as strings and are parsed as doubles before being compared.
            prices.add(Double.parseDouble(doc.getItemConvertedPrice()));
        }
        // Each price must be at most 30 and no lower than the one before it; for example [12.0,
        // 25.5, 30.0] passes, while [25.5, 12.0] fails at i = 1.
        for (int i = 0; i < prices.size(); i++) {
            assertTrue(prices.toString(), prices.get(i) <= 30);
            assertTrue(prices.toString(), i == 0 || prices.get(i - 1) <= prices.get(i));
        }

        // PayPal ticked and the filter closed without Apply: the search keeps what was applied
        tapText(filterDialog(results), "PayPal");
        // filterDialog() is called again and reuses the dialog still open under the "dialog" tag;
        // after Close, the next call has to reopen it.
        filterDialog(results).findViewById(com.valvilio.shopping.R.id.button_close).performClick();
        idle();
        // The reopened dialog shows the payment option unchecked, so a choice closed without Apply
        // was dropped.
        assertFalse(((CheckedTextView) find(filterDialog(results), "PayPal")).isChecked());
    }

    @Test
    public void theFilterStillAppliesAfterTheScreenIsRecreated() throws Exception {
        // The filter dialog is opened on the results screen before the screen is recreated.
        submit(suggestScreen(), "tea");
        filterDialog((FragmentActivity) opened.get());
        // recreate() returns the controller's new activity instance, and later steps use that
        // instance.
        FragmentActivity results = (FragmentActivity) opened.recreate().get();
        idle();
        // Looked up directly rather than through filterDialog(), so the test fails if recreation
        // did not restore the dialog instead of quietly opening a new one.
        View dialog = ((DialogFragment) results.getSupportFragmentManager().findFragmentByTag("dialog")).requireView();
        ((EditText) dialog.findViewById(com.valvilio.shopping.R.id.max_price)).setText("10");
        dialog.findViewById(com.valvilio.shopping.R.id.button_apply).performClick();
        idle();
        // Polls until every listed price is at most 10, because results from the earlier search
        // can still be in the list before the new one arrives.
        await(() -> !docs(results).isEmpty() && docs(results).stream().allMatch(d -> Double.parseDouble(d.getItemConvertedPrice()) <= 10));
    }

    /** Opens the results screen's filter. */
    private static View filterDialog(FragmentActivity results) {
        // The filter button is tapped only when no fragment tagged "dialog" exists, so repeated
        // calls reuse an open dialog rather than stacking a second one.
        if (results.getSupportFragmentManager().findFragmentByTag("dialog") == null) {
            results.findViewById(com.valvilio.shopping.R.id.search_filter).performClick();
            idle();
        }
        // requireView() throws if the dialog fragment has no view yet.
        return ((DialogFragment) results.getSupportFragmentManager().findFragmentByTag("dialog")).requireView();
    }

    @Test
    public void aChosenCategoryBecomesASearch() throws Exception {
        Activity suggest = suggestScreen();
        // The category tree is loaded before the category button is tapped.
        runCategoryJob();
        suggest.findViewById(com.valvilio.shopping.R.id.button_category_selection).performClick();
        // The suggest screen starts the category list for a result; peek reads the intent and its
        // request code without removing them from the shadow.
        ShadowActivity.IntentForResult request = shadowOf(suggest).peekNextStartedActivityForResult();
        // The first category level is built from the intent that was started for a result, not
        // through open().
        Activity top = Robolectric.buildActivity(CategoryListActivity.class, request.intent).setup().get();
        idle();
        tapText(top.getWindow().getDecorView(), "Food & Drink");
        // Tapping a top-level category opens its sub-level list, which does go through open().
        Activity sweets = open(CategoryListActivity.class);
        tapText(sweets.getWindow().getDecorView(), "Sweets");
        // the chosen category comes back, through the forwarding screens, to the screen that asked for it
        shadowOf(suggest).callOnActivityResult(request.requestCode, shadowOf(sweets).getResultCode(), shadowOf(sweets).getResultIntent());
        // Runs the work posted by the delivered result, which starts the results screen.
        idle();
        Activity results = open(SearchResultActivity.class);
        assertEquals(List.of("Yokan bean sweets box"), names(results));
    }

    @Test
    public void aShopSearchLinkSearchesInThatShop() throws Exception {
        // the shop search link of the home page that the mall serves
        String homePage = MallConfigManager.INSTANCE.getMallConfig().getLocalizedMobileHomeScreenUrlSinceBuildSwitch().getValue();
        // Declared outside the try block so the matcher can be used after the stream is closed;
        // the page has already been read fully into a string by then.
        Matcher link;
        try (InputStream in = new URL(homePage).openStream()) {
            link = Pattern.compile("href=\"([^\"]*sid=[^\"]*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // find() has to succeed before group(1) can be read; the first link containing "sid=" is
        // used.
        assertTrue(link.find());
        // The link comes from HTML, so "&amp;" is turned back into "&" before the URL is opened.
        ActivityLauncher.openUrl(home, link.group(1).replace("&amp;", "&"));
        Activity results = open(SearchResultActivity.class);
        List<String> names = names(results);
        assertTrue(names.toString(), names.contains("Sencha green tea 100g"));
        assertTrue(names.toString(), !names.contains("Vintage tea bowl"));
        // Every result must belong to the shop named in the link.
        assertTrue(docs(results).stream().allMatch(d -> "tokyo-tea".equals(d.getShopUrl())));
    }

    @Test
    public void scrollingDownLoadsTheNextPage() throws Exception {
        // A one-letter keyword is used so the results run past the first page, which holds 10
        // items.
        Activity results = submit(suggestScreen(), "e");
        assertEquals(10, docs(results).size());
        RecyclerView list = results.findViewById(com.valvilio.shopping.R.id.recycler_view);
        // A one-element array, so the anonymous observer can write to it.
        boolean[] countAnnounced = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged() is recorded; range callbacks such as item inserts do not set
                // the flag.
                countAnnounced[0] = true;
            }
        });
        // Scrolls through the first page one position at a time, idling after each step so the
        // list's scroll handling runs.
        for (int i = 0; i < 10; i++) {
            list.scrollToPosition(i);
            idle();
        }
        await(() -> docs(results).size() > 10);
        // the list is told that it grew
        assertTrue(countAnnounced[0]);

        // an item opened from the list and closed again: the loaded pages stay
        int loaded = docs(results).size();
        list.scrollToPosition(0);
        idle();
        tapText(list, docs(results).get(0).getItemName());
        // The product details screen is not built; only the target of its intent is checked, with
        // up to 10 seconds of waiting.
        assertEquals(ProductDetailsActivity.class.getName(), HomeHarness.awaitStarted(10_000).getComponent().getClassName());
        // Takes the results screen through stop and restart as if the user came back from the
        // item.
        opened.pause().stop().restart().start().resume();
        idle();
        // The item count must be the same as before leaving, so no page was dropped or loaded
        // again.
        assertEquals(loaded, docs(results).size());
    }

    // ------------------------------------------------------------------ the user's steps

    /** The home screen's search box opens the suggestion screen. */
    private Activity suggestScreen() throws Exception {
        home.findViewById(com.valvilio.shopping.R.id.search_text).performClick();
        return open(SearchSuggestActivity.class);
    }

    /**
     * Sets the search field's text, then idles so work posted by its text listeners runs.
     */
    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(com.valvilio.shopping.R.id.search_text)).setText(text);
        idle();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static Activity submit(Activity suggest, String keyword) throws Exception {
        type(suggest, keyword);
        ((TextView) suggest.findViewById(com.valvilio.shopping.R.id.search_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = open(SearchResultActivity.class);
        // Returns only once the first results are in the adapter.
        await(() -> !docs(results).isEmpty());
        return results;
    }

    /** Runs the category job that the search screen enqueued (the host runs no job scheduler). */
    private static void runCategoryJob() throws Exception {
        // Builds the service through Robolectric so it is attached and created like a running
        // service.
        CategoryJobService service = Robolectric.setupService(CategoryJobService.class);
        // onHandleWork is reached by reflection because it is not accessible from this package;
        // setAccessible lifts that check.
        Method work = CategoryJobService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        // Asks for category id 0, then waits until the shared category tree reports it has loaded.
        work.invoke(service, new Intent().putExtra("category_id", 0));
        await(CategoryTree.INSTANCE::isLoaded);
    }

    private static Activity open(Class<? extends Activity> type) throws Exception {
        // Waits up to 10 seconds for the next started screen; a null result means nothing was
        // started.
        Intent next = HomeHarness.awaitStarted(10_000);
        assertNotNull("no screen opened", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() runs the activity through create, start and resume; the controller is kept for
        // recreate and lifecycle calls.
        opened = Robolectric.buildActivity(type, next).setup();
        idle();
        return opened.get();
    }

    private static List<RGMSearchDocs> docs(Activity results) {
        RecyclerView list = results.findViewById(com.valvilio.shopping.R.id.recycler_view);
        List<RGMSearchDocs> docs = new ArrayList<>();
        // Every adapter item is a SearchProduct wrapping an RGMSearchDocs; the list is a fresh
        // copy taken on each call.
        for (Object product : ((ProductListingAdapter<?>) list.getAdapter()).getDataList()) {
            docs.add((RGMSearchDocs) ((SearchProduct) product).getSearchDocs());
        }
        return docs;
    }

    private static List<String> names(Activity results) throws Exception {
        // Waits for the first results so an empty list means a timeout, not a search still in
        // flight.
        await(() -> !docs(results).isEmpty());
        List<String> names = new ArrayList<>();
        for (RGMSearchDocs doc : docs(results)) {
            names.add(doc.getItemName());
        }
        return names;
    }

    private static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\"", view);
        // Climbs from the matched text to its nearest clickable ancestor, because the text view in
        // a row is often not clickable itself; if none is clickable, the top view reached is
        // clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, including styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Depth-first in child order, so the first match found is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The 15-second deadline is checked on each round and fails the test with "timed out".
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round drains the main looper, then sleeps 20 ms so background threads can
            // progress.
            idle();
            Thread.sleep(20);
        }
    }

    private static void idle() {
        // Runs every task that is due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

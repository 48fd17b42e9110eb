package com.valvilio.shopping.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonObject;
import com.valvilio.shopping.R;
import com.valvilio.shopping.applaunch.PhoneStartRunner;
import com.valvilio.shopping.databinding.ListItemReviewBinding;
import com.valvilio.shopping.home.HomeActivity;
import com.valvilio.shopping.home.HomeHarness;
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher;
import com.valvilio.shopping.memberservice.GMTokenManager;
import com.valvilio.shopping.productdetail.imagecarousel.GestureImageActivity;
import com.valvilio.shopping.review.ReviewListActivity;
import com.valvilio.shopping.shop.slidebanner.loopingpager.RollPagerView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

/** The product screen from a product link, against the back-end replacement. */
@RunWith(PhoneStartRunner.class)
public class ProductDetailsTest {

    private static final String MALL = "https://global.shop.example/en/";

    private static HomeActivity home;

    @Before
    public void app() throws Exception {
        HomeHarness.startApp();
        BackendServer.shared().mall.carts.clear();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeHarness.awaitStarted(0);
    }

    @Test
    public void aProductLinkOpensTheItemWithItsPrice() throws Exception {
        ProductDetailsFragment screen = open("osaka-wear", "wave-tshirt");
        assertEquals("Great wave T-shirt", text(screen.requireView(), R.id.product_title));
        assertTrue(screen.viewModel.getMainPrice().getValue().toString().contains("$"));
        assertNotNull(screen.viewModel.getSecondPrice().getValue());
    }

    @Test
    public void aGuestAddsTheItemToTheCart() throws Exception {
        ProductDetailsFragment screen = open("tokyo-tea", "matcha-30g");
        screen.requireView().findViewById(R.id.button_add_to_cart).performClick();
        await(() -> cart() != null);
        assertEquals("10002", cart().get(0).get("itemId").getAsString());
    }

    @Test
    public void aMemberAddsTheItemToTheirCart() throws Exception {
        Bundle account = new Bundle();
        account.putString("ACCOUNT_TYPE", "jp.co.valvilio.Shopping.global");
        GMTokenManager.INSTANCE.requestAccessToken(account, "member@example.com", "tea-time-2026", null);
        await(GMTokenManager.INSTANCE::isSignedIn);
        try {
            ProductDetailsFragment screen = open("tokyo-tea", "matcha-30g");
            screen.requireView().findViewById(R.id.button_add_to_cart).performClick();
            await(() -> cart() != null);
            String memberCart = BackendServer.shared().mall.carts.entrySet().stream()
                    .filter(c -> !c.getValue().isEmpty()).findFirst().get().getKey();
            assertTrue(memberCart, memberCart.startsWith("m"));
            assertEquals("10002", cart().get(0).get("itemId").getAsString());
        } finally {
            GMTokenManager.INSTANCE.signOut();
        }
    }

    @Test
    public void anItemTheMallDoesntHaveShowsAnErrorAndAddsNothing() throws Exception {
        ProductDetailsFragment screen = launch("tokyo-tea", "no-such-tea");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        screen.requireView().findViewById(R.id.button_add_to_cart).performClick();
        idle(500);
        assertNull(cart());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertTrue(screen.requireActivity().isFinishing());
    }

    @Test
    public void aChosenVariantGoesIntoTheCart() throws Exception {
        ProductDetailsFragment screen = open("osaka-wear", "wave-tshirt");
        chooseVariant(screen.requireView(), "Navy");
        chooseVariant(screen.requireView(), "M");
        screen.requireView().findViewById(R.id.button_add_to_cart).performClick();
        await(() -> cart() != null);
        assertEquals("30001-4", cart().get(0).get("inventoryId").getAsString());
    }

    @Test
    public void aVariantOutOfStockCantBeAdded() throws Exception {
        ProductDetailsFragment screen = open("osaka-wear", "wave-tshirt");
        chooseVariant(screen.requireView(), "Navy");
        chooseVariant(screen.requireView(), "L");
        assertNull(screen.viewModel.getSelectedVariant());
        screen.requireView().findViewById(R.id.button_add_to_cart).performClick();
        idle(500);
        assertNull(cart());
    }

    @Test
    public void theImagesOpenFullScreen() throws Exception {
        ProductDetailsFragment screen = open("osaka-wear", "wave-tshirt");
        clickFirstImage(screen.requireView());
        Intent images = HomeHarness.awaitStarted(1_000);
        assertEquals(GestureImageActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(2, images.getStringArrayListExtra(GestureImageActivity.KEY_ALL_IMAGE_URLS).size());
        GestureImageActivity full = Robolectric.buildActivity(GestureImageActivity.class, images).setup().get();
        assertFalse(full.isFinishing());
    }

    @Test
    public void theReviewsOpenFromTheItemTranslated() throws Exception {
        ProductDetailsFragment screen = open("tokyo-tea", "sencha-100g");
        await(() -> screen.viewModel.getReviewList().getValue() != null);
        screen.requireView().findViewById(R.id.item_rating_layout).performClick();
        Intent reviews = HomeHarness.awaitStarted(1_000);
        assertEquals(ReviewListActivity.class.getName(), reviews.getComponent().getClassName());
        ReviewListActivity list = Robolectric.buildActivity(ReviewListActivity.class, reviews).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        await(() -> rows.getAdapter().getItemCount() > 3);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        ListItemReviewBinding first = DataBindingUtil.getBinding(rows.getChildAt(1));
        assertTrue(first.reviewsText.getText().toString().startsWith("["));
    }

    @Test
    public void theReviewListLoadsTheNextPageWhenScrolled() throws Exception {
        ProductDetailsFragment screen = open("tokyo-tea", "sencha-100g");
        await(() -> screen.viewModel.getReviewList().getValue() != null);
        screen.requireView().findViewById(R.id.item_rating_layout).performClick();
        Intent reviews = HomeHarness.awaitStarted(1_000);
        ReviewListActivity list = Robolectric.buildActivity(ReviewListActivity.class, reviews).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            rows.layout(0, 0, 1080, rows.getMeasuredHeight());
            return shows(rows, "Feb 1, 2026");
        });
    }

    /** Opens the product link through the app's link routing and waits until the item shows. */
    static ProductDetailsFragment open(String shop, String item) throws Exception {
        ProductDetailsFragment fragment = launch(shop, item);
        if (fragment.viewModel.getServerError().getValue() != null) {
            throw new AssertionError(fragment.viewModel.getServerError().getValue().getErrorType() + " " + fragment.viewModel.getServerError().getValue().getErrorDescription());
        }
        assertNull(fragment.viewModel.getItemIsUnavailable().getValue());
        return fragment;
    }

    /** Opens the product link and waits until the item, or an error, arrives. */
    static ProductDetailsFragment launch(String shop, String item) throws Exception {
        ActivityLauncher.openUrl(home, MALL + "store/" + shop + "/item/" + item + "/");
        Intent intent = HomeHarness.awaitStarted(1_000);
        assertEquals(ProductDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        ProductDetailsFragment fragment = (ProductDetailsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ProductDetailsActivity.fragmentTag);
        await(() -> fragment.viewModel.getItemResult().getValue() != null || fragment.viewModel.getServerError().getValue() != null
                || fragment.viewModel.getItemIsUnavailable().getValue() != null);
        idle(200);
        return fragment;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private static List<JsonObject> cart() {
        return BackendServer.shared().mall.carts.values().stream().filter(c -> !c.isEmpty()).findFirst().orElse(null);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the variant cell that shows the value. */
    private static void chooseVariant(View root, String value) throws InterruptedException {
        RecyclerView cells = root.findViewById(R.id.variant_view);
        cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        cells.layout(0, 0, 1080, cells.getMeasuredHeight());
        for (int i = 0; i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            if (cell instanceof TextView && value.contentEquals(((TextView) cell).getText())) cell.performClick();
        }
        idle(50);
    }

    /** Taps the image pager's first page. */
    private static void clickFirstImage(View root) throws InterruptedException {
        RollPagerView pager = root.findViewById(R.id.pager);
        View page = pager.getViewPager().getChildAt(0);
        assertNotNull(page);
        page.performClick();
        idle(50);
    }
}

package com.valvilio.shopping.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valvilio.shopping.R;
import com.valvilio.shopping.home.HomeActivity;
import com.valvilio.shopping.home.HomeHarness;
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher;
import com.valvilio.shopping.productdetail.imagecarousel.GestureImageActivity;
import com.valvilio.shopping.shop.slidebanner.loopingpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.valvilio.shopping.applaunch.PhoneStartRunner;
import org.robolectric.shadows.ShadowDialog;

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
    public void theImagesOpenFullScreen() throws Exception {
        ProductDetailsFragment screen = open("osaka-wear", "wave-tshirt");
        clickFirstImage(screen.requireView());
        Intent images = HomeHarness.awaitStarted(1_000);
        assertEquals(GestureImageActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(2, images.getStringArrayListExtra(GestureImageActivity.KEY_ALL_IMAGE_URLS).size());
        GestureImageActivity full = Robolectric.buildActivity(GestureImageActivity.class, images).setup().get();
        assertFalse(full.isFinishing());
    }

    /** Opens the product link through the app's link routing and waits until the item shows. */
    static ProductDetailsFragment open(String shop, String item) throws Exception {
        ActivityLauncher.openUrl(home, MALL + "store/" + shop + "/item/" + item + "/");
        Intent intent = HomeHarness.awaitStarted(1_000);
        assertEquals(ProductDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        ProductDetailsFragment fragment = (ProductDetailsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ProductDetailsActivity.fragmentTag);
        await(() -> fragment.viewModel.getItemResult().getValue() != null || fragment.viewModel.getServerError().getValue() != null
                || fragment.viewModel.getItemIsUnavailable().getValue() != null);
        if (fragment.viewModel.getServerError().getValue() != null) {
            throw new AssertionError(fragment.viewModel.getServerError().getValue().getErrorType() + " " + fragment.viewModel.getServerError().getValue().getErrorDescription());
        }
        assertNull(fragment.viewModel.getItemIsUnavailable().getValue());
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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows, in order. */
    static List<String> texts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    /** Taps the row of a list that shows the text. */
    static void tap(RecyclerView list, String text) throws InterruptedException {
        texts(list);
        View row = find(list, text);
        assertNotNull(text + " in " + texts(list) + " of " + list.getAdapter().getItemCount() + "/" + list.getChildCount() + " shown " + list.isShown() + " h " + list.getMeasuredHeight(), row);
        row.performClick();
        idle(100);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isClickable() ? view : clickableParent(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickableParent(View view) {
        View parent = (View) view.getParent();
        while (parent != null && !parent.isClickable()) {
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        return parent == null ? view : parent;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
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

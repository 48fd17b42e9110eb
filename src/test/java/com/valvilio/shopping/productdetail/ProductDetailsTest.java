/*
 * Product-detail behaviour is exercised from a shop item link through to the cart that
 * BackendServer holds. The @Before start brings the app up, empties the backend's carts and builds
 * the HomeActivity that launch routes links from. launch catches the started intent, builds
 * ProductDetailsActivity with it, finds the fragment by tag and waits for one of three outcomes:
 * an item, a server error or an unavailable flag. Tests then tap views or call the fragment's view
 * model and helpers directly, and read the outcome from live data, shown views, dialogs or cart().
 * changed gives copies of the loaded item with chosen JSON fields replaced, so the price, points
 * and availability helpers can be fed cases the backend doesn't serve.
 */
package com.valvilio.shopping.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentFactory;
import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvilio.shopping.App;
import com.valvilio.shopping.cart.CartBadgeManager;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.ui.widget.ProductQuantityView;
import com.valvilio.shopping.common.ui.widget.StickyCartLayout;
import com.valvilio.shopping.productdetail.variants.ProductVariantsAdapter;
import com.valvilio.shopping.productdetail.variants.VariantViewData;
import com.valvilio.shopping.productdetail.viewhelper.PointsViewHelper;
import com.valvilio.shopping.productdetail.viewhelper.PriceViewHelper;
import com.valvilio.shopping.R;
import com.valvilio.shopping.applaunch.PhoneStartRunner;
import com.valvilio.shopping.databinding.ActivityFreeTextBinding;
import com.valvilio.shopping.databinding.ListItemReviewBinding;
import com.valvilio.shopping.home.HomeActivity;
import com.valvilio.shopping.home.HomeHarness;
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher;
import com.valvilio.shopping.memberservice.GMTokenManager;
import com.valvilio.shopping.productdetail.imagecarousel.GestureImageActivity;
import com.valvilio.shopping.review.ReviewListActivity;
import com.valvilio.shopping.shop.slidebanner.loopingpager.RollPagerView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import jp.co.valvilio.api.common.gson.GsonUtils;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.MultiLang;
import jp.co.valvilio.api.globalmall.model.ShopItem;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItem;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOptions;
import jp.co.valvilio.api.globalmall.model.rgm.RGMShopItem;

/** The product screen from a product link, against the back-end replacement. */
@RunWith(PhoneStartRunner.class)
public class ProductDetailsTest {

    /**
     * Base of the links that launch builds, as MALL + "store/<shop>/item/<item>/".
     */
    private static final String MALL = "https://global.shop.example/en/";

    private static HomeActivity home;

    @Before
    public void app() throws Exception {
        HomeHarness.startApp();
        // Every cart is emptied so that cart() and assertNull(cart()) reflect only the adds made
        // by this test.
        BackendServer.shared().mall.carts.clear();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeHarness.awaitStarted(0);
    }

    @Test
    public void aProductLinkOpensTheItemWithItsPrice() throws Exception {
        ProductDetailsFragment screen = open("osaka-wear", "wave-tshirt");
        assertEquals("Great wave T-shirt", text(screen.requireView(), R.id.product_title));
        assertTrue(screen.viewModel.getMainPrice().getValue().toString().contains("$"));
        // the yen price beside it, and the points it earns
        assertTrue(screen.viewModel.getSecondPrice().getValue(), screen.viewModel.getSecondPrice().getValue().contains("\u00a5 3,200"));
        assertEquals("32", screen.viewModel.getPoint().getValue());
    }

    @Test
    public void aGuestAddsTheItemToTheCart() throws Exception {
        // The count is reset so the badge assertions below count only this test's adds.
        CartBadgeManager.INSTANCE.resetCartCount();
        ProductDetailsFragment screen = open("tokyo-tea", "matcha-30g");
        // an item that has no list price shows none
        assertNull(screen.viewModel.getListPrice().getValue());
        screen.requireView().findViewById(R.id.button_add_to_cart).performClick();
        // The add reaches the backend asynchronously, and cart() stays null until the first line
        // lands.
        await(() -> cart() != null);
        // The matcha link resolves to backend item 10002.
        assertEquals("10002", cart().get(0).get("itemId").getAsString());
        // the badge counts the cart's line, and the cart page, with the app's cookies, lists it
        await(() -> Integer.valueOf(1).equals(CartBadgeManager.INSTANCE.getCartCountLiveData().getValue()));
        // cartPage sends the cookies that the app holds for the cart tab URL, so the page lists
        // the line only if those cookies lead the backend to the cart the app filled.
        assertTrue(cartPage(MallConfigManager.INSTANCE.getCartTabUrl()).contains("Ceremonial matcha 30g x 1"));
        // a second add goes into the same cart
        screen.requireView().findViewById(R.id.button_add_to_cart).performClick();
        await(() -> Integer.valueOf(2).equals(CartBadgeManager.INSTANCE.getCartCountLiveData().getValue()));
        // The second add makes a second cart entry instead of raising the first one's quantity:
        // the cart has two entries and the badge counts 2.
        assertEquals(2, cart().size());
    }

    @Test
    public void aMemberAddsTheItemToTheirCart() throws Exception {
        CartBadgeManager.INSTANCE.resetCartCount();
        // The account bundle carries the account type given to requestAccessToken; sign-in
        // completes asynchronously, hence the wait for isSignedIn.
        Bundle account = new Bundle();
        account.putString("ACCOUNT_TYPE", "jp.co.valvilio.Shopping.global");
        GMTokenManager.INSTANCE.requestAccessToken(account, "member@example.com", "tea-time-2026", null);
        await(GMTokenManager.INSTANCE::isSignedIn);
        try {
            ProductDetailsFragment screen = open("tokyo-tea", "matcha-30g");
            screen.requireView().findViewById(R.id.button_add_to_cart).performClick();
            await(() -> cart() != null);
            // Because @Before emptied every cart, the one non-empty cart is the member's, and its
            // key is checked for the "m" prefix.
            String memberCart = BackendServer.shared().mall.carts.entrySet().stream()
                    .filter(c -> !c.getValue().isEmpty()).findFirst().get().getKey();
            assertTrue(memberCart, memberCart.startsWith("m"));
            assertEquals("10002", cart().get(0).get("itemId").getAsString());
            // the Cart tab's page, with the cookies that are left after openCart, lists the member's line
            await(() -> Integer.valueOf(1).equals(CartBadgeManager.INSTANCE.getCartCountLiveData().getValue()));
            // openCart starts the Cart tab's activity, and its "URL" extra is the page then
            // fetched with the cookies left after the call.
            home.openCart(null);
            String cartTab = HomeHarness.awaitStarted(10_000).getStringExtra("URL");
            assertTrue(cartPage(cartTab).contains("Ceremonial matcha 30g x 1"));
        } finally {
            // Signing out in finally keeps later tests signed out even when an assertion fails.
            GMTokenManager.INSTANCE.signOut();
        }
    }

    @Test
    public void anAddAboveTheStockIsRefusedWithAnError() throws Exception {
        ProductDetailsFragment screen = open("tokyo-tea", "matcha-30g");
        ((TextView) screen.requireView().findViewById(R.id.edit_quantity)).setText("16");
        // 16 is more than the item's stock allows, so the add is refused.
        screen.requireView().findViewById(R.id.button_add_to_cart).performClick();
        await(() -> screen.viewModel.getAddToCartError().getValue() != null);
        // Idling after the error arrives lets the dialog show before it is read.
        idle(50);
        assertTrue(screen.viewModel.getAddToCartError().getValue().hasNoInventory());
        assertEquals(screen.getString(R.string.sold_out_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused add put nothing into any cart.
        assertNull(cart());
    }

    @Test
    public void anItemTheMallDoesntHaveShowsAnErrorAndAddsNothing() throws Exception {
        // launch is used here, since open would fail on the missing item; the error dialog is
        // already showing when launch returns.
        ProductDetailsFragment screen = launch("tokyo-tea", "no-such-tea");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        screen.requireView().findViewById(R.id.button_add_to_cart).performClick();
        // The add tap has no effect: after half a second of idling, no cart holds a line.
        idle(500);
        assertNull(cart());
        // Confirming the error dialog finishes the activity.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertTrue(screen.requireActivity().isFinishing());
    }

    @Test
    public void aChosenVariantGoesIntoTheCart() throws Exception {
        ProductDetailsFragment screen = open("osaka-wear", "wave-tshirt");
        // Colour and size are tapped in turn; together they select inventory 30001-4, and the cart
        // item's choice name also lists the gift-wrap option at its default value, None.
        chooseVariant(screen.requireView(), "Navy");
        chooseVariant(screen.requireView(), "M");
        screen.requireView().findViewById(R.id.button_add_to_cart).performClick();
        await(() -> cart() != null);
        assertEquals("30001-4", cart().get(0).get("inventoryId").getAsString());
        assertEquals("Colour:Navy Size:M Gift wrap:None", ((RGMItem) screen.viewModel.getCartItem()).getChoiceName());
    }

    @Test
    public void aFreeTextOptionGoesIntoTheCartAsAShopCanReadIt() throws Exception {
        ProductDetailsFragment screen = open("kyoto-craft", "washi-notebook");
        // Indigo is chosen first, so the engraving is the only selection left to make.
        chooseVariant(screen.requireView(), "Indigo");
        // as a shop that requires the engraving, so a blank one is refused too
        screen.viewModel.itemOptions.get(0).getOption().setRequired(true);
        RecyclerView options = screen.requireView().findViewById(R.id.variant_options);
        // An exact 1080 width with an unspecified height lays out every option row, so child 0
        // exists to be tapped.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        options.layout(0, 0, 1080, options.getMeasuredHeight());
        // Tapping the option's title starts FreeTextActivity for a result; the request intent is
        // kept both to build that activity and to deliver its result back.
        options.getChildAt(0).findViewById(R.id.variant_option_layout_title).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen.requireActivity()).getNextStartedActivityForResult();
        assertEquals(FreeTextActivity.class.getName(), request.intent.getComponent().getClassName());

        FreeTextActivity input = Robolectric.buildActivity(FreeTextActivity.class, request.intent).setup().get();
        idle(50);
        // The form binding is taken from the content view's first child, the root of the
        // data-bound layout.
        ActivityFreeTextBinding form = DataBindingUtil.getBinding(((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0));
        // A string of 256 'a' characters, one of the refused inputs.
        String tooLong = new String(new char[256]).replace('\0', 'a');
        // Each refused value is typed and applied, and must leave the activity open with
        // getValidText false; the failure message names the value.
        for (String refused : new String[]{"<b>", "a\tb", "\ud83c\udf75", "\ue000", "caf\u00e9", tooLong, " \u3000"}) {
            form.inputField.setText(refused);
            idle(20);
            form.applyButton.performClick();
            idle(20);
            assertFalse(refused, input.isFinishing());
            assertEquals(refused, Boolean.FALSE, input.getValidText().getValue());
        }
        // This input is accepted, so applying it finishes the activity.
        form.inputField.setText("\uff80\uff9e\uff9b\uff73 1");
        idle(50);
        form.applyButton.performClick();
        assertTrue(input.isFinishing());
        // The result intent is handed back to the product screen as a result for the original
        // request.
        shadowOf(screen.requireActivity()).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        idle(50);
        // Laying out again rebinds the changed option row so that shows can find its text.
        options.layout(0, 0, 1080, options.getMeasuredHeight());
        // The row shows a form of the text that differs from what was typed, and that same form
        // goes into the cart as "Name engraving:" followed by the text.
        assertTrue(shows(options, "\u30c0\u30ed\u30a6 1"));

        screen.requireView().findViewById(R.id.button_add_to_cart).performClick();
        await(() -> cart() != null);
        assertEquals("[\"Name engraving:\u30c0\u30ed\u30a6 1\"]", cart().get(0).get("choices").toString());
    }

    @Test
    public void theImagesOpenFullScreen() throws Exception {
        ProductDetailsFragment screen = open("osaka-wear", "wave-tshirt");
        // Tapping the first pager page starts GestureImageActivity with both of the item's image
        // URLs.
        clickFirstImage(screen.requireView());
        Intent images = HomeHarness.awaitStarted(1_000);
        assertEquals(GestureImageActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(2, images.getStringArrayListExtra(GestureImageActivity.KEY_ALL_IMAGE_URLS).size());
        ActivityController<GestureImageActivity> full = Robolectric.buildActivity(GestureImageActivity.class, images).setup();
        assertFalse(full.get().isFinishing());
        // Page 1 is selected and must survive pause and resume, then recreate, which rebuilds the
        // activity from its saved state.
        full.get().binding.pager.getViewPager().setCurrentItem(1);
        full.pause().resume();
        assertEquals(1, full.get().binding.pager.getViewPager().getCurrentItem());
        full.recreate();
        assertEquals(1, full.get().binding.pager.getViewPager().getCurrentItem());
    }

    @Test
    public void theReviewsOpenFromTheItemTranslated() throws Exception {
        ProductDetailsFragment screen = open("tokyo-tea", "sencha-100g");
        // The reviews are awaited first, so the tap on the rating row acts on a loaded review
        // list.
        await(() -> screen.viewModel.getReviewList().getValue() != null);
        screen.requireView().findViewById(R.id.item_rating_layout).performClick();
        Intent reviews = HomeHarness.awaitStarted(1_000);
        assertEquals(ReviewListActivity.class.getName(), reviews.getComponent().getClassName());
        ReviewListActivity list = Robolectric.buildActivity(ReviewListActivity.class, reviews).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // More than three rows means the first page of reviews has loaded.
        await(() -> rows.getAdapter().getItemCount() > 3);
        // An unspecified height lays out every row, so children 1 and 2 exist to be read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // the latest review has no title and a nickname no longer than the part shown
        ListItemReviewBinding first = DataBindingUtil.getBinding(rows.getChildAt(1));
        // The latest review's text begins with "[", its title is empty and its nickname is shown
        // whole before " on "; the next review's nickname is masked after two letters.
        assertTrue(first.reviewsText.getText().toString().startsWith("["));
        assertEquals("", first.titleText.getText().toString());
        assertTrue(first.nameText.getText().toString(), first.nameText.getText().toString().startsWith("Jo on "));
        ListItemReviewBinding second = DataBindingUtil.getBinding(rows.getChildAt(2));
        assertTrue(second.nameText.getText().toString(), second.nameText.getText().toString().startsWith("Ch** on "));
    }

    @Test
    public void theReviewListLoadsTheNextPageWhenScrolled() throws Exception {
        ProductDetailsFragment screen = open("tokyo-tea", "sencha-100g");
        await(() -> screen.viewModel.getReviewList().getValue() != null);
        screen.requireView().findViewById(R.id.item_rating_layout).performClick();
        Intent reviews = HomeHarness.awaitStarted(1_000);
        ReviewListActivity list = Robolectric.buildActivity(ReviewListActivity.class, reviews).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Measuring and laying out inside each poll binds the rows added by later pages; the wait
        // ends when a row from the next page is shown.
        await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            rows.layout(0, 0, 1080, rows.getMeasuredHeight());
            return shows(rows, "Feb 1, 2026");
        });
    }

    @Test
    public void aVariantIsChosenOnlyByAWholeCombinationInStock() throws Exception {
        ProductDetailsFragment screen = open("osaka-wear", "wave-tshirt");
        ProductDetailsViewModel model = screen.viewModel;
        ShopItem item = model.getItemResult().getValue();
        // The message expected while the variant choice is incomplete.
        String chooseAll = screen.getString(R.string.error_select_variant);

        // With only L chosen, Navy is unavailable and White selectable, and no variant is selected
        // until both the colour and the size are set.
        model.onVariantSelected(cell(model, "L"));
        assertEquals(ProductVariantsAdapter.Status.UNAVAILABLE, cell(model, "Navy").getStatus());
        assertEquals(ProductVariantsAdapter.Status.SELECTABLE, cell(model, "White").getStatus());
        assertNull(model.getSelectedVariant());
        assertEquals(chooseAll, screen.missingSelectionMessage(item));
        // The add is refused while the choice is incomplete, so no cart gets a line.
        screen.requireView().findViewById(R.id.button_add_to_cart).performClick();
        idle(500);
        assertNull(cart());
        // L with White completes variant 30001-2, and no selection message remains.
        model.onVariantSelected(cell(model, "White"));
        assertEquals("30001-2", model.getSelectedVariant().getItemVariantId());
        assertEquals("", screen.missingSelectionMessage(item));
        // choosing a chosen value again takes it back
        model.onVariantSelected(cell(model, "White"));
        assertNull(model.getSelectedVariant());
        // L was still chosen, so tapping it again takes it back and leaves nothing chosen.
        model.onVariantSelected(cell(model, "L"));

        // a combination the item doesn't have can't be chosen
        model.setAllVariants(model.getAllVariants().subList(1, 6));
        model.onVariantSelected(cell(model, "S"));
        assertEquals(ProductVariantsAdapter.Status.UNAVAILABLE, cell(model, "White").getStatus());
        // Tapping S again clears it before the short-selling case.
        model.onVariantSelected(cell(model, "S"));

        // a sold-out combination only where the shop sells short, and it is refused otherwise
        model.setAllowShortSelling(true);
        model.onVariantSelected(cell(model, "L"));
        assertEquals(ProductVariantsAdapter.Status.SELECTABLE, cell(model, "Navy").getStatus());
        model.onVariantSelected(cell(model, "Navy"));
        assertEquals("30001-5", model.getSelectedVariant().getItemVariantId());
        assertEquals("", screen.missingSelectionMessage(item));
        // Turning short selling off leaves the selection in place, but missingSelectionMessage now
        // gives the sold-out text.
        model.setAllowShortSelling(false);
        assertEquals(screen.getString(R.string.sold_out_message), screen.missingSelectionMessage(item));
    }

    @Test
    public void optionsStartAsTheShopSetsThemAndARequiredOneMustBeSet() throws Exception {
        ProductDetailsFragment screen = open("osaka-wear", "wave-tshirt");
        ProductDetailsViewModel model = screen.viewModel;
        ShopItem item = model.getItemResult().getValue();
        // Option 0 of this item is its gift wrap.
        RGMItemOptions giftWrap = model.itemOptions.get(0);
        // an optional choice starts on its first value
        assertEquals("None", model.findSelectedOption(giftWrap).getName().getValue());

        chooseVariant(screen.requireView(), "Navy");
        chooseVariant(screen.requireView(), "M");
        giftWrap.getOption().setRequired(true);
        // Once the option is marked required, reapplying the defaults leaves it unselected, so the
        // selection message asks for a choice.
        model.applyDefaultVariantOptions();
        assertNull(model.findSelectedOption(giftWrap));
        assertEquals(screen.getString(R.string.error_select_variant), screen.missingSelectionMessage(item));
        // Selecting value 0 and then value 1 leaves only value 1 selected, and value 0 loses its
        // user-selected mark.
        model.selectOptionPair(giftWrap, giftWrap.getOptionValues().get(0));
        model.selectOptionPair(giftWrap, giftWrap.getOptionValues().get(1));
        assertEquals("Wrapped", model.findSelectedOption(giftWrap).getName().getValue());
        assertFalse(giftWrap.getOptionValues().get(0).getIsSelectByUser());
        assertEquals("", screen.missingSelectionMessage(item));

        // a required free text must be entered
        giftWrap.getOption().setInputType("FREE_TEXT");
        // With the FREE_TEXT input type, the message asks for the option to be entered by name.
        assertEquals("Please enter Gift wrap.", screen.missingSelectionMessage(item));
        // The type is set back so that the add below goes through as a single selection.
        giftWrap.getOption().setInputType("SINGLE_SELECTION");

        screen.requireView().findViewById(R.id.button_add_to_cart).performClick();
        await(() -> cart() != null);
        // The cart line's choices carry the option name and the chosen value.
        assertEquals("[\"Gift wrap:Wrapped\"]", cart().get(0).get("choices").toString());
    }

    @Test
    public void pricesShowInTheChosenCurrencyWithTheShopsTaxRounding() throws Exception {
        ProductDetailsFragment screen = open("osaka-wear", "wave-tshirt");
        ProductDetailsViewModel model = screen.viewModel;
        ShopItem item = model.getItemResult().getValue();
        // The served USD prices, before any change.
        assertEquals("$ 21.44", model.getMainPrice().getValue().toString());
        assertEquals("$ 25.46", model.getListPrice().getValue());

        // changed replaces includedTax, shopTax and the whole pricing array, since merge swaps
        // arrays whole; with an empty listPrice, no list price is shown afterwards.
        PriceViewHelper.INSTANCE.updatePrices(screen.getResources(), model, changed(item,
                "{\"itemExtension\":{\"includedTax\":false,\"shopTax\":{\"rate\":0.1,\"roundingType\":\"1\"},"
                        + "\"pricing\":[{\"currencyCode\":\"USD\",\"price\":\"21.44\",\"listPrice\":\"\"}]}}"));
        // Idling runs any posted updates before the values are read.
        idle(20);
        // 21.44 plus 10% tax is 23.584, which shows as 23.58 under rounding type 1.
        assertEquals("$ 23.58", model.getMainPrice().getValue().toString());
        assertNull(model.getListPrice().getValue());
        PriceViewHelper.INSTANCE.updatePrices(screen.getResources(), model, changed(item,
                "{\"itemExtension\":{\"includedTax\":false,\"shopTax\":{\"rate\":0.1,\"roundingType\":\"3\"}}}"));
        idle(20);
        // The same 23.584 shows as 23.59 under rounding type 3.
        assertEquals("$ 23.59", model.getMainPrice().getValue().toString());

        // With JPY as the currency, the yen pricing entry shows with a thousands separator and no
        // second price; finally sets USD back for later tests.
        MallConfigManager.INSTANCE.setCurrencyCode("JPY");
        try {
            PriceViewHelper.INSTANCE.updatePrices(screen.getResources(), model, changed(item,
                    "{\"itemExtension\":{\"pricing\":[{\"currencyCode\":\"JPY\",\"price\":\"3200\",\"listPrice\":\"3800\"}]}}"));
            idle(20);
            assertEquals("\u00a5 3,200", model.getMainPrice().getValue().toString());
            assertEquals("\u00a5 3,800", model.getListPrice().getValue());
            assertNull(model.getSecondPrice().getValue());
        } finally {
            MallConfigManager.INSTANCE.setCurrencyCode("USD");
        }
    }

    @Test
    public void pointsAreMultipliedOnlyWhileTheItemsCampaignRuns() throws Exception {
        ProductDetailsFragment screen = open("osaka-wear", "wave-tshirt");
        ProductDetailsViewModel model = screen.viewModel;
        ShopItem item = model.getItemResult().getValue();
        // Campaign times are formatted one day before and one day after now, as yyyy-MM-dd
        // HH:mm:ss strings.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String yesterday = format.format(new Date(System.currentTimeMillis() - 86_400_000L));
        String tomorrow = format.format(new Date(System.currentTimeMillis() + 86_400_000L));
        GMMallConfig mall = MallConfigManager.INSTANCE.getMallConfig();

        // With no campaign fields, 1234.5 earns 12 points.
        new PointsViewHelper(model, changed(item, "{}"), mall).updatePoints(1234.5);
        idle(20);
        assertEquals("12", model.getPoint().getValue());
        // With rate 5 and now between the start and the end, the points are 60, five times the
        // base 12, and the rate and campaign date are set.
        new PointsViewHelper(model, changed(item, "{\"itemExtension\":{\"pointRate\":5,\"pointStartTime\":\""
                + yesterday + "\",\"pointEndTime\":\"" + tomorrow + "\"}}"), mall).updatePoints(1234.5);
        idle(20);
        assertEquals("60", model.getPoint().getValue());
        assertEquals(Integer.valueOf(5), model.getPointRate().getValue());
        assertNotNull(model.getPointCampaignDate().getValue());
        // An end time of yesterday means the campaign is over, and the base 12 comes back.
        new PointsViewHelper(model, changed(item, "{\"itemExtension\":{\"pointRate\":5,\"pointStartTime\":\""
                + yesterday + "\",\"pointEndTime\":\"" + yesterday + "\"}}"), mall).updatePoints(1234.5);
        idle(20);
        assertEquals("12", model.getPoint().getValue());
    }

    @Test
    public void anItemThatCantBeSoldSaysWhyAndOffersNoCart() throws Exception {
        ProductDetailsFragment screen = open("tokyo-tea", "matcha-30g");
        ShopItem item = screen.viewModel.getItemResult().getValue();
        // Before any case runs, the bar's add button is visible for the served item.
        StickyCartLayout bar = screen.requireView().findViewById(R.id.stickey_button);
        ProductQuantityView quantity = screen.requireView().findViewById(R.id.quantity);
        assertEquals(View.VISIBLE, bar.binding.buttonAddToCart.getVisibility());

        // Each case pairs the JSON fields that restrict the item with the start of the expected
        // reason; a future start time reads "On sale from" followed by a date, hence the
        // startsWith check.
        String[][] cases = {
                {"{\"itemExtension\":{\"isCartButtonShown\":false}}", "This item is not available."},
                {"{\"itemExtension\":{\"inventory\":\"0\"}}", "This item is sold out."},
                {"{\"liveStartTime\":\"2099-01-01 10:00:00\"}", "On sale from"},
                {"{\"liveEndTime\":\"2000-01-01 10:00:00\"}", "This item is not available."}};
        for (String[] restricted : cases) {
            // Every case starts again from the served item, so restrictions never stack.
            bar.setItemAvailability(changed(item, restricted[0]));
            assertEquals(restricted[0], View.GONE, bar.binding.buttonAddToCart.getVisibility());
            assertTrue(restricted[0], bar.binding.messageTheReason.getText().toString().startsWith(restricted[1]));
        }
        // sold out where the shop sells short: still offered, as back-ordered
        bar.setItemAvailability(changed(item, "{\"itemExtension\":{\"inventory\":\"0\",\"stockInfo\":{\"inventoryType\":3}}}"));
        // Zero inventory with inventoryType 3 keeps the button and shows the back-order message.
        assertEquals(View.VISIBLE, bar.binding.buttonAddToCart.getVisibility());
        assertEquals("This item is back-ordered.", bar.binding.messageAvailableTime.getText().toString());

        // an item whose shop hides its stock never shows how many are left
        GMBridgeShopItemVariant three = GsonUtils.getDefault().fromJson("{\"quantity\":{\"value\":3}}", GMBridgeShopItemVariant.class);
        quantity.bindItem(item, "1");
        quantity.setVariant(three);
        assertEquals(View.VISIBLE, quantity.findViewById(R.id.stock).getVisibility());
        // With hideStock true, the same variant leaves the stock view hidden.
        quantity.bindItem(changed(item, "{\"itemExtension\":{\"hideStock\":true}}"), "1");
        quantity.setVariant(three);
        assertEquals(View.GONE, quantity.findViewById(R.id.stock).getVisibility());
    }

    @Test
    public void anItemTheShopHidesIsRefused() throws Exception {
        // The backend's item record is changed in place and the flag is removed in finally, so
        // later tests see the item unhidden.
        JsonObject matcha = BackendServer.shared().mall.items.get("10002");
        matcha.addProperty("hidden", true);
        try {
            // launch is used here, since open would fail on the unavailable flag.
            ProductDetailsFragment screen = launch("tokyo-tea", "matcha-30g");
            assertEquals(Boolean.TRUE, screen.viewModel.getItemIsUnavailable().getValue());
            // No item result is published; only the unavailable flag and the not-available dialog
            // appear.
            assertNull(screen.viewModel.getItemResult().getValue());
            assertEquals(screen.getString(R.string.product_not_available),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            matcha.remove("hidden");
        }
    }

    @Test
    public void theShopsContactPageAndShippingAreasSurviveBeingMadeAgain() throws Exception {
        // the system makes the fragment again with no arguments to its constructor
        assertNotNull(new FragmentFactory().instantiate(getClass().getClassLoader(), ShopContactWebViewFragment.class.getName()));
        // the shipping areas go through saved state with their countries
        ArrayList<InternationalShippingInfomationDialog.ContinentCountryPair> areas = new ArrayList<>(List.of(
                new InternationalShippingInfomationDialog.ContinentCountryPair(new MultiLang("Asia"), new TreeSet<>(List.of(new MultiLang("Japan"))))));
        // The list is saved under key_countries, written to a Parcel and read back through
        // Bundle.CREATOR, so the pairs and their MultiLang values go through serialisation.
        Bundle saved = new Bundle();
        saved.putSerializable("key_countries", areas);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        // Rewinding to position 0 makes the read start at the written bundle.
        parcel.setDataPosition(0);
        InternationalShippingInfomationDialog.ContinentCountryPair area = (InternationalShippingInfomationDialog.ContinentCountryPair)
                ((List<?>) Bundle.CREATOR.createFromParcel(parcel).getSerializable("key_countries")).get(0);
        assertEquals("Asia", area.first.value);
        assertEquals("Japan", area.second.first().value);
    }

    /** The item with the given fields of its JSON replaced, read back as the app reads an item. */
    private static RGMShopItem changed(ShopItem item, String fields) {
        // The item goes through Gson to a tree and back to RGMShopItem, so the copy is built by
        // the same mapping the app reads items with.
        JsonObject json = GsonUtils.getDefault().toJsonTree(item).getAsJsonObject();
        // The cached live dates are removed from the tree so they are not read back into the copy.
        json.remove("liveStartDateCache");
        json.remove("liveEndDateCache");
        // For example, {"itemExtension":{"pointRate":5}} sets that one field inside itemExtension
        // and keeps its other fields.
        merge(json, new JsonParser().parse(fields).getAsJsonObject());
        return GsonUtils.getDefault().fromJson(json, RGMShopItem.class);
    }

    /**
     * Deep merge: where both sides hold an object under the same key, it recurses; any other
     * value, arrays included, replaces the existing one or adds a new key.
     */
    private static void merge(JsonObject into, JsonObject fields) {
        for (String key : fields.keySet()) {
            if (fields.get(key).isJsonObject() && into.has(key) && into.get(key).isJsonObject()) {
                merge(into.getAsJsonObject(key), fields.getAsJsonObject(key));
            } else {
                into.add(key, fields.get(key));
            }
        }
    }

    /**
     * Picks the variant cell of type 1 whose value matches; get throws when none does, which fails
     * the test.
     */
    private static VariantViewData cell(ProductDetailsViewModel model, String value) {
        return model.getVariantViewDataList().stream()
                .filter(v -> v.getType() == 1 && value.equals(v.getVariantValue())).findFirst().get();
    }

    /** Opens the product link through the app's link routing and waits until the item shows. */
    static ProductDetailsFragment open(String shop, String item) throws Exception {
        ProductDetailsFragment fragment = launch(shop, item);
        // A server error fails the test with its type and description, and an unavailable flag
        // fails the assertion below.
        if (fragment.viewModel.getServerError().getValue() != null) {
            throw new AssertionError(fragment.viewModel.getServerError().getValue().getErrorType() + " " + fragment.viewModel.getServerError().getValue().getErrorDescription());
        }
        assertNull(fragment.viewModel.getItemIsUnavailable().getValue());
        return fragment;
    }

    /** Opens the product link and waits until the item, or an error, arrives. */
    static ProductDetailsFragment launch(String shop, String item) throws Exception {
        // The link is routed through ActivityLauncher from the home screen, and the activity it
        // starts is then built here from the caught intent.
        ActivityLauncher.openUrl(home, MALL + "store/" + shop + "/item/" + item + "/");
        Intent intent = HomeHarness.awaitStarted(1_000);
        assertEquals(ProductDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        ProductDetailsFragment fragment = (ProductDetailsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ProductDetailsActivity.fragmentTag);
        // Any of the three outcomes ends the wait, and the idle that follows lets further updates
        // settle before the caller reads them.
        await(() -> fragment.viewModel.getItemResult().getValue() != null || fragment.viewModel.getServerError().getValue() != null
                || fragment.viewModel.getItemIsUnavailable().getValue() != null);
        idle(200);
        return fragment;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 15 seconds and fails through assertTrue on timeout; each try idles for
        // at least 20 ms.
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The do-while runs the looper at least once, so idle(0) still drains the queue; between
        // runs it sleeps 10 ms until the time is up.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** The cart page as a web view asks for it, with the app's cookies for its URL. */
    private static String cartPage(String url) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // The request carries the Cookie header that the app's cookie manager holds for the URL,
        // so the backend sees the same session as the app.
        page.setRequestProperty("Cookie", App.get().getCookieManager().getCookie(url));
        try (InputStream in = page.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static List<JsonObject> cart() {
        // Returns the lines of the first non-empty cart, or null when every cart is empty; since
        // @Before clears the carts, null means nothing has been added.
        return BackendServer.shared().mall.carts.values().stream().filter(c -> !c.isEmpty()).findFirst().orElse(null);
    }

    private static boolean shows(View view, String text) {
        // Depth-first search over the view tree: a TextView matches when its text contains the
        // string, and a group searches its children in order.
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
        // An exact 1080 width with an unspecified height lays out every cell; each TextView cell
        // whose text equals the value exactly is clicked, and the looper is idled afterwards.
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
        // Child 0 of the inner ViewPager is the page that gets tapped; the assertion fails early
        // if the pager has no page yet.
        View page = pager.getViewPager().getChildAt(0);
        assertNotNull(page);
        page.performClick();
        idle(50);
    }
}

/*
 * Sends product events to the Adjust SDK, each built the same way: a new AdjustEvent with a fixed
 * token, the partner parameters Content_Type, Product_ID, Currency and Product_Price, then
 * Adjust.trackEvent. The instance methods send the events, and the static helpers read prices and
 * the current currency so callers can pass ready-made price strings. The static trackAddToCart
 * connects the two by pricing a ShopItem and forwarding it to trackProductPrice. Each event's
 * Currency parameter comes from GMUtils.getCurrencyCode, while formatted amounts use the currency
 * that MallConfigManager reports.
 */
package com.valvilio.shopping.common.tracking.adjust;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;

import jp.co.valvilio.api.globalmall.model.GMCurrency;
import jp.co.valvilio.api.globalmall.model.ShopItem;
import jp.co.valvilio.api.globalmall.model.rgm.RGMShopItem;
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;
import jp.co.valvilio.api.globalmall.model.search.SearchDocs;

import org.json.JSONArray;

public class AdjustTracking {

    /**
     * Product_ID joins shop and item with a colon, so shop "abc" and item "42" give "abc:42". The
     * price string is sent exactly as given, with no reformatting.
     */
    public void trackProductPrice(String shopId, String itemId, String formattedProductPrice) {
        AdjustEvent adjustEvent = new AdjustEvent("76rwvv");
        adjustEvent.addPartnerParameter("Content_Type", "product");
        adjustEvent.addPartnerParameter("Product_ID", shopId + ":" + itemId);
        adjustEvent.addPartnerParameter("Currency", GMUtils.getCurrencyCode());
        adjustEvent.addPartnerParameter("Product_Price", formattedProductPrice);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Has the same event shape as trackProductPrice but its own token. The id uses the item's base
     * SKU, and the price comes from formatPrice, so shopItem must be an RGMShopItem.
     */
    public void trackShopItem(String shopId, ShopItem shopItem) {
        AdjustEvent adjustEvent = new AdjustEvent("noy0wr");
        adjustEvent.addPartnerParameter("Content_Type", "product");
        adjustEvent.addPartnerParameter("Product_ID", shopId + ":" + shopItem.getBaseSku());
        adjustEvent.addPartnerParameter("Currency", GMUtils.getCurrencyCode());
        adjustEvent.addPartnerParameter("Product_Price", formatPrice(shopItem));
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Both arrays are sent as their JSON text, such as ["a:1","b:2"], one string per parameter.
     * Nothing checks that their lengths match.
     */
    public void trackProductArrays(JSONArray productIDs, JSONArray productPrices) {
        AdjustEvent adjustEvent = new AdjustEvent("cr9v9a");
        adjustEvent.addPartnerParameter("Content_Type", "product");
        adjustEvent.addPartnerParameter("Product_ID", productIDs.toString());
        adjustEvent.addPartnerParameter("Currency", GMUtils.getCurrencyCode());
        adjustEvent.addPartnerParameter("Product_Price", productPrices.toString());
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Add to cart of several products at one total price (the old bundle campaign screen): the
     * products' "shopUrl:baseSku" ids and the formatted total.
     */
    public void trackAddToCart(JSONArray productIDs, String formattedTotalPrice) {
        // Uses the same event token as trackProductPrice. The two calls differ only in whether
        // Product_ID holds one id or a JSON array.
        AdjustEvent adjustEvent = new AdjustEvent("76rwvv");
        adjustEvent.addPartnerParameter("Content_Type", "product");
        adjustEvent.addPartnerParameter("Product_ID", productIDs.toString());
        adjustEvent.addPartnerParameter("Currency", GMUtils.getCurrencyCode());
        adjustEvent.addPartnerParameter("Product_Price", formattedTotalPrice);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Looks up the full currency record for the mall's current code. GMUtils.formatPrice then
     * formats amounts for that currency.
     */
    public static GMCurrency getAdjustCurrency() {
        return MallConfigManager.INSTANCE.getMallConfig().getSupportedCurrency(
                MallConfigManager.INSTANCE.getCurrencyCode());
    }

    /**
     * Precondition: shopItem must be an RGMShopItem, otherwise the cast throws ClassCastException.
     * The price is taken in the mall's currently selected currency.
     */
    public static double getItemPrice(ShopItem shopItem) {
        RGMShopItem rgmShopItem = (RGMShopItem) shopItem;

        return rgmShopItem.getPriceInCurrency(
                MallConfigManager.INSTANCE.getCurrencyCode());
    }

    public static String formatConvertedPrice(SearchDocs relatedProduct) {
        // Requires an RGMSearchDocs. The converted price arrives as a string and is parsed with
        // Double.valueOf, so a non-numeric value throws NumberFormatException. A null value makes
        // the method return null.
        String itemPrice = ((RGMSearchDocs) relatedProduct).getItemConvertedPrice();
        if (itemPrice != null) {
            return GMUtils.formatPrice(Double.valueOf(itemPrice),
                    getAdjustCurrency());
        }
        return null;
    }

    /**
     * Combines getItemPrice with getAdjustCurrency, so it carries the same RGMShopItem
     * precondition.
     */
    private static String formatPrice(ShopItem shopItem) {
        return GMUtils.formatPrice(getItemPrice(shopItem), getAdjustCurrency());
    }

    public static void trackAddToCart(String merchantId, ShopItem shopItem, int itemCount) {
        // Unit price times count gives the total, for example 12.5 times 3 is 37.5. That total is
        // formatted once and reported through a throwaway instance's trackProductPrice, with the
        // base SKU as the item id.
        double price = getItemPrice(shopItem);
        AdjustTracking adjustTracking = new AdjustTracking();
        adjustTracking.trackProductPrice(merchantId, shopItem.getBaseSku(), 
                GMUtils.formatPrice(price * itemCount, getAdjustCurrency()));
    }


    // --- the old search result screen (search/SearchResultActivity): prices of search docs ---

    /** The doc's lowest SKU price (local mall), as the search returned it. */
    public static String getSkuPrice(jp.co.valvilio.api.globalmall.model.ItemSearchDocs item) {
        return item.getPriceMin();
    }

    /** The doc's price in the chosen currency where it has one (RGM docs), else its lowest price. */
    public static String getItemPrice(jp.co.valvilio.api.globalmall.model.ItemSearchDocs item) {
        // Falls back to the lowest SKU price for non-RGM docs and also for RGM docs without a
        // converted price. The returned string may therefore be in either the chosen currency or
        // the local one.
        if (item instanceof jp.co.valvilio.api.globalmall.model.rgm.RGMItemSearchDocs
                && ((jp.co.valvilio.api.globalmall.model.rgm.RGMItemSearchDocs) item).getItemConvertedPrice() != null) {
            return ((jp.co.valvilio.api.globalmall.model.rgm.RGMItemSearchDocs) item).getItemConvertedPrice();
        }
        return getSkuPrice(item);
    }

    public String getAdjustCurrencyCode() {
        // Returns the same GMUtils code that goes into each event's Currency parameter.
        return GMUtils.getCurrencyCode();
    }
}

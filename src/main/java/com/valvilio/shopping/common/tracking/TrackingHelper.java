/*
 * Builds and sends analytics hits for the shopping app, and tags outgoing URLs with tracking query
 * parameters. Most public track methods submit a Runnable to one single-thread executor, so hits
 * are built off the caller's thread and in submission order. Each of those Runnables creates a
 * fresh TrackingBuilder and ends in track, trackEvent or trackChannelEvent. The constructor stores
 * the QA flag and a hidden WebView in static fields, so the static URL helpers and loadTrackingUrl
 * depend on a helper having been constructed. Device details (phone or tablet, a fixed version
 * string and the ship-to country code) form the prefix stamped onto tracking parameters such as
 * l-id.
 */
package com.valvilio.shopping.common.tracking;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.valvilio.shopping.App;
import com.valvilio.shopping.CustomConfig;
import com.valvilio.shopping.search.SearchMode;
import com.valvilio.shopping.search.filter.IbsCampaign;
import com.valvilio.shopping.search.filter.SearchSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.valvilio.api.APIEnvConfig;
import jp.co.valvilio.api.globalmall.io.review.ReviewListRequest;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.ShopItem;

public class TrackingHelper {
    /**
     * Device details plus an underscore, for example "AppAndroidSP_11.5.0_TW_" for a phone
     * shipping to GT. It is computed once in the constructor. It is used both to prefix tracking
     * values and, through contains, to detect values that are already prefixed.
     */
    private final String trackingPrefix;

    private Context context;

    /**
     * Single-thread executor that runs queued hits one after another. It is created in the
     * constructor, and the screen-hit methods near the end submit this package's task classes to
     * it.
     */
    public final ExecutorService executor;

    /** The mall config of an App Launch page view (old user migration screen); null until set. */
    public jp.co.valvilio.api.globalmall.model.GMMallConfig appLaunchMallConfig;

    /**
     * Pages whose URLs buildPageUrl tags. Each path is the text placed after trackingPrefix in the
     * l-id value, so Terms ends the value with "_TermAndCondition".
     */
    public static enum PageID {
        ProductPage("ProductPage"),
        ShopTop("ShopTop"),
        Terms("TermAndCondition"),
        PrivacyPolicy("PrivacyPolicy"),
        ForgotPassword("ForgotPassword"),
        BecomeMember("BecomeMember"),
        CartShippingOption("CartShippingOption"),
        CartSupportPayment("CartSupportPayment"),
        CartMissingInfo("CartMissingInfo"),
        CartShip2OtherAddress("CartShip2OtherAddress"),
        CartUseOtherPayment("CartUseOtherPayment"),

        MyOrder("MyOrder"),
        MyRakuten("MyExamplemall"),

        MyCoupon("MyCoupon"),
        FaqPayment("FAQ-Payment"),
        ShoppingGuide("ShoppingGuide"),
        FAQ("FAQ"),
        MyMessage("MyMessage"),

        MyAccount("MyAccount"),
        AccountSettings("AccountSetting"),
        PasswordSetting("PasswordSetting"),
        ShippingAddress("MyAccount_Shipping-Address"),
        PointTransaction("PointTransaction"),
        CreditCardInfo("CreditCardInfo"),
        CancelMembership("MyAccount_Cancel-Membership"),
        MigratePlayAccount("MigratePlayAccount"),

        MemberCartFromApp("MemberCart_FromApp"),
        PointClub("PointClub"),
        ProductDetail("ProductDetail"),
        ContactMerchant("ContactMerchant");

        final String path;

        PageID(String path) {
            this.path = path;
        }
    }

    /**
     * Static so that loadTrackingUrl can reach it without an instance. It is null before the first
     * constructor call and replaced by each later one.
     */
    private static WebView webView;

    /**
     * Static copy of the most recent constructor's QA flag. When it is true, URL tagging is
     * skipped except for hosts containing "qa", and loadTrackingUrl loads only when
     * APIEnvConfig.allowTracking is set.
     */
    private static boolean qaMode;

    /**
     * Query parameter names that count as tracking parameters; param holds the literal name as it
     * appears in a URL.
     */
    public static enum TrackingID {
        L_ID("l-id"),
        L2_ID("l2-id"),
        SCID("scid"),
        SCLID("sclid"),
        S_ID("s-id"),
        M_ID("m-id");

        final String param;

        TrackingID(String param) {
            this.param = param;
        }

        /**
         * Scans all six names with exact, case-sensitive equals. A null param returns false,
         * because equals(null) is false.
         */
        public static boolean isTrackingParam(String param) {
            for (TrackingID trackingID : TrackingID.values()) {
                if (trackingID.param.equals(param)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static enum DeviceType {
        AppAndroidSP("AppAndroidSP"),
        AppAndroidTab("AppAndroidTab");

        final String value;

        private DeviceType(String value) {
            this.value = value;
        }

        @Override
        public final String toString() {
            return value;
        }

        /**
         * Appends the fixed version string and, when the mapped ship-to code is not empty, that
         * code as well. For example, a tablet shipping to GU gives "AppAndroidTab_11.5.0_US", and
         * an empty code gives "AppAndroidTab_11.5.0".
         */
        private String getDetails() {
            String segmentationCountry = getShipToCountryCode();

            if (!TextUtils.isEmpty(segmentationCountry)) {
                return value + "_11.5.0_" + segmentationCountry;
            }
            return value + "_11.5.0";
        }
    }

    /**
     * Maps three ship-to codes, compared case-insensitively, to the codes used in tracking: GT
     * becomes TW, GU becomes US and GB becomes UK. Any other value, including null, is returned
     * unchanged.
     */
    public static String getShipToCountryCode() {
        String shipToCountry = CustomConfig.getShipToCountryCode();
        if ("GT".equalsIgnoreCase(shipToCountry)) {
            shipToCountry = "TW";
        } else if ("GU".equalsIgnoreCase(shipToCountry)) {
            shipToCountry = "US";
        } else if ("GB".equalsIgnoreCase(shipToCountry)) {
            shipToCountry = "UK";
        }
        return shipToCountry;
    }

    /**
     * Assigns the static qaMode and webView, so constructing a second helper changes what every
     * static method sees. It then initialises the measurement library and the executor, and
     * computes trackingPrefix last from the context.
     */
    public TrackingHelper(Context context, boolean qaMode) {
        this.context = context;
        TrackingHelper.qaMode = qaMode;

        // Hidden WebView with JavaScript and storage enabled; loadTrackingUrl loads tracking URLs
        // into it in the background.
        webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // Enable javascript
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {

            // Every link the hidden WebView follows is reloaded with its tracking values prefixed
            // by addTrackingParams. Returning true means the WebView does not also load the
            // unmodified URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Uri uri = Uri.parse(url);
                    Uri newUri = addTrackingParams(uri);
                    view.loadUrl(newUri.toString());
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // Initialises the shared ADMS_Measurement instance with this context.
        ADMS_Measurement.sharedInstance(context);

        executor = Executors.newSingleThreadExecutor();

        // The ship-to country is read now, so trackingPrefix keeps the country that applied at
        // construction. By contrast, buildShareUrl and addLinkIdToUri recompute the device details
        // on each call.
        String deviceDetails = getDeviceDetails(context);
        trackingPrefix = deviceDetails + "_";
    }

    public final void trackBrowsingHistory() {
        // submit keeps any exception the task throws inside the returned Future, which is
        // discarded. A hit that fails while running is therefore dropped without notice, and the
        // same holds for every submit in this class.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                TrackingBuilder builder = new TrackingBuilder();
                builder.trackChannelEvent("Browsing history", "Browsing history Top");
            }
        });
    }

    /**
     * Records a product view for shopCode with the events prodView and event5. The products string
     * has the form category;shop:sku, so category 100, shop "abc" and SKU "x1" give "100;abc:x1".
     * A null item gives "0;abc:null", because string concatenation prints the null SKU.
     */
    public final void trackProductView(final String appState, final String shopCode, final ShopItem item) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                TrackingBuilder builder = new TrackingBuilder()
                        .setAppState(appState)
                        .setChannel("Shop")
                        .setPropAndEvar(16, shopCode)
                        .setEvents("prodView,event5");

                String baseSku;
                int rakutenCategoryId;
                if (item != null) {
                    baseSku = item.getBaseSku();
                    rakutenCategoryId = item.getRakutenCategoryId();
                    item.getItemId();
                } else {
                    baseSku = null;
                    rakutenCategoryId = 0;
                }

                builder.measurement.setProducts(rakutenCategoryId + ";" + shopCode + ":" + baseSku);

                builder.track();
            }
        });
    }

    /**
     * Any type other than ITEM, including null, is labelled as a shop review. targetId goes into
     * slot 16 through setPropAndEvar.
     */
    public final void trackReview(final ReviewListRequest.ReviewType type, final String targetId) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String label;
                if (type == ReviewListRequest.ReviewType.ITEM) {
                    label = "Review:Item";
                } else {
                    label = "Review:Shop";
                }
                TrackingBuilder builder = new TrackingBuilder()
                        .setPropAndEvar(16, targetId);
                builder.trackChannelEvent("Review", label);
            }
        });
    }

    /**
     * Slot 26 is set only when TrackingBuilder.getCampaignStatus returns non-null; otherwise the
     * hit leaves that slot unset.
     */
    public final void trackGlobalCampaign(final String shopCode, final String appState, final GMBridgeCampaign campaign) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                TrackingBuilder builder = new TrackingBuilder()
                        .setAppState(appState)
                        .setChannel("Shop")
                        .setPropAndEvar(16, shopCode);
                String campaignStatus = TrackingBuilder.getCampaignStatus(campaign);
                if (campaignStatus != null) {
                    builder.measurement.setEvar(26, campaignStatus);
                }
                builder.track();
            }
        });
    }

    /**
     * The label depends on both the mode and hasResults. For example, an in-shop search with no
     * results gives "Shop:Results_No Results", and a global search with results gives
     * "Search:Results". Only IN_SHOP counts as a shop search here; every other mode, including
     * null, is treated as global. filters is dereferenced without a null check inside the task.
     */
    public final void trackSearchResults(final SearchMode searchMode, final String searchTerm,
                                         final SearchSettings filters, final boolean hasResults) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String label = "";
                if (hasResults) {
                    label = searchMode == SearchMode.IN_SHOP ?
                            "Shop Search:Results" :
                            "Search:Results";
                } else {
                    label = searchMode == SearchMode.IN_SHOP ?
                            "Shop:Results_No Results" :
                            "Search:Results_No Results";
                }

                String category = searchMode == SearchMode.IN_SHOP ?
                        "Shop" :
                        "Search";
                // A null or empty search term is sent as an empty string.
                String term = TextUtils.isEmpty(searchTerm) ? "" : searchTerm;

                TrackingBuilder builder = new TrackingBuilder()
                        .setPropAndEvar(15, term)
                        .setPropAndEvar(17, getSortLabel(filters))
                        .setPropAndEvar(18, getFilterFlags(filters))
                        .setPropAndEvar(19, filters.getRakutenCategory().getCategoryId())
                        .setEvar(22, getPriceRange(filters))
                        .setEvar(35, getFilterTags(filters));

                builder.trackChannelEvent(category, label);
            }
        });
    }

    /**
     * Unlike trackSearchResults, this method reports GLOBAL and FIX_GLOBAL as a keyword search and
     * every other mode as a shop search.
     */
    public final void trackKeywordSearch(final SearchMode searchMode) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String label = searchMode == SearchMode.GLOBAL || searchMode == SearchMode.FIX_GLOBAL ?
                        "Search by Keywords" :
                        "Shop Search by Keywords";
                TrackingBuilder builder = new TrackingBuilder();
                builder.trackChannelEvent("Search", label);
            }
        });
    }

    /**
     * position is zero-based and is turned into a one-based ordinal. For example, position 0 gives
     * "Category:Search_1st" and position 11 gives "Category:Search_12th".
     */
    public final void trackCategorySearch(final SearchMode searchMode, final int position) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String label = searchMode == SearchMode.GLOBAL || searchMode == SearchMode.FIX_GLOBAL ?
                        "Category:Search_" + ordinalSuffix(position + 1) :
                        "Category:Shop Search_" + ordinalSuffix(position + 1);

                TrackingBuilder builder = new TrackingBuilder();
                builder.trackChannelEvent("Category", label);
            }
        });
    }

    public final void trackRelatedKeywords() {
        executor.submit(() -> new TrackingBuilder().trackEvent("RelatedKeywords_SearchResults"));
    }

    /**
     * The event name ends with the constant's name, so Deselect gives
     * "Product_Add-To-Cart-Stay_Variant-Deselect". A null variant fails only when the queued task
     * runs, not at the call.
     */
    public final void trackAddToCartStay(final VariantSelection variant) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final String ADDED_TO_CART_STAY = "Product_Add-To-Cart-Stay_Variant-" + variant.name();

                TrackingBuilder builder = new TrackingBuilder();
                builder.trackEvent(ADDED_TO_CART_STAY);
            }
        });
    }

    public final void trackAddToCart(final VariantSelection variant) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final String ADDED_TO_CART = "Product_Add-To-Cart_Variant-" + variant.name();

                TrackingBuilder builder = new TrackingBuilder();
                builder.trackEvent(ADDED_TO_CART);
            }
        });
    }

    public final void trackShopTopProductDetail() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final String PATH = "ShopTab_ShopTop_ProductDetail";

                TrackingBuilder builder = new TrackingBuilder();
                builder.trackEvent(PATH);
            }
        });
    }

    /**
     * paramValue is appended as it is, so null produces "ShopTab_ShopInfo_null".
     */
    public final void trackShopInfo(final String paramValue) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final String PATH = "ShopTab_ShopInfo_" + paramValue;

                TrackingBuilder builder = new TrackingBuilder();
                builder.trackEvent(PATH);
            }
        });
    }

    /**
     * The constant names become part of the add-to-cart event names, so renaming a constant
     * changes the tracked names.
     */
    public static enum VariantSelection {
        Select,
        Deselect,
        None
    }

    /**
     * label feeds both toString and trackShare. buildShareUrl compares against Shop by identity.
     */
    public static enum ShareItem {
        Product("Product"),
        Shop("Shop");

        private final String label;

        private ShareItem(String label) {
            this.label = label;
        }

        @Override
        public final String toString() {
            return label;
        }
    }

    /**
     * The event name is "Share-" plus the label, for example "Share-Product".
     */
    public final void trackShare(final ShareItem shareItem) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final String PATH = "Share-" + shareItem.toString();

                TrackingBuilder builder = new TrackingBuilder();
                builder.trackEvent(PATH);
            }
        });
    }

    public final void trackNotification(final String appState) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                TrackingBuilder builder = new TrackingBuilder();
                builder.setAppState(appState)
                        .setChannel("Notification").track();
            }
        });
    }

    /**
     * Loads url outside QA mode, or in QA mode only when APIEnvConfig.allowTracking is set. It
     * runs on the caller's thread rather than the executor. It does nothing before a helper
     * exists, because webView is still null.
     */
    public static void loadTrackingUrl(String url) {
        if (!qaMode || APIEnvConfig.allowTracking) {
            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }

    public final void trackDeepLink(final Uri referrerUri, final Uri destination) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                TrackingBuilder builder = new TrackingBuilder();
                String sendingScheme = "";
                if ("android-app".equals(referrerUri.getScheme())) {
                    sendingScheme = referrerUri.getHost();
                } else if ("http".equals(referrerUri.getScheme()) || "https".equals(referrerUri.getScheme())) {
                    sendingScheme = "Browser";
                }

                builder.measurement.setEvar(31, sendingScheme);
                String destinationStr = "";
                if (destination.toString().startsWith("https://")) {
                    destinationStr = destination.toString().substring(8);
                } else if (destination.toString().startsWith("http://")) {
                    destinationStr = destination.toString().substring(7);
                }
                builder.measurement.setEvar(30, destinationStr);
                builder.track();
            }
        });
    }

    /**
     * Puts the current device details in front of an existing l-id value that does not already
     * contain them. The work is done on the raw string: it splits on "l-id=" and rejoins the first
     * two pieces with the details inserted. For example, l-id=home on a phone with an empty
     * ship-to code becomes l-id=AppAndroidSP_11.5.0_home. A null context is treated as a phone.
     * The URL is rewritten outside QA mode, or in QA mode only for hosts containing "qa".
     */
    public static Uri addLinkIdToUri(Context context, Uri uri) {
        String uriString = uri.toString();
        String host = uri.getAuthority();

        if (!qaMode || (!TextUtils.isEmpty(host) && host.toLowerCase().contains("qa"))) {
            if (!TextUtils.isEmpty(uri.getQueryParameter(TrackingID.L_ID.param))
                    && !uri.getQueryParameter(TrackingID.L_ID.param).contains(getDeviceDetails(context))) {

                String lidString = TrackingID.L_ID.param + "=";
                String[] uriArray = uri.toString().split(lidString);
                if (uriArray.length > 1) {
                    uriString = uriArray[0]
                            .concat(TrackingID.L_ID.param).concat("=")
                            .concat(getDeviceDetails(context)).concat("_")
                            .concat(uriArray[1]);
                }
            }
        }
        return Uri.parse(uriString);
    }

    /**
     * Rebuilds the query so that each tracking value not already containing trackingPrefix gets
     * that prefix; for example, scid=abc becomes scid=AppAndroidSP_11.5.0_abc. Other parameters
     * are copied unchanged. Each name keeps only the first value that getQueryParameter returns,
     * and because the values pass through a HashMap, the original parameter order is not
     * preserved. The QA gate is the same as in addLinkIdToUri.
     */
    public final Uri addTrackingParams(Uri uri) throws UnsupportedOperationException {
        String host = uri.getAuthority();
        Uri.Builder builder = uri.buildUpon();
        if (!qaMode || (!TextUtils.isEmpty(host) && host.toLowerCase().contains("qa"))) {

            Map<String, String> queryParamMap = new HashMap<>();
            Set<String> queryParamSet = uri.getQueryParameterNames();
            for (String queryParamName : queryParamSet) {
                if (TrackingID.isTrackingParam(queryParamName) && uri.getQueryParameter(queryParamName) != null
                        && !uri.getQueryParameter(queryParamName).contains(trackingPrefix)) {
                    queryParamMap.put(queryParamName,
                            trackingPrefix + uri.getQueryParameter(queryParamName));
                } else if (uri.getQueryParameter(queryParamName) != null) {
                    queryParamMap.put(queryParamName, uri.getQueryParameter(queryParamName));
                }
            }

            // The query is cleared and rebuilt from the map, so every value is re-encoded by
            // appendQueryParameter.
            builder = builder.clearQuery();
            for (Map.Entry<String, String> entry : queryParamMap.entrySet()) {
                builder = builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }

        }

        return builder.build();
    }

    /**
     * Removes the '?' and the encoded query from the raw string while keeping any fragment; for
     * example, "a/b?x=1#f" becomes "a/b#f". A null url, or one with no query, is returned
     * unchanged.
     */
    public static String stripQuery(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            String query = uri.getEncodedQuery();
            if (query != null) {
                int start = url.indexOf('?');
                url = url.substring(0, start) + url.substring(start + 1 + query.length());
            }
        }
        return url;
    }

    /**
     * Outside QA mode, appends scid with the current device details and a share suffix. For
     * example, a Shop share on a phone shipping to US gives
     * scid=AppAndroidSP_11.5.0_US_we_shop-share. Any item other than Shop, including null, uses
     * the product suffix.
     */
    public final String buildShareUrl(String shortUrl, ShareItem item) {
        Uri uri = Uri.parse(shortUrl);
        Uri.Builder newUriBuilder = uri.buildUpon();
        if (!qaMode) {
            newUriBuilder.appendQueryParameter(TrackingID.SCID.param,
                    getDeviceDetails(context)
                            + (item == ShareItem.Shop ?
                            "_we_shop-share" : "_we_product-share"));
        }
        return newUriBuilder.toString();
    }

    /**
     * Outside QA mode, appends l-id as trackingPrefix plus the page path. For example, Terms on a
     * phone with an empty ship-to code gives l-id=AppAndroidSP_11.5.0_TermAndCondition. In QA mode
     * no parameter is added.
     */
    public final String buildPageUrl(String url, PageID pageId) {
        Uri uri = Uri.parse(url);
        Uri.Builder newUriBuilder = uri.buildUpon();
        if (!qaMode) {
            newUriBuilder.appendQueryParameter(TrackingID.L_ID.param, trackingPrefix + pageId.path);
        }
        return newUriBuilder.toString();
    }

    /**
     * An option not listed in the switch falls through to "Relevance". Any exception, such as a
     * null settings object or a null option reaching the switch, is printed and makes the method
     * return null.
     */
    private static String getSortLabel(SearchSettings f) {
        try {
            switch (f.getSortOption()) {
                case RELEVANCE:
                    return "Relevance";
                case HIGHEST_RATING:
                    return "Highest Rating";
                case MOST_REVIEWS:
                    return "Most Reviews";
                case LOWEST_PRICE:
                    return "Lowest";
                case HIGHEST_PRICE:
                    return "Highest";
                case NEW_ARRIVALS:
                    return "Newest";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return "Relevance";
    }

    /**
     * Combines the network and SIM operator names. For example, network "A" and SIM "B" give "A
     * (B)", a SIM name alone gives "(B)", and neither gives an empty string. The context comes
     * from App, so no helper instance is needed.
     */
    public static String getCarrier() {
        String carrier = "";
        TelephonyManager manager = (TelephonyManager)
                App.get().getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (!TextUtils.isEmpty(manager.getNetworkOperatorName())) {
            carrier = manager.getNetworkOperatorName();
        }
        if (!TextUtils.isEmpty(manager.getSimOperatorName())) {
            if (!TextUtils.isEmpty(carrier)) {
                carrier += " ";
            }
            carrier += "(" + manager.getSimOperatorName() + ")";
        }
        return carrier;
    }

    public static boolean isTablet(Context context) {
        // The masked screen size is compared with the large (3) and xlarge (4) layout sizes, so
        // large screens count as tablets too.
        int xlarge = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return (xlarge == 3 || xlarge == 4);
    }

    public static String getDeviceTypeCode(Context context) {
        if (isTablet(context)) {
            return "4";
        }
        return "3";
    }

    /**
     * A null context skips the tablet check and yields the phone details.
     */
    private static String getDeviceDetails(Context context) {
        DeviceType deviceType = DeviceType.AppAndroidSP;
        if (context != null && isTablet(context))
            return DeviceType.AppAndroidTab.getDetails();

        return deviceType.getDetails();
    }

    static String ordinalSuffix(int position) {
        // position % 100 holds the last two digits, and subtracting the last digit gives exactly
        // 10 for endings 10 to 19. For example, 112 gives 12 - 2 = 10 and so "112th", while 21
        // gives 21 - 1 = 20 and goes on to the switch as "21st".
        int lastDigit = position % 10;
        int secondLastDigit = position % 100;

        if (secondLastDigit - lastDigit == 10) {
            // teens are all 'th', e.g. 13 is 13th, not 13rd
            return position + "th";
        }

        String ordinal;
        switch (lastDigit) {
            case 1: ordinal = "st"; break;
            case 2: ordinal = "nd"; break;
            case 3: ordinal = "rd"; break;
            default: ordinal = "th";
        }
        return position + ordinal;
    }

    /**
     * Joins the tags sent in slot 35 with ", " in a fixed order: free shipping, sales, points,
     * then each campaign name. With no flags and no campaigns the result is an empty string.
     */
    static String getFilterTags(SearchSettings f) {
        List<String> s = new ArrayList<>();
        if (f.getShippingFlag()) {
            s.add("free shipping");
        }
        if (f.getSaleFlag()) {
            s.add("product sales");
        }
        if (f.getPointsFlag()) {
            s.add("examplemall super points");
        }
        if (f.getIbsCampaign() != null) {
            for (IbsCampaign campaign : f.getIbsCampaign()) {
                s.add(campaign.getName());
            }
        }
        return TextUtils.join(", ", s);
    }

    /**
     * The result always has two parts joined by ';'. A minimum of zero or less is sent as
     * "price:0", and a maximum of zero or less as the fixed "price:10000+"; for example, min 0 and
     * max 50 give "price:0;price:50". getMinPrice and getMaxPrice are dereferenced, so neither may
     * be null.
     */
    static String getPriceRange(SearchSettings f) {
        String priceRange = "";
        if (f.getMinPrice().doubleValue() > 0.0) {
            priceRange += ("price:" + f.getMinPrice());
        } else {
            priceRange += "" + ("price:" + 0);
        }
        priceRange += ";";
        if (f.getMaxPrice().doubleValue() > 0.0) {
            priceRange += ("price:" + f.getMaxPrice());

        } else {
            priceRange += ("price:" + 10000 + "+");
        }

        return priceRange;
    }

    /**
     * Builds a comma-separated list in a fixed order, adding ", " only when something comes
     * before; for example, sold out and bogo together give "include sold out, bogo". The
     * age-restriction entry is read from the user session held by App, not from f, so the same
     * settings can produce different strings in different sessions.
     */
    static String getFilterFlags(SearchSettings f) {
        String filters = "";
        if (f.getIncludeSoldOutFlag()) {
            filters += "include sold out";
        }
        if (f.getShippingFlag()) {
            if (filters.isEmpty()) {
                filters += "free shipping";
            } else {
                filters += ", free shipping";
            }
        }
        if (f.getSaleFlag()) {
            if (filters.isEmpty()) {
                filters += "product sales";
            } else {
                filters += ", product sales";
            }
        }
        if (f.getPointsFlag()) {
            if (filters.isEmpty()) {
                filters += "examplemall super points";
            } else {
                filters += ", examplemall super points";
            }
        }
        if (f.getReviewsFlag()) {
            if (filters.isEmpty()) {
                filters += "only products with reviews";
            } else {
                filters += ", only products with reviews";
            }
        }
        if (App.get().getUserSession().getSearchAgeRestriction()) {
            if (filters.isEmpty()) {
                filters += "include age restricted products";
            } else {
                filters += ", include age restricted products";
            }
        }
        if (f.getBogoFlag()) {
            if (filters.isEmpty()) {
                filters += "bogo";
            } else {
                filters += ", bogo";
            }
        }
        return filters;
    }

    // Screen hits of the old screens, each queued as its task.
    public final void defaultPickACountryScreenHit() {
        // Queues WelcomeTask, which records the "Welcome" app state on the "App Launch" channel.
        executor.submit(new WelcomeTask(this));
    }

    public final void moreAppRelatedInfoScreenHit() {
        executor.submit(new AppRelatedInfoTask(this));
    }

    // --- the old search screens (search/SearchSuggestActivity, SearchResultActivity) ---
    /** The search mode the user switched to (global or in-shop search). */
    public final void trackSearchMode(final SearchMode searchMode) {
        // Only GLOBAL and FIX_GLOBAL report "Search Mode:Global"; every other mode, including
        // null, reports "Search Mode:Shop".
        executor.submit(() -> new TrackingBuilder().trackChannelEvent("Search",
                searchMode == SearchMode.GLOBAL || searchMode == SearchMode.FIX_GLOBAL ? "Search Mode:Global" : "Search Mode:Shop"));
    }

    /** trackSearchResults in the old search result screen's form. */
    public final void trackSearchResult(final boolean hasResults, final SearchMode searchMode, final String searchTerm,
                                        final com.valvilio.shopping.search.model.SearchSettingsWrapper filters) {
        // Wraps the settings model in a new SearchSettings and reorders the arguments.
        // getSettingsModel is called on the caller's thread, so a null filters fails immediately.
        trackSearchResults(searchMode, searchTerm, new SearchSettings(filters.getSettingsModel()), hasResults);
    }

    /** Run on the tracker's executor: a related word of a search result was tapped. */
    public static void trackRelatedWordClick() {
        // Sends the same event name as trackRelatedKeywords, but directly on whichever thread
        // calls it, without going through the executor.
        new TrackingBuilder().trackEvent("RelatedKeywords_SearchResults");
    }

    // --- screen hits of the older listings: ranking, recommendations, wishlist ---
    public final void trackRankingPage(final jp.co.valvilio.api.globalmall.io.GMRankingRequest.RankingPeriod period,
                                       final String categoryId) {
        // The app state joins the period's toString and categoryId with colons; a null categoryId
        // appears as "null".
        executor.submit(() -> new TrackingBuilder().setChannel("Ranking")
                .setAppState("Ranking:" + period + ":" + categoryId).track());
    }

    public final void trackWishlistPageView() {
        executor.submit(() -> new TrackingBuilder().trackChannelEvent("Wishlist", "Wishlist Top"));
    }

    /** The add-to-cart button of a shop's flexible bundle campaign (the old shop campaign screen). */
    public final void trackShopFlexibleBundleCampaignAddToCart() {
        executor.submit(() -> new TrackingBuilder().trackChannelEvent("Shop", "Shop:flexible bundle campaign Add to cart"));
    }

    public final void trackWishlistAddToCart() {
        executor.submit(() -> new TrackingBuilder().trackChannelEvent("Wishlist", "Wishlist Add to cart"));
    }

    // --- the old review list (reviewk/ReviewListFragment) ---
    /** trackReview in the old review list's form: its review type, with the shop URL as target. */
    public final void trackReviewList(final jp.co.valvilio.api.globalmall.io.review.GMReviewListGetRequest.ReviewType type,
                                      final String shopUrl) {
        // Converts between the two ReviewType enums by constant name, on the caller's thread.
        // valueOf throws IllegalArgumentException if the new enum lacks the name, and a null type
        // throws NullPointerException.
        trackReview(ReviewListRequest.ReviewType.valueOf(type.name()), shopUrl);
    }

    /** Queued as a tracking task: the recommendations screen was shown. */
    public static class RecommendationScreenTask implements Runnable {
        final TrackingHelper trackingHelper;

        public RecommendationScreenTask(TrackingHelper trackingHelper) {
            this.trackingHelper = trackingHelper;
        }

        @Override
        public void run() {
            new TrackingBuilder().trackChannelEvent("Recommendation", "Recommendation Top");
        }
    }
}

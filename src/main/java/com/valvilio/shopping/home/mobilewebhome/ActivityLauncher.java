/*
 * Routes a mall URL to the screen that should show it, using the URL type from the mall's URL
 * matcher. open() switches on that type: product, search, category-search and shop-search URLs are
 * parsed into native screen parameters, home and cart URLs get their own activities, store-type
 * links go to an ACTION_VIEW intent, and the rest fall back to openUri(). openUri() itself only
 * separates cart URLs from everything else, which it shows in the generic web view. The class is
 * static only and holds no state; each call builds its intents from the URI and the mall config at
 * that moment.
 */
package com.valvilio.shopping.home.mobilewebhome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.session.UserSession;
import com.valvilio.shopping.browsinghistory.BrowsingHistoryActivity;
import com.valvilio.shopping.category.CategoryTree;
import com.valvilio.shopping.category.RakutenCategory;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.home.HomeActivity;
import com.valvilio.shopping.memberservice.AuthenticationServiceLocator;
import com.valvilio.shopping.productdetail.ProductDetailsActivity;
import com.valvilio.shopping.search.SearchIntent;
import com.valvilio.shopping.search.SearchMode;
import com.valvilio.shopping.search.filter.SearchSettings;
import com.valvilio.shopping.webview.CartWebViewActivity;
import com.valvilio.shopping.webview.PreloadWebViewManager;
import com.valvilio.shopping.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;
import jp.co.valvilio.api.globalmall.model.search.SearchDocs;

/**
 * Class responsible for making decisions about which activity to launch next
 */
public class ActivityLauncher {

    /**
     * private constructor
     */
    private ActivityLauncher() {
    }

    /**
     * Entry point once the URL type is known; an empty URL or a null type is a no-op.
     */
    public static void open(Context context, URLTypeMatcher.URLType type, String url) {
        if (TextUtils.isEmpty(url) || type == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        switch (type) {
            case PRODUCT:
                // A null result means the URL is not a plain store item page, or it has a
                // variant_id, so it falls back to the web view.
                SearchDocs docs = parseProductDocs(uri);
                if (docs != null) {
                    openProductDetails(context, docs);
                } else {
                    openUri(context, uri);
                }
                break;
            case SHOP_TOP:
                // Takes the third path segment as the shop URL, so a SHOP_TOP URL needs at least
                // three segments or get() throws.
                openShopWebView(context, uri.getPathSegments().get(2));
                break;
            case SEARCH:
                startSearch(context, buildSearchParams(context, uri));
                break;
            case CATEGORY_SEARCH:
                startSearch(context, buildCategorySearchParams(context, uri));
                break;
            case SHOP_SEARCH:
                openShopSearch(context, resolveShopSearchUri(uri));
                break;
            case HOME:
                openHome(context, uri);
                break;
            case CART:
                context.startActivity(createCartIntent(context, uri));
                break;
            // Both types leave the app's own screens and go to whatever handles ACTION_VIEW for
            // the URI.
            case LINE_ADD_AS_A_FRIEND:
            case APP_STORE:
                startViewIntent(context, uri);
                break;
            case BROWSING_HISTORY:
                openBrowsingHistory(context);
                break;
            default:
                openUri(context, uri);
                break;
        }

    }

    /**
     * Looks up the type first, so callers that only have a URL get the same routing as open().
     */
    public static void openUrl(Context context, String url) {
        open(context, MallConfigManager.INSTANCE.getUrlTypeMatcher().matchUrl(url), url);
    }

    private static SearchDocs parseProductDocs(Uri uri) {
        uri = stripFirstPathSegment(uri);
        if (uri.getQueryParameterNames().contains("variant_id")) {
            return null;
        }
        SearchDocs docs = new RGMSearchDocs();
        List<String> paths = uri.getPathSegments();
        // At least four segments are needed: "store", the shop, "item" and the SKU.
        if (paths.size() > 3) {
            String path1 = paths.get(0);
            String path2 = paths.get(1);
            String path3 = paths.get(2);
            if (TextUtils.equals(path1, "store") && TextUtils.equals(path3, "item")) {
                String path4 = paths.get(paths.size() - 1);
                docs.setShopUrl(path2);
                docs.setBaseSku(path4);
                return docs;
            }
        }
        return null;
    }

    private static Uri stripFirstPathSegment(Uri uri) {
        if (uri.getPathSegments() == null || uri.getPathSegments().isEmpty()) {
            return uri;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme());
        builder.authority(uri.getAuthority());
        List<String> pathSegements = uri.getPathSegments();
        for (int i = 1; i < pathSegements.size(); i++) {
            String segment = pathSegements.get(i);
            if (!TextUtils.isEmpty(segment)) {
                builder.appendPath(segment);
            }
        }
        builder.encodedQuery(uri.getQuery());
        return builder.build();
    }

    private static String getSecondPathSegment(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    /**
     * Returns "" rather than throwing when the segment is missing, so callers test with isEmpty().
     */
    private static String getFourthPathSegment(Uri uri) {
        List<String> paths = uri.getPathSegments();
        return paths.size() > 3 ? paths.get(3) : "";
    }

    private static String getFifthPathSegment(Uri uri) {
        List<String> paths = uri.getPathSegments();
        return paths.size() > 4 ? paths.get(4) : "";
    }

    private static void openShopWebView(Context context, String shopUrl) {
        context.startActivity(createWebViewIntent(context, shopUrl));
    }

    /**
     * Method to create Web View Intent
     *
     * @param context {@link Context}
     * @param url     {@link String} Web url
     * @return {@link Intent} for WebViewActivity
     */
    public static Intent createWebViewIntent(Context context, String url) {
        // Open shop page in web
        Intent intent = new Intent(context, WebViewActivity.class);
        // The web view loads the mall-specific shop page, and the raw shop URL goes along
        // separately as "shop_url".
        String overridedUrl = MallConfigManager.INSTANCE.getMallConfig().getShopPageUrl(url);
        intent.putExtra("URL", overridedUrl);
        intent.putExtra("shop_url", url);
        ArrayList<String> cookies = new ArrayList<>();
        String country = MallConfigManager.INSTANCE.getShipToCountryId();
        // The country and currency cookies are added only when set, and lower-cased with
        // Locale.ROOT so the result does not depend on the device locale. For example "US" gives
        // "bdls.country=us". The list is always attached, even when it is empty.
        if (!TextUtils.isEmpty(country)) {
            country = country.toLowerCase(Locale.ROOT);
            cookies.add("bdls.country=" + country);
        }
        String currency = MallConfigManager.INSTANCE.getCurrencyCode();
        if (!TextUtils.isEmpty(currency)) {
            currency = currency.toLowerCase(Locale.ROOT);
            cookies.add("bdls.currency=" + currency);
        }
        intent.putStringArrayListExtra("cookies", cookies);
        return intent;
    }

    /**
     * Builds the search from the normalized path. With k=shoes and tl=100 the path is
     * /search/shoes/100, so the keyword is "shoes" and the category is "100". With no k the path
     * is just /100, so the keyword is "" and the category is taken from the first segment.
     */
    private static SearchParamBean buildSearchParams(Context context, Uri uri) {
        uri = normalizeSearchUri(uri);
        UserSession userSession = App.get().getUserSession();
        SearchSettings settings = new SearchSettings("", uri.toString(), userSession);
        List<String> paths = uri.getPathSegments();
        // This happens when the URI has neither k nor tl, so the search keeps only its settings,
        // with a null keyword and category.
        if (paths.isEmpty()) {
            return new SearchParamBean(settings);
        }
        String keyword = paths.size() > 1 ? paths.get(1) : "";
        String category = "";
        if (!TextUtils.isEmpty(keyword)) {
            category = paths.size() > 2 ? paths.get(2) : "";
        } else {
            category = paths.get(0);
        }
        RakutenCategory rakutenCategory = null;
        // Only an all-digit value is treated as a category ID; anything else leaves the category
        // null.
        if (!TextUtils.isEmpty(category) && TextUtils.isDigitsOnly(category)) {
            rakutenCategory = new RakutenCategory(category);
            //ensure category is called and update if needed
            CategoryTree.INSTANCE.fetchCategoryInfo(context, category);
        }
        return new SearchParamBean(rakutenCategory, keyword, settings);
    }

    private static Uri normalizeSearchUri(Uri uri) {
        Uri normalized = normalizeQueryUri(uri);
        String k = normalized.getQueryParameter("k");
        String tl = normalized.getQueryParameter("tl");
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme());
        builder.authority(uri.getAuthority());
        if (!TextUtils.isEmpty(k)) {
            builder.appendPath("search");
            builder.appendPath(k);
        }
        if (!TextUtils.isEmpty(tl)) {
            builder.appendPath(tl);
        }
        builder.encodedQuery(normalized.getQuery());
        return builder.build();
    }

    /**
     * With a sid value the URI is rebuilt as /shop/{sid}[/search/{k}], which is the shape
     * createShopSearchIntent reads. Without sid the original, un-normalized URI is returned
     * unchanged.
     */
    private static Uri resolveShopSearchUri(Uri uri) {
        Uri normalized = normalizeQueryUri(uri);
        String sid = normalized.getQueryParameter("sid");
        if (TextUtils.isEmpty(sid)) {
            return uri;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(normalized.getScheme());
        builder.authority(normalized.getAuthority());
        builder.appendPath("shop");
        builder.appendPath(sid);
        String k = normalized.getQueryParameter("k");
        if (!TextUtils.isEmpty(k)) {
            builder.appendPath("search");
            builder.appendPath(k);
        }
        builder.encodedQuery(normalized.getQuery());
        return builder.build();
    }

    /**
     * Repairs URLs that use several '?' or a bare '&'. Every '?' is turned into '&', and then the
     * first '&' becomes the single '?'. For example /search?k=a?tl=1 becomes /search?k=a&tl=1, and
     * /x&k=a becomes /x?k=a.
     */
    private static Uri normalizeQueryUri(Uri uri) {
        String url = uri.toString();
        if (!url.contains("?") && !url.contains("&")) {
            return uri;
        }
        url = url.replace("?", "&");
        url = url.substring(0, url.indexOf("&")) + "?" + url.substring(url.indexOf("&") + 1, url.length());
        return Uri.parse(url);
    }

    /**
     * Unlike the keyword search, this reads k from the un-normalized query and accepts any
     * non-empty second segment as the category, with no digits-only check.
     */
    private static SearchParamBean buildCategorySearchParams(Context context, Uri uri) {
        uri = stripFirstPathSegment(uri);
        UserSession userSession = App.get().getUserSession();
        SearchSettings settings = new SearchSettings("", uri.toString(), userSession);
        List<String> paths = uri.getPathSegments();
        if (paths.isEmpty()) {
            return new SearchParamBean(settings);
        }
        String k = uri.getQueryParameter("k");
        String category = paths.size() > 1 ? paths.get(1) : "";
        RakutenCategory rakutenCategory = null;
        if (!TextUtils.isEmpty(category)) {
            rakutenCategory = new RakutenCategory(category);
            //ensure category is called and update if needed
            CategoryTree.INSTANCE.fetchCategoryInfo(context, category);
        }
        return new SearchParamBean(rakutenCategory, k, settings);
    }

    /**
     * Skips the full type dispatch. Only the cart and web view branches of openUri apply, so
     * product and search URLs open in the web view.
     */
    public static void openDeepLink(Context context, String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return;
        }
        openUri(context, Uri.parse(urlString));
    }

    /** Opens a URI the way the app routes it (the old shop tab bars' form of openUri). */
    public static void launchUri(Context context, Uri uri) {
        openUri(context, uri);
    }

    /**
     * Fallback target of open(). It matches the type again but only handles CART separately, so a
     * PRODUCT URL that comes back here goes to the web view and does not loop back into open().
     */
    static void openUri(Context context, Uri uri) {
        URLTypeMatcher.URLType type = MallConfigManager.INSTANCE.getUrlTypeMatcher().matchUrl(uri.toString());
        switch (type) {
            case CART:
                context.startActivity(createCartIntent(context, uri));
                break;
            default:
                context.startActivity(createWebViewIntentForUri(context, uri));
                break;
        }
    }

    /**
     * Method to open a generic uri that can be opened by an Intent.
     *
     * @param context
     * @param uri
     */
    private static void startViewIntent(Context context, Uri uri) {
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    private static Intent createWebViewIntentForUri(Context context, Uri uri) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", uri.toString());
        return intent;
    }

    private static Intent createCartIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, CartWebViewActivity.class);
        intent.putExtra("URL", uri.toString());
        return intent;
    }

    private static void openProductDetails(Context context, SearchDocs docs) {
        Intent intent = createProductDetailsIntent(context, docs);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Returns null when either the SKU or the shop URL is empty, and openProductDetails then
     * starts nothing.
     */
    private static Intent createProductDetailsIntent(Context context, SearchDocs docs) {
        Intent intent = null;
        if (!TextUtils.isEmpty(docs.getBaseSku()) && !TextUtils.isEmpty(docs.getShopUrl())) {
            intent = new Intent(context, ProductDetailsActivity.class);
            intent.putExtra("search_result", docs);
            intent.putExtra("is_deep_link", true);
        }
        return intent;
    }

    private static void startSearch(Context context, SearchParamBean paramBean) {
        context.startActivity(createSearchIntent(context, paramBean));
    }

    /**
     * Copies the keyword into the settings object, changing the caller's settings; a bean built
     * from settings alone copies null.
     */
    private static Intent createSearchIntent(Context context, SearchParamBean paramBean) {
        SearchIntent.Builder businessIntent = new SearchIntent.Builder();
        //Make sure keyword is always in the search settings model
        paramBean.settings.setKeyword(paramBean.keyword);
        businessIntent.withRakutenCategory(paramBean.category).withSearchSettings(paramBean.settings);
        return businessIntent.createIntent(context, SearchMode.FIX_GLOBAL);
    }

    private static void openShopSearch(Context context, Uri uri) {
        context.startActivity(createShopSearchIntent(context, uri));
    }

    /**
     * Reads the /shop/{shop}/search/{keyword}/{key} layout: the shop from the second segment (at
     * least two segments are required), the keyword from the fourth and a shop category key from
     * the fifth. The fifth segment is only used when a keyword is present, and a URI built from
     * sid never has one.
     */
    private static Intent createShopSearchIntent(Context context, Uri uri) {
        String shopUrl = getSecondPathSegment(uri);
        String keyword = getFourthPathSegment(uri);
        SearchIntent.Builder businessIntent = new SearchIntent.Builder();
        if (!keyword.isEmpty()) {
            String shopCategoryKey = getFifthPathSegment(uri);
            if (!TextUtils.isEmpty(shopCategoryKey)) {
                businessIntent.withShopCategoryKey(shopCategoryKey);
            }
        }
        UserSession userSession = App.get().getUserSession();
        SearchSettings settings = new SearchSettings(keyword, uri.toString(), userSession);
        settings.setShopUrl(shopUrl);

        RakutenCategory rakutenCategory = settings.getRakutenCategory();
        // A category whose ID is "0" is left off the intent, as is a missing one.
        if (rakutenCategory != null && !TextUtils.equals(rakutenCategory.getCategoryId(), "0")) {
            businessIntent.withRakutenCategory(rakutenCategory);
        }
        businessIntent.withSearchSettings(settings);
        return businessIntent.createIntent(context, SearchMode.IN_SHOP);
    }

    private static void openBrowsingHistory(Context context) {
        Intent intent = new Intent(context, BrowsingHistoryActivity.class);
        // Passes the history intent to the auth service's startSignIn with the activity found from
        // the context, rather than starting it directly.
        AuthenticationServiceLocator.INSTANCE.getAuthService()
                .startSignIn(GMUtils.findActivity(context), intent);
    }

    private static Intent createHomeIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, HomeActivity.class);
        // Preloads the URL into the shared web view. If the caller already is HomeActivity, the
        // existing instance is reused with a refresh flag; otherwise the task is cleared so
        // HomeActivity starts fresh. A null URI gives a plain intent with no flags.
        if (uri != null) {
            PreloadWebViewManager.INSTANCE.preloadUrl(context, uri.toString());
            if (context instanceof HomeActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("refresh_home_flag", true);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
        return intent;
    }

    private static void openHome(Context context, Uri uri) {
        context.startActivity(createHomeIntent(context, uri));
    }

    /**
     * Helper class to pass around parameters needed to create a SearchIntent
     */
    static class SearchParamBean {
        /**
         * Read directly by createSearchIntent; category and keyword may be null.
         */
        private RakutenCategory category;
        private String keyword;
        private SearchSettings settings;

        SearchParamBean(SearchSettings settings) {
            this(null, null, settings);
        }

        SearchParamBean(RakutenCategory category, String keyword, SearchSettings settings) {
            this.category = category;
            this.keyword = keyword;
            this.settings = settings;
        }
    }
}

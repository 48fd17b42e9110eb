/*
 * Sorts the URLs the app's web views load into URLType values. The constructor registers host and
 * path patterns in an Android UriMatcher, using each type's ordinal as the match code. matchUrl
 * parses a URL and looks it up, and resolveUrlType refines two of the results from query
 * parameters. The last URL and its type are kept as a one-entry cache. The static helpers turn the
 * default locale into one of the four language path segments and add it as a lang query parameter.
 */
package com.valvilio.shopping.home.mobilewebhome;

import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

import jp.co.valvilio.api.globalmall.model.GMMallConfig;

public class URLTypeMatcher {
    public static final Set<URLType> cartOnlyTypes = EnumSet.of(URLType.CART);
    /**
     * CHECKOUT_SIGN_IN sits in both checkoutTypes and signInTypes, so a checkout login page passes
     * a membership test on either set.
     */
    public static final Set<URLType> checkoutTypes =
            EnumSet.of(URLType.CHECKOUT_SIGN_IN,
                    URLType.CHECKOUT_SHIPPING,
                    URLType.CHECKOUT_PAYMENT,
                    URLType.CHECKOUT_REVIEW,
                    URLType.CHECKOUT_COMPLETE);
    public static final Set<URLType> signInTypes =
            EnumSet.of(URLType.CHECKOUT_SIGN_IN, URLType.MEMBER_WEB_SIGN_IN);
    public static final Set<URLType> cartAndEventAppTypes =
            EnumSet.of(URLType.CART, URLType.EVENT_APP);
    /**
     * Together with lastUrl this forms the cache that matchUrl reads and writes. Both fields
     * change only on a non-empty URL that differs from the previous one.
     */
    private URLType currentType = URLType.NOT_YET_SUPPORTED;
    private String lastUrl;
    private UriMatcher uriMatcher;

    public URLTypeMatcher(GMMallConfig mallConfig) {
        // NO_MATCH is the root code, so a URI that fits no pattern yields -1, which resolveUrlType
        // maps to NOT_YET_SUPPORTED.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        registerUriPatterns(mallConfig);
    }

    /**
     * A null or empty URL returns NOT_YET_SUPPORTED and leaves the cache untouched. A string equal
     * to the last one returns the cached type without parsing.
     */
    public URLType matchUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.equals(lastUrl)) {
                return currentType;
            }

            lastUrl = url;

            Uri uri = Uri.parse(url);

            currentType = resolveUrlType(uri);

            return currentType;
        }
        return URLType.NOT_YET_SUPPORTED;
    }

    /**
     * Registers the mall and external URL patterns for every supported language.
     */
    private void registerUriPatterns(GMMallConfig mallConfig) {
        String mallHost = mallConfig.getMall().getPlainDomain().toString();
        // Each mall pattern is registered once per language prefix, for example "en/search/" and
        // "ko/search/". The patterns on fixed hosts do not use lang and are added with the same
        // path on every pass.
        for (String lang : Arrays.asList("en", "zh-tw", "zh-cn", "ko")) {
            uriMatcher.addURI(mallHost, lang + "/search/", URLType.SEARCH.ordinal());
            // "#" matches only a numeric segment and "*" matches any single segment. So
            // "en/category/123/" and a category path with three segments both resolve to
            // CATEGORY_SEARCH.
            uriMatcher.addURI(mallHost, lang + "/category/#/", URLType.CATEGORY_SEARCH.ordinal());
            uriMatcher.addURI(mallHost, lang + "/category/*/*/*/",
                    URLType.CATEGORY_SEARCH.ordinal());
            uriMatcher.addURI(mallHost, lang + "/store/*/item/*/", URLType.PRODUCT.ordinal());
            uriMatcher.addURI(mallHost, lang + "/", URLType.HOME.ordinal());
            uriMatcher.addURI("line.naver.jp", "/ti/p/*", URLType.LINE_ADD_AS_A_FRIEND.ordinal());
            uriMatcher.addURI(mallHost, lang + "/event/app/", URLType.EVENT_APP.ordinal());
            uriMatcher.addURI(mallHost, lang + "/event/app/point/", URLType.EVENT_APP.ordinal());
            uriMatcher.addURI(mallHost, lang + "/event/app/point/thanks.html",
                    URLType.EVENT_APP.ordinal());
            uriMatcher.addURI(mallHost, lang + "/browsing_history/",
                    URLType.BROWSING_HISTORY.ordinal());
            uriMatcher.addURI("shop.example", "cart/cartInfo.xhtml", URLType.CART.ordinal());
            uriMatcher.addURI("shop.example", "cart/login.xhtml", URLType.CHECKOUT_SIGN_IN.ordinal());
            uriMatcher.addURI("shop.example", "cart/shippingInfo.xhtml",
                    URLType.CHECKOUT_SHIPPING.ordinal());
            uriMatcher.addURI("shop.example", "cart/paymentInfo.xhtml",
                    URLType.CHECKOUT_PAYMENT.ordinal());
            uriMatcher.addURI("shop.example", "cart/reviewInfo.xhtml",
                    URLType.CHECKOUT_REVIEW.ordinal());
            uriMatcher.addURI("login2.auth.example", "rms/nid/vc",
                    URLType.MEMBER_WEB_SIGN_IN_CANDIDATE.ordinal());
            uriMatcher.addURI("login1.auth.example", "rms/nid/login",
                    URLType.MEMBER_WEB_SIGN_IN.ordinal());
            uriMatcher.addURI("login3.auth.example", "rms/nid/login",
                    URLType.MEMBER_WEB_SIGN_IN.ordinal());
            uriMatcher.addURI("app.adjust.com", "*", URLType.ADJUST_REDIRECT.ordinal());
            // The segment counts differ from the item pattern, so "en/store/abc/" gives SHOP_TOP
            // while "en/store/abc/item/42/" gives PRODUCT.
            uriMatcher.addURI(mallHost, lang + "/store/*/", URLType.SHOP_TOP.ordinal());
            uriMatcher.addURI("play.google.com", "store/apps/*/", URLType.APP_STORE.ordinal());
            uriMatcher.addURI("item.market.example", "example-shop/#/", URLType.JAPAN_PRODUCT.ordinal());
        }
    }

    @NonNull
    private URLType resolveUrlType(@NonNull Uri uri) {
        URLType result;

        // The code returned is the ordinal stored at registration. Both sides are computed from
        // the same enum at runtime, so values()[resultIndex] gets back the registered constant.
        int resultIndex = uriMatcher.match(uri);
        if (resultIndex < 0) {
            result = URLType.NOT_YET_SUPPORTED;
        } else {
            result = URLType.values()[resultIndex];
        }

        // A search URL that carries a non-empty sid, for example "en/search/?sid=5", is treated as
        // a search within one shop.
        if (result == URLType.SEARCH && !TextUtils.isEmpty(uri.getQueryParameter("sid"))) {
            result = URLType.SHOP_SEARCH;
        }

        // The candidate type is never returned. It becomes MEMBER_WEB_SIGN_IN only when __event is
        // exactly "login", and NOT_YET_SUPPORTED otherwise.
        if (result == URLType.MEMBER_WEB_SIGN_IN_CANDIDATE) {
            String eventParameter = uri.getQueryParameter("__event");
            if ("login".equals(eventParameter)) {
                result = URLType.MEMBER_WEB_SIGN_IN;
            } else {
                result = URLType.NOT_YET_SUPPORTED;
            }
        }
        return result;
    }

    /**
     * The constant order sets the ordinals used as matcher codes. Only SEARCH, CATEGORY_SEARCH,
     * SHOP_SEARCH, PRODUCT, HOME and BROWSING_HISTORY are built with enabled set to true.
     */
    public enum URLType {
        SEARCH(true),
        CATEGORY_SEARCH(true),
        SHOP_SEARCH(true),
        PRODUCT(true),
        SHOP_TOP(false),
        HOME(true),
        BROWSING_HISTORY(true),
        LINE_ADD_AS_A_FRIEND(false),
        EVENT_APP(false),
        CART(false),
        CHECKOUT_SIGN_IN(false),
        CHECKOUT_SHIPPING(false),
        CHECKOUT_PAYMENT(false),
        CHECKOUT_REVIEW(false),
        CHECKOUT_COMPLETE(false),
        ADJUST_REDIRECT(false),
        MEMBER_WEB_SIGN_IN(false),
        MEMBER_WEB_SIGN_IN_CANDIDATE(false),
        NOT_YET_SUPPORTED(false),
        APP_STORE(false),
        JAPAN_PRODUCT(false);

        private boolean enabled;

        URLType(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

    }

    public static String getLanguageCode() {
        Locale currentLocale = Locale.getDefault();
        String lang;
        // The Chinese checks need an exact locale match against zh_CN or zh_TW, so another Chinese
        // locale such as zh_HK falls through to "en". Korean compares only the language, so ko_KR
        // gives "ko".
        if (Locale.SIMPLIFIED_CHINESE.equals(currentLocale)) {
            lang = "zh-cn";
        } else if (Locale.TRADITIONAL_CHINESE.equals(currentLocale)) {
            lang = "zh-tw";
        } else if (Locale.KOREAN.toString().equals(currentLocale.getLanguage())) {
            lang = "ko";
        } else {
            lang = "en";
        }
        return lang;
    }

    public static String appendLanguageParameter(String url) {
        return Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("lang", getLanguageCode())
                .build()
                .toString();
    }
}

/*
 * Builds analytics events from app actions such as page views, button clicks, search results, cart
 * additions and sign-in state. Most public methods put top-level keys in a parameter map, with
 * custom values in a JSONObject under "cp". They then go through trackPageView (event type "pv")
 * or sendClickEvent, which adds the ship-to country and currency to "cp" before
 * RatTracker.createEvent(...).send(). The "karte-custom-tracking" events go straight to sendEvent
 * without those common values. The mutable buttonTag is shared state: the buy-now and add-to-cart
 * tap methods write it, and addCartItem later reads it as the target element, so a tap call should
 * come before trackCartButtonForAffiliate.
 */
package com.valvilio.shopping.common.tracking

import android.text.TextUtils
import com.valvilio.shopping.CustomConfig
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.memberservice.AuthenticationServiceLocator
import com.valvilio.shopping.memberservice.EncryptedEasyIdManager
import com.valvilio.shopping.memberservice.GMTokenManager
import com.valvilio.shopping.search.SearchMode
import com.valvilio.shopping.search.filter.SearchFilterViewModel
import com.valvilio.shopping.search.filter.SearchSettings
import com.valvilio.tech.mobile.analytics.AnalyticsManager
import com.valvilio.tech.mobile.analytics.Event
import com.valvilio.tech.mobile.analytics.MetaData
import com.valvilio.tech.mobile.analytics.RatTracker
import com.valvilio.tech.mobile.analytics.Tracker
import jp.co.valvilio.api.globalmall.io.review.ReviewListRequest
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs
import org.jetbrains.anko.AnkoLogger
import org.json.JSONObject

@Suppress("ComplexMethod", "TooManyFunctions")
object RATService : AnkoLogger {

    // Forwards every analytics event to Karte when Karte is enabled
    private object KarteTracker : Tracker {
        /**
         * Returns false in every case; the Karte forwarding is the only effect.
         */
        override fun track(event: Event, data: MetaData): Boolean {
            if (GMUtilsK.isKarteEnabled()) {
                KarteTrackingService.INSTANCE.trackEvent(event)
            }
            return false
        }
    }

    /**
     * Runs when the object is first used, so KarteTracker is added once, on the first access to
     * any RATService member.
     */
    init {
        AnalyticsManager.getInstance().addTracker(KarteTracker)
    }

    enum class SearchKeywordsType(val value: String) {
        AND("a"),
        OR("o")
    }

    /**
     * An empty pgt or ssc is left out by trackPageView, so SEARCH_RESULT sends pgt "search" and
     * ssc "search", while SEARCH sends only ssc "search".
     */
    enum class PageGroup(val pgt: String = "", val ssc: String = "") {
        APP_LAUNCH("", "app_launch"),
        INFO("", "info"),
        TOP("top", "top"),
        SEARCH("", "search"),
        CATEGORY("", "category"),
        SEARCH_RESULT("search", "search"),
        SHOP("shop_item", "shop"),
        RANKING("", "ranking"),
        BROWSING_HISTORY("", "browsing-history"),
        REVIEW("", "review"),
        MEMBER_SERVICE("", "member-service"),
        NOTIFICATION("", "notification"),
        CART_FULL_SCREEN_PACKAGE_FORWARDING_INTRO("shop_item", "shop"),
        PRODUCT_DETAIL_FULL_SCREEN_FREE_TEXT_INPUT("shop_item", "shop"),
        WEB_VIEW("", "web-view"),
        IMAGE_SEARCH("", "search-by-image"),
    }

    enum class TrackButtonTap(val value: String) {
        TAB_TYPE_PRODUCTDETAIL("product-detail"),
        TAB_TYPE_SHOPTOP("shop_top"),
        VARIANT_SELECT("selected"),
        VARIANT_DESELECT("deselected"),
        VARIANT_NONE("none")
    }

    enum class SignInResultType(val value: String) {
        SIGN_IN_SUCCESS("sign-in:sign-in.success"),
        SIGN_IN_FAIL("sign-in:sign-in.fail"),
        SIGN_IN_INFO_NEED("sign-in:sign-in.need-additional-info"),
        /**
         * Builds on the constants above, e.g. "sign-in:sign-in.success-with-additional-info".
         */
        SIGN_IN_INFO_SUCCESS(SIGN_IN_SUCCESS.value + "-with-additional-info"),
        SIGN_IN_INFO_FAIL(SIGN_IN_FAIL.value + "-with-additional-info"),
    }

    /**
     * Sends a click whose fixed target is the sign-in button, with the attempt result carried in
     * "cp".
     */
    fun trackSignInResult(signInType: SignInResultType) {
        val map = HashMap<String, Any>()

        val cpJson = JSONObject()
        cpJson.putIfPresent("sign-in-attempt-result", signInType.value)
        map.set("cp", cpJson)

        map.set("target_ele", "sign-in:sign-in-button.tap")

        sendClickEvent("click", map)
    }

    fun trackClick(targetElement: String) {
        val map = HashMap<String, Any>()
        map.set("target_ele", targetElement)
        sendClickEvent("click", map)
    }

    fun trackShareButtonTap(tabType: TrackButtonTap) {
        trackClick("${tabType.value}:share-button.tap")
    }

    /**
     * Holds the last buy-now or add-to-cart tag for addCartItem; while it is still empty, set()
     * leaves target_ele out of the cart event.
     */
    private var buttonTag = ""
    fun trackBuyNowButtonTap(variantSelection: TrackButtonTap) {
        // E.g. VARIANT_SELECT gives "product-detail:buy-now-button_variant-selected.tap".
        buttonTag = "${TrackButtonTap.TAB_TYPE_PRODUCTDETAIL.value}:buy-now-button" +
                "_variant-${variantSelection.value}.tap"
        buttonTag.let { trackClick(it) }
    }

    fun trackAddToCartButtonTap(variantSelection: TrackButtonTap) {
        buttonTag = "${TrackButtonTap.TAB_TYPE_PRODUCTDETAIL.value}:add-to-cart-button" +
                "_variant-${variantSelection.value}.tap"
        buttonTag.let { trackClick(it) }
    }

    /**
     * An empty url sends nothing; a url whose matched type is enabled is sent as a page view
     * ("pv"), any other as a click.
     */
    fun trackDeeplink(url: String) {
        if (url.isNotEmpty()) {
            val urlType = MallConfigManager.INSTANCE.urlTypeMatcher.matchUrl(url)
            var tag = "click"

            if (urlType.isEnabled) {
                tag = "pv"
            }

            val map = mutableMapOf<String, Any>()
            map["url"] = url
            map["ref"] = "deeplink_noreferrer"
            sendClickEvent(tag, map)
        }
    }

    @JvmStatic
    fun trackSearchResult(settings: SearchSettings, totalResults: Int, searchMode: SearchMode) {
        // Keyword, genre, shop id and shop url go at the top level, and set() drops any that are
        // empty or null; filters and counts go in "cp".
        val map = HashMap<String, Any>()
        val sortType = TrackingUtils.sortTypeCode(settings)

        val pMin = settings.minPrice.toDouble()
        val pMax = settings.maxPrice.toDouble()
        // fa is 1 when sold-out items are included, else 0.
        val fa = boolToInt(settings.includeSoldOutFlag)

        map.set("sq", settings.keyword)
        map.set("genre", settings.rakutenCategory.categoryId)
        map.set("shopid", settings.shopId)
        map.set("shopurl", settings.shopUrl)

        // The keyword mode is sent as AND ("a") on every call, whatever the settings hold.
        map.set("oa", SearchKeywordsType.AND.value)

        val cp = JSONObject()
        cp.putIfPresent("totalresults", totalResults)
        cp.putIfPresent("sort", sortType)

        cp.putIfPresent("pMin", pMin)
        cp.putIfPresent("pMax", pMax)
        cp.putIfPresent("fa", fa)
        val fs = if (settings.freeShippingInJapan) 1 else 0
        cp.putIfPresent("fs", fs)
        val packageForward = if (settings.packageForwarding) 1 else 0
        cp.putIfPresent("filter-package-forward", packageForward)

        settings.ibsCampaign?.let { ibsCampaignList ->
            if (ibsCampaignList.isNotEmpty()) {
                // Campaign names are joined with ", ", e.g. two campaigns give "A, B".
                val ibsName = ibsCampaignList.map { ibsCampaign ->
                    ibsCampaign.name
                }
                cp.putIfPresent("filter-cp-bu", TextUtils.join(", ", ibsName))
            }
        }

        settings.productCondition?.let {
            // NEW maps to 1, and any other set condition maps to 2; a null condition is not sent.
            cp.putIfPresent("filter-new-used", if (it == SearchFilterViewModel.ProductCondition.NEW) 1 else 2)
        }

        settings.paymentMethod?.let { paymentMethods ->
            if (paymentMethods.isNotEmpty()) {
                // Codes are sorted before joining with the default ", " separator, so PAYPAL and
                // CREDIT_CARD give "1, 2" in either order.
                val paymentMethodList = paymentMethods.map { paymentMethod ->
                    paymentMethodCode(paymentMethod)
                }.sorted().joinToString()

                cp.putIfPresent("filter-payment-method", paymentMethodList)
            }
        }

        map.set("cp", cp)

        // Results count as visible only when totalResults is above zero.
        trackPageView(PageGroup.SEARCH_RESULT, searchPageName(searchMode, totalResults > 0), map)
    }

    /**
     * Fixed numeric codes 1 to 4 for the payment filter.
     */
    private fun paymentMethodCode(method: RGMSearchDocs.PaymentMethod) = when (method) {
        RGMSearchDocs.PaymentMethod.CREDIT_CARD -> 1
        RGMSearchDocs.PaymentMethod.PAYPAL -> 2
        RGMSearchDocs.PaymentMethod.ALI_PAY -> 3
        RGMSearchDocs.PaymentMethod.UNION_PAY -> 4
    }
    /**
     * Writes pgt, ssc and pgn into the caller's map itself; Java callers can also use the
     * two-argument overload, which starts from a new empty map.
     */
    @JvmStatic
    @JvmOverloads
    fun trackPageView(
        group: PageGroup,
        pgn: String,
        parameters: HashMap<String, Any> = HashMap<String, Any>()
    ) {
        if (group.pgt.isNotEmpty())
            parameters.set("pgt", group.pgt)

        if (group.ssc.isNotEmpty())
            parameters.set("ssc", group.ssc)

        parameters.set("pgn", pgn)

        sendClickEvent("pv", parameters)
    }

    /**
     * Page view of the image search results, with the result count and the selected category (left
     * out when none is selected).
     */
    fun trackImageSearchResults(category: String?, totalResults: Int) {
        val map = HashMap<String, Any>()
        val cp = JSONObject()
        cp.putIfPresent("totalresults", totalResults)
        // A null or empty category is left out of "cp".
        cp.putIfPresent("category", category)
        map.set("cp", cp)
        trackPageView(PageGroup.IMAGE_SEARCH, "search-by-image_image-search-results", map)
    }

    fun trackReviewList(reviewType: ReviewListRequest.ReviewType) {
        trackPageView(
            PageGroup.REVIEW,
            if (reviewType === ReviewListRequest.ReviewType.ITEM) "review_product" else "review_shop"
        )
    }

    fun trackShopPage(pgn: String) {
        trackPageView(PageGroup.SHOP, pgn)
    }

    /** The shop information page an HTML content screen shows; NONE is not tracked. */
    enum class ShopInfoType(val pgn: String) {
        NONE(""),
        PAYMENT_OPTION("shop_payment-option"),
        SHIPPING_OPTION("shop_shipping-option"),
        RETURN_POLICY("shop_return-policy")
    }

    @JvmStatic
    fun trackShopInfo(shopInfoType: ShopInfoType?) {
        // Null and NONE send nothing; other types become a SHOP page view named by their pgn.
        if (shopInfoType != null && shopInfoType != ShopInfoType.NONE) {
            trackShopPage(shopInfoType.pgn)
        }
    }

    /**
     * E.g. zero results in a shop mode give "search-results_no-results_shop".
     */
    private fun searchPageName(mode: SearchMode, isResultsVisible: Boolean): String {
        var name = "search-results"

        if (!isResultsVisible) {
            name += "_no-results"
        }

        if (!isGlobalMode(mode)) {
            name += "_shop"
        }

        return name
    }

    fun trackSearchByKeywords(searchMode: SearchMode) {
        trackPageView(
            PageGroup.SEARCH, if (isGlobalMode(searchMode)) {
                "search-by-keywords"
            } else {
                "search-by-keywords_shop"
            }
        )
    }

    fun trackSearchByCategory(searchMode: SearchMode, categoryIndex: Int) {
        // Negative indexes are clamped to 0, then made 1-based: -3 or 0 both give 1, so pgn
        // "search-by-category_1st".
        val index = (if (categoryIndex < 0) 0 else categoryIndex) + 1

        val ordinal = TrackingUtils.ordinalSuffix(index)
        val pgn = if (isGlobalMode(searchMode)) {
            "search-by-category_$ordinal"
        } else {
            "search-by-category_${ordinal}_shop"
        }

        trackPageView(PageGroup.CATEGORY, pgn)
    }

    fun trackCountryList(isGlobal: Boolean) {
        // Global gives APP_LAUNCH (ssc "app_launch"), otherwise INFO (ssc "info").
        trackPageView(pageGroupFor(isGlobal), "country-list")
    }

    fun trackCurrencyList(isGlobal: Boolean) {
        trackPageView(pageGroupFor(isGlobal), "currency-list")
    }

    fun trackNotificationPage(pgn: String) {
        trackPageView(PageGroup.NOTIFICATION, pgn)
    }

    fun trackCartButtonForAffiliate(shopId: String, itemId: String) {
        val authToken = GMTokenManager.INSTANCE.authToken
        // isSignedIn is read when the callback runs, not when the tap happens. A signed-in user
        // with a null or empty id sends no event, and a signed-out user's event has no userid.
        EncryptedEasyIdManager.getEncryptedEasyId(authToken) { encryptedEasyId ->
            // Signed-in users are only tracked once their encrypted easy id is known
            if (GMTokenManager.INSTANCE.isSignedIn) {
                if (!encryptedEasyId.isNullOrEmpty()) {
                    addCartItem(encryptedEasyId, shopId, itemId)
                }
            } else {
                addCartItem(shopId = shopId, itemId = itemId)
            }
        }
    }

    /**
     * The item is sent as a one-element list "shopId/itemId", e.g. "s1/42", and a null userid is
     * dropped by set().
     */
    private fun addCartItem(userEncryptedEasyId: String? = null, shopId: String, itemId: String) {
        val map = HashMap<String, Any>()

        val cv = JSONObject()
        cv.putIfPresent("cart_add", 1)
        map.set("cv", cv)
        map.set("target_ele", buttonTag)
        map.set("itemid", listOf("$shopId/$itemId"))
        map.set("userid", userEncryptedEasyId)

        sendClickEvent("click", map)
    }

    private fun sendClickEvent(eType: String, parameters: MutableMap<String, Any>) {
        // Common params are merged into the same map before the event is created.
        val map = addCommonParams(parameters)
        RatTracker.createEvent(eType, map).send()
    }

    @JvmStatic
    fun sendEvent(eType: String, parameters: HashMap<String, Any>) {
        Event(eType, parameters).send()
    }

    @JvmStatic
    fun trackRakutenCategory(categoryId: String?) {
        categoryId?.let {
            sendEvent("karte-custom-tracking", hashMapOf("rakuten-category" to categoryId))
        }
    }

    @JvmStatic
    fun trackProductId(productId: String?) {
        productId?.let {
            sendEvent("karte-custom-tracking", hashMapOf("product-id" to productId))
        }
    }

    @JvmStatic
    fun trackMemberCartStatus(cartStatus: Int) {
        // Signed-out users send no cart status at all.
        if (AuthenticationServiceLocator.INSTANCE.authService.isSignedIn) {
            sendEvent("karte-custom-tracking", hashMapOf("member-cart_status" to cartStatus))
        }
    }

    @JvmStatic
    fun trackSignInStatus() {
        val isSignedIn = AuthenticationServiceLocator.INSTANCE.authService.isSignedIn

        val userStatus = if (isSignedIn) "Signed In" else "Signed Out"

        sendEvent("karte-custom-tracking", hashMapOf("sign-in_status" to userStatus))
    }

    fun trackPackageForwardingIntro() {
        trackPageView(
            PageGroup.CART_FULL_SCREEN_PACKAGE_FORWARDING_INTRO,
            "cart_full-screen_package_forwarding_intro"
        )
    }

    fun trackFreeTextInput() {
        trackPageView(
            PageGroup.PRODUCT_DETAIL_FULL_SCREEN_FREE_TEXT_INPUT,
            "product-detail_full-screen_free-text-input"
        )
    }

    private fun isGlobalMode(mode: SearchMode): Boolean {
        // GLOBAL and FIX_GLOBAL count as global; every other mode gets the "_shop" page names.
        val result = (mode == SearchMode.GLOBAL || mode == SearchMode.FIX_GLOBAL)
        return result
    }

    private fun pageGroupFor(isGlobal: Boolean): PageGroup {
        return if (isGlobal) PageGroup.APP_LAUNCH else PageGroup.INFO
    }

    private fun addCommonParams(map: MutableMap<String, Any>): MutableMap<String, Any> {
        // Reuses an existing JSONObject under "cp" and adds to it; a missing or non-JSONObject
        // "cp" is replaced by a new object holding only the common values.
        val cp = if (map.containsKey("cp") && map["cp"] is JSONObject) {
            map["cp"] as JSONObject
        } else {
            JSONObject()
        }

        // Empty or null country or currency values are skipped by putIfPresent.
        cp.putIfPresent("shipto", CustomConfig.getShipToCountryCode())
        cp.putIfPresent("cycode", GMUtils.getCurrencyCode())

        map.set("cp", cp)
        return map
    }

    /**
     * Puts nothing for null or empty-string values, so callers can pass optional settings without
     * checks.
     */
    fun <K, V> MutableMap<K, V>.set(key: K, value: V?) {
        if (value.hasValue()) {
            put(key, value!!)
        }
    }

    private fun JSONObject.putIfPresent(key: String, value: Any?): JSONObject {
        if (value.hasValue()) {
            put(key, value)
        }
        return this
    }

    /**
     * Only null and empty strings count as missing; 0, false and empty collections or JSON objects
     * all count as values.
     */
    private fun Any?.hasValue(): Boolean {
        return if (this is String) length > 0 else this != null
    }

    private fun boolToInt(bool: Boolean) = if (bool) 1 else 0
}

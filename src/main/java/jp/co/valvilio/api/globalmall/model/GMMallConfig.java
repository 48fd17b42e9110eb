package jp.co.valvilio.api.globalmall.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.valvilio.api.globalmall.model.assets.CustomVisualAssets;
import jp.co.valvilio.api.globalmall.model.search.image.RaltanoSimilarityScore;

/**
 * The mall configuration, parsed by Gson from the mall-config JSON (the mall-config API or the
 * asset json/mallconfig/gs.json); each field has the name of its JSON key. URL templates carry
 * placeholders such as {shop_url} and {keywords}.
 */
public class GMMallConfig {

    private String mallId;
    private String marketplaceName;
    private MallDomain mall;
    private CustomMall customMall;
    private GMCurrency currency;
    /** The currencies a shopper can choose, by currency code. */
    private Map<String, GMCurrency> supportedCurrencies = new HashMap<>();
    /** Currency code to use for a ship-to country id. */
    private Map<String, String> shipToCountryCurrencyKeys;
    /** Price format for a lower-case currency code. */
    private Map<String, String> priceFormat;
    private GMPoint point;
    private GMRestriction restrictions;
    private ReviewerName reviewerName;
    private CustomVisualAssets customVisualAssets;
    private RaltanoSimilarityScore raltanoSimilarityScore;
    private List<RaltanoCategory> raltanoCategory;
    @SerializedName("isKarteEnabled")
    private boolean karteEnabled;
    /** Whether network loads are reported to New Relic (read by the old TrackLatency). */
    public boolean newRelicEnabled;
    /** Shop contact page template with {shop name} (read by the old ShopContactWebViewActivity). */
    public String shopContactUrl;

    private String cartUrl;
    /** Shop page template with {shop_url}. */
    private String shopPageUrl;
    /** Shop information page template with {shop_url}, by language. */
    private MultiLang shopInfoUrl;
    /** Product page template with {shop_url} and {item_url}. */
    private String itemUrl;
    /** Settings by language code; "suggestUrl" is the suggest template ({keywords}, {rid}). */
    private Map<String, Map<String, String>> supportedLanguage;
    private String relatedKeywordUrl = "";
    private String myRakutenUrl;
    private String newMemberUrl;
    private String forgotPasswordUrl;
    private String myOrderUrl;
    private String myMessageUrl;
    private String myAccountUrl;
    private String myShippingAddressUrl;
    private String myPasswordUrl;
    private String myCreditCardUrl;
    private String myCancelMembershipUrl;

    private MultiLang localizedMobileHomeScreenUrlSinceBuildSwitch;
    private MultiLang localizedMyCouponsUrl;
    private MultiLang localizedPointClubUrl;
    private MultiLang localizedFAQUrl;
    private MultiLang localizedPrivacyPolicyUrl;
    private MultiLang localizedTermsAndConditionsUrl;
    private MultiLang localizedDoNotSellMyInformationUrl;
    private MultiLang localizedListPriceDescUrl;
    private MultiLang localizedUsedItemDescUrl;
    private MultiLang localizedPackageForwardingDescUrl;
    private MultiLang localizedLiveChatUrl;
    private MultiLang localizedPointUsagePageUrl;
    /** Pages of the old user migration screen, by the mall the user moves from. */
    public MultiLang twUserMigrationUrl;
    public MultiLang gsUserMigrationUrl;
    /** Newsletter of the old native registration: "0" leaves the box unchecked; absent hides it. */
    public String subscribeToNewsLetter;
    private String subscribeNewsLetterMerchantId;
    private String subscribeNewsLetterShopId;

    public String getSubscribeToNewsLetter() {
        return subscribeToNewsLetter;
    }

    public String getSubscribeNewsLetterMerchantId() {
        return subscribeNewsLetterMerchantId;
    }

    public String getSubscribeNewsLetterShopId() {
        return subscribeNewsLetterShopId;
    }

    public String getMallId() {
        return mallId;
    }

    public String getMarketplaceName() {
        return marketplaceName;
    }

    public MallDomain getMall() {
        return mall;
    }

    public CustomMall getCustomMall() {
        return customMall;
    }

    public GMCurrency getCurrency() {
        return currency;
    }

    public Map<String, GMCurrency> getSupportedCurrencies() {
        return supportedCurrencies;
    }

    /** The supported currency with this code, or null. */
    public GMCurrency getSupportedCurrency(String currencyCode) {
        return supportedCurrencies.get(currencyCode);
    }

    /** The old listing rows' name for getCurrencyByCode. */
    public GMCurrency getCurrency(String currencyCode) {
        return getCurrencyByCode(currencyCode);
    }

    public GMCurrency getCurrencyByCode(String currencyCode) {
        return getSupportedCurrency(currencyCode);
    }

    public Map<String, String> getShipToCountryCurrencyKeys() {
        return shipToCountryCurrencyKeys;
    }

    /** The price format for the currency code, or null. */
    public String getPriceFormat(String currencyCode) {
        return priceFormat == null ? null : priceFormat.get(currencyCode);
    }

    public GMPoint getPoint() {
        return point;
    }

    public GMRestriction getRestrictions() {
        return restrictions;
    }

    public ReviewerName getReviewerName() {
        return reviewerName;
    }

    public CustomVisualAssets getCustomVisualAssets() {
        return customVisualAssets;
    }

    public RaltanoSimilarityScore getRaltanoSimilarityScore() {
        return raltanoSimilarityScore;
    }

    public List<RaltanoCategory> getRaltanoCategory() {
        return raltanoCategory;
    }

    public boolean isKarteEnabled() {
        return karteEnabled;
    }

    public String getCartUrl() {
        return cartUrl;
    }

    /** The shop's page: the template with the shop URL put in; null without a template. */
    public String getShopPageUrl(String shopUrl) {
        return shopPageUrl == null ? null : shopPageUrl.replace("{shop_url}", shopUrl);
    }

    /** The URL with the store-tracking id (s-id) added; unchanged when either is empty. */
    public String appendStoreTracking(String url, String storeTrackingId) {
        if (url == null || url.isEmpty() || storeTrackingId == null || storeTrackingId.isEmpty()) {
            return url;
        }
        return android.net.Uri.parse(url).buildUpon().appendQueryParameter("s-id", storeTrackingId).build().toString();
    }

    /** The shop's information page in the locale's language. */
    public String getShopInfoPageUrl(Locale locale, String shopUrl) {
        return shopInfoUrl == null ? null : shopInfoUrl.localize(locale).replace("{shop_url}", shopUrl);
    }

    /** The page of a product: the template with the shop URL and the item URL (or SKU) put in. */
    public String getItemUrl(String shopUrl, String itemUrl) {
        return this.itemUrl == null ? null : this.itemUrl.replace("{shop_url}", shopUrl).replace("{item_url}", itemUrl);
    }

    public String getProductPageUrl(String shopUrl, String itemUrl) {
        return getItemUrl(shopUrl, itemUrl);
    }

    /** The suggest URL template for the language, else the English one; null without one. */
    public String getSupportedLanguage(String languageCode) {
        if (supportedLanguage == null) {
            return null;
        }
        Map<String, String> settings = supportedLanguage.get(languageCode);
        if (settings == null) {
            settings = supportedLanguage.get("en");
        }
        return settings == null ? null : settings.get("suggestUrl");
    }

    public String getRelatedKeywordUrl() {
        return relatedKeywordUrl;
    }

    public String getMyRakutenUrl() {
        return myRakutenUrl;
    }

    public String getNewMemberUrl() {
        return newMemberUrl;
    }

    public String getForgotPasswordUrl() {
        return forgotPasswordUrl;
    }

    public String getMyOrderUrl() {
        return myOrderUrl;
    }

    public String getMyMessageUrl() {
        return myMessageUrl;
    }

    public String getMyAccountUrl() {
        return myAccountUrl;
    }

    public String getMyShippingAddressUrl() {
        return myShippingAddressUrl;
    }

    public String getMyPasswordUrl() {
        return myPasswordUrl;
    }

    public String getMyCreditCardUrl() {
        return myCreditCardUrl;
    }

    public String getMyCancelMembershipUrl() {
        return myCancelMembershipUrl;
    }

    public MultiLang getLocalizedMobileHomeScreenUrlSinceBuildSwitch() {
        return localizedMobileHomeScreenUrlSinceBuildSwitch;
    }

    public MultiLang getLocalizedMyCouponsUrl() {
        return localizedMyCouponsUrl;
    }

    public MultiLang getLocalizedPointClubUrl() {
        return localizedPointClubUrl;
    }

    public MultiLang getLocalizedFAQUrl() {
        return localizedFAQUrl;
    }

    public MultiLang getLocalizedPrivacyPolicyUrl() {
        return localizedPrivacyPolicyUrl;
    }

    public MultiLang getLocalizedTermsAndConditionsUrl() {
        return localizedTermsAndConditionsUrl;
    }

    public MultiLang getLocalizedDoNotSellMyInformationUrl() {
        return localizedDoNotSellMyInformationUrl;
    }

    public MultiLang getLocalizedListPriceDescUrl() {
        return localizedListPriceDescUrl;
    }

    public MultiLang getLocalizedUsedItemDescUrl() {
        return localizedUsedItemDescUrl;
    }

    public MultiLang getLocalizedPackageForwardingDescUrl() {
        return localizedPackageForwardingDescUrl;
    }

    public MultiLang getLocalizedLiveChatUrl() {
        return localizedLiveChatUrl;
    }

    public MultiLang getLocalizedPointUsagePageUrl() {
        return localizedPointUsagePageUrl;
    }

    /** An image-search category and the ids it stands for. */
    public static class RaltanoCategory {
        private String name;
        private List<String> categories;

        public String getName() {
            return name;
        }

        public List<String> getCategories() {
            return categories;
        }
    }
}

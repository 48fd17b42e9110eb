package jp.co.valvilio.api.globalmall.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.api.globalmall.model.assets.CustomVisualAssets;

/**
 * The mall configuration, parsed by Gson from the mall-config JSON (the mall-config API or the
 * asset json/mallconfig/gs.json); each field has the name of its JSON key. URL templates carry
 * placeholders such as {shop_url} and {keywords}.
 */
public class GMMallConfig {

    private String mallId;
    private GMMall mall;
    private CustomMall customMall;
    private GMCurrency currency;
    private List<GMCurrency> supportedCurrencies = new ArrayList<>();
    /** Currency code to use for a ship-to country id. */
    private Map<String, String> shipToCountryCurrencyKeys;
    /** Price format for a lower-case currency code. */
    private Map<String, String> priceFormat;
    private GMPoint point;
    private GMRestriction restrictions;
    private ReviewerName reviewerName;
    private CustomVisualAssets customVisualAssets;
    @SerializedName("isKarteEnabled")
    private boolean karteEnabled;

    private String cartUrl;
    /** Shop page template with {shop_url}. */
    private String shopPageUrl;
    /** Suggest URL template ({keywords}, {rid}) for a language code. */
    private Map<String, String> supportedLanguageSuggestUrl;
    private String relatedKeywordUrl = "";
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

    public String getMallId() {
        return mallId;
    }

    public GMMall getMall() {
        return mall;
    }

    public CustomMall getCustomMall() {
        return customMall;
    }

    public GMCurrency getCurrency() {
        return currency;
    }

    public List<GMCurrency> getSupportedCurrencies() {
        return supportedCurrencies;
    }

    /** The supported currency with this code (any case), or null. */
    public GMCurrency getSupportedCurrency(String currencyCode) {
        for (GMCurrency supported : supportedCurrencies) {
            if (supported.getCurrencyCode() != null && supported.getCurrencyCode().equalsIgnoreCase(currencyCode)) {
                return supported;
            }
        }
        return null;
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

    /** The suggest URL template for the language, else the English one. */
    public String getSupportedLanguage(String languageCode) {
        if (supportedLanguageSuggestUrl == null) {
            return null;
        }
        String url = supportedLanguageSuggestUrl.get(languageCode);
        return url != null ? url : supportedLanguageSuggestUrl.get("en");
    }

    public String getRelatedKeywordUrl() {
        return relatedKeywordUrl;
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
}

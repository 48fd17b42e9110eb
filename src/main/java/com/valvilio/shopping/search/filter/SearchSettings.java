/*
 * Wraps a UserSearchSettings model and exposes the user's search options through getters and
 * setters that read and write that model directly. The model is supplied by the caller or created
 * by the user session. A second constructor fills it from a keyword and a search URL, taking the
 * category from the path and other options from the query string. A few setters normalise input:
 * keywords are trimmed and capped, a null sort resets to relevance, and unparsable price strings
 * are ignored.
 */
package com.valvilio.shopping.search.filter;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.session.UserSearchSettings;
import com.valvilio.shopping.applaunch.session.UserSession;
import com.valvilio.shopping.category.RakutenCategory;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;

/**
 * This class contains the search settings.
 * It keeps all search filter settings in one class
 * so that they can be used across the app.
 */

public class SearchSettings {
    public static final BigDecimal NO_LIMIT_PRICE = new BigDecimal(-1);

    /**
     * The only state; every accessor reads or writes it, so changes are seen by anyone else
     * holding the same model.
     */
    private UserSearchSettings settingsModel;

    /**
     * A null model is replaced by a fresh one from the app's user session.
     */
    public SearchSettings(UserSearchSettings settings) {
        if (settings != null) {
            settingsModel = settings;
        } else {
            settingsModel = App.get().getUserSession().createSearchSettings();
        }
    }

    /**
     * Create a new search settings from search keyword and url of search query
     * @param keyWord the user's keyword
     * @param searchUrl the search url whose path and query parameters are read
     * @param userSession
     */
    public SearchSettings(String keyWord, String searchUrl, UserSession userSession) {
        // Starts from the session's defaults; only options found in the URL override them.
        this.settingsModel = userSession.createSearchSettings();

        URL url;
        // A malformed URL still keeps the keyword, but no category or query options are applied.
        try {
            url = new URL(searchUrl);
        } catch (MalformedURLException e) {
            setKeyword(keyWord);
            return;
        }
        setKeyword(keyWord);

        //first the category
        String[] pathSegments = url.getPath().split("/");
        // Only a path with exactly three segments carries a category. For example, "/a/b/123"
        // splits into "", "a", "b", "123" and takes "123"; longer or shorter paths are ignored.
        if (pathSegments.length == 4) {
            RakutenCategory category = new RakutenCategory(pathSegments[3]);
            setRakutenCategory(category);
        }

        // Names come in order of first occurrence, so later cases override earlier ones. A tl
        // parameter replaces the path category, and if both pf and minp appear, the one listed
        // later wins.
        Uri uriUrl = Uri.parse(searchUrl);
        Set<String> querySet = uriUrl.getQueryParameterNames();
        for (String s : querySet) {
            String val = uriUrl.getQueryParameter(s);
            // Empty values are skipped, leaving the defaults in place.
            if (TextUtils.isEmpty(val)) {continue;}
            switch (s) {
                case "tl":
                    RakutenCategory category = new RakutenCategory(val);
                    setRakutenCategory(category);
                    break;
                case "fa":
                    // Only "0" turns sold-out items off; any other value turns them on.
                    setIncludeSoldoutFlag(!val.equals("0"));
                    break;
                case "sm":
                    // An unknown code makes fromCode return null, and a non-numeric one is caught.
                    // Both fall back to RELEVANCE through setSortOption.
                    try {
                        setSortOption(SortType.fromCode(Integer.parseInt(val)));
                    } catch (NumberFormatException e) {
                        setSortOption(null);
                    }
                    break;
                case "pf":
                case "minp":
                    // Unparsable prices are dropped by the String setter, keeping the earlier
                    // value.
                    setMinPrice(val);
                    break;
                case "pt":
                case "maxp":
                    setMaxPrice(val);
                    break;
                case "used":
                    // "2" selects NEW and "1" selects USED; anything else clears the condition.
                    if (val.equals("2")) {
                        setProductCondition(SearchFilterViewModel.ProductCondition.NEW);
                    } else if (val.equals("1")) {
                        setProductCondition(SearchFilterViewModel.ProductCondition.USED);
                    } else {
                        setProductCondition(null);
                    }
                    break;
                case "f":
                    setIncludeSoldoutFlag(!val.equals("0"));
                    break;
                case "cp":
                    // Comma-separated, e.g. "a,b" gives ["a","b"]; the list from Arrays.asList is
                    // fixed-size.
                    setIbsCampaignsFromUrl(Arrays.asList(val.split(",")));
                    break;
                // Recognised but ignored, like any other unlisted parameter.
                case "l-id": //ad url
                case "ad-url": //ad url
                default:
                    break;

            }
        }
    }

    /**
     * Return currently set category.
     */
    public RakutenCategory getRakutenCategory() {
        // Reading fills in the root category when none is set, so this getter changes the model
        // and an unset category is not returned as null.
        if (settingsModel.getRakutenCategory() == null) {
            settingsModel.setRakutenCategory(RakutenCategory.Companion.getRootCategory());
        }
        return settingsModel.getRakutenCategory();
    }

    /**
     * Set category.
     * @param category Set category. Pass null to unset.
     */
    public void setRakutenCategory(RakutenCategory category) {
        settingsModel.setRakutenCategory(category);
    }

    /**
     * Get currently set sort option.
     */
    @NonNull
    public SortType getSortOption() {
        return settingsModel.getSortType();
    }

    /**
     * Set currently sort option.
     * @param sortOption Pass null to unset sort option, which resets sort option to default
     *                   sort option, RELEVANCE.
     */
    public void setSortOption(SortType sortOption) {
        // Null is stored as RELEVANCE.
        settingsModel.setSortType(sortOption == null ? SortType.RELEVANCE : sortOption);
    }

    /**
     * Returns whether the current product search filter settings limit the results
     * by product condition.
     */
    public SearchFilterViewModel.ProductCondition getProductCondition() {
        return settingsModel.getProductCondition();
    }

    /**
     * Enables/disables product condition filter
     */
    public void setProductCondition(SearchFilterViewModel.ProductCondition productCondition) {
        settingsModel.setProductCondition(productCondition);
    }

    /**
     * Returns the max price.
     */
    public BigDecimal getMaxPrice() {
        return settingsModel.getMaxPrice();
    }

    /**
     * Sets the max price.
     */
    public void setMaxPrice(BigDecimal newValue) {
        settingsModel.setMaxPrice(newValue);
    }

    /**
     * Parses with BigDecimal; text such as "abc" or "1,000" throws NumberFormatException, which is
     * swallowed so the previous max price stays.
     */
    public void setMaxPrice(String newValue) {
        try {
            setMaxPrice(new BigDecimal(newValue));
        } catch (NumberFormatException e) {
        }
    }

    public BigDecimal getMinPrice() {
        return settingsModel.getMinPrice();
    }
    public void setMinPrice(BigDecimal newValue) {
        settingsModel.setMinPrice(newValue);
    }
    /**
     * Same as the max-price parser: invalid text is ignored and the old value kept.
     */
    public void setMinPrice(String newValue) {
        try {
            setMinPrice(new BigDecimal(newValue));
        } catch (NumberFormatException e) {
        }
    }

    public void setIbsCampaigns(List<IbsCampaign> ibsCampaigns) {
        settingsModel.setIbsCampaigns(ibsCampaigns);
    }

    public List<IbsCampaign> getIbsCampaign() {
        return settingsModel.getIbsCampaigns();
    }

    /**
     * Campaign ids taken from a URL's cp parameter, kept apart from the IbsCampaign objects above.
     */
    public void setIbsCampaignsFromUrl(List<String> ibsCampaigns) {
        settingsModel.setIbsCampaignsFromUrl(ibsCampaigns);
    }

    public List<String> getIbsCampaignFromUrl() {
        return settingsModel.getIbsCampaignsFromUrl();
    }

    /**
     * Returns whether include soldout items flag is set.
     */

    public boolean getIncludeSoldOutFlag() {
        // Stored in the model as its inventory flag.
        return settingsModel.getInventoryFlag();
    }

    /**
     * Enables/disables include soldout items.
     */
    public void setIncludeSoldoutFlag(boolean flag) {
        settingsModel.setInventoryFlag(flag);
    }

    /**
     * Returns keyword to search by.
     * @return Currently set keyword.
     */
    public String getKeyword() {
        return settingsModel.getKeyword();
    }

    /**
     * Sets keyword to search by.
     * @param keyword Empty string or null to unset.
     */
    public void setKeyword(String keyword) {
        // Null or empty is stored as "". Otherwise the keyword is trimmed first and then capped at
        // 101 chars, so a 150-char keyword keeps its first 101. A blank "  " ends up as "" after
        // trimming.
        if (TextUtils.isEmpty(keyword)) {
            settingsModel.setKeyword("");
        } else {
            String trimmedKeyword = keyword.trim();
            if (trimmedKeyword.length() > 101) {
                settingsModel.setKeyword(trimmedKeyword.substring(0, 101));
            } else {
                settingsModel.setKeyword(trimmedKeyword);
            }
        }
    }

    public void setShopId(String shopId) {
        settingsModel.setShopId(shopId);
    }

    public void setMerchantId(String merchantId) {
        settingsModel.setMerchantId(merchantId);
    }

    public void setShopUrl(String url) {
        settingsModel.setShopUrl(url);
    }

    /**
     * Returns the live model, so changes made through it affect this object too.
     */
    public UserSearchSettings getSettingsModel() {
        return settingsModel;
    }

    public String getShopId() {
        return settingsModel.getShopId();
    }

    public String getMerchantId() {
        return settingsModel.getMerchantId();
    }

    public String getShopUrl() {
        return settingsModel.getShopUrl();
    }

    public void setShopStatus(List<Integer>  status) {
        settingsModel.setShopStatus(status);
    }

    public List<Integer> getShopStatus() {
        return settingsModel.getShopStatus();
    }

    public void setPrivateSale(boolean status) {
        settingsModel.setPrivateSale(status);
    }

    public void setPackageForwarding(boolean status) {
        settingsModel.setPackageForwarding(status);
    }

    public boolean getPackageForwarding() {
        return settingsModel.getPackageForwarding();
    }

    public void setFreeShippingInJapan(boolean status) {
        settingsModel.setFreeShippingInJapan(status);
    }

    public boolean getFreeShippingInJapan() {
        return settingsModel.getFreeShippingInJapan();
    }

    public void setPaymentMethod(Set<RGMSearchDocs.PaymentMethod> paymentMethodSet) {
        settingsModel.setPaymentMethod(paymentMethodSet);
    }

    public Set<RGMSearchDocs.PaymentMethod> getPaymentMethod() {
        return settingsModel.getPaymentMethod();
    }

    // --- the flags of the old search filter (filter/TWSearchFilter) and its dialog
    // (BaseSearchFilterDialogFragment), kept in the settings model ---

    public boolean getShippingFlag() {
        return settingsModel.getShippingFlag();
    }

    public boolean getReviewsFlag() {
        return settingsModel.getReviewFlag();
    }

    public boolean getSaleFlag() {
        return settingsModel.getSaleFlag();
    }

    public boolean getBogoFlag() {
        return settingsModel.getBogoFlag();
    }

    public boolean getPointsFlag() {
        return settingsModel.getPointsFlag();
    }

    public void setShippingFlag(boolean flag) {
        settingsModel.setShippingFlag(flag);
    }

    public void setReviewsFlag(boolean flag) {
        settingsModel.setReviewFlag(flag);
    }

    public void setSaleFlag(boolean flag) {
        settingsModel.setSaleFlag(flag);
    }

    public void setBogoFlag(boolean flag) {
        settingsModel.setBogoFlag(flag);
    }

    public void setPointsFlag(boolean flag) {
        settingsModel.setPointsFlag(flag);
    }
}

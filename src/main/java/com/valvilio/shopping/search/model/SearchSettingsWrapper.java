package com.valvilio.shopping.search.model;

import android.net.Uri;
import android.text.TextUtils;

import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.session.UserSearchSettings;
import com.valvilio.shopping.applaunch.session.UserSession;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.tracking.NonFatalErrorTracker;
import com.valvilio.shopping.shop.search.model.ShopCategory;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import jp.co.valvilio.api.globalmall.model.search.CategoryFilter;

/**
 * This class serves as an interface between components that need access to UserSearchSettings
 * and the underlying UserSearchSettings object
 */
public class SearchSettingsWrapper {
    private static final String LOG_TAG = "SearchSettingsWrapper";

    public static final BigDecimal UNSET_PRICE = new BigDecimal(-1);

    public UserSearchSettings settings;

    public SearchSettingsWrapper(UserSearchSettings model) {
        settings = model;
    }

    /**
     * Takes the search settings of the user session, sets the keyword and parses
     * the URL. Params applied -
     * 1. s (interpreted as RMS SortType) - must be an int
     * 2. sm (interpreted as RGM-RMS SortType) - must be an int
     * 3. maxp / pt - max price
     * 4. minp / pf - min price
     * 5. f / fa - include sold out items unless 0
     * 6. fs, po_c, sale - shipping, points and sale flags unless 0
     * 7. bogo - set only when 1
     * 8. tl - category id
     * A third path segment of the URL is taken as the category id.
     * An invalid value for s is reported as MIA7981 in NonFatalErrorTracker.
     *
     * @param query original keyword associated with the URL
     * @param url   can be null, then only the keyword is set
     */
    public SearchSettingsWrapper(String query, String url) {
        // Settings come from the user session, and every setter below writes through to this
        // object.
        settings = UserSession.getSearchSettings();
        URL mURL;
        // new URL(null) also throws MalformedURLException, so a null url only sets the keyword.
        try {
            mURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            setKeyword(query);
            return;
        }

        // The leading slash yields an empty first element. Example: "/a/b/c" splits to ["", "a",
        // "b", "c"], length 4, and index 3 is "c". Paths with any other segment count set no
        // category.
        String[] categories = mURL.getPath().split("/");
        if (categories.length == 4) { // third path segment is the category id
            String tl = categories[3];
            // Query parameters are applied afterwards, so a "tl" parameter overrides this path
            // category.
            setRakutenCategory(new RakutenCategory("", tl));
        }
        // The Keyword wrapper only passes the query through; its timestamp is discarded.
        setKeyword((new Keyword(query, System.currentTimeMillis()).keyword));
        Uri uri = Uri.parse(url);
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            // Empty values are skipped, so "fs=" leaves the shipping flag as it was.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            switch (key) {
                case "s":
                    try {
                        // An integer with no match gives null, which setSortOption stores as
                        // RELEVANCE.
                        SortType type = SortType.fromRmsId(Integer.parseInt(value));
                        setSortOption(type);
                    } catch (NumberFormatException e) {
                        // A non-integer value is only reported, and the sort is left unchanged.
                        NonFatalErrorTracker.Ticket ticket =
                                NonFatalErrorTracker.Ticket.MIA7981;
                        App.get().getAppContext();
                        NonFatalErrorTracker.reportNonFatal(ticket,
                                url, "s = " + value);
                    }
                    break;
                case "sm": //for RGM ID to RMS Sort Mapping
                    // As with "s", a non-integer value is only reported. "sm=0" resolves to
                    // LATEST_UPDATED, because the last match wins.
                    try {
                        SortType type = SortType.fromRmsIdForRGM(Integer.parseInt(value));
                        setSortOption(type);
                    } catch (NumberFormatException e) {
                        NonFatalErrorTracker.reportNonFatal(NonFatalErrorTracker.Ticket.MIA7981,
                                url, "sm = " + value);
                    }
                    break;
                case "maxp":
                case "pt":
                    setMaxPrice(value);
                    break;
                case "minp":
                case "pf":
                    setMinPrice(value);
                    break;
                case "fs":
                    // Any value but "0" turns the flag on, for example "fs=yes".
                    setShippingFlag(!value.equals("0"));
                    break;
                case "f":
                case "fa":
                    setIncludeSoldoutFlag(!value.equals("0"));
                    break;
                case "b":
                case "l-id":
                case "ad-url":
                    // ignored
                    break;
                case "tl":
                    setRakutenCategory(new RakutenCategory("", value));
                    break;
                case "po_c":
                    setPointsFlag(!value.equals("0"));
                    break;
                case "bogo":
                    // Only an exact "1" sets the flag; any other non-empty value clears it.
                    setBogoFlag(value.equals("1"));
                    break;
                case "sale":
                    setSaleFlag(!value.equals("0"));
                    break;
                default:
            }
        }
    }

    public RakutenCategory getRakutenCategory() {
        com.valvilio.shopping.category.RakutenCategory category = settings.getRakutenCategory();
        return category == null ? null : new RakutenCategory(category.getName(), category.getPriority(), category.getCategoryId());
    }

    public void setRakutenCategory(RakutenCategory category) {
        settings.setRakutenCategory(category == null ? null : new com.valvilio.shopping.category.RakutenCategory(
                category.getRakutenCategoryId(), category.getName(), category.getPriority()));
    }

    public ShopCategory getShopCategory() {
        return settings.getShopCategory();
    }

    public void setShopCategory(ShopCategory category) {
        settings.setShopCategory(category);
    }

    public SortType getSortOption() {
        // A stored id with no matching type falls back to RELEVANCE.
        SortType type = SortType.fromRmsId(settings.getSortId());
        if (type != null) {
            return type;

        }
        return SortType.RELEVANCE;
    }

    public void setSortOption(SortType sort) {
        if (sort == null) {
            settings.setSortId(SortType.RELEVANCE.getRmsId());
        } else {
            settings.setSortId(sort.getRmsId());
        }
    }

    public BigDecimal getMaxPrice() {
        return settings.getMaxPrice();
    }

    public void setMaxPrice(BigDecimal price) {
        settings.setMaxPrice(price);
    }

    public void setMaxPrice(String maxPrice) {
        try {
            // An unparsable string leaves the current bound unchanged; "12.50" is accepted.
            setMaxPrice(new BigDecimal(maxPrice));
        } catch (NumberFormatException ignored) {
            return;
        }
    }


    public BigDecimal getMinPrice() {
        return settings.getMinPrice();
    }

    public void setMinPrice(BigDecimal price) {
        settings.setMinPrice(price);
    }

    /**
     * Unparsable input is ignored, as with setMaxPrice(String).
     */
    public void setMinPrice(String minPrice) {
        try {
            setMinPrice(new BigDecimal(minPrice));
        } catch (NumberFormatException ignored) {
            return;
        }
    }


    public boolean getShippingFlag() {
        return settings.getShippingFlag();
    }

    public void setShippingFlag(boolean ship) {
        settings.setShippingFlag(ship);
    }

    public boolean getIncludeSoldOutFlag() {
        return settings.getInventoryFlag();
    }

    public void setIncludeSoldoutFlag(boolean includeSoldoutFlag) {
        settings.setInventoryFlag(includeSoldoutFlag);
    }

    public boolean getReviewsFlag() {
        return settings.getReviewFlag();
    }

    public void setReviewsFlag(boolean reviewFlag) {
        settings.setReviewFlag(reviewFlag);
    }

    public boolean getSaleFlag() {
        return settings.getSaleFlag();
    }

    public void setSaleFlag(boolean sale) {
        settings.setSaleFlag(sale);
    }

    public boolean getBogoFlag() {
        return settings.getBogoFlag();
    }

    public void setBogoFlag(boolean bogo) {
        settings.setBogoFlag(bogo);
    }

    public boolean getPointsFlag() {
        return settings.getPointsFlag();
    }

    public void setPointsFlag(boolean pointFlag) {
        settings.setPointsFlag(pointFlag);
    }

    public String getKeyword() {
        return settings.getKeyword();
    }

    public void setKeyword(String query) {
        // Null or empty is stored as "".
        if (TextUtils.isEmpty(query)) {
            settings.setKeyword("");
        } else {
            // The query is trimmed before it is cut, so a 150-character query keeps its first 101
            // characters.
            query = query.trim();
            if (query.length() > 101) {
                query = query.substring(0, 101);
            }
            settings.setKeyword(query);
        }
    }

    public void setShopId(String shopId) {
        settings.setShopId(shopId);
    }

    public void setMerchantId(String merchantId) {
        settings.setMerchantId(merchantId);
    }

    public void setShopUrl(String shopUrl) {
        GMUtils.checkMarket();
        settings.setShopUrl(shopUrl);
    }

    /**
     * Creates a category filter builder for the given category id
     *
     * @param categoryId the id to lookup
     * @return the populated filter builder, or null for the root category "0"
     */
    public static CategoryFilter.Builder buildCategoryFilter(String categoryId) {
        CategoryFilter.Builder result = null;
        // Only the exact string "0" yields null. Any other value, null included, goes to
        // getFilter.
        if (!TextUtils.equals(categoryId, "0")) {
            new com.valvilio.shopping.search.filter.CategoryFilter();
            result = com.valvilio.shopping.search.filter.CategoryFilter.createFilter(categoryId);
        }
        return result;
    }

    public UserSearchSettings getSettingsModel() {
        return settings;
    }

    public String getShopId() {
        return settings.getShopId();
    }

    public String getMerchantId() {
        return settings.getMerchantId();
    }

    public String getShopUrl() {
        return settings.getShopUrl();
    }

    public void setShopStatus(List<Integer> ids) {
        settings.setShopStatus(ids);
    }

    public List<Integer> getShopStatus() {
        return settings.getShopStatus();
    }

    public void setPrivateSale(boolean privateSale) {
        settings.setPrivateSale(privateSale);
    }
}

/*
 * Turns the user's filter choices into a list of filter strings. Setters on the Builder can be
 * called in any order; most store a value or a prebuilt ExpressionSet. build() then adds fixed
 * default sets, the optional sets and a price range, and flattens each set into one string. The
 * static Atoms are shared by all builders and reused on every build() call.
 */
package com.valvilio.shopping.search.filter;

import android.text.TextUtils;

import com.valvilio.shopping.category.CategoryFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import jp.co.valvilio.api.APIEnvConfig;
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;
import jp.co.valvilio.api.globalmall.model.search.Value;

/**
 * This class builds search filter parameters.
 */
public class SearchFilter {


    private static final String TAG = "SearchFilter";

    /**
     * This is a private utility method to format price to string.
     * Whole numbers are written without a decimal part.
     *
     * @param number Price as a double.
     * @return A String representation of number like "12345678"
     */
    private static String formatPrice(double number) {
        // The cast drops any fraction, so the values are equal only when there was none. For
        // example, 1500.0 casts to 1500 and compares equal, giving "1500"; 12.5 casts to 12 and
        // falls through to give "12.5".
        long numberLong = (long) number;
        if (number == (double) numberLong) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d", numberLong);
        }
        // Non-whole values use Double's own string form, which does not depend on the locale.
        return String.format("%s", number);
    }

    /**
     * Collects filter options and produces the filter strings. Every setter returns this for
     * chaining except setIsIncludeTestShop.
     */
    public static class Builder {
        /**
         * Constant terms reused by every build(). item_status is compared against the ordinal of
         * AVAILABLE, so reordering that enum changes the value sent.
         */
        private static final Atom itemStatusAvailable =
                new Atom("item_status", new Value(RGMSearchDocs.ItemStatus.AVAILABLE.ordinal()));
        private static final Atom destinationFilter = new Atom("i11l_destination", new Value(99));
        private static final Atom shippingFilter = new Atom("i11l_shipping", new Value(1));
        private static final Atom searchDisabledFilter = new Atom("search_disable_flg", new Value(0));
        private static final Atom liveOnSiteFilter = new Atom(" is_live_on_site_rmsg", new Value(0));
        private static final Atom detailSellTypeFilter = new Atom("detail_sell_type", new Value("0"));
        private static final Atom marketTypeFilter = new Atom("market_type", new Value("100"));
        private static final Atom adultFilter = new Atom("adult_flg", new Value("0"));
        private static final Atom itemTypeNormal = new Atom("item_type", new Value(1));
        private static final Atom itemTypeSpecial = new Atom("item_type", new Value(5));
        private static final Atom timesalesFilter = new Atom("timesales_flg", new Value(0));
        private static final Atom depotFilter = new Atom("depot_flg", new Value(0));
        /**
         * The two condition terms share one tags2 range and differ only by the NOT prefix in the
         * field text.
         */
        private static final Atom newConditionFilter =
                new Atom("NOT tags2", new Range("9000000", "9000007"));
        private static final Atom usedConditionFilter =
                new Atom("tags2", new Range("9000000", "9000007"));
        /**
         * When true, build() leaves out the adult/market and search-disable defaults.
         */
        private boolean includeTestShop;
        /**
         * Optional category source; its build() result is added as one more filter.
         */
        private CategoryFilter.Builder categoryFilter;
        private SearchExpression.Builder searchExpressionBuilder;
        /**
         * Set only from non-empty ids, so an empty id leaves any earlier value in place.
         */
        private Value shopIdFilter;
        private Value shopManagementIdFilter;
        /**
         * Null means sold-out items are allowed; see setIncludeSoldOut.
         */
        private ExpressionSet availabilityFilter;
        private BigDecimal minPrice;
        private BigDecimal maxPrice;
        private SearchFilterViewModel.ProductCondition productCondition;
        /**
         * Prebuilt sets like this one are added to build()'s output as they are.
         */
        private ExpressionSet destinationShippingFilter;
        private ExpressionSet postageFilter;
        private ExpressionSet paymentMethodFilter;
        private List<String> campaignTags;

        public Builder() {
        }

        /**
         * A null builder is ignored and does not clear an earlier category.
         */
        public Builder setCategoryFilter(CategoryFilter.Builder categoryBuilder) {
            if (categoryBuilder != null) {
                categoryFilter = categoryBuilder;
            }
            return this;
        }

        public Builder setShopId(String shopId) {
            if (!TextUtils.isEmpty(shopId)) {
                shopIdFilter = new Value(shopId);
            }
            return this;
        }

        public Builder setShopManagementId(String shopManagementId) {
            if (!TextUtils.isEmpty(shopManagementId)) {
                shopManagementIdFilter = new Value(shopManagementId);
            }
            return this;
        }

        /**
         * true drops the availability term; false requires item_status to be AVAILABLE.
         */
        public Builder setIncludeSoldOut(boolean value) {
            if (value) {
                availabilityFilter = null;
            } else {
                availabilityFilter = new ExpressionSet(itemStatusAvailable);
            }
            return this;
        }


        /**
         * Stored as given; build() reads the list only when it is non-null and non-empty.
         */
        public Builder setCampaignTags(List<String> campaignTags) {
            this.campaignTags = campaignTags;
            return this;
        }

        public Builder setSearchExpression(SearchExpression.Builder searchExpressionBuilder) {
            if (searchExpressionBuilder != null) {
                this.searchExpressionBuilder = searchExpressionBuilder;
            }
            return this;
        }

        /**
         * Null or "JP" leaves any earlier destination filter unchanged. Any other code flattens to
         * "(d OR a) AND s", where d is the chosen destination term, a the constant destination
         * term and s the shipping term.
         */
        public Builder setDestination(String destinationCode) {
            if (destinationCode != null && !destinationCode.equals("JP")) {
                Atom usesselectedDestinationFilter = new Atom("i11l_destination", new Value(destinationCode));
                ExpressionSet destinationFilterSet = new ExpressionSet(usesselectedDestinationFilter);
                destinationFilterSet.add(ExpressionSet.Operator.OR, destinationFilter);
                ExpressionSet destinationShippingFilterSet = new ExpressionSet(destinationFilterSet);
                destinationShippingFilterSet.add(ExpressionSet.Operator.AND, shippingFilter);
                destinationShippingFilter = destinationShippingFilterSet;
            }
            return this;
        }

        /**
         * true adds a postage_flg term with value 0; false removes any postage term.
         */
        public Builder setPostage(boolean postage) {
            if (postage == true) {
                postageFilter = new ExpressionSet(new Atom("postage_flg", new Value(0)));
            } else {
                postageFilter = null;
            }
            return this;
        }

        /**
         * Each method becomes a merged_payment_methods term, ORed in the set's iteration order
         * with the first as root. A null or empty set leaves any earlier filter in place.
         */
        public Builder setPaymentMethods(Set<RGMSearchDocs.PaymentMethod> paymentMethodSet) {
            if (paymentMethodSet != null && !paymentMethodSet.isEmpty()) {
                List<RGMSearchDocs.PaymentMethod> paymentMethods = new ArrayList<>(paymentMethodSet);
                ExpressionSet filter = null;
                for (int i = 0; i < paymentMethods.size(); i++) {
                    if (i == 0) {
                        filter = new ExpressionSet(new Atom("merged_payment_methods", new Value(paymentMethods.get(i).getValue())));
                    } else {
                        filter.add(ExpressionSet.Operator.OR, new Atom("merged_payment_methods", new Value(paymentMethods.get(i).getValue())));
                    }
                }
                paymentMethodFilter = filter;
            }
            return this;
        }

        /**
         * Null means no lower bound; see the price step in build().
         */
        public Builder setMinPrice(BigDecimal minPrice) {
            this.minPrice = minPrice;
            return this;
        }

        /**
         * Null means no upper bound.
         */
        public Builder setMaxPrice(BigDecimal maxPrice) {
            this.maxPrice = maxPrice;
            return this;
        }

        public Builder setProductCondition(SearchFilterViewModel.ProductCondition productCondition) {
            this.productCondition = productCondition;
            return this;
        }

        /**
         * Returns void, so unlike the other setters it cannot be chained.
         */
        public void setIsIncludeTestShop(boolean value) {
            this.includeTestShop = value;
        }

        /**
         * Produces one string per top-level set, in the order added below. Top-level sets are
         * flattened, so their outer parentheses are dropped while nested sets keep theirs.
         */
        public ArrayList<String> build() {
            ArrayList<ExpressionSet> defaultFilters = new ArrayList<>();

            // Default sets are rebuilt on each call; only the atoms are shared.
            ExpressionSet adultAndMarketFilter = new ExpressionSet(adultFilter);
            adultAndMarketFilter.add(ExpressionSet.Operator.AND, marketTypeFilter);

            ExpressionSet depotFilterSet = new ExpressionSet(depotFilter);

            ExpressionSet searchDisableAndLiveOnSiteFilterSet = new ExpressionSet(searchDisabledFilter);
            searchDisableAndLiveOnSiteFilterSet.add(ExpressionSet.Operator.ANDNOT, liveOnSiteFilter);

            ExpressionSet itemTypeFilterSet = new ExpressionSet(itemTypeNormal);
            itemTypeFilterSet.add(ExpressionSet.Operator.OR, itemTypeSpecial);
            ExpressionSet timesalesFilterSet = new ExpressionSet(timesalesFilter);
            // Passes items whose timesales_flg is 0 or whose end_time falls in the range starting
            // now. The time is read when build() runs, so the string differs between calls.
            timesalesFilterSet.add(ExpressionSet.Operator.OR, new Atom("end_time", new Range(RGMUtils.formatDate(new Date()), "*")));

            // These two defaults are added in every environment.
            defaultFilters.add(timesalesFilterSet);
            defaultFilters.add(depotFilterSet);
            // In sandbox mode only the two defaults above apply.
            if (!APIEnvConfig.sandboxEnabled) {
                if (!includeTestShop) {
                    defaultFilters.add(adultAndMarketFilter);
                    defaultFilters.add(searchDisableAndLiveOnSiteFilterSet);
                }
                defaultFilters.add(itemTypeFilterSet);
                defaultFilters.add(new ExpressionSet(detailSellTypeFilter));
            }

            if (campaignTags != null && campaignTags.size() > 0) {
                // Tags are quoted and ANDed, e.g. ["a","b"] flattens to the a term AND the b term.
                // Each later tag sits in its own set, which has no pairs and so prints without
                // parentheses.
                ExpressionSet campaignTagsFilter = new ExpressionSet(new Atom("campaign_tags", new Value("\"" + campaignTags.get(0) + "\"")));
                for (int i = 1; i < campaignTags.size(); i++) {
                    ExpressionSet newTagFilter = new ExpressionSet(new Atom("campaign_tags", new Value("\"" + campaignTags.get(i) + "\"")));
                    campaignTagsFilter.add(ExpressionSet.Operator.AND, newTagFilter);
                }
                defaultFilters.add(campaignTagsFilter);
            }


            if (productCondition != null) {
                // Conditions other than NEW and USED add nothing.
                if (productCondition == SearchFilterViewModel.ProductCondition.NEW) {
                    defaultFilters.add(new ExpressionSet(newConditionFilter));
                } else if (productCondition == SearchFilterViewModel.ProductCondition.USED) {
                    defaultFilters.add(new ExpressionSet(usedConditionFilter));
                }
            }

            if (this.categoryFilter != null) {
                defaultFilters.add(new ExpressionSet(this.categoryFilter.build()));
            }

            // A shop management id takes precedence; the shop id is used only when no management
            // id was set.
            if (shopManagementIdFilter != null) {
                Atom shopManagementIdFilterSet = new Atom("shop_mng_id", shopManagementIdFilter);
                defaultFilters.add(new ExpressionSet(shopManagementIdFilterSet));
            } else if (shopIdFilter != null) {
                Atom shopIdFilterSet = new Atom("shop_id", shopIdFilter);
                defaultFilters.add(new ExpressionSet(shopIdFilterSet));
            }

            if (availabilityFilter != null) {
                defaultFilters.add(availabilityFilter);
            }

            // The item-list expression keeps its own parentheses, because it is nested inside a
            // wrapper set whose flatten only strips the wrapper.
            if (this.searchExpressionBuilder != null) {
                defaultFilters.add(new ExpressionSet(this.searchExpressionBuilder.build()));
            }

            if (destinationShippingFilter != null) {
                defaultFilters.add(destinationShippingFilter);
            }

            if (postageFilter != null) {
                defaultFilters.add(postageFilter);
            }

            if (paymentMethodFilter != null) {
                defaultFilters.add(paymentMethodFilter);
            }

            // Either bound may be missing, and * fills the open side: min 1000 with no max gives
            // item_price [1000;*].
            if (minPrice != null && maxPrice != null) {
                Atom priceFilter = new Atom("item_price", new Range(formatPrice(minPrice.doubleValue()), formatPrice(maxPrice.doubleValue())));
                defaultFilters.add(new ExpressionSet(priceFilter));
            } else if (minPrice != null) {
                Atom priceFilter = new Atom("item_price", new Range(formatPrice(minPrice.doubleValue()), "*"));
                defaultFilters.add(new ExpressionSet(priceFilter));
            } else if (maxPrice != null) {
                Atom priceFilter = new Atom("item_price", new Range("*", formatPrice(maxPrice.doubleValue())));
                defaultFilters.add(new ExpressionSet(priceFilter));
            }

            return toStrings(defaultFilters);
        }

        /**
         * flatten() removes only the parentheses of each set itself.
         */
        private ArrayList<String> toStrings(ArrayList<ExpressionSet> search) {
            ArrayList<String> stringSearch = new ArrayList<>();
            for (ExpressionSet filter:
                 search) {
                stringSearch.add(filter.flatten());
            }
            return stringSearch;
        }

    }
}

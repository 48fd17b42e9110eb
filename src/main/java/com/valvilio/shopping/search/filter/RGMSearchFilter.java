/*
 * Builds the list of filter strings for a product search. Builder gathers optional criteria
 * through setters, most of which return the builder for chaining and ignore null or empty input,
 * keeping any earlier value. buildFilters combines fixed field atoms with whichever criteria were
 * set into ExpressionSets, then flattens each set into one string, in a fixed order. Calling
 * buildFilters does not change the builder, so it can be called again after more setters.
 */
package com.valvilio.shopping.search.filter;

import android.text.TextUtils;

import com.valvilio.shopping.category.CategoryFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.api.APIEnvConfig;
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;
import jp.co.valvilio.api.globalmall.model.search.Value;

public class RGMSearchFilter {

    private static final String TAG = "RGMSearchFilter";

    public static class Builder {
        /**
         * Shared, immutable field and value pairs used by every builder. The item status value is
         * the AVAILABLE enum ordinal, so reordering that enum changes the value sent.
         */
        private static final Atom itemStatusAtom = new Atom("item_status", new Value(RGMSearchDocs.ItemStatus.AVAILABLE.ordinal()));
        private static final Atom destinationAtom = new Atom("i11l_destination", new Value(99));
        private static final Atom shippingAtom = new Atom("i11l_shipping", new Value(1));
        private static final Atom searchDisableAtom = new Atom("search_disable_flg", new Value(0));
        private static final Atom liveOnSiteAtom = new Atom(" is_live_on_site_rmsg", new Value(0));
        private static final Atom detailSellTypeAtom = new Atom("detail_sell_type", new Value("0"));
        private static final Atom marketTypeAtom = new Atom("market_type", new Value("100"));
        private static final Atom adultFlagAtom = new Atom("adult_flg", new Value("0"));
        private static final Atom itemTypeAtom = new Atom("item_type", new Value(1));
        private static final Atom itemTypeSaleAtom = new Atom("item_type", new Value(5));
        private static final Atom timesalesAtom = new Atom("timesales_flg", new Value(0));
        private static final Atom depotAtom = new Atom("depot_flg", new Value(0));


        /**
         * Null until setIncludeSoldOut(false) is called, so by default no item status filter is
         * added.
         */
        private ExpressionSet itemStatusSet;
        private ExpressionSet destinationSet;
        private SearchExpression.Builder searchExpressionBuilder;
        private CategoryFilter.Builder categoryFilter;
        /**
         * When both shop IDs are set, buildFilters uses only shopMngId.
         */
        private Value shopId;
        private Value shopMngId;

        /**
         * Defaults to false, which means the adult and search-disable filters are added outside
         * the debug environment.
         */
        private boolean includeTestShop;

        /**
         * The public fields can also be assigned directly, bypassing the setters.
         */
        public List<String> campaignTags;
        public BigDecimal minPrice;
        public BigDecimal maxPrice;

        public final Builder setCampaignTags(List<String> tags) {
            campaignTags = tags;
            return this;
        }

        /**
         * A null argument is ignored, so an earlier category filter cannot be cleared this way.
         */
        public final Builder setCategoryFilter(CategoryFilter.Builder filter) {
            if (filter != null) {
                categoryFilter = filter;
            }
            return this;
        }

        /**
         * An empty or null ID is ignored and leaves any previous shop ID in place.
         */
        public final Builder setShopId(String id) {
            if (!TextUtils.isEmpty(id)) {
                this.shopId = new Value(id);
            }
            return this;
        }

        public final Builder setShopMngId(String id) {
            if (!TextUtils.isEmpty(id)) {
                this.shopMngId = new Value(id);
            }
            return this;
        }

        /**
         * Passing true removes the status filter; passing false restores the single-atom status
         * set.
         */
        public final Builder setIncludeSoldOut(boolean include) {
            if (include) {
                itemStatusSet = null;
            } else {
                itemStatusSet = new ExpressionSet(itemStatusAtom);
            }
            return this;
        }

        public final Builder setSearchExpression(SearchExpression.Builder builder) {
            if (builder != null) {
                searchExpressionBuilder = builder;
            }
            return this;
        }

        public final Builder setDestination(String destination) {
            // Null or "JP" leaves destinationSet unchanged. Any other code, such as "US", builds
            // the nested set (destination = "US" OR the shared destination atom) AND the shipping
            // atom.
            if (destination != null && !destination.equals("JP")) {
                Atom atom = new Atom("i11l_destination", new Value(destination));
                ExpressionSet expressionSet = new ExpressionSet(atom);
                expressionSet.add(ExpressionSet.Operator.OR,
                        destinationAtom);

                ExpressionSet totalDestinationSet = new ExpressionSet(expressionSet);
                totalDestinationSet.add(ExpressionSet.Operator.AND,
                        shippingAtom);
                destinationSet = totalDestinationSet;
            }
            return this;
        }

        public final Builder setMinPrice(BigDecimal minPrice) {
            this.minPrice = minPrice;
            return this;
        }

        public final Builder setMaxPrice(BigDecimal maxPrice) {
            this.maxPrice = maxPrice;
            return this;
        }

        /**
         * Unlike the other setters, this one returns void, so it cannot be chained.
         */
        public void setIsIncludeTestShop(boolean includeTestShop) {
            this.includeTestShop = includeTestShop;
        }

        /**
         * Every set is created fresh on each call, so the shared static atoms are only read, never
         * changed.
         */
        public final ArrayList<String> buildFilters() {
            ArrayList<ExpressionSet> filters = new ArrayList();

            // Adult flag and market type are combined with AND into one filter string.
            ExpressionSet adultFlagSet = new ExpressionSet(adultFlagAtom);
            adultFlagSet.add(ExpressionSet.Operator.AND, marketTypeAtom);
            ExpressionSet depotSet = new ExpressionSet(depotAtom);

            ExpressionSet searchDisableSet = new ExpressionSet(searchDisableAtom);
            searchDisableSet.add(ExpressionSet.Operator.ANDNOT, liveOnSiteAtom);
            ExpressionSet itemTypeSet = new ExpressionSet(itemTypeAtom);
            itemTypeSet.add(ExpressionSet.Operator.OR, itemTypeSaleAtom);
            ExpressionSet dateTimeSalesSet = new ExpressionSet(timesalesAtom);

            // The end_time range runs from the current formatted date to the open bound "*".
            // Combined with OR and the timesales atom, it keeps items whose timesales flag matches
            // or whose end time is still ahead.
            Atom endDateSale = new Atom("end_time",
                    new Range(RGMUtils.formatSearchDate(new Date()), "*"));
            dateTimeSalesSet.add(ExpressionSet.Operator.OR, endDateSale);

            filters.add(dateTimeSalesSet);
            filters.add(depotSet);

            // In the debug environment, the adult, search-disable, item type and detail sell type
            // filters are all left out.
            if (!APIEnvConfig.debugEnv) {
                if (!includeTestShop) {
                    filters.add(adultFlagSet);
                    filters.add(searchDisableSet);
                }
                filters.add(itemTypeSet);
                filters.add(new ExpressionSet(Builder.detailSellTypeAtom));
            }

            // Each tag is wrapped in double quotes, and every tag after the first is ANDed to the
            // first. For example, ["a","b"] gives one filter with two campaign_tags atoms joined
            // by AND.
            if (campaignTags != null && campaignTags.size() > 0) {
                ExpressionSet eSet = new ExpressionSet(new Atom("campaign_tags",
                        new Value("\"" + campaignTags.get(0) + "\"")));

                for (int i = 1; i < campaignTags.size(); i++) {
                    eSet.add(ExpressionSet.Operator.AND, new ExpressionSet(new Atom
                            ("campaign_tags", new Value("\"" + campaignTags.get(i) + "\""))));
                }
                filters.add(eSet);
            }

            if (categoryFilter != null) {
                filters.add(new ExpressionSet(categoryFilter.build()));
            }

            // The management ID takes precedence, and the plain shop ID is used only when it is
            // absent.
            if (shopMngId != null) {
                Atom builtShopMngIdAtom = new Atom("shop_mng_id", shopMngId);
                filters.add(new ExpressionSet(builtShopMngIdAtom));
            } else if (shopId != null) {
                Atom builtShopIdAtom = new Atom("shop_id", shopId);
                filters.add(new ExpressionSet(builtShopIdAtom));
            }

            if (itemStatusSet != null) {
                filters.add(itemStatusSet);
            }

            if (searchExpressionBuilder != null) {
                filters.add(new ExpressionSet(searchExpressionBuilder.build()));
            }

            if (destinationSet != null) {
                filters.add(destinationSet);
            }

            // whole-number prices are formatted without a decimal part
            if (minPrice != null && maxPrice != null) {
                Atom itemPriceRangeAtom;
                // Prices go through double before formatting. For example, 100.00 becomes 100.0,
                // which equals its long value, so it is written as "100"; 99.5 is written with %s
                // as "99.5".
                double minValue = minPrice.doubleValue();
                double maxValue = maxPrice.doubleValue();
                itemPriceRangeAtom = new Atom("item_price",
                        new Range(
                                minValue == (long) minValue ?
                                        String.format(Locale.ROOT, "%d", (long) minValue) :
                                        String.format("%s", minValue),
                                maxValue == (long) maxValue ?
                                        String.format(Locale.ROOT, "%d", (long) maxValue) :
                                        String.format("%s", maxValue)));
                filters.add(new ExpressionSet(itemPriceRangeAtom));
            } else if (minPrice != null) {
                Atom itemPriceRangeAtom;
                double value = minPrice.doubleValue();
                itemPriceRangeAtom = new Atom("item_price",
                        new Range(value == (long) value ?
                                String.format(Locale.ROOT, "%d", (long) value) :
                                String.format("%s", value), "*"));
                filters.add(new ExpressionSet(itemPriceRangeAtom));
            } else if (maxPrice != null) {
                Atom itemPriceRangeAtom;
                double value = maxPrice.doubleValue();
                itemPriceRangeAtom = new Atom("item_price",
                        new Range("*",
                                value == (long) value ?
                                        String.format(Locale.ROOT, "%d", (long) value) :
                                        String.format("%s", value)));
                filters.add(new ExpressionSet(itemPriceRangeAtom));
            }
            return toStrings(filters);
        }

        /**
         * Produces one string per expression set, in the same order as the list.
         */
        private static ArrayList<String> toStrings(ArrayList<ExpressionSet> filters) {
            ArrayList<String> filterStrings = new ArrayList<>();
            for (ExpressionSet e : filters) {
                filterStrings.add(e.flatten());
            }
            return filterStrings;
        }
    }
}

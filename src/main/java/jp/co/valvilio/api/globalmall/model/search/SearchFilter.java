/*
 * Assembles the filter conditions for an item search as a list of flattened query strings, one
 * string per condition. Builder holds optional settings in public fields and setters.
 * toQueryStrings always emits is_base and the shop-status group, then adds a condition for each
 * other setting that is present, in a fixed order, and ends with any custom key/value conditions.
 * CategoryFilter and SearchByIdQuery builders plug in as nested expressions. FilterLevel supplies
 * the numeric bound for the search_filter_level range.
 */
package jp.co.valvilio.api.globalmall.model.search;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import jp.co.valvilio.api.globalmall.model.GMLabel;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;
import com.valvilio.shopping.search.filter.Atom;
import com.valvilio.shopping.search.filter.ExpressionSet;
import com.valvilio.shopping.search.filter.Range;

/**
 * Filter class that decides which documents the search server includes in the result.
 * Builds the filter expressions that are added to a search request.
 */
public class SearchFilter {
    /**
     * Shared Value "1" that testFlag and reviewCountFlag are compared against. Value equality
     * compares the strings, so new Value(1) and new Value("1") both match.
     */
    protected static final Value ONE_VALUE = new Value(1);

    protected static Value getOneValue() {
        return ONE_VALUE;
    }

    public static class Builder {
        /**
         * Each id is paired with shopId to form one shop-and-item condition.
         */
        public ArrayList<String> itemIds;
        private String source;
        private String isPrivateFieldName = "is_private";
        // An is_test condition is added unless this is 1
        public Value testFlag = new Value(0);
        // By default, this should always be set to 1, so it turns into: is_base:1
        private Value baseFlag = new Value(1);
        // Value for flag to show whether frame is private. Default to '0' i.e. not private
        public Value frameIsPrivateFlag = new Value(0);
        /**
         * Read both for the item-id pairs and for its own standalone shop_id condition.
         */
        public Value shopId;
        /**
         * Set by setFilterLevelAndLabels and emitted only while filterLevelRange is non-null.
         */
        private Value firstLabelId;
        private Value secondLabelId;
        /**
         * Accepted shop statuses, ORed together. Status 2 is added by default.
         */
        private ArrayList<Value> shopStatuses = new ArrayList<>();
        private Range filterLevelRange;
        private Date searchableDate;
        private Date liveDate;
        private Date itemPointCampaignDate;

        // Default minimum price to: -1.0 to allow removing the filter easily (by setting to -1.0,
        //                                -1.0 essentially means it will not be used)
        public double minPrice = -1.0;
        /**
         * Like minPrice, a negative value means no bound. 0 is a real bound.
         */
        public double maxPrice = -1.0;

        /**
         * Only a value equal to "1" adds a condition; any other non-null value adds nothing.
         */
        public Value reviewCountFlag;
        private Value searchKeyword;
        public Value freeShipping;
        public Value inventoryExist;
        /**
         * When set, its whole OR expression becomes one condition.
         */
        public CategoryFilter.Builder categoryFilter;
        public Value shopCategoryIds;

        /**
         * Each type becomes its own separate condition string.
         */
        protected ArrayList<String> frameCampaignTypes = new ArrayList<>();

        /**
         * Filled by addCustomCondition and appended after all built-in conditions.
         */
        protected ArrayList<ExpressionSet> extraExpressions = new ArrayList<>();
        public Value extraValue;
        public SearchByIdQuery.Builder searchByIdQuery;

        public Builder() {
            shopStatuses.add(new Value(2));
        }

        /**
         * Construct a Search filter
         * @param source source of the filter, may be null
         */
        public Builder(String source) {
            // Chaining to this() ensures the default shop status is added for this constructor
            // too.
            this();
            this.source = source;
        }

        /**
         * The range runs from AUTO_RAKUTEN's value, 0, up to the given level, so
         * USER_DIRECTED_SHOP gives "0" to "300". A null level clears the range, and the labels
         * stored below are then not emitted. gmLabels must be non-null because size() is called on
         * it.
         */
        public final Builder setFilterLevelAndLabels(FilterLevel filterLevel, ArrayList<GMLabel> gmLabels) {
            if (filterLevel != null) {
                filterLevelRange = new Range(Long.toString(FilterLevel.AUTO_RAKUTEN.getValue()),
                        Integer.toString(filterLevel.getValue()));
            } else {
                filterLevelRange = null;
            }

            // A label is taken only if its position exists and holds a non-null entry. Otherwise
            // the field is cleared rather than left at an earlier value.
            if (gmLabels.size() > 0 && gmLabels.get(0) != null) {
                firstLabelId = new Value(gmLabels.get(0).getLabelId());
            } else {
                firstLabelId = null;
            }

            if (gmLabels.size() > 1 && gmLabels.get(1) != null) {
                secondLabelId = new Value(gmLabels.get(1).getLabelId());
            } else {
                secondLabelId = null;
            }
            return this;
        }

        public Builder setSearchKeyword(String search_keyword) {
            // A null or empty keyword leaves any earlier value unchanged.
            if (!TextUtils.isEmpty(search_keyword)) {
                searchKeyword = new Value(search_keyword);
            }
            return this;
        }

        public final Builder addShopStatus(int status) {
            // Duplicates are not filtered, so adding status 2 again produces shop_status:2 twice
            // inside the OR group.
            shopStatuses.add(new Value(status));
            return this;
        }

        /**
         * Builds a new list on every call from the current field values, so it can be called again
         * after settings change.
         */
        public final ArrayList<String> toQueryStrings() {
            // Create a base expression => is_base:1
            ArrayList<ExpressionSet> es = new ArrayList<>();

            ExpressionSet.Operator operator = ExpressionSet.Operator.AND;
            ExpressionSet.Operator or = ExpressionSet.Operator.OR;


            final Atom baseAtom = new Atom("is_base", baseFlag);
            ExpressionSet baseExpression = new ExpressionSet(baseAtom);
            es.add(baseExpression);

            // Create expression for test flag
            if (!testFlag.equals(getOneValue())) {
                ExpressionSet testExpression = new ExpressionSet(new Atom("is_test", testFlag));
                es.add(testExpression);
            }

            // ====== Item IDs ======
            ExpressionSet le = null;

            // Each id forms (shop_id AND item_id), and the pairs are joined with OR into one
            // condition. An empty list leaves le null, so no condition is added.
            if (itemIds != null) {
                for (String itemId : itemIds) {
                    final Atom shopAtom = new Atom("shop_id", this.shopId);
                    final Atom itemAtom = new Atom("item_id", new Value(itemId));

                    ExpressionSet left = new ExpressionSet(shopAtom);
                    left.add(operator, itemAtom);

                    if (le == null) {
                        le = new ExpressionSet(left);
                    } else {
                        le.add(or, left);
                    }
                }

                if (le != null) {
                    es.add(le);
                }
            }

            // Create expression for frame is private flag
            if (frameIsPrivateFlag != null) {
                ExpressionSet isPrivateExpression = new ExpressionSet(new Atom("frame_is_private", frameIsPrivateFlag));
                es.add(isPrivateExpression);
            }

            // ====== Shop Status ======
            ExpressionSet e = null;
            for (int i = 0; i < shopStatuses.size(); i++) {
                final Atom shopStatusAtom = new Atom("shop_status", shopStatuses.get(i));

                // The first status seeds the set and the rest are ORed in. Because the constructor
                // always adds status 2, this group is never empty.
                if (i == 0)
                    e = new ExpressionSet(shopStatusAtom);
                else
                    e.add(or, shopStatusAtom);
            }
            if (e != null) {
                ExpressionSet shopStatusExpression = new ExpressionSet(e);
                es.add(shopStatusExpression);
            }

            // ====== Searchable Date ======
            if (searchableDate != null) {
                final Atom searchableStartAtom = new Atom("searchable_start_time", new Range("*",
                        RGMUtils.formatDate(searchableDate)));
                final Atom searchableEndAtom = new Atom("searchable_end_time", new Range(RGMUtils.formatDate(
                        searchableDate), "*"));
                ExpressionSet searchableStartExpression = new ExpressionSet(searchableStartAtom);
                ExpressionSet searchableEndExpression = new ExpressionSet(searchableEndAtom);
                es.add(searchableStartExpression);
                es.add(searchableEndExpression);
            }

            // ====== live date ======
            if (liveDate != null) {
                // Same window test for the live period: start at or before liveDate and end at or
                // after it.
                final Atom liveStartAtom = new Atom("live_start_time", new Range("*", RGMUtils.formatDate(liveDate)));
                final Atom liveEndAtom = new Atom("live_end_time", new Range(RGMUtils.formatDate(liveDate), "*"));
                ExpressionSet liveStartExpression = new ExpressionSet(liveStartAtom);
                ExpressionSet liveEndExpression = new ExpressionSet(liveEndAtom);
                es.add(liveStartExpression);
                es.add(liveEndExpression);
            }

            // ====== minPrice, maxPrice ======
            // when both are given
            if (minPrice >= 0 && maxPrice >= 0) {
                final Atom priceAtom = new Atom("calc_active_price_min",
                        new Range(((double) (long) (minPrice * 100) == minPrice * 100) ? String.format(Locale.US, "%d", (long) (minPrice * 100)) : String.format("%s", minPrice * 100),
                                ((double) (long) (maxPrice * 100) == maxPrice * 100) ? String.format(Locale.US, "%d", (long) (maxPrice * 100)) : String.format("%s", maxPrice * 100)));
                ExpressionSet priceAtomExpression = new ExpressionSet(priceAtom);
                es.add(priceAtomExpression);
            }
            // only min is given
            else if (minPrice > 0) {
                final Atom priceAtom = new Atom("calc_active_price_min",
                        new Range(((double) (long) (minPrice * 100) == minPrice * 100) ? String.format(Locale.US, "%d", (long) (minPrice * 100)) : String.format("%s", minPrice * 100), "*"));
                ExpressionSet priceAtomExpression = new ExpressionSet(priceAtom);
                es.add(priceAtomExpression);
            }
            // only max is given
            else if (maxPrice >= 0) {
                final Atom priceAtom = new Atom("calc_active_price_min",
                        new Range("*", ((double) (long) (maxPrice * 100) == maxPrice * 100) ? String.format(Locale.US, "%d", (long) (maxPrice * 100)) : String.format("%s", maxPrice * 100)));
                ExpressionSet priceAtomExpression = new ExpressionSet(priceAtom);
                es.add(priceAtomExpression);
            }

            // ====== inventoryExist ======
            if (inventoryExist != null) {
                final Atom inventoryExistAtom = new Atom("is_inventory_exist", inventoryExist);
                ExpressionSet inventoryExistExpression = new ExpressionSet(inventoryExistAtom);
                es.add(inventoryExistExpression);
            }

            // ====== Review count ======
            if (reviewCountFlag != null) {
                // This is a value comparison. Any Value equal to 1 enables the filter.
                if (reviewCountFlag.equals(getOneValue())) {
                    // Any review count of 1 or more passes.
                    final Atom countAtom = new Atom("review_count", new
                            Range("1","*"));
                    ExpressionSet countAtomExpression = new ExpressionSet(countAtom);
                    es.add(countAtomExpression);
                }
            }

            // ====== Shop Id ======
            if (shopId != null) {
                // If itemIds is also set, shop_id appears both here and inside each item pair.
                final Atom shopIdAtom = new Atom("shop_id", shopId);
                ExpressionSet shopIdAtomExpression = new ExpressionSet(shopIdAtom);
                es.add(shopIdAtomExpression);
            }

            // ====== shop category ======
            if (shopCategoryIds != null) {
                final Atom shopCategoryIdsAtom = new Atom("shop_category_ids", shopCategoryIds);
                ExpressionSet shopCategoryIdsExpression = new ExpressionSet(shopCategoryIdsAtom);
                es.add(shopCategoryIdsExpression);
            }

            // ====== FilterLevel and Labels ======
            // search_filter_level range, excluding documents with the given labels
            if (filterLevelRange != null) {
                final Atom filterLevelAtom = new Atom("search_filter_level", filterLevelRange);
                ExpressionSet b = new ExpressionSet(filterLevelAtom);

                // The second label's exclusion is attached before the first's. Both are ANDNOTed
                // onto the same set b, so either label excludes a document.
                if (secondLabelId != null) {
                    final Atom secondAtom = new Atom("labels", secondLabelId);
                    ExpressionSet a = new ExpressionSet(secondAtom);
                    b.add(ExpressionSet.Operator.ANDNOT, a);
                }
                if (firstLabelId != null) {
                    final Atom firstAtom = new Atom("labels", firstLabelId);
                    ExpressionSet a = new ExpressionSet(firstAtom);
                    b.add(ExpressionSet.Operator.ANDNOT, a);
                }
                es.add(b);
            }

            // ====== Category Filter ======
            if (categoryFilter != null) {
                // Wraps CategoryFilter's OR expression so it goes out as one condition string.
                es.add(new ExpressionSet(categoryFilter.buildExpression()));
            }

            // ====== Frame campaign types ======
            if(frameCampaignTypes != null && !frameCampaignTypes.isEmpty()) {
                // One string per type, not an OR group.
                for(String frameCampaignType: frameCampaignTypes) {
                    ExpressionSet frameCampaignTypeExpression = new ExpressionSet(new Atom("frame_campaign_types", new Value(frameCampaignType)));
                    es.add(frameCampaignTypeExpression);
                }
            }

            // ====== is_free_shipping ======
            if (freeShipping != null) {
                ExpressionSet freeShippingExpression = new ExpressionSet(new Atom("is_free_shipping", freeShipping));
                es.add(freeShippingExpression);
            }

            // ====== Item Point Campaign ======
            if (itemPointCampaignDate != null) {
                // Unlike the searchable and live dates, both bounds are ANDed into a single
                // condition string.
                Atom atomStart = new Atom("item_point_campaign_start", new Range("*", RGMUtils.formatDate(itemPointCampaignDate)));
                Atom atomEnd = new Atom("item_point_campaign_end", new Range(RGMUtils.formatDate(itemPointCampaignDate), "*"));

                ExpressionSet startExpression = new ExpressionSet(atomStart);
                startExpression.add(operator, atomEnd);

                es.add(new ExpressionSet(startExpression));
            }

            // ====== Search by id ======
            if (searchByIdQuery != null) {
                // Adds SearchByIdQuery's OR-of-AND expression as one condition.
                ExpressionSet searchByIdQueryExpression = new ExpressionSet(searchByIdQuery.buildExpression());
                es.add(searchByIdQueryExpression);
            }

            // ====== Extra expressions ======
            if (!extraExpressions.isEmpty()) {
                // Custom conditions come last, in the order they were added.
                es.addAll(extraExpressions);
            }

            return toStrings(es);
        }

        public final Builder addCustomCondition(String key, String conditionValue) {
            // The value is wrapped as given, with no escaping of special characters.
            Atom keyAtom = new Atom(key, new Value(conditionValue));
            extraExpressions.add(new ExpressionSet(keyAtom));
            return this;
        }

        private static ArrayList<String> toStrings(ArrayList<ExpressionSet> es) {
            ArrayList<String> strings = new ArrayList<>();
            for (ExpressionSet e: es) {
                // flatten turns each set, including nested ones, into its single query string.
                strings.add(e.flatten());
            }
            return strings;
        }
    }

    public enum FilterLevel {
        /**
         * ALL and AUTO_RAKUTEN both hold 0, so passing ALL to setFilterLevelAndLabels gives the
         * range "0" to "0".
         */
        AUTO_RAKUTEN(0), AUTO_SHOP(100), USER_DIRECTED_RAKUTEN(200), USER_DIRECTED_SHOP(300), MEMBER_BASED(400), ALL(0);

        private final int value;

        FilterLevel(int i) {
            value = i;
        }

        public final int getValue() {
            return value;
        }
    }
}

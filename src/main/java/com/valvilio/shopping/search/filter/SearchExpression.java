/*
 * Builds one filter expression that matches any of several listed items, each identified by
 * item_id and shop_id terms, plus merchant_id for inflatables when it is present. Each item
 * becomes a small AND set, and those sets are joined into one OR set. SearchFilter.Builder wraps
 * that result as a single filter string.
 */
package com.valvilio.shopping.search.filter;

import java.util.List;

import jp.co.valvilio.api.globalmall.model.browsinghistory.RGMBrowsingHistory;
import jp.co.valvilio.api.globalmall.model.search.SearchInflatable;
import jp.co.valvilio.api.globalmall.model.search.Value;

public class SearchExpression {

    /**
     * Not instantiable; only the nested Builder is used.
     */
    private SearchExpression() {

    }

    /**
     * T only bounds the element type of the inflatable list.
     */
    public static class Builder<T extends SearchInflatable> {
        private List<T> inflatables;
        private List<RGMBrowsingHistory> histories;

        public Builder setHistories(List<RGMBrowsingHistory> histories) {
            this.histories = histories;
            return this;
        }

        /**
         * Uses the inflatable list when it is non-empty, otherwise the history list, and returns
         * null when both are null or empty. Items are ORed: two histories give "((i1 AND s1) OR
         * (i2 AND s2))", where i and s are the item_id and shop_id terms. A single history gives
         * "(i1 AND s1)", because the outer set has no pairs and prints only its root.
         */
        public Expression build() {
            if (inflatables != null && !inflatables.isEmpty()) {
                ExpressionSet inflatablesFilter = new ExpressionSet(inflatableToExpression(inflatables.get(0)));
                ExpressionSet.Operator operator = ExpressionSet.Operator.OR;
                for (int i = 1; i < inflatables.size(); i++) {
                    inflatablesFilter.add(operator, inflatableToExpression(inflatables.get(i)));
                }
                return inflatablesFilter;
            } else if (histories != null && !histories.isEmpty()) {
                ExpressionSet historiesFilter = new ExpressionSet(historyToExpression(histories.get(0)));
                ExpressionSet.Operator operator = ExpressionSet.Operator.OR;
                for (int i = 1; i < histories.size(); i++) {
                    historiesFilter.add(operator, historyToExpression(histories.get(i)));
                }
                return historiesFilter;
            } else {
                return null;
            }
        }

        /**
         * Ids are wrapped in double quotes. merchant_id is added only when it is non-null, so the
         * set holds two or three AND terms.
         */
        private ExpressionSet inflatableToExpression(SearchInflatable inflatable) {
            ExpressionSet.Operator operator = ExpressionSet.Operator.AND;
            Atom itemIdAtom = new Atom("item_id", new Value("\"" + inflatable.getItemId() + "\""));
            ExpressionSet inflatableFilter = new ExpressionSet(itemIdAtom);
            inflatableFilter.add(operator, new Atom("shop_id", new Value("\"" + inflatable.getShopId() + "\"")));
            if (inflatable.getMerchantId() != null) {
                inflatableFilter.add(operator, new Atom("merchant_id", new Value("\"" + inflatable.getMerchantId() + "\"")));
            }
            return inflatableFilter;
        }

        /**
         * Same as inflatableToExpression but without merchant_id, so it always has two terms.
         */
        private ExpressionSet historyToExpression(RGMBrowsingHistory history) {
            ExpressionSet.Operator operator = ExpressionSet.Operator.AND;
            Atom itemIdAtom = new Atom("item_id", new Value("\"" + history.getItemId() + "\""));
            ExpressionSet inflatableFilter = new ExpressionSet(itemIdAtom);
            inflatableFilter.add(operator, new Atom("shop_id", new Value("\"" + history.getShopId() + "\"")));
            return inflatableFilter;
        }
    }
}

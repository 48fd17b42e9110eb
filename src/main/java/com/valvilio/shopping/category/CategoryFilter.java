/*
 * Builds a search filter expression that matches any of the configured category ids or the genre
 * id. The Builder stores optional values, and build() joins an atom for each one that is set into
 * a single ExpressionSet with OR.
 */
package com.valvilio.shopping.category;

import android.text.TextUtils;

import com.valvilio.shopping.search.filter.Atom;
import com.valvilio.shopping.search.filter.Expression;
import com.valvilio.shopping.search.filter.ExpressionSet;
import jp.co.valvilio.api.globalmall.model.search.Value;

/**
 * Category Filter encapsulates methods to construct a filter to find categories.
 *
 */

public class CategoryFilter {

    /**
     * Static utility class, not instatiable.
     */
    private CategoryFilter() { }

    /**
     * Builder class for the category filter.
     */
    public static class Builder {

        private Value categoryId1;
        private Value categoryId2;
        private Value categoryId3;
        private Value genreIdList;

        /**
         * Set the genre id list.
         *
         * @param genreId String
         * @return Builder
         */
        public Builder setGenreId(String genreId) {
            // Null or empty input is ignored and leaves any earlier genre id in place.
            if (!TextUtils.isEmpty(genreId)) {
                this.genreIdList = new Value(genreId);
            }
            return this;
        }

        /**
         * Build the category filter based on configuration.
         *
         * @return Expression
         */
        public Expression build() {
            // Fields are checked in a fixed order: category 1, 2, 3, then genre. The first one
            // that is set starts the ExpressionSet, and later ones are appended with OR. Example:
            // with only genre 100 set, the result is one atom genre_id_list=100.
            Expression mid = null;
            String field;
            ExpressionSet.Operator operator = ExpressionSet.Operator.OR;
            if (this.categoryId1 != null) {
                field = "rakuten_product_category_id1";
                mid = new ExpressionSet(new Atom(field, categoryId1));
            }
            if (this.categoryId2 != null) {
                field = "rakuten_product_category_id2";
                Atom atom = new Atom(field, categoryId2);
                if (mid == null) {
                    mid = new ExpressionSet(atom);
                } else {
                    ((ExpressionSet) mid).add(operator, atom);
                }
            }

            if (this.categoryId3 != null) {
                field = "rakuten_product_category_id3";
                Atom atom = new Atom(field, categoryId3);
                if (mid == null) {
                    mid = new ExpressionSet(atom);
                } else {
                    ((ExpressionSet) mid).add(operator, atom);
                }
            }
            if (this.genreIdList != null) {
                field = "genre_id_list";
                Atom atom = new Atom(field, genreIdList);
                if (mid == null) {
                    mid = new ExpressionSet(atom);
                } else {
                    ((ExpressionSet) mid).add(operator, atom);
                }
            }
            // Null when no value was set, so callers must handle a missing filter.
            return mid;
        }
    }
}

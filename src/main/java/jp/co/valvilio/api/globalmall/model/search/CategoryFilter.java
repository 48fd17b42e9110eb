/*
 * Builds an OR filter expression over product category fields and a genre-id list for search
 * filter queries. Builder keeps each optional value, and buildExpression turns every value that is
 * set into a field Atom and ORs them into one ExpressionSet. SearchFilter.Builder wraps that
 * expression as one of its filter conditions.
 */
package jp.co.valvilio.api.globalmall.model.search;

import android.text.TextUtils;
import com.valvilio.shopping.search.filter.Atom;
import com.valvilio.shopping.search.filter.Expression;
import com.valvilio.shopping.search.filter.ExpressionSet;

public class CategoryFilter {
    private static final String TAG = "CategoryFilter";

    public static class Builder {
        private Value categoryId1;
        private Value categoryId2;
        private Value categoryId3;
        private Value genreIdList;

        /**
         * TextUtils.isEmpty is true for null or "", so such input is ignored and any genre list
         * set earlier stays in place.
         */
        public final Builder setGenreIdList(String id) {
            if (!TextUtils.isEmpty(id)) {
                genreIdList = new Value(id);
            }
            return this;
        }

        /**
         * Checks the four fields in a fixed order: category 1, 2, 3, then genre list. The first
         * non-null field seeds the ExpressionSet, and each later one is added to it with OR. With
         * only genreIdList "100" set, the result is a set holding the single genre_id_list atom.
         */
        public final Expression buildExpression() {
            ExpressionSet.Operator operator = ExpressionSet.Operator.OR;

            ExpressionSet expression = null;
            if (categoryId1 != null) {
                final Atom atom = new Atom("rakuten_product_category_id1", categoryId1);
                expression = new ExpressionSet(atom);
            }
            if (categoryId2 != null) {
                final Atom atom = new Atom("rakuten_product_category_id2", categoryId2);
                if (expression == null) {
                    expression = new ExpressionSet(atom);
                } else {
                    expression.add(operator, atom);
                }
            }
            if (categoryId3 != null) {
                final Atom atom = new Atom("rakuten_product_category_id3", categoryId3);
                if (expression == null) {
                    expression = new ExpressionSet(atom);
                } else {
                    expression.add(operator, atom);
                }
            }
            if (genreIdList != null) {
                final Atom atom = new Atom("genre_id_list", genreIdList);
                if (expression == null) {
                    expression = new ExpressionSet(atom);
                } else {
                    expression.add(operator, atom);
                }
            }
            // Null when no field is set, so callers must handle a missing category condition.
            return expression;
        }
    }
}

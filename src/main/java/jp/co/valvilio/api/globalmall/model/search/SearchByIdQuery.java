/*
 * Builds a filter expression that matches specific items by their identifiers. Builder holds four
 * alternative item lists, and buildExpression uses only the first non-empty one, checking items,
 * ashiatoItems, recommendationDocs, then rankingDocs. Each element becomes an AND of quoted id
 * fields, and those per-item groups are joined with OR. SearchFilter.Builder embeds the result as
 * one of its conditions.
 */
package jp.co.valvilio.api.globalmall.model.search;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.globalmall.model.GMAshiatoBrowseData;
import jp.co.valvilio.api.globalmall.model.GMRankingDoc;
import jp.co.valvilio.api.globalmall.model.GMRecommendationDoc;
import com.valvilio.shopping.search.filter.Atom;
import com.valvilio.shopping.search.filter.Expression;
import com.valvilio.shopping.search.filter.ExpressionSet;

public class SearchByIdQuery {
    private static final String TAG = "SearchByIdQuery";

    public static class Builder<T extends GMSearchInflatable> {
        public List<T> items;
        public List<GMAshiatoBrowseData> ashiatoItems;
        public List<GMRecommendationDoc> recommendationDocs;
        public List<GMRankingDoc> rankingDocs;
        private ArrayList<Value> values = new ArrayList<>();

        /**
         * The first element's AND group seeds the outer set, and each further element's group is
         * added to it with OR. Two items (1, 2, 3) and (4, 5, 6) give (item_id 1 AND shop_id 2 AND
         * merchant_id 3) OR (item_id 4 AND shop_id 5 AND merchant_id 6).
         */
        public final Expression buildExpression() {
            Expression expression;

            // Once items is non-empty, the other three lists are ignored even if they are set.
            if (items != null && items.size() > 0) {
                expression = new ExpressionSet(inflatableToExpression(items.get(0)));
                ExpressionSet.Operator operator = ExpressionSet.Operator.OR;
                for (int i = 1; i < items.size(); i++) {
                    ExpressionSet expressionSet = inflatableToExpression(items.get(i));
                    ((ExpressionSet)expression).add(operator, expressionSet);
                }
            } else if (ashiatoItems != null && ashiatoItems.size() > 0) {
                expression = new ExpressionSet(ashiatoToExpression(ashiatoItems.get(0)));
                ExpressionSet.Operator operator = ExpressionSet.Operator.OR;
                for (int i = 1; i < ashiatoItems.size(); i++) {
                    ExpressionSet expressionSet = ashiatoToExpression(ashiatoItems.get(i));
                    ((ExpressionSet)expression).add(operator, expressionSet);
                }
            } else if (recommendationDocs != null && recommendationDocs.size() > 0) {
                expression = new ExpressionSet(recommendationToExpression(recommendationDocs.get(0)));
                ExpressionSet.Operator operator = ExpressionSet.Operator.OR;
                for (int i = 1; i < recommendationDocs.size(); i++) {
                    ExpressionSet expressionSet = recommendationToExpression(recommendationDocs.get(i));
                    ((ExpressionSet)expression).add(operator, expressionSet);
                }
            } else if (rankingDocs != null && rankingDocs.size() > 0) {
                expression = new ExpressionSet(rankingToExpression(rankingDocs.get(0)));
                ExpressionSet.Operator operator = ExpressionSet.Operator.OR;
                for (int i = 1; i < rankingDocs.size(); i++) {
                    ExpressionSet expressionSet = rankingToExpression(rankingDocs.get(i));
                    ((ExpressionSet)expression).add(operator, expressionSet);
                }
            }
            else {
                // Null when every list is null or empty. SearchFilter wraps whatever this returns.
                expression = null;
            }

            return expression;
        }

        private static ExpressionSet inflatableToExpression(GMSearchInflatable item) {
            ExpressionSet.Operator operator = ExpressionSet.Operator.AND;
            // String concatenation places each id between literal double quotes, so id 123 becomes
            // "123" with the quotes. A null id becomes the text null.
            Atom atom = new Atom("item_id", new Value("\"" + item.getItemId() + "\""));
            ExpressionSet expression = new ExpressionSet(atom);
            atom = new Atom("shop_id", new Value("\"" + item.getShopId() + "\""));
            expression.add(operator, atom);
            atom = new Atom("merchant_id", new Value("\"" + item.getMerchantId() + "\""));
            expression.add(operator, atom);
            return expression;
        }

        /**
         * Browse-history entries supply only item and shop ids, so their group has two conditions
         * instead of three.
         */
        private static ExpressionSet ashiatoToExpression(GMAshiatoBrowseData item) {
            ExpressionSet.Operator operator = ExpressionSet.Operator.AND;
            Atom atom = new Atom("item_id", new Value("\"" + item.getItemId() + "\""));
            ExpressionSet expression = new ExpressionSet(atom);
            atom = new Atom("shop_id", new Value("\"" + item.getShopId() + "\""));
            expression.add(operator, atom);
            return expression;
        }

        /**
         * Same three fields as inflatableToExpression, read through this document type's own
         * getter names.
         */
        private static ExpressionSet recommendationToExpression(GMRecommendationDoc item) {
            ExpressionSet.Operator operator = ExpressionSet.Operator.AND;
            Atom atom = new Atom("item_id", new Value("\"" + item.getItemId() + "\""));
            ExpressionSet expression = new ExpressionSet(atom);
            atom = new Atom("shop_id", new Value("\"" + item.getShopId() + "\""));
            expression.add(operator, atom);
            atom = new Atom("merchant_id", new Value("\"" + item.getMerchant_id() + "\""));
            expression.add(operator, atom);
            return expression;
        }

        /**
         * Same three fields again, read through the ranking document's snake_case getters.
         */
        private static ExpressionSet rankingToExpression(GMRankingDoc item) {
            ExpressionSet.Operator operator = ExpressionSet.Operator.AND;
            Atom atom = new Atom("item_id", new Value("\"" + item.getItem_id() + "\""));
            ExpressionSet expression = new ExpressionSet(atom);
            atom = new Atom("shop_id", new Value("\"" + item.getShop_id() + "\""));
            expression.add(operator, atom);
            atom = new Atom("merchant_id", new Value("\"" + item.getMerchant_id() + "\""));
            expression.add(operator, atom);
            return expression;
        }
    }
}

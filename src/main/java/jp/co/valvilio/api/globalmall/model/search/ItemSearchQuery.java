package jp.co.valvilio.api.globalmall.model.search;

import android.text.TextUtils;

import java.util.ArrayList;
import com.valvilio.shopping.search.filter.Atom;
import com.valvilio.shopping.search.filter.ExpressionSet;

public class ItemSearchQuery {
    private static final String TAG = "ItemSearchQuery";

    /*
        maximum number of keywords taken from the input
    */
    private static final int TERM_KEYWORDS_MAX = 5;

    public static class Builder {
        private ArrayList<Value> values = new ArrayList<>();

        public final Builder addKeywords(String terms) {
             if (!TextUtils.isEmpty(terms)) {
                 // Split the string if  multiple words are entered by user
                 String[] keywordArray = terms.split("\\p{javaSpaceChar}+");
                 // Words are separated by runs of Unicode space characters. Only the first five
                 // are kept, so "a b c d e f" drops "f". Leading whitespace gives an empty first
                 // word that counts toward the five. Each call appends, so repeated calls can
                 // exceed five values in total.
                 int min = Math.min(TERM_KEYWORDS_MAX, keywordArray.length);
                 for (int i = 0; i < min; i++) {
                     String keyword = keywordArray[i];
                     Value value = new Value(escapeSpecialCharacters(keyword));
                     values.add(value);
                 }
             }
            return this;
        }

        /**
         * ANDs every value as a cf_text condition. Throws IndexOutOfBoundsException when no
         * keyword has been added.
         */
        public final String buildQuery() {
            ExpressionSet expression;
            ExpressionSet.Operator operator = ExpressionSet.Operator.AND;
            // Set the first value
            Atom atom = new Atom("cf_text", values.get(0));
            expression = new ExpressionSet(atom);

            // If there are multiple items added, "and" the values and create expression for the query
            for (int i = 1; i < values.size(); i++) {
                atom = new Atom("cf_text", values.get(i));
                expression.add(operator, atom);
            }
            return expression.toString();
        }

        /**
         * Utility method to escape Special Characters in String
         *
         * @param normalString String to escape
         * @return Escaped String
         */
        private static String escapeSpecialCharacters(String normalString) {
            // A lone "*" passes through unescaped and works as a wildcard. A "*" inside a longer
            // word is escaped.
            String THE_WILDCARD = "*";
            // Check to make sure the wildcard wasn't added from UI from suggest word
            if (!TextUtils.equals(THE_WILDCARD, normalString)) {
                // Escape backslashes first so the escapes added below are not escaped again
                String backslash = ItemSearchEscapedCharacters.BACKSLASH.character();
                // For example, a\b becomes a\\b. The loop then turns a:b into a\:b.
                normalString = normalString.replace(backslash, new Value("\\" + backslash).toString());
                for (ItemSearchEscapedCharacters c : ItemSearchEscapedCharacters.class.getEnumConstants())
                {
                    if (c == ItemSearchEscapedCharacters.BACKSLASH) {
                        continue;
                    }
                    Value toBeReplacedValue = new Value("\\" + c.character());
                    normalString = normalString.replace(c.character(), toBeReplacedValue.toString());
                }
            }

            return normalString;
        }
    }
}

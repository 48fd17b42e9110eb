/*
 * Turns a keyword into a cf_text search expression whose words are escaped and joined by AND.
 */
package com.valvilio.shopping.search.filter;

import android.text.TextUtils;

import java.util.ArrayList;
import jp.co.valvilio.api.globalmall.model.search.Value;

public class SearchQuery {
    public static class Builder {
        private ArrayList<Value> values = new ArrayList();

        // at most the first five words are used
        public final Builder addText(String text) {
            if(!TextUtils.isEmpty(text)) {
                // Words are split on runs of Unicode space characters, so "red  wool hat" gives
                // three words.
                String[] sp = text.split("\\p{javaSpaceChar}+");
                for(int i = 0; i < Math.min(5, sp.length); ++i) {
                    values.add(new Value(escape(sp[i])));
                }
            }
            return this;
        }

        /**
         * At least one word must have been added, or values.get(0) throws an
         * IndexOutOfBoundsException.
         */
        public final String buildQuery() {
            ExpressionSet finalSet;
            ExpressionSet.Operator operator = ExpressionSet.Operator.AND;
            finalSet = new ExpressionSet(new Atom("cf_text", values.get(0)));
            for(int i = 1; i < values.size(); ++i) {
                finalSet.add(operator, new Atom("cf_text", values.get(i)));
            }
            return finalSet.toString();
        }

        private static String escape(String str) {
            // A word that is exactly "*" is kept as it is. In any other word, each SearchEscaped
            // character is replaced with the string form of a Value holding a backslash plus that
            // character.
            if(!TextUtils.equals("*", str)) {
                for (SearchEscaped value : SearchEscaped.values()) {
                    Value replacement = new Value("\\" + value.value);
                    str = str.replace(value.value, replacement.toString());
                }
            }
            return str;
        }
    }
}

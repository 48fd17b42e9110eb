/*
 * Lists the characters that SearchQuery's escape routine prefixes with a backslash in keyword
 * words; each constant stores its character in value.
 */
package com.valvilio.shopping.search.filter;

public enum SearchEscaped {
    QUOTE_MARK("\""),
    BACKSLASH("\\"),
    SLASH("/"),
    COLON(":"),
    AND("&"),
    OR("|"),
    EXCLAMATION_MARK("!"),
    CARET("^"),
    TILDE("~"),
    ASTERISK("*"),
    QUESTION_MARK("?"),
    LEFT_SQUARE_BRACKETS("["),
    RIGHT_SQUARE_BRACKETS("]"),
    LEFT_ROUND_BRACKETS("("),
    RIGHT_ROUND_BRACKETS(")"),
    LEFT_CURLY_BRACKETS("{"),
    RIGHT_CURLY_BRACKETS("}");

    /**
     * Package-private, so SearchQuery.Builder can read it directly.
     */
    String value;

    SearchEscaped(String value) {
        this.value = value;
    }

}

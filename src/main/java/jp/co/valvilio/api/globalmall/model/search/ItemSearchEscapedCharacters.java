/*
 * Lists the characters that item keyword values escape with a backslash, each constant holding its
 * character as a one-character string returned by character(). ItemSearchQuery handles BACKSLASH
 * on its own, before the others.
 */
package jp.co.valvilio.api.globalmall.model.search;

/*
    Special characters that are escaped in search query values
*/
public enum ItemSearchEscapedCharacters {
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
    private String value = null;

    ItemSearchEscapedCharacters(String value) {
        this.value = value;
    }
    public final String character() {
        return this.value;
    }
}

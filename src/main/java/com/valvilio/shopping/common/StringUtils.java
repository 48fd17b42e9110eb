package com.valvilio.shopping.common;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.Normalizer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks of the free text that a shop option takes (the free-text screen accepts it only when none
 * of hasCharacterOutsideBasicPlane, hasControlCharacter, hasMarkup, isTooLongForFreeText and
 * hasPrivateUseCharacter holds and canEncodeInShiftJis does), and the table that turns half-width
 * katakana into full-width ones.
 */
public final class StringUtils {

    /** Most characters a free-text option takes. */
    public static final int MAX_FREE_TEXT_LENGTH = 255;

    /**
     * Half-width katakana (one character, or one with its voiced or semi-voiced mark) to the
     * full-width form, e.g. "ｶ" to "カ" and "ｶﾞ" to "ガ".
     */
    public static final Map<String, String> hankauToZenkaku;

    static {
        Map<String, String> map = new HashMap<>();
        for (char c = '\uFF61'; c <= '\uFF9F'; c++) {
            String single = String.valueOf(c);
            map.put(single, Normalizer.normalize(single, Normalizer.Form.NFKC));
            for (char mark : new char[] {'\uFF9E', '\uFF9F'}) {
                String pair = single + mark;
                String joined = Normalizer.normalize(pair, Normalizer.Form.NFKC);
                if (joined.length() == 1) {
                    map.put(pair, joined);
                }
            }
        }
        hankauToZenkaku = Collections.unmodifiableMap(map);
    }

    private StringUtils() {
    }

    /** True for null, empty, or only white space (full-width space included). */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c) && c != '\u3000') {
                return false;
            }
        }
        return true;
    }

    /** Holds a character outside the basic plane, such as an emoji. */
    public static boolean hasCharacterOutsideBasicPlane(String text) {
        return text.codePointCount(0, text.length()) != text.length();
    }

    /** Holds a control character, such as a line break or a tab. */
    public static boolean hasControlCharacter(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isISOControl(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Holds markup: an angle bracket. */
    public static boolean hasMarkup(String text) {
        return text.indexOf('<') >= 0 || text.indexOf('>') >= 0;
    }

    /** Longer than a free-text option takes. */
    public static boolean isTooLongForFreeText(String text) {
        return text.length() > MAX_FREE_TEXT_LENGTH;
    }

    /** Holds a private-use character, which no shop can read. */
    public static boolean hasPrivateUseCharacter(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.getType(text.charAt(i)) == Character.PRIVATE_USE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every character can be written in the Japanese shops' character set (Shift_JIS); half-width
     * katakana count, as they are turned into full-width ones.
     */
    public static boolean canEncodeInShiftJis(String text) {
        CharsetEncoder encoder = Charset.forName("windows-31j").newEncoder();
        return encoder.canEncode(text);
    }
}

package com.valvilio.shopping.common.validator;

import android.text.TextUtils;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class PasswordValidator implements EditTextValidator {

    private static final Pattern noAsteriskPattern = Pattern.compile("^[^*]+$");
    private final EditText passwordView;

    private final boolean basicCheckOnly;

    public PasswordValidator(final EditText aPassword) {
        this.passwordView = aPassword;
        this.basicCheckOnly = false;
    }

    /**
     * Creates a validator which only checks that the input is not empty.
     *
     * @param aPassword The passwordView
     */
    public PasswordValidator(final EditText aPassword, byte shouldCheckEmpty) {
        this.passwordView = aPassword;
        this.basicCheckOnly = true;
    }

    @Override
    public final boolean isValid() {
        final String password = String.valueOf(passwordView.getText());
        if (basicCheckOnly) {
            return !TextUtils.isEmpty(password);
        } else {
            // Needs at least 8 characters and no '*'.
            return hasMinLength(password) && isAsteriskFree(password);
        }
    }

    /**
     * Checks for the minimum password length constraint
     *
     * @param password The password
     * @return true if minimum requirement has been met
     */
    public static boolean hasMinLength(final String password) {
        return password.length() >= 8;
    }

    /**
     * Checks that the password is non-empty and contains no asterisk.
     */
    public static boolean isAsteriskFree(final String password) {
        // An empty string also fails, because the pattern needs at least one character.
        return noAsteriskPattern.matcher(password).matches();
    }

    /**
     * Checks if password contains at least 1 invalid character.
     * (defined as "<", "¥", " ")
     *
     * @return boolean
     */
    public static boolean containsInvalidChars(String password) {
        // True for any '<', '¥' or space, or for any character that takes more than one UTF-8
        // byte.
        return password.matches(".*[" + Pattern
                .quote("<¥ ") + "].*") || containsMultiByte(password);
    }

    /**
     * Checks if password contains at least one multi-byte character.
     *
     * @return boolean
     */
    private static boolean containsMultiByte(String password) {
        boolean containsMultiByte = false;
        try {
            byte[] str = password.getBytes("UTF-8");
            // Every char takes at least one byte, so the counts differ only when a non-ASCII
            // character is present. For example, "é" is 1 char but 2 bytes.
            if(password.length() != str.length) {
                containsMultiByte = true;
            }
        } catch (UnsupportedEncodingException e) {

        }
        return containsMultiByte;
    }
}

/*
 * Validates the text of an EditText as an e-mail address by joining seven checks with &&. Each
 * check is also a public static helper that works on a plain String. Evaluation stops at the first
 * failing check, and the first one is a full pattern match together with a length limit.
 */
package com.valvilio.shopping.common.validator;

import android.widget.EditText;

import java.util.regex.Pattern;

public class EmailValidator implements EditTextValidator {

    private static final Pattern emailPattern =
            Pattern.compile("^[_A-Za-z0-9-\\+]+"
                    + "(\\.[_A-Za-z0-9-]+)*"
                    + "@[A-Za-z0-9-]+"
                    + "(\\.[A-Za-z0-9]+)*"
                    + "(\\.[A-Za-z]{2,})$");
    /**
     * Requires at least one character, so an empty string does not match and containsAtSign("")
     * returns true. isWellFormed rejects such input first.
     */
    private static final Pattern noAtPattern = Pattern.compile("^[^@]+$");
    private static final Pattern atEdgePattern = Pattern.compile("(^@.*|.*@$)");
    private static final Pattern noDotPattern = Pattern.compile("^[^\\.]+$");
    private static final Pattern dotEdgePattern = Pattern.compile("(^\\..*|.*\\.$)");
    /**
     * Matches the empty string as well, since * allows zero characters.
     */
    private static final Pattern asciiPattern = Pattern.compile("^\\p{ASCII}*$");
    private static final Pattern consecutiveDotsPattern = Pattern.compile("^.*\\.\\..*$");

    private final EditText emailView;


    public EmailValidator(final EditText emailAddressView) {
        this.emailView = emailAddressView;
    }

    @Override
    public final boolean isValid() {
        final String emailAddress = String.valueOf(emailView.getText());
        // The order matters only for speed: all checks must pass, and the first false result ends
        // evaluation.
        return isWellFormed(emailAddress)
                && containsAtSign(emailAddress)
                && hasNoEdgeAt(emailAddress)
                && containsDot(emailAddress)
                && hasNoEdgeDot(emailAddress)
                && isAscii(emailAddress)
                && hasNoConsecutiveDots(emailAddress);
    }

    /**
     * Checks if the e-mail address is well formed
     */
    public static boolean isWellFormed(final String email) {
        boolean isWellFormed = false;
        if (emailPattern.matcher(email).matches()) {
            final int minimum = 6;
            final int maximum = 100;
            if (email.length() >= minimum && email.length() <= maximum) {
                isWellFormed = true;
            }
        }
        return isWellFormed;
    }
    public static boolean containsAtSign(final String email) {
        return !noAtPattern.matcher(email).matches();
    }
    public static boolean hasNoEdgeAt(final String email) {
        return !atEdgePattern.matcher(email).matches();
    }
    public static boolean containsDot(final String email) {
        return !noDotPattern.matcher(email).matches();
    }
    public static boolean hasNoEdgeDot(final String email) {
        return !dotEdgePattern.matcher(email).matches();
    }
    public static boolean isAscii(final String email) {
        return asciiPattern.matcher(email).matches();
    }
    public static boolean hasNoConsecutiveDots(final String email) {
        return !consecutiveDotsPattern.matcher(email).matches();
    }

}

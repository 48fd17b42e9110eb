/*
 * Accepts a name whose text, after trim, is 1 to 32 characters long, both bounds included. The
 * static isValidName applies that rule to any string. getNameView gives subclasses the view for
 * their own rules.
 */
package com.valvilio.shopping.common.validator;

import android.widget.EditText;

public class NameValidator implements EditTextValidator {

    private final EditText nameView;

    public NameValidator(final EditText aName) {
        this.nameView = aName;
    }

    @Override
    public boolean isValid() {
        final String name = String.valueOf(nameView.getText());
        return isValidName(name);
    }

    public static boolean isValidName(String name) {
        // trim removes leading and trailing spaces and control characters, so "   " becomes "" and
        // fails, and " Al " counts as 2.
        String name_trim = name.trim();
        boolean isValid = false;
        int minLength = 1;
        int maxLength = 32;

        if (name_trim.length() >= minLength && name_trim.length() <= maxLength) {
            isValid = true;
        }
        return isValid;
    }

    protected EditText getNameView() {
        return nameView;
    }

}

/*
 * Makes the name rule optional: empty text passes, and any other text must meet NameValidator's
 * rule of 1 to 32 characters after trim.
 */
package com.valvilio.shopping.common.validator;

import android.text.TextUtils;
import android.widget.EditText;

public class NickNameValidator extends NameValidator {

    public NickNameValidator(final EditText nickName) {
        super(nickName);
    }

    @Override
    public final boolean isValid() {
        final EditText nickNameView = getNameView();
        final String nickName = String.valueOf(nickNameView.getText());
        boolean isNickNameValid = false;

        // Only truly empty text takes this branch. Text of spaces only, such as "  ", goes to
        // isValidName, trims to "" and fails.
        if (TextUtils.isEmpty(nickName)) {
            isNickNameValid = true;
        } else {
            isNickNameValid = isValidName(nickName);
        }
        return isNickNameValid;
    }

    /** The rule of {@link #isValid()} for a nickname given as text: empty, or a valid name. */
    public static boolean isValidNickName(String nickName) {
        return TextUtils.isEmpty(nickName) || isValidName(nickName);
    }
}

/*
 * Accepts every input, reading no view and holding no state.
 */
package com.valvilio.shopping.common.validator;

public class GenderValidator implements EditTextValidator {

    /**
     * @return always true.
     */
    @Override
    public final boolean isValid() {
        return true;
    }
}

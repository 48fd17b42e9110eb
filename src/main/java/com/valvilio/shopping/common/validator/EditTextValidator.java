package com.valvilio.shopping.common.validator;

/**
 * A validator which delivers boolean results for the validation of an EditText input.
 */
public interface EditTextValidator {

    /**
     * Returns true when the input, read at call time, passes.
     */
    public boolean isValid();

}

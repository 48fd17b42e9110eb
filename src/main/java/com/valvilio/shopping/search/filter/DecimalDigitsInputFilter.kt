package com.valvilio.shopping.search.filter

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

// Rejects edits once the current text already holds digits - 1 decimal places or is not a plain number
class DecimalDigitsInputFilter @JvmOverloads constructor(digits: Int = 2) : InputFilter {
    /**
     * With the default digits = 2 the pattern is [0-9]*(\.[0-9]{0,1})?, so "12.3" matches and
     * "12.34" does not.
     */
    private val pattern = Pattern.compile("[0-9]*(\\.[0-9]{0," + (digits - 1) + "})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned,
                        dstart: Int, dend: Int): CharSequence? {
        val matcher = pattern.matcher(dest)
        // An empty string drops the incoming edit and null keeps it. The check runs on dest, the
        // text before the edit.
        return if (!matcher.matches()) "" else null
    }
}

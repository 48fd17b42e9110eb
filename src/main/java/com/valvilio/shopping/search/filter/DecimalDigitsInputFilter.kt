package com.valvilio.shopping.search.filter

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

// Rejects edits that would leave more than digits decimal places or a text that is not a plain number
class DecimalDigitsInputFilter @JvmOverloads constructor(digits: Int = 2) : InputFilter {
    /**
     * With the default digits = 2 the pattern is [0-9]*(\.[0-9]{0,2})?, so "12.34" matches and
     * "12.345" does not.
     */
    private val pattern = Pattern.compile("[0-9]*(\\.[0-9]{0," + digits + "})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned,
                        dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        val matcher = pattern.matcher(result)
        // An empty string drops the incoming edit and null keeps it. The check runs on the text
        // the edit would produce.
        return if (!matcher.matches()) "" else null
    }
}

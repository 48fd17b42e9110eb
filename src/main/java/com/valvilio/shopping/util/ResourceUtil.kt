/*
 * Resolves a currency code to display text through a string resource, falls back to the code
 * itself when no resource exists, and returns null for null or empty input.
 */
package com.valvilio.shopping.util

import android.content.Context

import java.util.Locale

object ResourceUtil {

    fun getCurrencyString(context: Context, currencyCode: String?): String? {
        if (currencyCode != null && currencyCode.isNotEmpty()) {
            val packageName = context.packageName
            val resources = context.resources
            // For "USD" this looks up common_currency_usd; Locale.ROOT keeps the lowercasing the
            // same on any device locale.
            val identifier = resources.getIdentifier("common_currency_" + currencyCode!!.lowercase(Locale.ROOT), "string",
                    packageName)
            return if (identifier != 0) {
                context.getString(identifier)
            } else currencyCode
        }

        return null
    }

}

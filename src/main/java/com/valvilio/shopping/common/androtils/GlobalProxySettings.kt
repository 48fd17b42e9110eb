package com.valvilio.shopping.common.androtils

import android.content.Context

/**
 * The proxy of the whole process, for its connections and web views: the standard proxy system
 * properties of both schemes.
 */
class GlobalProxySettings {
    companion object {
        private val SCHEMES = listOf("http", "https")

        fun setProxy(context: Context, host: String, port: Int) {
            for (scheme in SCHEMES) {
                System.setProperty("$scheme.proxyHost", host)
                System.setProperty("$scheme.proxyPort", port.toString())
            }
        }

        fun clearProxy(context: Context) {
            for (scheme in SCHEMES) {
                System.clearProperty("$scheme.proxyHost")
                System.clearProperty("$scheme.proxyPort")
            }
        }
    }
}

package jp.co.valvilio.api.globalmall

import jp.co.valvilio.api.APIEnvConfig

/**
 * The RAE gateway environments and their base URLs (the same hosts as [APIOption]). STG has no
 * fixed host: its base URL is the setting [APIEnvConfig.apiBaseUrl].
 */
enum class RaeDomain(private val fixedDomain: String?) {
    STG(null),
    PRO("https://24x7.app.example"),
    PRO_TEST("https://24x7-test.app.example");

    val domain: String
        get() = fixedDomain ?: APIEnvConfig.apiBaseUrl
}

/*
 * Lists the proxy choices: none, or the configured API base URL with port 0.
 */
package jp.co.valvilio.api.globalmall

import jp.co.valvilio.api.APIEnvConfig

/**
 * Proxy configuration.
 */
enum class AppProxy(val host: String?, val port: Int) {
    NONE(null, 0),
    STG_PROXY(APIEnvConfig.apiBaseUrl, 0);

    companion object
}

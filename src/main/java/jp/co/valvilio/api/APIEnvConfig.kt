package jp.co.valvilio.api

/**
 * Settings of the API environment, read by the app and the API layer.
 *
 * [apiBaseUrl] is the base URL of the STG environment (RaeDomain.STG). It comes from the system
 * property `api.stg.baseUrl`, so that a test or start configuration can point STG at a local
 * back end; without it, http://127.0.0.1:8080 is used.
 *
 * The sandbox flag is set by the app when STG is selected (App.onCreate). The code reads it under
 * several names; they all give the same value.
 */
object APIEnvConfig {
    const val API_BASE_URL_PROPERTY = "api.stg.baseUrl"

    @JvmField
    val apiBaseUrl: String = System.getProperty(API_BASE_URL_PROPERTY, "http://127.0.0.1:8080")

    @JvmField
    var sandboxEnabled = false

    /** Set by the old build strategies; follows the sandbox flag otherwise. */
    @JvmField
    var isStaging = false

    @JvmField
    var isDevelopment = false

    @JvmField
    var debugEnv = false

    @JvmField
    var isTestEnvironment = false

    @JvmField
    var isDebugBuild = false

    /** Lets tracking URLs load in QA mode. */
    @JvmField
    var allowTracking = false

    @JvmField
    var skipPushUnregistration = false

    var isSandboxEnabled: Boolean
        get() = sandboxEnabled
        set(value) {
            sandboxEnabled = value
            isStaging = value
            isDevelopment = value
            debugEnv = value
            isTestEnvironment = value
        }

    val isTestEnv: Boolean
        get() = sandboxEnabled
}

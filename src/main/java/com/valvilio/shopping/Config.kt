package com.valvilio.shopping

/**
 * Developer options of the app, set from the developer settings.
 */
object Config {
    private const val KEY_STG_PROXY = "use_stg_proxy"

    /**
     * Whether requests go through the staging proxy; kept in the default preferences, read at the
     * start.
     */
    @JvmStatic
    val stgProxyOption: Boolean
        get() = App.get().pref.getBoolean(KEY_STG_PROXY, false)

    @JvmStatic
    fun setStgProxyOption(enabled: Boolean) {
        App.get().pref.edit().putBoolean(KEY_STG_PROXY, enabled).apply()
    }

    /**
     * Whether searches include the test products; off until switched on.
     */
    @JvmField
    var isTestProductIncluded = false
}

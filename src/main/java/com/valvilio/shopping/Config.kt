package com.valvilio.shopping

import jp.co.valvilio.api.globalmall.APIOption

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
     * Saves the API environment that APIOptionManager reads at the next start; written at once,
     * as the app restarts right after (BaseSettingsFragment).
     */
    @JvmStatic
    fun setApiOption(option: APIOption) {
        App.get().pref.edit().putString(APIOption.KEY, option.name).commit()
    }

    /**
     * Whether searches include the test products; off until switched on.
     */
    @JvmField
    var isTestProductIncluded = false

    /** Whether the old search screens (search/SearchResultActivity) add the campaign point rates to each search. */
    const val SEARCH_OPTION = true
}

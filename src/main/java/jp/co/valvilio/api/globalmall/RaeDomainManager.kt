/*
 * Holds the selected API domain name in memory, read from and written to default shared
 * preferences under the use_api_option key. loadDomain must run before env is read, because
 * selectedDomain is lateinit.
 */
package jp.co.valvilio.api.globalmall

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Keeps track of the currently selected API Domain.
 */
object RaeDomainManager {
    private lateinit var selectedDomain: String

    /**
     * valueOf throws if the stored name matches no RaeDomain constant.
     */
    val env: RaeDomain
        get() = RaeDomain.valueOf(selectedDomain)

    fun loadDomain(context: Context) {
        selectedDomain = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("use_api_option", RaeDomain.PRO.name) ?: RaeDomain.PRO.name
    }

    fun saveDomain(context: Context, domain: RaeDomain) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().apply {
            this.putString("use_api_option", domain.name)
            this.commit()
        }
    }
}

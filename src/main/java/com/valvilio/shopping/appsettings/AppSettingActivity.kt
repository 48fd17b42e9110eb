/*
 * Hosts the app settings screen, titles it from a string resource and records an info page view
 * each time it resumes.
 */
package com.valvilio.shopping.appsettings

import android.os.Bundle
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity
import com.valvilio.shopping.common.tracking.RATService
import jp.co.valvilio.Shopping.global.R

class AppSettingActivity : BaseSplitActionBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_setting)
    }

    override fun getCustomTitle(): String {
        return getString(R.string.more_app_setting)
    }

    override fun onResume() {
        super.onResume()
        // Logged in onResume rather than onCreate, so every return to this screen counts as
        // another page view.
        RATService.trackPageView(RATService.PageGroup.INFO, "info_app-settings")
    }
}

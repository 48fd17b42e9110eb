/*
 * Hosts the my-account screen, titles it from a string resource and records an info page view each
 * time it resumes.
 */
package com.valvilio.shopping.appsettings

import android.os.Bundle
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity
import com.valvilio.shopping.common.tracking.RATService
import jp.co.valvilio.Shopping.global.R

class MyAccountActivity : BaseSplitActionBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_account)
    }

    override fun onResume() {
        super.onResume()
        // Tracked in onResume, so returning from a page opened by the fragment counts as another
        // view.
        RATService.trackPageView(RATService.PageGroup.INFO, "info_my-account")
    }

    override fun getCustomTitle(): String {
        return getString(R.string.common_my_account)
    }

    companion object {
    }

}

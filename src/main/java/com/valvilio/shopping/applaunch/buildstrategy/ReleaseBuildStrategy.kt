/*
 * Strategy for release builds: starts Fabric with Crashlytics once without enabling WebView
 * debugging, passes the developer settings container to hideView, leaves the campaign icon
 * untouched and keeps no credentials, returning null from both getters.
 */
package com.valvilio.shopping.applaunch.buildstrategy

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric

class ReleaseBuildStrategy : BuildStrategy() {

    companion object {}

    override fun enableWebDebugging(context: Context) {
        if (!Fabric.isInitialized()) {
            Fabric.with(context, Crashlytics())
        }
    }

    override fun setupDevSettings(stagingSwitchContainer: View) {
        hideView(stagingSwitchContainer)
    }

    /**
     * The body is empty, so the icon's visibility and click handling stay as the layout set them.
     */
    override fun showCampaignIcon(view: ImageView, clickListener: View.OnClickListener) {}


    override fun setStoredUserName(userName: String) {}

    override fun getStoredUserName(): String? {
        return null
    }

    override fun setStoredPassword(password: String) {}

    override fun getStoredPassword(): String? {
        return null
    }
}

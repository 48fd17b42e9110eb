/*
 * Strategy for QA builds: starts Fabric with Crashlytics once, turns on WebView content debugging,
 * passes the developer settings container to enableDevSettingsView and shows the shipping campaign
 * icon, while keeping no credentials.
 */
package com.valvilio.shopping.applaunch.buildstrategy

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import jp.co.valvilio.Shopping.global.R

class QABuildStrategy : BuildStrategy() {

    companion object {
        private const val DEBUG_ENABLED = true
    }

    override fun enableWebDebugging(context: Context) {
        // The isInitialized check means a repeated call does not set up Fabric a second time.
        if (!Fabric.isInitialized()) {
            Fabric.with(context, Crashlytics())
        }

        // This is a process-wide switch: every WebView in the app becomes inspectable from desktop
        // developer tools.
        WebView.setWebContentsDebuggingEnabled(true)
    }

    override fun setupDevSettings(devSettingsContainer: View) {
        enableDevSettingsView(devSettingsContainer)
    }

    override fun showCampaignIcon(view: ImageView, clickListener: View.OnClickListener) {
        view.visibility = View.VISIBLE
        view.setImageResource(R.drawable.icon_shipping_campaign)
        view.setOnClickListener(clickListener)
    }


    /**
     * Credentials are neither kept nor returned: both setters do nothing and both getters return
     * null.
     */
    override fun setStoredUserName(userName: String) {}

    override fun getStoredUserName(): String? {
        return null
    }

    override fun setStoredPassword(password: String) {}

    override fun getStoredPassword(): String? {
        return null
    }
}

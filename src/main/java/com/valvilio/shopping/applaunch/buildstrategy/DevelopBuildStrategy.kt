/*
 * Supplies development-build behaviour: stored credentials go through LoginUtils, the campaign
 * icon is always shown, and the developer settings panel is wired by the shared base code.
 */
package com.valvilio.shopping.applaunch.buildstrategy

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.valvilio.shopping.memberservice.LoginUtils
import jp.co.valvilio.Shopping.global.R

class DevelopBuildStrategy : BuildStrategy() {

    companion object {
        private const val debugBuild = true
    }

    override fun getStoredPassword(): String {
        return LoginUtils.getStoredPassword()
    }

    override fun getStoredUserName(): String {
        return LoginUtils.getStoredUsername()
    }

    override fun setStoredPassword(password: String) {
        LoginUtils.setStoredPassword(password)
    }

    override fun setStoredUserName(userName: String) {
        LoginUtils.setStoredUsername(userName)
    }

    override fun enableWebDebugging(context: Context) {
        // Turns debugging on only when the app's debuggable flag is set, tested as a bit in
        // applicationInfo.flags. It is a process-wide WebView setting.
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    override fun showCampaignIcon(view: ImageView, clickListener: View.OnClickListener) {
        // Shows the icon unconditionally, with the shipping campaign drawable and the caller's
        // listener.
        view.visibility = View.VISIBLE
        view.setImageResource(R.drawable.icon_shipping_campaign)
        view.setOnClickListener(clickListener)
    }

    override fun setupDevSettings(devSettingsContainer: View) {
        enableDevSettingsView(devSettingsContainer)
    }
}

/*
 * Puts the behaviour that varies by build type behind one abstract type: credential storage, web
 * debugging, the campaign icon and the developer settings panel. Subclasses implement the abstract
 * hooks, and enableDevSettingsView is shared code they can call to wire the panel. The panel reads
 * and writes global state in RaeDomainManager, Config, PushNotificationManager and
 * KarteTrackingService. It must be given a view that contains every id it looks up.
 */
package com.valvilio.shopping.applaunch.buildstrategy

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.valvilio.shopping.Config
import com.valvilio.shopping.R
import com.valvilio.shopping.appsettings.WebContentsDialog
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.tracking.KarteTrackingService
import com.valvilio.shopping.common.ui.widget.ClearableEditText
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher
import com.valvilio.shopping.notification.PushNotificationManager
import jp.co.valvilio.api.globalmall.RaeDomain
import jp.co.valvilio.api.globalmall.RaeDomainManager

abstract class BuildStrategy {
    /**
     * These are type checks, so a subclass of ReleaseBuildStrategy or DevelopBuildStrategy also
     * counts.
     */
    fun isRelease(): Boolean {
        return this is ReleaseBuildStrategy
    }

    fun isDevelop(): Boolean {
        return this is DevelopBuildStrategy
    }

    abstract fun enableWebDebugging(context: Context)
    abstract fun setupDevSettings(devSettingsContainer: View)
    abstract fun setStoredPassword(password: String)
    abstract fun setStoredUserName(userName: String)
    abstract fun getStoredPassword(): String?
    abstract fun getStoredUserName(): String?
    abstract fun showCampaignIcon(view: ImageView, clickListener: View.OnClickListener)

    fun enableDevSettingsView(devSettingsContainer: View) {
        val context = devSettingsContainer.context
        devSettingsContainer.findViewById<View>(R.id.web_contents_info)
            .setOnClickListener {
                WebContentsDialog.show((context as FragmentActivity).supportFragmentManager)
            }

        // The URL button does nothing on empty input. Otherwise the text is matched to a URL type
        // and opened through ActivityLauncher.
        devSettingsContainer.findViewById<View>(R.id.display_url)
            .setOnClickListener {
                val editText = devSettingsContainer.findViewById<ClearableEditText>(R.id.web_url_input)
                if (!TextUtils.isEmpty(editText.text)) {
                    val url = editText.text!!.toString()
                    val urlType = MallConfigManager.INSTANCE.getUrlTypeMatcher().matchUrl(url)
                    ActivityLauncher.open(context, urlType, url)
                }
            }

        devSettingsContainer.visibility = View.VISIBLE

        // Setup API ENV Radio buttons
        val currentApiServer = RaeDomainManager.env
        // Each button is tagged with its RaeDomain, and then the button matching the current env
        // is checked.
        val apiGroup =
            devSettingsContainer.findViewById<RadioGroup>(R.id.api_radio_group)
        bindRadioButton(devSettingsContainer, RaeDomain.STG)
        bindRadioButton(devSettingsContainer, RaeDomain.PRO)
        bindRadioButton(devSettingsContainer, RaeDomain.PRO_TEST)
        apiGroup.check(getRadioButtonId(currentApiServer))

        // Setup Include Test Products Switch
        val testProductSwitch = devSettingsContainer.findViewById<SwitchCompat>(R.id.is_test_product_included)
        testProductSwitch.isChecked = Config.isTestProductIncluded
        // Toggling writes straight to Config, with no confirmation or restart.
        testProductSwitch.setOnCheckedChangeListener { _, isChecked -> Config.isTestProductIncluded = isChecked }

        // Setup PNP Token view
        val registeredToken = PushNotificationManager.registeredToken
        val pnpTokenText = devSettingsContainer.findViewById<TextView>(R.id.pnp_token)
        pnpTokenText.text = registeredToken
        pnpTokenText.setOnClickListener { GMUtils.shareText(it.context, registeredToken) }

        // Setup Karte Visitor ID
        val karteTracker = KarteTrackingService.INSTANCE.tracker
        if (karteTracker != null && !TextUtils.isEmpty(karteTracker.visitorId)) {
            val visitorId = karteTracker.visitorId
            val karteVisitorIdText = devSettingsContainer.findViewById<TextView>(R.id.karte_visitor_id)
            karteVisitorIdText.text = visitorId
            karteVisitorIdText.setOnClickListener { GMUtils.shareText(it.context, visitorId) }
        }
    }

    /**
     * The tag stores the domain on the button, so a checked button maps back to its RaeDomain.
     */
    private fun bindRadioButton(view: View, domain: RaeDomain) {
        val radioButton = view.findViewById<RadioButton>(getRadioButtonId(domain))
        radioButton.tag = domain
    }

    companion object {
        /**
         * STG and PRO_TEST each have their own button; PRO and any other domain map to the
         * production button.
         */
        private fun getRadioButtonId(domain: RaeDomain): Int {
            return when (domain) {
                RaeDomain.STG -> R.id.radio_use_staging
                RaeDomain.PRO_TEST -> R.id.radio_use_pro_test
                else -> R.id.radio_use_pro
            }
        }
    }

    /**
     * A null view is ignored.
     */
    fun hideView(view: View?) {
        view?.visibility = View.GONE
    }
}

/*
 * Builds a settings screen by inflating a base layout, putting the settings layout into its
 * container frame, and binding views and strings with ButterKnife. Click handlers do several
 * things: open the open-source screen and the policy and terms web pages, switch the API
 * environment, toggle the staging proxy, clear cookies, and show a local test notification built
 * from typed fields. Switching the environment saves the new option through Config. It then either
 * unregisters the push token before restarting the app, or restarts it straight away. The mall
 * config is read once when the fragment is constructed, and the attached context is kept for the
 * open-source click.
 */
package com.valvilio.shopping.appsettings

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.Fragment
import androidx.appcompat.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.valvilio.shopping.App
import com.valvilio.shopping.Config
import com.valvilio.shopping.applaunch.buildstrategy.CurrentBuildStrategy
import com.valvilio.shopping.appsettings.oss.OSSActivity
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.tracking.TrackingHelper
import com.valvilio.shopping.notification.PushNotificationManager
import com.valvilio.shopping.notification.PushService
import com.valvilio.shopping.webview.WebViewActivity
import com.valvilio.tech.mobile.push.PushManager

import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.APIEnvConfig
import jp.co.valvilio.api.globalmall.APIOption
import jp.co.valvilio.api.globalmall.APIOptionManager
import jp.co.valvilio.api.globalmall.model.GMMallConfig
import jp.co.valvilio.api.globalmall.model.WebSession

open class BaseSettingsFragment : Fragment() {

    private lateinit var mallConfig: GMMallConfig
    /**
     * Set in onAttach, so it is null until the fragment is attached. Only onClick uses it.
     */
    private var context: Context? = null

    @BindView(R.id.settings_app_version)
    lateinit var mSettingsAppVersionText: TextView

    @BindView(R.id.rg_api)
    lateinit var apiRadioGroup: RadioGroup

    @BindString(R.string.app_name)
    lateinit var mAppName: String

    @BindString(R.string.settings_appversion)
    lateinit var mAppVersion: String

    @BindView(R.id.copyrightTV)
    lateinit var copyRightTextView: TextView

    @BindView(R.id.development_container)
    lateinit var developmentContainerView: View

    @BindView(R.id.useStgProxyBS)
    lateinit var useStgProxySwitch: SwitchCompat

    @BindView(R.id.notification_message_et)
    lateinit var message: EditText
    @BindView(R.id.notification_title_et)
    lateinit var title: EditText
    @BindView(R.id.notification_url_et)
    lateinit var link: EditText
    @BindView(R.id.notification_image_url_et)
    lateinit var imageUrl: EditText

    init {
        // Captures the mall config at construction, before attachment. The privacy and terms
        // handlers read URLs from this captured object rather than asking the manager again.
        mallConfig = MallConfigManager.INSTANCE.mallConfig
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_base_settings, null)
        // The settings layout is inserted at index 0 of the container frame, so it comes before
        // any children the base layout already holds there.
        val settingsView = inflater.inflate(R.layout.fragment_settings, null)
        rootView.findViewById<ViewGroup>(com.valvilio.shopping.R.id.container_frame).addView(settingsView, 0)

        // Binding must follow the addView call, because the bound IDs are looked up under
        // rootView.
        ButterKnife.bind(this, rootView)
        // The current build strategy decides what the developer container shows.
        CurrentBuildStrategy.getStrategy().setupDevSettings(developmentContainerView)
        useStgProxySwitch.isChecked = Config.stgProxyOption
        var versionName: String? = null
        try {
            // If any part of this chain is null, or the lookup throws, versionName stays null.
            // String.format then renders it as "null" in the version text.
            versionName = activity?.packageManager?.getPackageInfo(activity?.packageName, 0)?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.toString()
        }
        mSettingsAppVersionText.text = mAppName + String.format(mAppVersion, versionName)
        copyRightTextView.text = String.format(getString(R.string.settings_copytext), getString(R.string.settings_copyrights_year))
        return rootView
    }

    @OnClick(R.id.open_source_btn)
    fun onClick() {
        startActivity(Intent(context, OSSActivity::class.java))
    }

    @OnClick(R.id.privacy_txt)
    fun privacyOnClicked() {

        val privacyUrl = mallConfig.localizedPrivacyPolicyUrl.value
        // The page opens only for a non-empty URL, and the !! below relies on this check.
        if (privacyUrl.isNullOrEmpty().not()) {
            /**
             *  Send track page: Privacy Policy
             */
            val intent = Intent(activity, WebViewActivity::class.java)
            // The tracker builds a page URL tagged with the PrivacyPolicy page ID. WebViewActivity
            // receives it under the "URL" extra.
            intent.putExtra("URL", App.get().tracker!!.buildPageUrl(privacyUrl!!, TrackingHelper.PageID.PrivacyPolicy))
            startActivity(intent)
        }
    }

    @OnClick(R.id.terms_txt)
    fun termsOnClicked() {
        val termsUrl = mallConfig.localizedTermsAndConditionsUrl.value
        if (termsUrl.isNullOrEmpty().not()) {
            /**
             *  Send track page: Terms & Conditions
             */
            val intent = Intent(activity, WebViewActivity::class.java)
            // Same flow as the privacy link, tagged with the Terms page ID.
            intent.putExtra("URL", App.get().tracker!!.buildPageUrl(termsUrl!!, TrackingHelper.PageID.Terms))
            startActivity(intent)
        }
    }

    /**
     * Called when a radio button in the RadioGroup is clicked
     */
    @OnClick(R.id.production_api, R.id.staging_api, R.id.stg2_api, R.id.local_api)
    fun onRadioButtonClicked(radioButton: RadioButton) {
        // The button's tag carries the environment choice, and buttons without an APIOption tag
        // are ignored.
        if (radioButton.tag is APIOption) {
            val selectedOption = radioButton.tag as APIOption
            val context = App.get().appContext
            val currentApiOption = APIOptionManager.INSTNACE.apiOption
            // Re-selecting the current environment does nothing, so no restart happens.
            if (currentApiOption != selectedOption) {
                // The new option is saved before any restart is triggered.
                Config.setApiOption(selectedOption)
                val pushNotificationManager = PushNotificationManager
                // The success and error listeners both restart the app, so the switch completes
                // whether or not unregistration succeeds.
                if (!APIEnvConfig.skipPushUnregistration) {
                    // Unregister the push token of the previous environment before switching
                    PushManager.getInstance()
                            .unregister(pushNotificationManager.raeToken,
                                    PushManager.PushUnregistrationListener { GMUtils.restartApplication(context) },
                                    PushManager.PushErrorListener { GMUtils.restartApplication(context) })
                } else {
                    // Unregistration is skipped, so the app restarts immediately.
                    GMUtils.restartApplication(context)
                }
            }
        }
    }

    @OnClick(R.id.useStgProxyBS)
    fun onStagingProxyChecked(view: SwitchCompat) {
        // Stores the switch's state on each click. onCreateView seeds the switch from
        // Config.stgProxyOption.
        Config.setStgProxyOption(view.isChecked)
    }

    @OnClick(R.id.clear_all_cookies_btn)
    fun onClearCookiesClicked() {
        WebSession.clearAllCookies(App.get().cookieManager)
    }

    @OnClick(R.id.notification_btn)
    fun onNotificationSendClicked() {
        // Shows a notification locally under the keys message, title, link and imageURL. Fields
        // left empty are passed as empty strings.
        PushService().showNotification(App.get().appContext, null, mapOf("message" to message.text.toString(), "title" to title.text.toString(), "link" to link.text.toString(), "imageURL" to imageUrl.text.toString()))
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        this.context = context
    }

    companion object {
        /**
         * The tag comes from SettingsFragment's class name, not this class's.
         */
        private val TAG = SettingsFragment::class.java.simpleName
    }
}

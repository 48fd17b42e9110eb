package com.valvilio.shopping.appsettings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.valvilio.shopping.App
import com.valvilio.shopping.Config
import com.valvilio.shopping.applaunch.buildstrategy.CurrentBuildStrategy
import com.valvilio.shopping.appsettings.oss.OSSActivity
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.databinding.FragmentSettingsBinding
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher
import com.valvilio.shopping.memberservice.GMTokenManager
import com.valvilio.shopping.notification.PushNotificationManager
import com.valvilio.shopping.notification.PushService
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.RaeDomain
import jp.co.valvilio.api.globalmall.RaeDomainManager
import jp.co.valvilio.api.globalmall.model.WebSession
import jp.co.valvilio.api.globalmall.utils.LangUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoLogger

class SettingsFragment : Fragment(), MoreActivity.FragmentRefreshListener, AnkoLogger {

    private lateinit var binding: FragmentSettingsBinding

    private val gmMallConfig = MallConfigManager.INSTANCE.mallConfig

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
            // A RESULT_OK for request code 1 closes the host activity as well, not just this
            // fragment.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                activity?.finish()
            }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false)
        binding.clickEventListener = this

        // The build strategy receives the development settings container and decides how that
        // panel is set up for the current build.
        CurrentBuildStrategy.getStrategy().setupDevSettings(binding.developmentSettings.developmentSettings)
        // The switch starts from the stored proxy option, and onProxyToggled writes changes back
        // to the same Config value.
        binding.developmentSettings.apiUseProxy.isChecked = Config.stgProxyOption
        if (LangUtils.isEnglishDevice()) {
            binding.normalSettings.doNotSellMyInformationRegion.visibility = View.VISIBLE
        }

        // versionName stays null when the fragment has no activity or the package lookup fails.
        // String.format then renders it as the text "null".
        var versionName: String? = null
        try {
            activity?.apply {
                versionName = packageManager.getPackageInfo(packageName, 0)?.versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Logs only when the AnkoLogger-provided tag is loggable at ERROR; otherwise the
            // failure is silent.
            if (Log.isLoggable(loggerTag, Log.ERROR)) { Log.e(loggerTag, e.toString()) }
        }
        val appName = getString(R.string.app_name)
        val versionText = String.format(getString(R.string.settings_appversion), versionName)

        binding.appVersionText.text = (appName + versionText)

        val copytext = getString(R.string.settings_copytext)
        val applicationName = getString(R.string.settings_copyrights_year)
        val formattedCopyText = String.format(copytext, applicationName)
        binding.copyRightText.text = formattedCopyText

        return binding.root
    }

    /**
     * Remove any edit text focuses from the development settings.
     */
    override fun refresh() {
        // Reads the lateinit binding, so a call before onCreateView throws.
        binding.developmentSettings.notificationId.clearFocus()
        binding.developmentSettings.notificationMessage.clearFocus()
        binding.developmentSettings.notificationTitle.clearFocus()
        binding.developmentSettings.notificationLink.clearFocus()
        binding.developmentSettings.notificationImageurl.clearFocus()
    }

    fun openOssLicenses() {
        // requireContext throws if the fragment is not attached at the time of the click.
        val i = Intent(requireContext(), OSSActivity::class.java)
        this.startActivity(i)
    }

    @Suppress("unused") // used in view data binding
    fun openPrivacyPolicy() {
        val privacyPolicyUrl = gmMallConfig.localizedPrivacyPolicyUrl.value
        // Like the other URL openers, an empty configured URL makes the tap do nothing instead of
        // opening a blank page.
        if (privacyPolicyUrl.isNotEmpty()) { ActivityLauncher.openDeepLink(activity, privacyPolicyUrl) }
    }

    @Suppress("unused") // data-binding
    fun openDoNotSellInfo() {
        val doNotSellMyInfoUrl = gmMallConfig.localizedDoNotSellMyInformationUrl.value
        if (doNotSellMyInfoUrl.isNotEmpty()) { ActivityLauncher.openDeepLink(activity, doNotSellMyInfoUrl) }
    }

    @Suppress("unused") // used in view data binding
    fun openTermsAndConditions() {
        val termsAndConditionsUrl = gmMallConfig.localizedTermsAndConditionsUrl.value
        if (termsAndConditionsUrl.isNotEmpty()) { ActivityLauncher.openDeepLink(activity, termsAndConditionsUrl) }
    }

    fun switchEnvironment(view: View) {
        val value = view.tag
        // The clicked view's tag carries the target RaeDomain; views tagged with anything else are
        // ignored.
        if (value is RaeDomain) {
            val context = App.get().appContext
            // Choosing the environment already active does nothing. Otherwise the new domain is
            // saved, the user is signed out and push handling is told about the switch.
            if (RaeDomainManager.env != value) {
                RaeDomainManager.saveDomain(context, value)
                GMTokenManager.INSTANCE.signOut()
                PushNotificationManager.onStagingSwitch(context)
            }
        }
    }

    /**
     * Allow the dev team to switch between API proxy and regular mode
     */
    @Suppress("unused") // Data binding
    fun onProxyToggled(v: View) {
        if (v is SwitchCompat) {
            // Only a SwitchCompat sender is honoured, and its new checked state becomes the stored
            // proxy option.
            Config.setStgProxyOption(v.isChecked)
        }
    }

    /**
     * Delete cookies from the cookie manager
     */
    @Suppress("unused") // Data binding
    fun clearCookies() {
        val manager = App.get().cookieManager
        // Clears every cookie held by the app-wide cookie manager, not just those of one site.
        WebSession.clearAllCookies(manager)
    }

    /**
     * Send a fake push notification to the device with custom content
     */
    fun sendTestNotification() {
        // The coroutine runs on GlobalScope, so it is not cancelled with the fragment. The four
        // field texts are read when it runs and passed as data keyed message, title, link and
        // imageURL; the notification id field is not read here.
        GlobalScope.launch {
            PushService().showNotification(App.get().appContext, null,
                mapOf("message" to binding.developmentSettings.notificationMessage.text.toString(),
                            "title" to binding.developmentSettings.notificationTitle.text.toString(),
                            "link" to binding.developmentSettings.notificationLink.text.toString(),
                            "imageURL" to binding.developmentSettings.notificationImageurl.text.toString())
            )
        }
    }



    fun openFaq() {
        val mallConfig = MallConfigManager.INSTANCE.mallConfig
        // Reads the config from the manager at call time instead of the gmMallConfig field
        // captured at construction, and skips an empty FAQ URL.
        mallConfig.localizedFAQUrl.value.let {
            if (it.isNotEmpty()) {
                ActivityLauncher.openDeepLink(activity, it) }
        }
    }



    fun openAppInMarket() {
        val context = requireContext()
        val uri = Uri.parse("market://details?id=" + context.packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            if (Log.isLoggable(loggerTag, Log.ERROR)) { Log.e(loggerTag, e.toString()) }
        }
    }

    companion object
}

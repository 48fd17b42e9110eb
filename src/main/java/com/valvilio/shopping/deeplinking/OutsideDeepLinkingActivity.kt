/*
 * Takes an inbound link and passes it to the landing activity as a string extra. An App Links
 * target URL, read through bolts, takes priority over the intent's data URI. An App Links target
 * is handled on a GlobalScope coroutine: its URI may be rewritten, then it is tracked, the landing
 * activity starts and this activity finishes. A data URI referred by this same app is opened
 * through ActivityLauncher instead of being tracked.
 */
package com.valvilio.shopping.deeplinking

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import bolts.AppLinks

import com.facebook.FacebookSdk
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OutsideDeepLinkingActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FacebookSdk.sdkInitialize(this)

        val outsideAppLinksUri = AppLinks.getTargetUrlFromInboundIntent(this, intent)
        val systemUri = intent.data

        if (outsideAppLinksUri != null) {
            GlobalScope.launch {
                // Links on global.shop.example are used as they are. Any other host goes through
                // GMUtilsK.resolveRedirect, which runs on the coroutine's default dispatcher
                // rather than on the main thread.
                val uri = if (outsideAppLinksUri.host == "global.shop.example") outsideAppLinksUri
                else Uri.parse(GMUtilsK.resolveRedirect(outsideAppLinksUri.toString()))

                RATService.trackDeeplink(uri.toString())
                startLandingActivity(uri)
                finish()
            }
        } else {
            systemUri?.let {
                // A referrer of android-app with this package as host means the link came from
                // inside this app, so it skips tracking and the landing activity.
                if (isFromAndroidApp()) {
                    ActivityLauncher.openUrl(this, it.toString())
                } else {
                    RATService.trackDeeplink(it.toString())
                    startLandingActivity(it)
                }
                finish()
            }
        }
    }

    private fun isFromAndroidApp(): Boolean = isSelfReferrer(referrer)

    private fun startLandingActivity(uri: Uri) {
        Intent(this, GMUtils.getLandingActivity()).apply {
            // With CLEAR_TOP, if the landing activity is already in the task, the activities above
            // it are removed before it receives the new extra.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("outside_deeplink", uri.toString())
            startActivity(this)
        }
    }

    /**
     * A null referrer yields false, and so does any scheme other than android-app.
     */
    private fun isSelfReferrer(uri: Uri?): Boolean =
            uri != null &&
                    "android-app" == uri.scheme &&
                    packageName == uri.host
}

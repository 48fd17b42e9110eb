/*
 * Stateless helpers for the splash screen: they detect a deep link in the launch intent, check
 * whether it is a category-search URL, and decide whether custom visual assets are ready or need
 * downloading. The link may sit under outside_deeplink or link, and outside_deeplink is preferred.
 * Visual asset availability is kept in VisualAssetsUtils and the last md5 in the app preferences.
 */
package com.valvilio.shopping.applaunch

import android.content.Context
import android.content.Intent
import com.valvilio.shopping.App
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher
import com.valvilio.shopping.visualassets.DownloadVisualAssetsService
import com.valvilio.shopping.visualassets.VisualAssetsUtils
import jp.co.valvilio.api.globalmall.model.assets.CustomVisualAssets

class SplashViewModel {

    fun hasDeepLink(intent: Intent?): Boolean {
        // A null intent counts as no deep link.
        return (intent?.hasExtra("outside_deeplink") ?: false) ||
                (intent?.hasExtra("link") ?: false)
    }

    fun isCategorySearchLink(intent: Intent): Boolean {
        // link is read only when outside_deeplink is absent.
        val url = intent?.getStringExtra("outside_deeplink") ?:
                                    intent.getStringExtra("link")
        if (url != null) {
            // Relies on the URL matcher of the current mall config, so it is called after the
            // config has loaded, as in startCategoryJobService.
            return MallConfigManager.INSTANCE.getUrlTypeMatcher()
                                    .matchUrl(url) == URLTypeMatcher.URLType.CATEGORY_SEARCH
        }

        return false
    }

    fun updateVisualAssets(context: Context, assets: CustomVisualAssets?) {
        // Assets are marked unavailable first, so null assets or a pending download leave them off
        // for this launch.
        VisualAssetsUtils.setAvailable(false)

        if (assets != null) {
            val pref = App.get().pref
            val line = pref.getString("custom_visual_assets_md5", "")
            val visualAsset = VisualAssetsUtils.getAssetForDensity(context, assets)
            // new visual assets?
            if (line!!.equals(visualAsset.md5, ignoreCase = true)) {
                VisualAssetsUtils.setAvailable(VisualAssetsUtils.isWithinSchedule(assets))
            } else {
                val intent = Intent()
                intent.putExtra("url", visualAsset.url)
                intent.putExtra("md5", visualAsset.md5)
                // On a mismatch the url and md5 are queued for download with the application
                // context, and availability stays false for now.
                DownloadVisualAssetsService.enqueueDownload(App.get().appContext, intent)
            }
        }
    }
}

package com.valvilio.shopping.applaunch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.GMErrorUtils;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.InstallStatusManager;
import com.valvilio.shopping.common.listeners.MallConfigUpdateListener;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.BaseURLManager;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.tracking.NonFatalErrorTracker;
import com.valvilio.shopping.feature.FeatureFactory;
import com.valvilio.shopping.home.HomeActivity;
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher;
import com.valvilio.shopping.memberservice.GMTokenManager;
import com.valvilio.shopping.memberservice.auth.AuthUtil;
import com.valvilio.shopping.notification.PushNotificationManager;
import com.valvilio.shopping.search.CategoryLoadService;
import com.valvilio.shopping.visualassets.DownloadVisualAssetsService;
import com.valvilio.shopping.visualassets.VisualAssetsUtils;
import com.valvilio.shopping.webview.PreloadWebViewManager;

import io.fabric.sdk.android.services.common.CommonUtils;

import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.WebSession;
import jp.co.valvilio.api.globalmall.model.assets.Asset;
import jp.co.valvilio.api.globalmall.model.assets.CustomVisualAssets;

/**
 * <p>
 * Launch screen of the application. It loads the mall configuration and ultimately leads to
 * either the FailActivity or the next screen (WelcomeScreen or home), depending on whether loading
 * has succeeded, or there has been an error.
 * </p>
 *
 * @see FailActivity
 * @see WelcomeScreenActivity
 */
public class SplashScreen extends Activity implements
        ActivityCompat.OnRequestPermissionsResultCallback, MallConfigUpdateListener {

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Set only when the launch intent carries "outside_deeplink" or "link". Otherwise it stays
     * null and the next screen opens without a deeplink.
     */
    Intent deeplinkIntent;
    private boolean isCategorySearch;
    /**
     * Chooses push reregistration over plain registration in handleMallConfig.
     */
    private boolean deviceLanguageChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null && (intent.hasExtra("outside_deeplink") || intent.hasExtra("link"))) {
            deeplinkIntent = intent;
        }

        if (intent != null && intent.hasExtra("device_language_change")) {
            deviceLanguageChanged = intent.getBooleanExtra("device_language_change", false);
        }

        // Detect rooted device
        if (CommonUtils.isRooted(this) && (App.get().getPref().getBoolean("KEY_SHOULD_DISPLAY_ROOTED_DIALOG", true))) {

            GMErrorUtils.showFatalError(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    App.get().getPref().edit().putBoolean("KEY_SHOULD_DISPLAY_ROOTED_DIALOG", false).apply();
                    loadMallConfig();
                }
            });
            // Loading waits for the dialog click, and returning here keeps loadMallConfig from
            // running twice. The click stores false, so the dialog is not shown again.
            return;
        }

        loadMallConfig();
    }

    /**
     * Fresh installs load the Global Shop config with a listener that also asks for location
     * permission. Other launches reload the current marketplace with this activity as the
     * listener.
     */
    final void loadMallConfig() {
        if (InstallStatusManager.INSTANCE.isFreshInstall()) {
            GMUtils.getMarketplaceType();
            // Set the current marketplace to Global Shop when app is newly installed or reinstalled.
            FeatureFactory.getMallScreen();
            MallScreen.setGlobalShopMarketplace(new MallConfigUpdateListener() {
                @Override
                public void onMallConfigUpdated(GMMallConfig gmMallConfig) {
                    handleMallConfig(gmMallConfig);

                    if (GMLocationManager.hasLocationPermission(SplashScreen.this)) {
                        GMLocationManager.INSTANCE.fetchLocation();
                        // For a category deeplink, the next screen opens from the category load
                        // result instead.
                        if (!isCategorySearch) {
                            // Launch the proper activity according to whether
                            // it is Welcome Screen or Home Activity
                            FeatureFactory.getMallScreen();
                            MallScreen.launchNextScreen(SplashScreen.this, deeplinkIntent);
                        }
                    } else {
                        // Unless this is a category deeplink, the next screen is then opened from
                        // onRequestPermissionsResult, whatever the user answers.
                        GMLocationManager.INSTANCE.requestLocationPermission(SplashScreen.this);
                    }
                }

                @Override
                public void onMallConfigError(GMServerError e) {
                    SplashScreen.this.onMallConfigError(e);
                }
            });
        } else {
            MallConfigManager.INSTANCE.setMarketplace(GMUtils.getCurrentMarketPlaceID(), this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Store the version code the local mall configuration belongs to
        int versionCode = 823;
        SharedPreferences preferences = getSharedPreferences("mall_config_file", MODE_PRIVATE);
        // The -1 default means the first run always writes. Later starts write only when the
        // stored code differs.
        if (versionCode == preferences.getInt("version_code", -1)) {
            return;
        }
        preferences.edit().putInt("version_code", versionCode).apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches this activity so a late config result cannot call back into a destroyed screen.
        MallConfigManager.INSTANCE.clearListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array is treated as denied. The next screen opens either way.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                GMLocationManager.INSTANCE.fetchLocation();
            }

            if (isCategorySearch) {
                // For a category deeplink, the next screen opens from the category load result.
                return;
            }

            if (GMUtils.shouldSkipWelcomeScreen()) {
                HomeActivity.start(this, deeplinkIntent);
            } else {
                GMUtils.getMarketplaceType();
                // Launch the proper activity according to whether
                // it is Welcome Screen or Home Activity
                FeatureFactory.getMallScreen();
                MallScreen.launchNextScreen(this, deeplinkIntent);
            }
        }
    }

    @Override
    public void onMallConfigUpdated(GMMallConfig mallConfig) {
        // A result arriving after finish() is ignored, so no second screen is launched.
        if (isFinishing()) {
            return;
        }

        handleMallConfig(mallConfig);

        if (!isCategorySearch) {
            FeatureFactory.getMallScreen();
            MallScreen.launchNextScreen(this, deeplinkIntent);
        }
    }

    @Override
    public void onMallConfigError(GMServerError e) {
        if (isFinishing()) {
            return;
        }

        // Only non-zero status codes are tracked, but every error still leads to FailActivity.
        if (e.getStatusCode() != 0) {
            NonFatalErrorTracker.reportTicket(NonFatalErrorTracker.Ticket.MIA1622);
        }

        Intent intent = new Intent(this, FailActivity.class);
        // finish() keeps the splash off the back stack, so Back from FailActivity does not return to
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void handleMallConfig(GMMallConfig mallConfig) {
        final Intent categoryIntent = new Intent(this, CategoryLoadService.class);
        String deeplink = null;
        if (deeplinkIntent != null) {
            // "outside_deeplink" wins when both extras are present.
            deeplink = deeplinkIntent.hasExtra("outside_deeplink")
                    ? deeplinkIntent.getStringExtra("outside_deeplink")
                    : deeplinkIntent.getStringExtra("link");
        }
        // A null or empty deeplink is never treated as a category search.
        isCategorySearch = !TextUtils.isEmpty(deeplink)
                && MallConfigManager.INSTANCE.getUrlTypeMatcher().matchUrl(deeplink)
                == URLTypeMatcher.URLType.CATEGORY_SEARCH;
        if (isCategorySearch) {
            // The Handler binds to this thread's looper, so the launch runs there once the
            // category load reports back, whatever the result code.
            categoryIntent.putExtra("category_result_receiver", new ResultReceiver(new Handler()) {
                @Override
                public void onReceiveResult(int resultCode, Bundle resultData) {
                    FeatureFactory.getMallScreen();
                    MallScreen.launchNextScreen(SplashScreen.this, deeplinkIntent);
                }
            });
        }

        // Category 0 is always loaded, while the receiver is attached only for category searches.
        categoryIntent.putExtra("category_id", 0);
        CategoryLoadService.enqueueCategoryLoad(this, categoryIntent);

        SplashScreen ss = this;

        // Posting defers the preload until the current message has finished.
        new Handler().post(() -> PreloadWebViewManager.INSTANCE.preload((ss)));

        if (!AuthUtil.isLoggedIn()) {
            // For users who are not logged in, set up the cookies before other http requests
            GMUtils.setGuestCookies();

            WebSession.syncSessionCookies(App.get().getCookieManager(), App.get().getCookieSyncManager());

        }

        Adjust.trackEvent(new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"));

        // Start the user session afresh.
        App.get().getUserSession().reset();

        if (deviceLanguageChanged) {
            PushNotificationManager.INSTANCE.onDeviceLanguageChange();
        } else {
            PushNotificationManager.INSTANCE.registerDevice();
        }

        // A "_mall_session" cookie found at launch is tracked and the user is signed out.
        final String MALL_SESSION_CONTAINS = "_mall_session";
        // Looks up cookies for the host of the secure mall domain built from this config.
        String cookiesString = App.get().getCookieManager()
                .getCookie(BaseURLManager.createMallDomain(mallConfig).getSecure().build().getAuthority());
        if (!TextUtils.isEmpty(cookiesString) && cookiesString.contains(MALL_SESSION_CONTAINS)) {
            NonFatalErrorTracker.reportTicket(NonFatalErrorTracker.Ticket.MIA5330);
            GMTokenManager.INSTANCE.signOut();
        }

        // Get custom visual assets
        VisualAssetsUtils.setAvailable(false);
        if (mallConfig != null && mallConfig.getCustomVisualAssets() != null) {
            final CustomVisualAssets visualAssets = mallConfig.getCustomVisualAssets();
            String shownMd5 = App.get().getPref().getString("custom_visual_assets_md5", "");
            Asset asset = VisualAssetsUtils.getAssetForDensity(this, visualAssets);
            // The comparison ignores case. A match means these assets were shown before, so they
            // become available only if still downloaded. Otherwise a download is queued and the
            // assets stay unavailable for this launch.
            if (shownMd5.equalsIgnoreCase(asset.getMd5())) {
                // Use the assets directly if they were shown before,
                // if not download them first
                VisualAssetsUtils.setAvailable(VisualAssetsUtils.isDownloaded(visualAssets));
            } else {
                Intent downloadIntent = new Intent();
                downloadIntent.putExtra("url", asset.getUrl());
                downloadIntent.putExtra("md5", asset.getMd5());
                DownloadVisualAssetsService.enqueueDownload(App.get().getAppContext(), downloadIntent);
            }
        }
    }
}

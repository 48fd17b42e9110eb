/*
 * Shows the home screen as a web view fragment in the content frame and connects this activity to
 * the refresh, page, visibility and ping callbacks it implements. onCreate creates two latency
 * trackers, links the preloaded web view to this context, installs the fragment, routes launch
 * extras and starts the ping check. Page callbacks stop the traces, write country and currency
 * cookies and toggle the fragment's progress bar. A push receiver active between onResume and
 * onPause keeps the notification icon current, and onNewIntent reuses this instance to refresh or
 * route new extras.
 */
package com.valvilio.shopping.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.session.UserSession;
import com.valvilio.shopping.category.RakutenCategory;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker;
import com.valvilio.shopping.common.tracking.RATService;
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;
import com.valvilio.shopping.home.listeners.SwipeRefreshCompleteListener;
import com.valvilio.shopping.home.listeners.SwipeRefreshStartListener;
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher;
import com.valvilio.shopping.home.mobilewebhome.HomeWebViewFragment;
import com.valvilio.shopping.notification.NotificationListActivity;
import com.valvilio.shopping.notification.PushNotificationManager;
import com.valvilio.shopping.search.SearchIntent;
import com.valvilio.shopping.search.SearchMode;
import com.valvilio.shopping.search.filter.SearchSettings;
import com.valvilio.shopping.visualassets.VisualAssetsUtils;
import com.valvilio.shopping.webview.BaseWebViewClient;
import com.valvilio.shopping.webview.DeeplinkableWebViewClient;
import com.valvilio.shopping.webview.PreloadWebViewManager;
import com.valvilio.shopping.webview.ProgressBarWebViewFragment;
import com.valvilio.shopping.webview.WebViewWithTitle;

import java.util.Locale;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.APIEnvConfig;
import jp.co.valvilio.sdtd.ping.PingClient;
import jp.co.valvilio.sdtd.ping.PingManager;
import jp.co.valvilio.sdtd.ping.PingStatusCode;
import jp.co.valvilio.sdtd.ping.model.PingResponse;

public class HomeActivity extends BaseSplitActionBarActivity
        implements RakutenSwipeRefreshLayout.OnRefreshListener,
        RakutenSwipeRefreshLayout.onEmbededScrollView, SwipeRefreshCompleteListener,
        BaseWebViewClient.onPageUpdateListener, WebViewWithTitle.OnPageVisibleListener, PingClient.PingListener {
    /**
     * Also the fragment tag, so a fragment added earlier under it is found and replaced instead of
     * a second one being added.
     */
    private static final String TAG = HomeActivity.class.getSimpleName();
    @BindView(com.valvilio.shopping.R.id.layout_root)
    RakutenSwipeRefreshLayout mSwipeLayout;

    /**
     * Assigned only in createActionBarView; updateNotificationIcon dereferences it, so the action
     * bar view must exist before that runs.
     */
    private ImageView notificationButton;
    /**
     * Measures time until the preloaded page reports it is visible; aborted on every pause.
     */
    private FirebaseLatencyTracker homeLatencyTracker;
    /**
     * Measures time until the page finishes loading; aborted on every pause.
     */
    private FirebaseLatencyTracker entireContentsLatencyTracker;
    /**
     * Set only when the preloaded web view was not ready at creation, and kept so onDestroy can
     * remove it from the manager.
     */
    private PreloadWebViewManager.PreloadListener preloadListener;
    /**
     * Limits the update dialog to one showing per activity instance, even if onSuccess runs more
     * than once.
     */
    private boolean updateDialogShown = false;

    /**
     * Refreshes the bell icon when a new push message broadcast arrives; registered in onResume
     * and unregistered in onPause, so it only runs while the activity is resumed.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNotificationIcon(context);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the web view is bound so the page callbacks can stop them later.
        homeLatencyTracker = new FirebaseLatencyTracker("Home Screen");
        entireContentsLatencyTracker = new FirebaseLatencyTracker("Home Screen - Entire Contents");
        // Done before setContentView; if the shared web view client held back an error dialog, it
        // is shown now on this context.
        setContextToPreloadWebView(this);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // The pull gesture lands here and is forwarded to the current fragment in onRefresh.
        mSwipeLayout.setOnRefreshListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        HomeWebViewFragment webViewFragment = HomeWebViewFragment.newInstance(new DeeplinkableWebViewClient(), getUrl());
        // After recreation the fragment manager may already hold a fragment under TAG; replacing
        // it keeps a single home fragment in the frame.
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            fragmentTransaction.add(com.valvilio.shopping.R.id.content_frame, webViewFragment, TAG);
        } else {
            fragmentTransaction.replace(com.valvilio.shopping.R.id.content_frame, webViewFragment, TAG);
        }
        fragmentTransaction.show(webViewFragment);
        fragmentTransaction.commit();

        // Handle Outside Deeplink
        Intent intent = getIntent();
        // An outside deeplink takes precedence over a notification message; at most one of them is
        // handled.
        if (intent != null) {
            String outsideDeeplink = intent.getStringExtra("outside_deeplink");
            if (!TextUtils.isEmpty(outsideDeeplink)) {
                updateCartBadge(outsideDeeplink);
            } else if (!TextUtils.isEmpty(intent.getStringExtra("message"))) {
                openNotificationList(intent);
            }
        }
        startPingCheck();
    }

    private void startPingCheck() {
        // The listener is set before starting so onSuccess receives the result.
        PingManager.INSTANCE.setPingListener(this);
        PingManager.INSTANCE.start();
    }

    private void setContextToPreloadWebView(Context context) {
        DeeplinkableWebViewClient webViewClient = PreloadWebViewManager.INSTANCE.getWebViewClient();
        // The postponed error is shown once, then the flag is cleared so the next activity does
        // not show it again.
        if(webViewClient!=null && webViewClient.getPostponeAlertDialog()) {
            webViewClient.showGenericError(context);
            webViewClient.setPostponeAlertDialog(false);
        }

        // A false return means the preloaded web view is not ready yet; a listener then finishes
        // the setup once it is.
        if (!PreloadWebViewManager.INSTANCE.updateContext(context)) {
            preloadListener = () -> onPreloadWebViewReady(context);
            PreloadWebViewManager.INSTANCE.addPreloadListener(preloadListener);
        } else {
            setOnPageVisibleListener(context);
        }
    }

    /**
     * Runs when the preload finishes: passes the context to the manager again, then attaches the
     * visibility callback.
     */
    private void onPreloadWebViewReady(Context context) {
        PreloadWebViewManager.INSTANCE.updateContext(context);
        setOnPageVisibleListener(context);
    }

    private void setOnPageVisibleListener(Context context) {
        // When the manager has no web view for this context, no visibility callback is set and the
        // home trace ends only by abort.
        WebViewWithTitle webView = PreloadWebViewManager.INSTANCE.getWebView(context);
        if (webView != null) {
            webView.setOnPageVisibleListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the page view on every resume, not only on creation.
        RATService.trackPageView(RATService.PageGroup.TOP, "app-top");
        // The icon is updated before the receiver is registered so messages that arrived while
        // paused are reflected.
        updateNotificationIcon(this);
        registerReceiver(pushReceiver, new IntentFilter("new_pnp_message_broadcast_intent"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only in sandbox mode is loading of the shared preloaded web view halted when the
        // activity stops.
        if(APIEnvConfig.sandboxEnabled){
            PreloadWebViewManager.INSTANCE.getWebView(this).stopLoading();
        }
    }

    private void updateCartBadge(String deeplink) {
        // Classifies the deeplink with the mall's URL matcher and lets ActivityLauncher open the
        // matching screen with the original link.
        ActivityLauncher.open(this, MallConfigManager.INSTANCE.getUrlTypeMatcher().matchUrl(deeplink), deeplink);
    }

    private void openNotificationList(Intent intent) {
        // Reuses the incoming intent so its extras, including the message, reach the notification
        // list; CLEAR_TOP with SINGLE_TOP brings an existing list to the front instead of stacking
        // a new one.
        intent.setClass(this, NotificationListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void updateNotificationIcon(Context context) {
        Drawable drawable;
        // Each state starts from a bundled drawable and switches to a visual-asset icon when one
        // exists; for example, a null unread icon leaves ic_notification_on in place.
        if (PushNotificationManager.INSTANCE.isNewMessageArrived(context)) {
            drawable = getResources().getDrawable(R.drawable.ic_notification_on);
            BitmapDrawable bitmapDrawable = VisualAssetsUtils.getUnreadNotificationIcon(this);
            if(bitmapDrawable != null) {
                drawable = bitmapDrawable;
            }
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_notification_off);
            BitmapDrawable bitmapDrawable = VisualAssetsUtils.getNotificationIcon(this);
            if(bitmapDrawable != null) {
                drawable = bitmapDrawable;
            }
        }

        notificationButton.setImageDrawable(drawable);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(pushReceiver);
        // Both traces are aborted on every pause, including pauses after the page has loaded.
        if (homeLatencyTracker != null) {
            homeLatencyTracker.abort();
        }
        if (entireContentsLatencyTracker != null) {
            entireContentsLatencyTracker.abort();
        }
    }

    @Override
    public void onDestroy() {
        // Null when the preloaded web view was ready at creation; otherwise the listener is
        // removed so the manager stops calling back into this destroyed activity.
        if (preloadListener != null) {
            PreloadWebViewManager.INSTANCE.removePreloadListener(preloadListener);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The checks run in a fixed order and only the first match acts: banner refresh, home
        // refresh, outside deeplink, then notification message.
        if (intent != null) {
            String outsideDeeplink = intent.getStringExtra("outside_deeplink");
            boolean needRefreshBannerForPostalCode = intent.getBooleanExtra("refresh_banner_flag", false);
            boolean needRefreshHome = intent.getBooleanExtra("refresh_home_flag", false);
            // Builds a new fragment with a freshly read home URL, whereas a home refresh only
            // re-attaches the existing fragment.
            if(needRefreshBannerForPostalCode){
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(com.valvilio.shopping.R.id.content_frame, HomeWebViewFragment.newInstance(new DeeplinkableWebViewClient(), getUrl()), TAG)
                        .commit();
            } else if (needRefreshHome) {
                refreshHomeFragment();
            } else if (!TextUtils.isEmpty(outsideDeeplink)) {
                updateCartBadge(outsideDeeplink);
            } else if (!TextUtils.isEmpty(intent.getStringExtra("message"))) {
                openNotificationList(intent);
            }
        }
    }

    private String getUrl() {
        // Read from the mall config on each call, so every new fragment gets the current localized
        // home URL.
        return MallConfigManager.INSTANCE.getMallConfig().getLocalizedMobileHomeScreenUrlSinceBuildSwitch().getValue();
    }

    /**
     * Relaunch current fragment
     */
    private void refreshHomeFragment() {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      // Detaching and re-attaching in one transaction rebuilds the fragment's view while keeping
      // the same fragment instance.
      Fragment fragment = getCurrentFragmentById();
      ft.detach(fragment);
      ft.attach(fragment);
      ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 98 starts a search; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 98) {
            if (data != null) {
                // Defaults to 0 when the caller set no position, and is forwarded unchanged to the
                // search screen.
                int position = data.getIntExtra("position", 0);
                final RakutenCategory category = data.getParcelableExtra("selected_category");
                App app = (App) App.get();
                UserSession userSession = app.getUserSession();
                // The search settings are seeded from what the current user session creates.
                SearchSettings settings = new SearchSettings(userSession.createSearchSettings());

                // Builds a global fixed-category search for the category that was returned.
                final Intent intent = new SearchIntent.Builder()
                        .withRakutenCategory(category)
                        .withSearchSettings(settings)
                        .createIntent(this, SearchMode.FIX_GLOBAL);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }
    }

    private void stopRefreshing() {
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onRefreshComplete() {
        // Posted to the layout's queue so the spinner is stopped on the UI thread, whichever
        // thread reports completion.
        mSwipeLayout.post(this::stopRefreshing);
    }

    @Override
    public void onRefresh() {
        // A fragment that does not implement SwipeRefreshStartListener receives nothing from the
        // gesture.
        Fragment fragment = getCurrentFragmentById();
        if (fragment instanceof SwipeRefreshStartListener)
            ((SwipeRefreshStartListener) fragment).onRefreshStart();
    }

    /**
     * Returns whatever fragment currently occupies the content frame, or null if there is none.
     */
    public Fragment getCurrentFragmentById() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentById(com.valvilio.shopping.R.id.content_frame);
    }

    @Override
    public void setScrollView(@NonNull View scrollView) {
        mSwipeLayout.setScrollView(scrollView);
    }

    @Override
    public View createActionBarView(ViewGroup parent) {
        // The logo shown depends on the current marketplace id.
        final String currentLocateID = GMUtils.getCurrentMarketPlaceID();
        final View actionBarView = LayoutInflater.from(this).inflate(R.layout.actionbar_home, parent, false);
        final ImageView logoView = (ImageView) actionBarView.findViewById(com.valvilio.shopping.R.id.image_logo);
        logoView.setImageResource(GMUtils.getLogoResForMarket(currentLocateID));

        // Setup notification button
        notificationButton = (ImageView) actionBarView.findViewById(com.valvilio.shopping.R.id.notification_list_btn);
        // Tapping the bell opens the notification list through onSearchClick.
        notificationButton.setOnClickListener(this::onSearchClick);
        // The initial icon is set here because the button field stays null until this method runs.
        updateNotificationIcon(this);

        return actionBarView;
    }

    /**
     * A given intent keeps its extras and only has its target changed. NEW_TASK with CLEAR_TASK
     * makes this the only activity in a fresh task, and the caller must be an Activity because it
     * is cast and finished.
     */
    public static void start(Context context, @Nullable Intent intent) {
        if (intent != null) {
            intent.setClass(context, HomeActivity.class);
        } else {
            intent = new Intent(context, HomeActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    private void onSearchClick(View view) {
        final Intent intent = new Intent(this, NotificationListActivity.class);
        // NO_ANIMATION suppresses the transition when the list opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    public String getCustomTitle() {
        return null;
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {
        Fragment currentFragment = getCurrentFragmentById();
        // Only a ProgressBarWebViewFragment shows a bar; any other fragment is skipped.
        if(currentFragment instanceof ProgressBarWebViewFragment) {
            ((ProgressBarWebViewFragment) currentFragment).showProgressBar();
        }
    }

    @Override
    public void onPageVisible() {
        // The home trace ends at first visibility, which can be earlier than the entire-contents
        // trace that ends in onPageFinished2.
        if (homeLatencyTracker != null) {
            homeLatencyTracker.stopTrace();
        }
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        Fragment currentFragment = getCurrentFragmentById();

        if (entireContentsLatencyTracker != null) {
            entireContentsLatencyTracker.stopTrace();
        }

        // Set bdls.country cookie
        final String countryId = MallConfigManager.INSTANCE.getShipToCountryId();
        // Writes the ship-to country as a lowercase cookie for the shop domain after each page
        // load; for example, a country id of JP gives bdls.country=jp.
        if (!TextUtils.isEmpty(countryId)) {
            String countryCookie = "javascript:document.cookie = \"bdls.country=" + countryId.toLowerCase(Locale.ROOT) + "; domain=.shop.example; path=/\"";
            if (!TextUtils.isEmpty(countryCookie)) {
                view.evaluateJavascript(countryCookie, null);
            }
        }

        // Set bdls.currency cookie
        final String currencyId = MallConfigManager.INSTANCE.getCurrencyCode();
        // Same for currency: a code of USD gives bdls.currency=usd, and an empty code writes no
        // cookie.
        if (!TextUtils.isEmpty(currencyId)) {
            String currencyCookie = "javascript:document.cookie = \"bdls.currency=" + currencyId.toLowerCase(Locale.ROOT) + "; domain=.shop.example; path=/\"";
            if (!TextUtils.isEmpty(currencyCookie)) {
                view.evaluateJavascript(currencyCookie, null);
            }
        }

        // The bar is hidden only after both cookies have been written.
        if(currentFragment instanceof ProgressBarWebViewFragment) {
            ((ProgressBarWebViewFragment) currentFragment).hideProgressBar();
        }
    }

    @Override
    public void onSuccess(PingResponse pingResponse) {
        // Ignored once the activity is finishing, so no dialog is attached to a closing window.
        if (!isFinishing()) {
            // Only APPLICATION_TOO_OLD with a nonempty message shows the update dialog, and only
            // once per instance.
            if (pingResponse.getStatusCode() == PingStatusCode.APPLICATION_TOO_OLD) {
                String message = pingResponse.getMessage();
                if (!TextUtils.isEmpty(message) && !updateDialogShown) {
                    LayoutInflater layoutInflater = getLayoutInflater();
                    View dialog_custom_title = layoutInflater.inflate(R.layout.dialog_title_center, null);
                    WebView webViewCenterTitle = dialog_custom_title.findViewById(com.valvilio.shopping.R.id.content);
                    // The ping message is rendered as HTML body content in a web view inside the
                    // dialog's title layout.
                    webViewCenterTitle.loadDataWithBaseURL(null, "<html><body>" + message + "</body></html>", "text/html", "UTF-8", null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.UpdateAlertDialog);
                    builder.setView(dialog_custom_title)
                            .setPositiveButton(R.string.cancel, null);
                    builder.create().show();

                    updateDialogShown = true;
                }
            }
        }
    }

}

/*
 * Base for screens that share one frame: setContentView wraps each layout in a common root with a
 * toolbar and bottom bar, installs a custom action bar view and selects the bottom tab. Cart badge
 * updates and forced re-authentication arrive through CartBadgeManager live data observed in
 * onCreate, and onResume either reloads the cart page in the DummyWebView or only refreshes the
 * badge. Bottom tab taps go through navigateToTab, which starts each tab's activity with its tab
 * ordinal so the new screen selects the right tab, while NavigationStateMachine tracks the current
 * tab across activities. openCart builds the cart URL with country, locale and currency and routes
 * it through sign-in as needed.
 */
package com.valvilio.shopping.common.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvilio.shopping.App;
import com.valvilio.shopping.CustomConfig;
import com.valvilio.shopping.appsettings.MoreActivity;
import com.valvilio.shopping.browsinghistory.BrowsingHistoryActivity;
import com.valvilio.shopping.cart.CartBadgeManager;
import com.valvilio.shopping.common.BaseActivity;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.ui.widget.BottomBar;
import com.valvilio.shopping.guest.GuestCookieManager;
import com.valvilio.shopping.home.HomeActivity;
import com.valvilio.shopping.memberservice.AuthenticationServiceLocator;
import com.valvilio.shopping.memberservice.AuthenticationSessionFacade;
import com.valvilio.shopping.memberservice.GMTokenManager;
import com.valvilio.shopping.memberservice.auth.AuthUtil;
import com.valvilio.shopping.search.SearchIntent;
import com.valvilio.shopping.search.SearchMode;
import com.valvilio.shopping.search.suggest.SearchSuggestActivity;
import com.valvilio.shopping.webview.CartWebViewActivity;
import com.valvilio.shopping.webview.WebViewActivity;
import com.valvilio.shopping.widget.DummyWebView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.WebSession;
import jp.co.valvilio.api.globalmall.model.rgm.RGMWebCartSession;
import jp.co.valvilio.api.globalmall.utils.LangUtils;

/**
 * A activity with split action bar compatible for older devices
 */
public abstract class BaseSplitActionBarActivity extends BaseActivity implements GMTokenManager.GMTokenAvailableListener {

    /**
     * Null when the root layout has no view with CustomConfig's bottom bar id.
     */
    public BottomBar bottomBar;
    /**
     * Created in onCreate and used in onResume to reload the cart page.
     */
    protected DummyWebView webView;
    private Toolbar toolbar;
    /** The custom action bar view put into the toolbar (read by the old user migration screen). */
    protected View actionBarDefaultView;
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = this::onMenuItemSelected;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        webView = new DummyWebView(this);
        // Both observers are tied to this activity's lifecycle, so they fire only while it is
        // started and are removed when it is destroyed.
        CartBadgeManager.INSTANCE.getCartCountLiveDataString().observe(this, cartCountInString -> updateCartBadge(cartCountInString));
        CartBadgeManager.INSTANCE.getRelaunchAuthenticated().observe(this, relaunchAuth -> onRelaunchAuthenticated(relaunchAuth));
    }

    private void updateCartBadge(String cartCount) {
        if (bottomBar != null) {
            bottomBar.setBadgeText(cartCount);
        }
    }

    private void onRelaunchAuthenticated(Boolean relaunch) {
        // A null value, as before anything has been posted, does nothing.
        if (relaunch != null) {
            if (relaunch) {
                reauthenticate();
                // Reset to false after handling, because live data hands its latest value to each
                // new observer; left true, every activity created later would sign out again.
                CartBadgeManager.INSTANCE.getRelaunchAuthenticated().setValue(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only the home and web view screens refresh the saved cookie policy time.
        if (this instanceof HomeActivity || this instanceof WebViewActivity) {
            if (WebSession.isCookiePolicyConfirmed(App.get().getCookieManager())) {
                SharedPreferences pref = App.get().getPref();
                // A missing time reads as 0, the epoch, so the first stop after confirmation
                // always saves; the saved time is then a year ahead, stops within that year save
                // nothing, and the first stop after it pushes it another year.
                long timestamp = pref.getLong("cookie_policy_confirmed_time", 0);
                if (new Date().after(new Date(timestamp))) {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.YEAR, 1);
                    WebSession.saveCookiePolicyConfirmedTime(App.get().getPref(), c.getTimeInMillis());
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity may map to a different tab, so the state is recomputed from it.
        NavigationStateMachine.INSTANCE.updateStateFromActivity(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        // The caller's layout is inflated into container_frame of the shared base layout, and that
        // whole root becomes the content view.
        ViewGroup rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.base_activity, null);
        View contentView = getLayoutInflater().inflate(layoutResId, null);

        toolbar = rootView.findViewById(com.valvilio.shopping.R.id.top_toolbar);

        ViewGroup containerFrame = rootView.findViewById(com.valvilio.shopping.R.id.container_frame);
        containerFrame.addView(contentView, 0);

        setupActionBar(rootView);
        super.setContentView(rootView);
        // The state is updated from this activity before it is read below as the fallback tab.
        NavigationStateMachine.INSTANCE.updateStateFromActivity(this);
        // The extra holds a TabType ordinal put by navigateToTab or openCart; MORE_TAB gives 3 and
        // values()[3] is MORE_TAB. A missing extra gives -1, which means use the state machine's
        // tab; any other value must be a valid ordinal.
        int tabTypeOrdinal = getIntent().getIntExtra("TAB_TYPE", -1);
        NavigationStateMachine.TabType tabType = tabTypeOrdinal >= 0 ? NavigationStateMachine.TabType.values()[tabTypeOrdinal]
                : NavigationStateMachine.INSTANCE.getState();

        int bottombarId = CustomConfig.getBottomBarId();
        View bottombar = rootView.findViewById(bottombarId);
        bottomBar = bottombar != null ? (BottomBar) bottombar : null;
        BottomBar.selectTabOn(bottomBar, tabType, navigationListener);
    }


    @Override
    public void onResume() {
        super.onResume();

        // A logged-in user's cart page is reloaded when GuestCookieManager finds a matching xb
        // cookie or there is no cart session; otherwise only the badge count is fetched.
        boolean shouldReloadCart = AuthUtil.isLoggedIn()
                && (GuestCookieManager.INSTANCE.hasMatchingXbCookie(App.get().getCookieManager()) || hasNoCartSession());

        if (shouldReloadCart) {
            webView.loadCartPage();
        } else {
            CartBadgeManager.INSTANCE.loadCartBadge();
        }

        if (bottomBar != null) {
            // Syncs the shared tab state with the tab the bottom bar shows, overriding what
            // updateStateFromActivity chose.
            NavigationStateMachine.INSTANCE.updateStateForTab(this, bottomBar.getTab());
        }
    }

    /**
     * @return true if there's no UidCookie, false in all other cases
     */
    private boolean hasNoCartSession() {
        // A null result from setUidCookie counts as having no cart session.
        return RGMWebCartSession.setUidCookie(App.get().getCookieManager()) == null;
    }

    @Override
    public void onTokenAvailable(String token) {
        // This activity is the listener passed to startSignInWithListener in openCart; a token
        // refreshes the badge, and an error resets the count through resetCartCount.
        CartBadgeManager.INSTANCE.updateCartBadge(token);
    }

    @Override
    public void onTokenError(GMServerError error) {
        CartBadgeManager.INSTANCE.resetCartCount();
    }


    private boolean onMenuItemSelected(@NonNull MenuItem item) {
        NavigationStateMachine.TabType selectedState = CustomConfig.getTabType(item);
        if (selectedState != null) {
            navigateToTab(selectedState);
        }
        // Returning false tells BottomNavigationView not to mark the item selected; the screen
        // opened by navigateToTab selects its own tab in setContentView.
        return false;
    }

    public void navigateToTab(NavigationStateMachine.TabType selectedState) {
        switch (selectedState) {
            case HOME_TAB:
                // Tapping Home on the home screen does nothing; elsewhere the home task is
                // restarted with no transition animation.
                if (!(this instanceof HomeActivity)) {
                    GMUtils.restartHomeTask((Context) this);
                    overridePendingTransition(0, 0); //disables activity switch animation.
                }
                break;
            case CART_TAB:
                // A null epid means that a signed-in user still goes through startSignIn in
                // openCart.
                openCart(null);
                break;
            case BROWSING_HISTORY_TAB:
                Intent historyIntent = new Intent(this, BrowsingHistoryActivity.class);
                // The ordinal lets the new screen's setContentView select this tab.
                historyIntent.putExtra("TAB_TYPE", NavigationStateMachine.TabType.BROWSING_HISTORY_TAB.ordinal());
                historyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(historyIntent);
                break;
            case MORE_TAB:
                Intent moreIntent = new Intent(this, MoreActivity.class);
                moreIntent.putExtra("TAB_TYPE", NavigationStateMachine.TabType.MORE_TAB.ordinal());
                moreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(moreIntent);
                break;
            default:
                break;
        }
    }

    private void setupActionBar(ViewGroup rootView) {
        View customView = createActionBarView(rootView);
        actionBarDefaultView = customView;

        // Disable hardware acceleration of action bar
        customView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (toolbar != null) {
            toolbar.removeAllViews();
            // Views already in the toolbar are removed so the custom view is its only child.
            toolbar.addView(customView, 0);
        }

        ImageView searchImageButton = (ImageView) customView.findViewById(com.valvilio.shopping.R.id.actionbar_search);

        if (searchImageButton != null) {
            searchImageButton.setOnClickListener(this::onSearchClick);
        }

        TextView title = (TextView) customView.findViewById(com.valvilio.shopping.R.id.screen_title);

        if (title != null) {
            String titleString = getCustomTitle();

            // A subclass returning a null title hides the whole toolbar, not just the title text.
            if (titleString != null) {
                title.setText(titleString);
            } else {
                toolbar.setVisibility(View.GONE);
            }

            title.setOnClickListener(this::onTitleClick);
        }

        ActionBar actionBar = getSupportActionBar();

        // The default title, home and up affordances are all turned off so only the custom view
        // shows.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }

    }

    private void onSearchClick(View v) {
        Intent searchIntent = createSearchIntent();
        if (searchIntent != null) {
            startActivity(searchIntent);
            // Search opens with a fade instead of the default transition; a subclass returning a
            // null intent makes the button do nothing.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Creates a custom actionBar view to be added to the toolbar.
     *
     * @param rootView ViewGroup where action bar will be attached to
     */
    protected View createActionBarView(ViewGroup rootView) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with rootView for its layout params but not attached; setupActionBar adds it to
        // the toolbar.
        return inflater.inflate(R.layout.actionbar_custom, rootView, false);
    }

    @Nullable
    public abstract String getCustomTitle();

    public void setTitle(String title) {
        // toolbar is only assigned in setContentView, so this must be called after it.
        TextView titleView = (TextView) toolbar.findViewById(com.valvilio.shopping.R.id.screen_title);
        titleView.setText(title);
    }

    protected void onTitleClick(View v) {
    }

    @Override
    public void reauthenticate() {
        AuthenticationSessionFacade authService = AuthenticationServiceLocator.INSTANCE.getAuthService();
        // Signs out first, then restarts sign-in with this screen's intent; screens other than
        // home close themselves without an animation.
        authService.signOut();
        authService.startSignIn(this, getIntent());

        if (!(this instanceof HomeActivity)) {
            finish();
            overridePendingTransition(0, 0); //disables activity switch animation.
        }
    }

    public void openCart(String epid) {
        String url = MallConfigManager.INSTANCE.getCartTabUrl();
        // An empty cart URL from the config makes the whole method do nothing.
        if (!TextUtils.isEmpty(url)) {
            Uri.Builder uri = Uri.parse(url).buildUpon();
            CookieManager cookieManager = App.get().getCookieManager();

            if (AuthenticationServiceLocator.INSTANCE.getAuthService().isSignedIn()) {
                // Session cookies are cleared for a signed-in user before the cart opens.
                WebSession.clearSessionCookies(cookieManager);
            }
            String shipToCountryCode = CustomConfig.getShipToCountryCode();
            uri.appendQueryParameter("i18n_country", shipToCountryCode);
            uri.appendQueryParameter("i18n_locale", LangUtils.getRGMWebSpecificLocale());
            String currencyCode = MallConfigManager.INSTANCE.getCurrencyCode();
            if (!TextUtils.isEmpty(currencyCode)) {
                // The currency is sent lowercase, so USD becomes usd; the parameter is left out
                // when no currency is set.
                uri.appendQueryParameter("i18n_currency", currencyCode.toLowerCase(Locale.ROOT));
            }
            Intent intent = new Intent(this, CartWebViewActivity.class);
            intent.putExtra("URL", uri.toString());
            intent.putExtra("TAB_TYPE", NavigationStateMachine.TabType.CART_TAB.ordinal());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            AuthenticationSessionFacade authService = AuthenticationServiceLocator.INSTANCE.getAuthService();
            // Three routes: signed in with no epid starts sign-in carrying the cart intent; not
            // signed in starts sign-in with this activity as token listener; signed in with an
            // epid opens the cart directly.
            if (authService.isSignedIn() && epid == null) {
                authService.startSignIn(this, intent);
            } else if (!authService.isSignedIn()) {
                authService.startSignInWithListener(this, intent, this);
            } else {
                startActivity(intent);
            }
        }
    }

    @Nullable
    protected Intent createSearchIntent() {
        return new SearchIntent.Builder().createIntentFor(this,
                SearchMode.FIX_GLOBAL,
                SearchSuggestActivity.class);
    }
}

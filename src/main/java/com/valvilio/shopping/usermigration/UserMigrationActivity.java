/*
 * Shows a mall's user migration page in a single WebView fragment, picked by the "mallId" extra
 * that start() puts on the intent. onCreate binds the action bar views, submits a tracking task
 * for the "Info" page, picks the URL from the mall config and adds the fragment under a fixed tag
 * unless one already exists. Later callbacks (pull-to-refresh, back, page start and finish, the
 * top-right button) find that fragment through getCurrentFragment() and act on its WebView or
 * progress bar, doing nothing when it is absent.
 */
package com.valvilio.shopping.usermigration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.buildstrategy.GMCurrentBuildStrategy;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.tracking.TrackingHelper;
import com.valvilio.shopping.common.tracking.UserMigrationTask;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;
import com.valvilio.shopping.home.listeners.SwipeRefreshCompleteListener;
import com.valvilio.shopping.webview.BaseWebViewClient;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

public class UserMigrationActivity extends BaseSplitActionBarActivity
        implements CustomSwipeRefreshLayout.OnRefreshListener, CustomSwipeRefreshLayout.onEmbededScrollView,
        SwipeRefreshCompleteListener, BaseWebViewClient.onPageUpdateListener {
    /**
     * Tag under which the fragment is added and later looked up; onCreate and getCurrentFragment()
     * must use the same value.
     */
    private static final String fragmentTag = "UserMigrationActivity";
    @BindView(com.valvilio.shopping.R.id.customSwipeRefreshLayout)
    CustomSwipeRefreshLayout customSwipeRefreshLayout;
    @BindView(com.valvilio.shopping.R.id.select_market_btn)
    ImageView selectMarketBtn;
    @BindView(com.valvilio.shopping.R.id.image_logo)
    ImageView imageLogo;
    @BindView(com.valvilio.shopping.R.id.actionbar_top_right_image)
    ImageView actionbarTopRightImage;

    /**
     * Inflates the home action bar layout.
     *
     * @param parentView parent view of the inflated view.
     * @return the inflated view as the action bar view.
     */
    @Override
    protected final View createActionBarView(ViewGroup parentView) {
        return LayoutInflater.from(this).inflate(R.layout.actionbar_home, parentView, false);
    }

    @Override
    public String getCustomTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_migration);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; setViewVisibility() below relies on them.
        ButterKnife.bind(this);
        GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();
        // Set by start(); the switch below needs it non-null, since switching on a null String
        // throws NullPointerException.
        String mallId = getIntent().getStringExtra("mallId");
        GMUtils.isStandaloneMallBuild();
        // Passing false hides the market selector and shows the default action bar view.
        setViewVisibility(mallId, false);
        // Track the "Info" page with the current mall config
        TrackingHelper tracker = App.get().getTracker();
        GMMallConfig trackingMallConfig;
        if ("App Launch".equals("Info")) {
            trackingMallConfig = tracker.appLaunchMallConfig;
        } else {
            trackingMallConfig = MallConfigManager.INSTANCE.getMallConfig();
        }
        // The task is submitted only when a mall config is available, and it runs on the tracker's
        // executor.
        if (trackingMallConfig != null) {
            tracker.executor.submit(new UserMigrationTask(tracker, trackingMallConfig, "Info"));
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        RGMUtils.getLocale();
        String userMigrationUrl;
        // Only "tw" and "gs" map to a URL from the mall config; any other id yields an empty
        // string, which the fragment still loads. For "tw" or "gs" the mall config must be
        // non-null.
        switch (mallId) {
            case "tw":
                userMigrationUrl = mallConfig.twUserMigrationUrl.value;
                break;
            case "gs":
                userMigrationUrl = mallConfig.gsUserMigrationUrl.value;
                break;
            default:
                userMigrationUrl = "";
                break;
        }
        // On recreation the fragment manager restores the tagged fragment itself, so adding only
        // when none exists avoids a second copy in fragment_holder.
        if (getCurrentFragment() == null) {
            fragmentTransaction.add(com.valvilio.shopping.R.id.fragment_holder,
                    UserMigrationFragment.newInstance(userMigrationUrl), fragmentTag);
        }
        fragmentTransaction.commit();
    }

    /**
     * mallId chooses the logo; integrated shows either the market selector or the default action
     * bar view, never both. Also registers this activity as the refresh listener and wires the
     * top-right button.
     */
    private void setViewVisibility(String mallId, boolean integrated) {
        selectMarketBtn.setVisibility(integrated ? View.VISIBLE : View.GONE);
        actionBarDefaultView.setVisibility(integrated ? View.GONE : View.VISIBLE);
        imageLogo.setImageResource(GMUtils.getLogoResForMarket(mallId));
        customSwipeRefreshLayout.setOnRefreshListener(this);
        GMCurrentBuildStrategy.INSTANCE.getStrategy().setupTopRightImage(actionbarTopRightImage,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Open the current page in an external browser
                        if (getCurrentFragment() != null) {
                            UserMigrationFragment userMigrationFragment = getCurrentFragment();
                            // A missing fragment, an unbound WebView, or a null or empty URL, as
                            // before any page has loaded, leaves the tap with no effect.
                            if (userMigrationFragment.webView != null) {
                                String url = userMigrationFragment.webView.getUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    // ACTION_VIEW with the page URL lets the system choose an
                                    // external app to open it.
                                    userMigrationFragment.startActivity(
                                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void setScrollView(View scrollView) {
        // Called by the fragment with its WebView so the swipe layout works with the embedded
        // scroll view.
        customSwipeRefreshLayout.setScrollView(scrollView);
    }

    @Override
    public final void onRefreshComplete() {
        customSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the fragment's current page; with no fragment nothing is
        // reloaded.
        UserMigrationFragment userMigrationFragment = getCurrentFragment();
        if (userMigrationFragment != null) {
            userMigrationFragment.onRefreshStart();
        }
    }

    @Override
    public void onBackPressed() {
        UserMigrationFragment userMigrationFragment = getCurrentFragment();
        if (userMigrationFragment != null) {
            boolean handled;
            // Back first steps through the WebView's history; only when there is none does default
            // back handling run.
            if (userMigrationFragment.webView != null && userMigrationFragment.webView.canGoBack()) {
                userMigrationFragment.webView.goBack();
                handled = true;
            } else {
                handled = false;
            }
            if (!handled) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Returns null when no fragment has the tag or it is of another type, so callers must
     * null-check the result.
     */
    UserMigrationFragment getCurrentFragment() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (currentFragment instanceof UserMigrationFragment) {
            return (UserMigrationFragment) currentFragment;
        }
        return null;
    }

    /**
     * Entry point for this screen; the "mallId" key must match the one read in onCreate.
     */
    public static void start(Context context, String mallId) {
        Intent intent = new Intent(context, UserMigrationActivity.class);
        intent.putExtra("mallId", mallId);
        context.startActivity(intent);
    }

    @Override
    public final void onPageStarted2(WebView webView, String url, Bitmap favicon) {
        UserMigrationFragment userMigrationFragment = getCurrentFragment();
        if (userMigrationFragment != null) {
            userMigrationFragment.showProgressBar();
        }
    }

    @Override
    public final void onPageFinished2(WebView webView, String url) {
        UserMigrationFragment userMigrationFragment = getCurrentFragment();
        if (userMigrationFragment != null) {
            userMigrationFragment.hideProgressBar();
        }
    }
}

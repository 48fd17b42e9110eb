/*
 * Hosts a web view fragment inside a CustomSwipeRefreshLayout. onCreate binds the layout and
 * builds a fragment for the mall config's account URL with a DeeplinkableWebViewClient. It places
 * the fragment under a fixed tag and submits a tracking task. Pull-to-refresh is forwarded to the
 * tagged fragment when it implements SwipeRefreshStartListener, and onRefreshComplete stops the
 * spinner. The fragment passes its web view to setScrollView while creating its view. The page
 * start and finish callbacks show and hide the fragment's progress bar when it is a
 * ProgressBarWebViewFragment.
 */
package com.valvilio.shopping.appsettings;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.tracking.TrackingHelper;
import com.valvilio.shopping.common.tracking.MyAccountInfoTask;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;
import com.valvilio.shopping.home.listeners.SwipeRefreshCompleteListener;
import com.valvilio.shopping.home.listeners.SwipeRefreshStartListener;
import com.valvilio.shopping.webview.BaseWebViewClient;
import com.valvilio.shopping.webview.DeeplinkableWebViewClient;
import com.valvilio.shopping.webview.ProgressBarWebViewFragment;

import jp.co.valvilio.Shopping.global.R;

/**
 * Shows the My Rakuten page in a swipe-to-refresh layout.
 */
public class MyRakutenActivity extends BaseSplitActionBarActivity
        implements CustomSwipeRefreshLayout.OnRefreshListener, SwipeRefreshCompleteListener,
        BaseWebViewClient.onPageUpdateListener {

    /**
     * Both placement in onCreate and every later getCurrentFragment lookup depend on this one tag.
     */
    private static final String TAG_MYRAKUTEN_PAGE = "myrakuten_page";

    @BindView(R.id.layout_root)
    CustomSwipeRefreshLayout mSwipeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rakuten);
        // Binding has to follow setContentView: the generated binding requires layout_root and
        // throws if it cannot find it.
        ButterKnife.bind(this);

        mSwipeLayout.setOnRefreshListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // A new fragment is built on every onCreate, including recreation after a configuration
        // change.
        DeeplinkableWebViewClient webViewClient = new DeeplinkableWebViewClient();
        String contentUrl = MallConfigManager.INSTANCE.getMallConfig().getMyRakutenUrl();
        MyRakutenFragment myRakutenFragment = MyRakutenFragment.newInstance(webViewClient, contentUrl);

        // When the fragment manager already restored a fragment with this tag, replace swaps it
        // for the new one so only one stays tagged. Otherwise the new one is added.
        if (fragmentManager.findFragmentByTag(TAG_MYRAKUTEN_PAGE) == null) {
            fragmentTransaction.add(com.valvilio.shopping.R.id.content_frame, myRakutenFragment, TAG_MYRAKUTEN_PAGE);
        } else {
            fragmentTransaction.replace(com.valvilio.shopping.R.id.content_frame, myRakutenFragment, TAG_MYRAKUTEN_PAGE);
        }
        fragmentTransaction.show(myRakutenFragment);
        fragmentTransaction.commit();

        // The task is submitted to the tracker's executor, so onCreate does not wait for it.
        TrackingHelper tracker = App.get().getTracker();
        tracker.executor.submit(new MyAccountInfoTask(tracker));
    }

    @Override
    public String getCustomTitle() {
        return getString(R.string.user_info_page_title);
    }

    @Override
    public final void onRefreshComplete() {
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        Fragment currentFragment = getCurrentFragment();
        // With no fragment yet under the tag, or one that cannot take refresh starts, a pull does
        // nothing and the spinner stays until onRefreshComplete.
        if (null != currentFragment && currentFragment instanceof SwipeRefreshStartListener) {
            ((SwipeRefreshStartListener) currentFragment).onRefreshStart();
        }
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAG_MYRAKUTEN_PAGE);
    }

    /**
     * Called from the fragment's onCreateView so the swipe layout can tell when the web view is
     * scrolled.
     */
    public void setScrollView(View scrollView) {
        mSwipeLayout.setScrollView(scrollView);
    }

    @Override
    public final void onPageStarted2(WebView view, String url, Bitmap favicon) {
        // The check runs per page event, so a tagged fragment without a progress bar just ignores
        // it.
        if (getCurrentFragment() instanceof ProgressBarWebViewFragment) {
            ((ProgressBarWebViewFragment) getCurrentFragment()).showProgressBar();
        }
    }

    @Override
    public final void onPageFinished2(WebView view, String url) {
        if (getCurrentFragment() instanceof ProgressBarWebViewFragment) {
            ((ProgressBarWebViewFragment) getCurrentFragment()).hideProgressBar();
        }
    }
}

/*
 * Account hub screen that refreshes its child fragments and shows a sign-out button. A pull to
 * refresh, or each onStart, runs onRefresh. That resets the error flag, updates the sign-out
 * button and calls refresh() on each tagged fragment that implements FragmentRefreshListener.
 * Fragments report back through FragmentRequestHandler: any callback stops the spinner, and only
 * the first failure after a refresh shows an error dialog.
 */
package com.valvilio.shopping.appsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valvilio.shopping.App
import com.valvilio.shopping.cart.CartBadgeManager
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout
import com.valvilio.shopping.memberservice.AuthenticationServiceLocator
import com.valvilio.shopping.memberservice.GMTokenManager
import jp.co.valvilio.Shopping.global.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class MoreActivity : BaseSplitActionBarActivity(), FragmentRequestHandler, RakutenSwipeRefreshLayout.OnRefreshListener {

    /**
     * Limits a refresh cycle to one error dialog even if several fragments fail; onRefresh clears
     * it.
     */
    private var errorShown = false

    /**
     * Fragments are found by these tags. A tag with no fragment, or a fragment that does not
     * implement FragmentRefreshListener, is skipped.
     */
    private val fragmentTags = arrayOf(
        "user_fragment",
        "marketplace_fragment",
        "settings_fragment"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_more)

        findViewById<RakutenSwipeRefreshLayout>(com.valvilio.shopping.R.id.layout_more_root)?.setOnRefreshListener(this)
    }

    override fun onStart() {
        super.onStart()

        // Refreshing in onStart reloads the fragments each time the screen becomes visible again,
        // not only on a swipe.
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
        RATService.trackPageView(RATService.PageGroup.INFO, "info_about-us")
    }

    override fun getCustomTitle(): String {
        return getString(R.string.common_label_tab_account)
    }

    override fun onRefresh() {
        errorShown = false
        updateSignOutBtn()

        refreshFragmentListeners()
    }

    /**
     * The spinner stops as soon as any one fragment succeeds, even if others are still loading.
     */
    override fun onRequestSucceeded(fragment: Fragment) {
        findViewById<RakutenSwipeRefreshLayout>(com.valvilio.shopping.R.id.layout_more_root)?.isRefreshing = false
    }

    override fun onRequestFailed(fragment: Fragment, error: GMServerError?) {
        findViewById<RakutenSwipeRefreshLayout>(com.valvilio.shopping.R.id.layout_more_root)?.isRefreshing = false

        // A null error, or an error arriving after one was already shown, only stops the spinner.
        if (error != null && !errorShown) {
            error.showErrorDialogWithMessage(this, supportFragmentManager)
            errorShown = true
        }
    }

    private fun refreshFragmentListeners() {
        for (fragmentTag in fragmentTags) {
            val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
            (fragment as? FragmentRefreshListener)?.refresh()
        }
    }

    override fun createActionBarView(parent: ViewGroup?): View {
        updateSignOutBtn()
        return LayoutInflater.from(this).inflate(R.layout.actionbar_more, parent, false)
    }

    /**
     * Only acts when signed in. When signed out, the button's visibility and click handler are
     * left as they were.
     */
    private fun updateSignOutBtn() {
        val authService = AuthenticationServiceLocator.INSTANCE.authService
        if (authService.isSignedIn) {
            findViewById<TextView>(com.valvilio.shopping.R.id.sign_out)?.visibility = View.VISIBLE
            // On tap: sign out, reset the session, request an anonymous token, then hide the
            // button. The fragments are then refreshed so they show the signed-out state, and the
            // tap and new sign-in status are tracked.
            findViewById<TextView>(com.valvilio.shopping.R.id.sign_out)?.onClick {
                GMTokenManager.INSTANCE.signOut()
                App.get().userSession.reset()
                CartBadgeManager.getAnonymousToken()
                findViewById<TextView>(com.valvilio.shopping.R.id.sign_out)?.visibility = View.GONE
                refreshFragmentListeners()
                RATService.trackClick("info_about-us:sign-out-button.tap")
                RATService.trackSignInStatus()
            }
        }
    }

    /**
     * Implemented by fragments in fragmentTags so this activity can tell them to reload.
     */
    interface FragmentRefreshListener {

        fun refresh()
    }

    companion object {
    }
}

/*
 * Shows the signed-in member's name and points, or a signed-out layout, and sends taps on its rows
 * to mall web pages or to settings activities. The host calls refresh(), which checks the sign-in
 * state and, when signed in, asks UserViewModel to fetch the name and the points using the auth
 * token. Observers registered in onViewCreated write the results into the data binding and report
 * success or failure to the host's FragmentRequestHandler. dataBinding and viewModel are set in
 * onCreateView, and caller is set in onStart before any error handler can use it; onStop cancels
 * the view model's fetch jobs.
 */
package com.valvilio.shopping.appsettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.android.volley.VolleyError
import com.valvilio.shopping.common.BaseActivity
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.databinding.FragmentUserBinding
import com.valvilio.shopping.fingerprint.FingerprintUtil
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher
import com.valvilio.shopping.memberservice.AuthenticationServiceLocator
import com.valvilio.shopping.memberservice.AuthenticationSessionFacade
import com.valvilio.shopping.memberservice.GMTokenManager
import com.valvilio.shopping.memberservice.MemberInfoService
import com.valvilio.shopping.util.NameFormatUtil
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.GMGetNameResult

class UserFragment : Fragment(), MoreActivity.FragmentRefreshListener {
    private lateinit var dataBinding: FragmentUserBinding
    private lateinit var caller: BaseActivity
    /**
     * Stays null unless the attaching context implements FragmentRequestHandler, and then every
     * success or failure report is dropped.
     */
    private var requestHandler: FragmentRequestHandler? = null
    private lateinit var viewModel: UserViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        dataBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_user, container, false)
        // ViewModelProviders returns the instance already held for this fragment if there is one,
        // so the factory builds a UserViewModel with a new MemberInfoService only when none exists
        // yet.
        viewModel = ViewModelProviders.of(this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    return UserViewModel(MemberInfoService()) as T
                }
            }).get(UserViewModel::class.java)
        // Hands this fragment to the layout's binding as clickEventListener, so the public open
        // and startLogin methods below can serve as its click targets.
        dataBinding.clickEventListener = this
        // Runs on every view creation, because each new binding starts with these rows in the
        // layout's default state.
        hideUnusedSections()
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun hideUnusedSections() {
        dataBinding.settingsMyMessages.visibility = View.GONE
        dataBinding.messagesDivider.visibility = View.GONE
        dataBinding.settingsMyAccount.visibility = View.GONE
        dataBinding.accountDivider.visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentRequestHandler) {
            requestHandler = context
        }
    }

    override fun onStart() {
        super.onStart()
        // The cast throws if the host is not a BaseActivity. handleServerError depends on caller,
        // so this must run before any auth error is handled.
        caller = activity as BaseActivity
    }

    override fun onResume() {
        super.onResume()
        // This is checked again on each resume, so the app settings row follows fingerprint
        // availability after the user returns from elsewhere.
        dataBinding.settingsAppSetting.visibility = if (FingerprintUtil.isFingerprintAvailable()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
        cancelPendingJobs()
    }

    private fun loadUserData(authService: AuthenticationSessionFacade) {
        // Does nothing once the fragment is detached. Only a GMTokenManager with a non-null token
        // starts the two fetches; in any other case nothing loads and the host is never notified.
        activity?.let {
            // When offline, both texts are cleared and the host gets a failure built from an empty
            // VolleyError, without any request.
            if (!GMUtils.isNetworkConnected(it)) {
                dataBinding.textUserPoints.text = ""
                dataBinding.name.text = ""
                reportError(GMServerError.fromVolleyError(VolleyError()))
                return
            }
            (authService as? GMTokenManager)?.authToken?.let { token ->
                viewModel.fetchUserInfo(token)
                viewModel.fetchPointInfo(token)
            }
        }
    }

    private fun updateLoginState() {
        val authService = AuthenticationServiceLocator.INSTANCE.authService
        // When signed out there is nothing to load, so the host is told of success at once. When
        // signed in, success is reported later by the point-info observer.
        if (authService.isSignedIn.not()) {
            dataBinding.layoutLoggedout.visibility = View.VISIBLE
            dataBinding.layoutLoggedIn.visibility = View.GONE
            notifyRequestHandler()
        } else {
            dataBinding.layoutLoggedout.visibility = View.GONE
            dataBinding.layoutLoggedIn.visibility = View.VISIBLE
            loadUserData(authService)
        }
    }

    private fun notifyRequestHandler() {
        if (requestHandler != null) {
            // Passes whatever fragment is registered under the tag "user_fragment", which is null
            // if fragmentManager is null or no fragment has that tag.
            requestHandler!!.onRequestSucceeded(
                fragmentManager
                    ?.findFragmentByTag("user_fragment")
            )
        }
    }

    private fun reportError(error: GMServerError?) {
        if (requestHandler != null) {
            requestHandler!!.onRequestFailed(
                fragmentManager?.findFragmentByTag("user_fragment"), error
            )
        }
    }

    private fun handleServerError(error: GMServerError) {
        // Auth errors start reauthentication through the host activity. Every other error is
        // reported with a null error, so the host receives no details.
        if (error.isAuthError) {
            caller.reauthenticate()
        } else {
            reportError(null)
        }
    }

    private fun cancelPendingJobs() {

        // Only these two jobs are cancelled, so results from requests started before onStop do not
        // arrive after it.
        viewModel.fetchNameInfoJob?.cancel()
        viewModel.fetchPointInfoJob?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun refresh() {
        updateLoginState()
    }

    private fun observeViewModel() {
        // Observers are bound to the fragment's view lifecycle, so updates arrive only while it is
        // started; activity?.let also skips them once the fragment is detached.
        viewModel.userNameResult.observe(viewLifecycleOwner, Observer<GMGetNameResult> {
            activity?.let { context ->
                val name = NameFormatUtil.formatLocalizedName(
                    context,
                    it?.firstName, it?.lastName
                )
                // The name is first ordered for the locale, then placed into the string resource
                // with String.format and turned into a Spanned, so any markup in the resource is
                // rendered.
                getDataBinding(this).name.text = GMUtilsK.toSpanned(String.format(getString(R.string.user_info_name_blank), name))
            }
        })
        viewModel.getUserNameResultError.observe(viewLifecycleOwner, Observer<GMServerError> {
            activity?.let { context ->
                getDataBinding(this).name.text = ""
                // Name errors go through handleServerError and can trigger reauthentication,
                // whereas point errors at the observer below skip that check.
                it?.let { error -> forwardServerError(this, error) }
            }
        })

        viewModel.getPointInfoSuccess.observe(viewLifecycleOwner, Observer<Boolean> {
            activity?.let { context ->
                val pointsArrow = requireView().findViewById<ImageView>(com.valvilio.shopping.R.id.points_arrow)
                // The points arrow is shown, and the host is told of success, only when the point
                // fetch succeeds; a successful name fetch notifies nobody.
                pointsArrow.visibility = View.VISIBLE
                triggerRequestHandler(this)
            }
        })

        viewModel.pointString.observe(viewLifecycleOwner, Observer<String> {
            activity?.let { context ->
                it?.let { string ->
                    val suffix = getString(R.string.points_desc)
                    val red = ContextCompat.getColor(requireContext(), R.color.red)
                    val color: ForegroundColorSpan = ForegroundColorSpan(red)
                    val points: SpannableString = SpannableString(string + suffix)
                    // Only the number is colored. For example, with string "120" the span covers
                    // indices 0 to 3, so the resource suffix after it keeps the default color. The
                    // exclusive flags mean text inserted at either edge is not colored.
                    points.setSpan(color, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    getDataBinding(this).textUserPoints.text = points
                }
            }
        })
        viewModel.getPointInfoResultError.observe(viewLifecycleOwner, Observer<GMServerError> {
            activity?.let { context ->
                getDataBinding(this).textUserPoints.text = ""
                reportServerError(this, null)
            }
        })
    }

    fun openMyOrders() {
        val mallProperties = MallConfigManager.INSTANCE.mallConfig
        val ordersUrl = mallProperties.myOrderUrl
        // Nothing opens when the mall config has no order URL.
        ordersUrl?.let {
            ActivityLauncher.openDeepLink(activity, it)
        }
    }

    fun openMyCoupons() {
        val mallProperties = MallConfigManager.INSTANCE.mallConfig
        // The localized value can be null, in which case the tap is ignored.
        val url = mallProperties.localizedMyCouponsUrl.value
        url?.let {
            ActivityLauncher.openDeepLink(activity, it)
        }
    }

    fun openMyMessages() {
        val mallProperties = MallConfigManager.INSTANCE.mallConfig
        val messagesUrl = mallProperties.myMessageUrl
        messagesUrl?.let {
            ActivityLauncher.openDeepLink(activity, it)
        }
    }

    fun openMyAccount() {
        startActivity(Intent(activity, MyAccountActivity::class.java))
    }

    fun openAppSettings() {
        startActivity(Intent(activity, AppSettingActivity::class.java))
    }

    fun openPointClub() {
        val mallProperties = MallConfigManager.INSTANCE.mallConfig
        val pointClubUrl = mallProperties.localizedPointClubUrl.value
        // This value is checked for emptiness rather than null, and an empty URL is skipped.
        if (pointClubUrl.isNotEmpty()) {
            ActivityLauncher.openDeepLink(activity, pointClubUrl)
        }
    }

    fun startLogin() {
        // Sign-in starts from the host activity with a null second argument; the signed-in layout
        // only appears after the next refresh().
        AuthenticationServiceLocator.INSTANCE.authService.startSignIn(activity, null)
    }

    fun openNewMember() {
        val mallProperties = MallConfigManager.INSTANCE.mallConfig
        val newMemberUrl = mallProperties.newMemberUrl
        // The new-member URL gets a language parameter appended before it is opened.
        newMemberUrl?.let { url ->
            ActivityLauncher.openDeepLink(activity, URLTypeMatcher.appendLanguageParameter(url))
        }
    }

    /**
     * These helpers take the fragment as an explicit argument, which lets the observer lambdas
     * reach the fragment's private binding and error handlers.
     */
    companion object {
        private fun getDataBinding(fragment: UserFragment) = fragment.dataBinding
        private fun forwardServerError(fragment: UserFragment, error: GMServerError) {
            fragment.handleServerError(error)
        }

        private fun triggerRequestHandler(fragment: UserFragment) = fragment.notifyRequestHandler()
        private fun reportServerError(fragment: UserFragment, error: GMServerError?) =
            fragment.reportError(error)
    }
}

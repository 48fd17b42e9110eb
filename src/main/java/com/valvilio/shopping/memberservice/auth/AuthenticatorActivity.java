/*
 * Shows the sign-in screen, sends the typed email and password to GMTokenManager, and reacts to
 * its three callbacks. On success it stores the credentials, passes the token to an optional
 * follow-up intent and finishes. An additional-info request opens a web form, whose result returns
 * through onActivityResult and a web login. Errors show dialogs and re-enable the button. The
 * fields userName, password and signInInProgress are shared by the text watcher, signIn and the
 * callbacks to decide whether the button is enabled. The privacy-policy line is drawn first from
 * the revision cached in shared preferences and redrawn when a newer revision arrives from the
 * network.
 */
package com.valvilio.shopping.memberservice.auth;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.buildstrategy.BuildStrategy;
import com.valvilio.shopping.applaunch.buildstrategy.CurrentBuildStrategy;
import com.valvilio.shopping.cart.CartBadgeManager;
import com.valvilio.shopping.common.AccountAuthenticatorActivity;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.tracking.NonFatalErrorTracker;
import com.valvilio.shopping.common.tracking.RATService;
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;
import com.valvilio.shopping.home.HomeActivity;
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher;
import com.valvilio.shopping.memberservice.GMTokenManager;
import com.valvilio.shopping.memberservice.register.RegisterSuccessfulActivity;
import com.valvilio.shopping.webview.BaseWebViewActivity;
import com.valvilio.shopping.webview.WebViewActivity;
import com.valvilio.shopping.widget.DummyWebView;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.io.RGMPrivacyPolicyGetRequest;
import jp.co.valvilio.api.globalmall.model.GMUserMemberGetResult;
import jp.co.valvilio.api.globalmall.model.TokenResult;
import jp.co.valvilio.api.globalmall.model.WebSession;
import jp.co.valvilio.api.globalmall.model.rgm.RGMWebCartSession;

/**
 * Activity which displays login screen to the user.
 */
public class AuthenticatorActivity extends AccountAuthenticatorActivity
        implements GMTokenManager.GMLoginListener {

    /**
     * Preferences key for the last fetched privacy-policy revision; it is read in onCreate and
     * compared against each network response.
     */
    private static final String PRIVACY_POLICY_RESULT = "PRIVACY_POLICY_RESULT";

    @BindView(com.valvilio.shopping.R.id.refreshing_layout)
    RakutenSwipeRefreshLayout mRefreshLayout;

    @BindView(com.valvilio.shopping.R.id.email)
    EditText mUserNameView;

    @BindView(com.valvilio.shopping.R.id.lost_password_text)
    TextView mLostPassword;

    @BindView(com.valvilio.shopping.R.id.password)
    EditText mPasswordView;

    @BindView(com.valvilio.shopping.R.id.sign_in_button)
    Button mSignInButton;

    @BindView(com.valvilio.shopping.R.id.terms_and_conditions_text)
    TextView mTermsView;

    /**
     * Created at the end of onCreate; onSuccess uses it to load the cart page after sign-in.
     */
    protected DummyWebView webView;

    private String userName;
    private String password;
    /**
     * True from signIn until onError clears it; while it is set, updateSignInButton keeps the
     * button disabled.
     */
    private boolean signInInProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Queued before the views are filled. The response arrives later through
        // onPrivacyPolicyLoaded, so the first render below relies on the cached revision.
        loadPrivacyPolicy();
        mRefreshLayout.setEnabled(false);

        BuildStrategy buildStrategy = CurrentBuildStrategy.INSTANCE.getStrategy();

        // Prefills both fields from the values that onSuccess saved on an earlier successful
        // sign-in.
        userName = buildStrategy.getStoredUserName();
        // ButterKnife.bind has already attached the watchers, so this setText and the one below
        // run afterTextChanged, which recomputes the button state from both fields.
        mUserNameView.setText(userName);

        password = buildStrategy.getStoredPassword();
        mPasswordView.setText(password);
        mPasswordView.setTypeface(Typeface.DEFAULT);
        mPasswordView.setTransformationMethod(new PasswordTransformationMethod());

        // Disable login button when neither user name nor password is stored.
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(password)) {
            mSignInButton.setEnabled(false);
        }

        // The empty anchor makes the text styled as a link; the click itself reaches
        // onClickPassword through the view binding.
        mLostPassword.setText(Html.fromHtml(
                "<a href=\"\">" + getString(R.string.action_forgot_password) + "</a>"));

        // Uses the cached revision. When nothing has been saved yet this is empty, and the
        // revision part of the sentence is dropped.
        showPrivacyPolicyAgreement(getLastPrivacyPolicy());

        webView = new DummyWebView(this);
    }

    @OnClick
    public void onClickCancel(View view) {
        GMUtils.hideSoftKeyboard(this, view);
        // Cancelling still reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick
    public void onClickPassword(View view) {
        // Opens the mall's forgot-password page in the in-app web view; nothing is returned to
        // this screen.
        String forgotPasswordUrl = MallConfigManager.INSTANCE.getMallConfig().getForgotPasswordUrl();

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL", forgotPasswordUrl);

        startActivity(intent);
    }

    @OnClick
    public void onClickSignIn(View view) {
        signIn();
    }

    @OnClick
    public void onClickRegister(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL",
                MallConfigManager.INSTANCE.getMallConfig().getNewMemberUrl());

        startActivity(intent);
    }

    @OnTextChanged
    public void afterTextChanged(Editable editable) {
        userName = mUserNameView.getText().toString();
        password = mPasswordView.getText().toString();
        mSignInButton.setEnabled(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password));
    }

    /**
     * Clickable span that hands clicks to the supplied listener and paints itself in the host
     * TextView's default link colour, set after the superclass has applied its own link styling.
     */
    class UrlClickSpan extends ClickableSpan {

        String url;
        private View.OnClickListener listener;
        private TextView textView;

        UrlClickSpan(TextView view, String url, View.OnClickListener listener) {
            this.textView = view;
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(textView.getLinkTextColors().getDefaultColor());
        }
    }

    /**
     * The revision template is filled with revisionStr, or replaced by an empty string when
     * revisionStr is null or empty. The agreement template then takes the link text and that
     * revision. For example, revisionStr "X" puts the filled revision text after the link, while
     * null leaves just the agreement with the link. Only the link text becomes clickable, and it
     * opens the localized privacy-policy URL.
     */
    private void showPrivacyPolicyAgreement(String revisionStr) {
        String agreement = getString(R.string.member_service_policy_agreement);
        String link = getString(R.string.member_service_policy_agreement_link);

        String revision = getString(R.string.member_service_policy_agreement_revision);

        if (!TextUtils.isEmpty(revisionStr)) {
            revision = String.format(revision, revisionStr);
        } else {
            revision = "";
        }

        String url = MallConfigManager.INSTANCE.getMallConfig()
                .getLocalizedPrivacyPolicyUrl().getValue();

        SpannableString spannableString = createUrlClickSpan(String.format(agreement, link, revision),
                link, url,
                view -> this.openUrl(url, view), mTermsView);

        mTermsView.setText(spannableString);
    }

    private void openUrl(String url, View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    /**
     * Spans the first occurrence of link inside original, so link must occur in original because
     * indexOf supplies both bounds. For example, original "Read policy now" with link "policy"
     * gives a span from 5 to 11.
     */
    private SpannableString createUrlClickSpan(String original, String link, String url,
            View.OnClickListener listener,
            TextView view) {
        SpannableString sb = new SpannableString(original);
        final ClickableSpan clickableSpan = new UrlClickSpan(view, url, listener);
        sb.setSpan(clickableSpan, original.indexOf(link),
                original.indexOf(link) + link.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass touches to the span's onClick.
        view.setMovementMethod(LinkMovementMethod.getInstance());

        return sb;
    }

    /**
     * Handles the sign in button clicked event and calls the request with email and password
     */
    public void signIn() {
        View focusedView = getCurrentFocus();
        GMUtils.hideSoftKeyboard(this, focusedView);

        userName = mUserNameView.getText().toString();
        password = mPasswordView.getText().toString();

        // The flag is set before the request, so the button stays disabled until onError clears it
        // or onSuccess finishes the activity.
        signInInProgress = true;
        updateSignInButton(userName, password, signInInProgress);

        // The launching intent's extras go along with the credentials. The outcome arrives
        // asynchronously on this listener through onSuccess, onAdditionalInfoRequired or onError.
        GMTokenManager.INSTANCE.requestAccessToken(getIntent().getExtras(),
                userName, password, this);
    }

    /**
     * Enabled only when both values are non-empty and no request is running. For example, ("a",
     * "b", false) enables it, while ("a", "b", true) or ("a", "", false) disables it.
     */
    protected void updateSignInButton(String userName, String password, boolean progress) {
        // Enable login button
        mSignInButton.setEnabled((!TextUtils.isEmpty(userName)
                && !TextUtils.isEmpty(password) && !progress));
    }

    @Override
    public void onSuccess(TokenResult result) {
        RATService.INSTANCE.trackSignInResult(RATService.SignInResultType.SIGN_IN_SUCCESS);
        RATService.trackSignInStatus();
        webView.loadCartPage();
        final BuildStrategy buildStrategy = CurrentBuildStrategy.INSTANCE.getStrategy();
        // Saves the credentials of this attempt so the next onCreate can prefill them.
        buildStrategy.setStoredUserName(userName); // Save user name.
        buildStrategy.setStoredPassword(password); // Save password.
        // The optional follow-up intent is launched before this activity finishes.
        startNextActivity(result.getAccessToken());
        Intent intent = getIntent();
        // Hands the caller's extras back to the account framework as the authenticator result,
        // then returns the same intent, now carrying the access token, as the activity result.
        setAccountAuthenticatorResult(intent.getExtras());
        intent.putExtra("token",
                result.getAccessToken());
        setResult(RESULT_OK, intent);
        CartBadgeManager.INSTANCE.resetCartCount();
        RGMWebCartSession.clearCache();
        finish();
    }

    /**
     * Request code for the additional-info web form. onActivityResult groups it with the login
     * codes, but for it the activity finishes only after the web login returns a session.
     */
    private static final int LOAD_URL_REQUEST_COOKIE = 4;

    @Override
    public void onAdditionalInfoRequired(String serviceId,
            String userName,
            String password,
            GMUserMemberGetResult result,
            AdditionalInfoRegistrationType type) {
        RATService.INSTANCE.trackSignInResult(RATService.SignInResultType.SIGN_IN_INFO_NEED);
        // Opens a web form with the credentials posted as form data. Each value is URL-encoded: a
        // user name "a b&c" is sent as "a%20b%26c", so it cannot split the u and p fields.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_url_type",
                BaseWebViewActivity.StartingUrlType.ADDITIONAL_INFO.name());
        intent.putExtra("URL",
                URLTypeMatcher.appendLanguageParameter("https://id.login.example/rms/nid/login"));
        intent.putExtra("post_data",
                "service_id=YOUR_SERVICE_ID&u=" + Uri.encode(userName) + "&p=" + Uri.encode(password));
        startActivityForResult(intent, LOAD_URL_REQUEST_COOKIE);
    }

    /**
     * Also reached from the web-login listener in onActivityResult.
     */
    @Override
    public void onError(GMServerError error) {
        RATService.INSTANCE.trackSignInResult(RATService.SignInResultType.SIGN_IN_FAIL);
        signInInProgress = false;
        // Once the activity is finishing, no dialog is shown and the button state is left
        // unchanged.
        if (!isFinishing()) {
            // Checking if invalid credentials were sent
            if (error.isInvalidGrant()) {
                error.showErrorDialog(
                        this,
                        getSupportFragmentManager(),
                        getString(R.string.error_incorrect_password), null
                );
            } else {
                // Any failure other than a rejected grant is reported as non-fatal, with its code,
                // type and description, before the generic alert is shown.
                NonFatalErrorTracker.reportNonFatal(NonFatalErrorTracker.Ticket.MIA5851, "",
                        "errorCode = " + error.getStatusCode() + ", type = " + error.getErrorType()
                                +
                                ", description = " + error.getErrorDescription());

                error.buildErrorAlertDialog(this).show();
            }

            // signInInProgress is now false, so the button is re-enabled if both fields still hold
            // text.
            updateSignInButton(userName, password, signInInProgress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, including returns from the web screens this activity opens.
        RATService.trackPageView(RATService.PageGroup.MEMBER_SERVICE, "sign-in");
    }

    /**
     * Request codes for the login web flows handled in onActivityResult. RESULT_FAIL equals
     * Activity.RESULT_FIRST_USER and is matched against resultCode as the failure outcome.
     */
    private static final int REQUEST_LOGIN_CODE = 3;
    private static final int REQUEST_NID_LOGIN = 1;
    private static final int RESULT_FAIL = 1;

    /**
     * For the three login request codes, RESULT_OK marks the profile global and starts a web login
     * whose session cookies are copied into the app's cookie manager. For the cookie request the
     * activity finishes only from that callback; for the other codes the registration details in
     * data are forwarded to RegisterSuccessfulActivity. RESULT_FAIL signs out and reports
     * RESULT_OK, while cancel or any other result code signs out and keeps the screen open. The
     * inner breaks fall through to the outer default, so those paths and any unknown request code
     * reach finish().
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_NID_LOGIN:
            case REQUEST_LOGIN_CODE:
            case LOAD_URL_REQUEST_COOKIE:
                switch (resultCode) {
                    case RESULT_OK:
                        GMTokenManager.INSTANCE.setIsGlobalProfile(true);

                        GMTokenManager.INSTANCE.webLogin(new
                                GMTokenManager.GMWebLoginListener() {
                                    @Override
                                    public void onSuccess(WebSession session) {
                                        // A missing session becomes an error passed to this
                                        // listener's own onError, which signs out and forwards the
                                        // error to the activity.
                                        if (session != null) {
                                            session.updateCookies(
                                                    App.get().getCookieManager());
                                            // For the other request codes, finish() is called
                                            // synchronously after webLogin below, not here.
                                            if (requestCode == LOAD_URL_REQUEST_COOKIE) {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        } else {
                                            onError(new GMServerError("No cookie", "No cookie", 404));
                                        }
                                    }

                                    @Override
                                    public void onError(GMServerError error) {
                                        GMTokenManager.INSTANCE.signOut();
                                        if (!isFinishing()) {
                                            AuthenticatorActivity.this.onError(error);
                                        }
                                    }
                                });

                        // Returning here skips the registration hand-off and the final finish();
                        // the web-login callback finishes instead.
                        if (requestCode == LOAD_URL_REQUEST_COOKIE) {
                            return;
                        }

                        // data is read only for the non-cookie codes, so a RESULT_OK on those
                        // codes must come with a non-null data intent.
                        String registeredUserName = data.getStringExtra("user_name");
                        String nickName = data.getStringExtra("nick_name");
                        String userEmail =
                                data.getStringExtra("user_email");
                        String userGender =
                                data.getStringExtra("user_gender");
                        String dob = data.getStringExtra("user_dob");
                        // The follow-up intent the caller passed in is handed on to the success
                        // screen unchanged.
                        Intent intent = getIntent().getParcelableExtra(
                                "intent");

                        Intent successIntent =
                                new Intent(this, RegisterSuccessfulActivity.class);
                        successIntent.putExtra("user_name", registeredUserName);
                        successIntent.putExtra("nick_name", nickName);
                        successIntent.putExtra("user_email", userEmail);
                        successIntent.putExtra("user_dob", dob);
                        successIntent.putExtra("user_gender",
                                userGender);
                        successIntent.putExtra("intent",
                                intent);
                        startActivity(successIntent);
                        break;
                    case RESULT_FAIL:
                        GMTokenManager.INSTANCE.signOut();
                        setResult(RESULT_OK);
                        break;
                    case RESULT_CANCELED:
                    default:
                        // Unlike the other outcomes, this returns before finish(), leaving the
                        // sign-in screen open with the button re-enabled when both fields have
                        // text.
                        updateSignInButton(userName, password, false);
                        GMTokenManager.INSTANCE.signOut();
                        return;
                }
            default:
                break;
        }

        finish();
    }

    /**
     * Starts the optional next activity intent after login the previous one is called
     */
    private void startNextActivity(String token) {
        Intent intent = getIntent().getParcelableExtra(
                "intent");
        if (intent != null) {

            ComponentName component = intent.getComponent();

            // An explicit intent aimed at another package is dropped, so the token is only ever
            // sent to this app's components.
            if (component != null
                    && !TextUtils.equals(component.getPackageName(), getPackageName())) {
                return;
            }
            // An implicit intent has its selector cleared and is pinned to this package, which
            // keeps resolution inside the app.
            if (component == null) {
                intent.setSelector(null);
                intent.setPackage(getPackageName());
            }

            // A HomeActivity target restarts home with a banner refresh instead of launching the
            // intent, so no token extra is added.
            if ( component != null &&
                    TextUtils.equals(component.getClassName(), HomeActivity.class.getName())) {
                GMUtils.restartHomeWithBannerRefresh(this);
            } else {
                // Setting the class loader lets extras holding this app's Parcelable classes be
                // unparcelled when the token is added.
                intent.setExtrasClassLoader(getClassLoader());
                intent.putExtra("token", token);
                startActivity(intent);
            }
        }
    }

    private void loadPrivacyPolicy() {
        // Requests the display revision date. Only a success callback is given, so after a failure
        // the cached text stays on screen.
        new RGMPrivacyPolicyGetRequest.Builder(RGMPrivacyPolicyGetRequest.RevisionDateType.DISPLAY)
                .createRequest(
                        res -> onPrivacyPolicyLoaded(res), null)
                .addToQueue(App.get().getQueue());
    }

    private void onPrivacyPolicyLoaded(String result) {
        // Saves and redraws only when the revision differs from the cached one; an unchanged
        // response leaves the text rendered in onCreate.
        if (!getLastPrivacyPolicy().equals(result)) {
            savePrivacyPolicy(result);
            showPrivacyPolicyAgreement(result);
        }
    }

    private void savePrivacyPolicy(String result) {
        SharedPreferences.Editor editor = GMUtils.getMallConfigPrefs(this).edit();
        editor.putString(PRIVACY_POLICY_RESULT, result);
        editor.apply();
    }

    private String getLastPrivacyPolicy() {
        SharedPreferences shop = GMUtils.getMallConfigPrefs(this);
        // Returns an empty string when nothing has been cached yet.
        return shop.getString(PRIVACY_POLICY_RESULT, "");
    }
}

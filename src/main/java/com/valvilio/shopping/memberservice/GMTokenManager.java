/*
 * Keeps the app's one sign-in session: an access token, a refresh token, an expiry time and a few
 * profile values held in memory and mirrored into an Android AccountManager account of one fixed
 * type. initialize restores a stored member session or falls back to requesting an anonymous guest
 * token. requestAccessToken runs login as a chain of callbacks: token request, storing the account
 * on a background task, an optional reg-system call, a profile fetch, storing profile data, then a
 * web login whose cookies are applied before the caller hears of success. signOut removes the
 * account, resets the fields and clears cookies, cart count, push registration and other per-user
 * state, while tokenRequest is one handle shared by the guest, login and revoke requests.
 */
package com.valvilio.shopping.memberservice;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.cart.CartBadgeManager;
import com.valvilio.shopping.common.DeviceUtils;
import com.valvilio.shopping.common.GMErrorUtils;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.InstallStatusManager;
import com.valvilio.shopping.common.async.AsyncToken;
import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.async.ResponseListener;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.tracking.KarteTrackingService;
import com.valvilio.shopping.feature.FeatureFactory;
import com.valvilio.shopping.guest.AnonymousTokenService;
import com.valvilio.shopping.guest.AnonymousTokenServiceImpl;
import com.valvilio.shopping.guest.GuestCookieManager;
import com.valvilio.shopping.memberservice.auth.AuthenticatorActivity;
import com.valvilio.shopping.notification.PushNotificationManager;

import java.sql.Timestamp;
import java.util.Calendar;

import jp.co.valvilio.api.globalmall.io.GMCreateRegSystemRequest;
import jp.co.valvilio.api.globalmall.model.GMCreateRegSystemResult;
import jp.co.valvilio.api.globalmall.model.GMUserMemberGetResult;
import jp.co.valvilio.api.globalmall.model.GMUserProfile;
import jp.co.valvilio.api.globalmall.model.MallDomain;
import jp.co.valvilio.api.globalmall.model.TokenResult;
import jp.co.valvilio.api.globalmall.model.WebSession;
import jp.co.valvilio.api.ichiba.model.IchibaSession;

/**
 * A single-constant enum used as a process-wide singleton; initialize must run first, because
 * accountManager and expiryTimestamp start as null and most methods dereference them.
 */
public enum GMTokenManager implements AuthenticationSessionFacade {

    INSTANCE;

    private static final String TAG = GMTokenManager.class.getSimpleName();
    /**
     * Set by initialize; used for the login intent and the tablet check in requestAccessToken,
     * which falls back to the phone device type while it is null.
     */
    private Context context;
    private AccountManager accountManager;
    /**
     * True only for a member session; guest tokens are recorded with false, so a non-null
     * accessToken alone does not mean signed in.
     */
    private boolean loggedIn;
    /**
     * The moment the current accessToken stops counting as valid; resetting it to "now" makes
     * isTokenValid and isSignedIn return false straight away.
     */
    private Timestamp expiryTimestamp;
    private String userName;
    private String userGender;
    private String userDob;
    /**
     * 0 means no known rank: StoreMemberRankTask never stores 0 and signOut resets to it.
     */
    private int memberRank;
    private String accessToken;
    private String refreshToken;
    /**
     * Set by refreshAuthToken and notified by its callback, by a web login success or by a token
     * request error; the success paths clear it after notifying.
     */
    private GMTokenAvailableListener tokenAvailableListener;

    // in-flight requests, kept so they can be cancelled
    private AsyncToken tokenRequest = null;
    /**
     * Cancelled and replaced by fetchUserMember; UserMemberListener clears it when a response
     * arrives.
     */
    private AsyncToken userMemberRequest = null;
    /**
     * Cancelled and replaced by createRegSystem; both of its listeners clear it when the request
     * finishes.
     */
    private Request<GMCreateRegSystemResult> regSystemRequest = null;


    /**
     * Resets the session, then branches on the stored account. On a fresh install an existing
     * account is dropped through signOut and a guest token requested; otherwise the stored member
     * token is read on a new thread, because AccountManagerFuture.getResult blocks and may not be
     * called on the main thread. With no account a guest token is requested.
     */
    @SuppressWarnings("ConstantConditions")
    public void initialize(Context context) {
        tokenAvailableListener = null;
        this.context = context;
        accountManager = AccountManager.get(context);
        loggedIn = false;
        expiryTimestamp = new Timestamp(System.currentTimeMillis());
        Account account = getAccount();

        if (account != null) {
            if (InstallStatusManager.INSTANCE.isFreshInstall()) {
                // signOut finds the account to remove by userName, so the name must be set before
                // the call.
                userName = account.name;
                signOut();
                getAnonymousToken();

            } else {
                // With no activity, callback or handler this only returns a future; the result is
                // read in handleAuthResult.
                AccountManagerFuture<Bundle> future = accountManager.getAuthToken(
                        account, "global_login_token",
                        null, null, null, null
                );

                new Thread(() -> handleAuthResult(future, account)).start();
            }
        } else if (!isSignedIn()) {
            getAnonymousToken();
        }
    }

    /**
     * Runs on the worker thread started by initialize. Token, name, expiry and refresh token are
     * loaded into memory before the expiry check; a valid token also restores the stored gender,
     * birth date and rank and refreshes the cart badge, an expired one ends the session. Any
     * exception, such as a missing expiry string (Timestamp.valueOf throws
     * IllegalArgumentException on null) or a non-numeric rank, falls back to a guest token.
     */
    private void handleAuthResult(AccountManagerFuture<Bundle> future, Account account) {
        try {
            Bundle bnd = future.getResult();
            String authToken = bnd.getString(AccountManager.KEY_AUTHTOKEN);
            String accountName = bnd.getString(AccountManager.KEY_ACCOUNT_NAME);

            String timeStamp = accountManager.getUserData(account, "TOKEN_EXPIRY_TIMESTAMP");
            // Parses the yyyy-mm-dd hh:mm:ss.fffffffff form that StoreAuthInfoTask writes with
            // Timestamp.toString.
            expiryTimestamp = Timestamp.valueOf(timeStamp);
            String refreshToken = accountManager.getUserData(account, "TOKEN_REFRESH_TOKEN");
            setLoginStatus(true, accountName, expiryTimestamp, authToken, refreshToken);

            if (isTokenValid()) {
                userGender = accountManager.getUserData(account, "user_gender");
                userDob = accountManager.getUserData(account, "user_dob");
                String storedRank = accountManager.getUserData(account, "member_rank");
                // A rank is only stored once StoreMemberRankTask has seen a non-zero value, so the
                // key may be missing.
                if (storedRank != null) {
                    memberRank = Integer.parseInt(storedRank);
                }
                CartBadgeManager.INSTANCE.updateCartBadge(accessToken);

            } else {
                // Removes the stored account and resets the in-memory session.
                signOut();
            }
        } catch (Exception e) {
            Log.d(TAG, "getAuthToken failed: " + e.getMessage());
            getAnonymousToken();
        }
    }

    @Nullable
    private Account getAccount() {
        // Only the first account of the fixed type is used; with none the caller gets null.
        Account[] accounts = accountManager.getAccountsByType("jp.co.valvilio.Shopping.global");
        if (accounts.length == 0) {
            return null;

        } else {
            final Account account = accounts[0];
            return account;
        }
    }

    /**
     * Returns the stored PASSWORD value, or "" when no account exists; AccountManager.getUserData
     * returns null for a key that was never set.
     */
    public String getPassword() {
        final Account account = getAccount();
        if (account != null) {
            return accountManager.getUserData(account, "PASSWORD");

        } else {
            return "";
        }
    }

    /**
     * Same pattern as getPassword for the stored USER_NAME value.
     */
    public String getAccountUserName() {
        final Account account = getAccount();
        if (account != null) {
            return accountManager.getUserData(account, "USER_NAME");

        } else {
            return "";
        }
    }

    /**
     * Returns the token only while it is unexpired; an expired member token also triggers signOut,
     * while an expired guest token just yields null.
     */
    @Nullable
    public String getAuthToken() {
        if (isTokenValid()) {
            return accessToken;

        } else {
            if (isSignedIn()) {
                signOut();
            }
            return null;
        }
    }

    /**
     * Writes all five session fields under the instance lock that signOut, isSignedIn and
     * isTokenValid also take.
     */
    public synchronized void setLoginStatus(boolean loginStatus, String username, Timestamp expiryTimestamp, String accessToken, String refreshToken) {
        loggedIn = loginStatus;
        userName = username;
        this.expiryTimestamp = expiryTimestamp;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    /**
     * Opens AuthenticatorActivity with the account type and token type used everywhere here; a
     * non-null intent is passed along under the "intent" extra.
     */
    private void requestLogin(Activity activity, Intent intent) {
        Log.d(TAG, "No accounts registered, requesting login");

        Intent authenticatorIntent = new Intent(context, AuthenticatorActivity.class);
        authenticatorIntent.putExtra("ACCOUNT_TYPE", "jp.co.valvilio.Shopping.global");
        authenticatorIntent.putExtra("AUTH_TYPE", "global_login_token");
        if (intent != null) {
            authenticatorIntent.putExtra("intent", intent);

        }
        activity.startActivity(authenticatorIntent);
    }

    @Override
    public void startSignIn(Activity activity, Intent intent) {
        refreshAuthToken(activity, intent, null);
    }

    @Override
    public void startSignInWithListener(final Activity activity, final Intent intent, final GMTokenManager.GMTokenAvailableListener listener) {
        if (!isSignedIn()) {
            if (accessToken == null) {
                requestAnonymousToken(new AnonymousTokenService.OnGetAnonymousTokenListener() {
                    @Override
                    public void onAnonymousTokenReceived(String token) {
                        listener.onTokenAvailable(token);
                        startActivityWithToken(activity, intent);
                    }

                    @Override
                    public void onAnonymousTokenError() {
                        // Skips the error dialog for a missing or finishing activity.
                        if (activity != null && !activity.isFinishing()) {
                            GMErrorUtils.showError(activity, GMErrorUtils.GenericErrorType.NETWORK_ERROR);
                        }
                    }
                });

            } else {
                startActivityWithToken(activity, intent);
            }
        }
    }

    /**
     * With a null listener the result only updates the session and the cart badge.
     */
    public void getAnonymousToken() {
        requestAnonymousToken((AnonymousTokenService.OnGetAnonymousTokenListener) null);
    }

    /**
     * The handle goes into tokenRequest, the same slot that requestAccessToken and revokeToken
     * cancel before starting their own requests.
     */
    public void requestAnonymousToken(@Nullable AnonymousTokenService.OnGetAnonymousTokenListener listener) {
        AnonymousTokenService anonymousTokenService = new AnonymousTokenServiceImpl();
        AnonymousTokenListener tokenListener = new AnonymousTokenListener(listener);
        this.tokenRequest = anonymousTokenService.getAnonymousToken()
                .setResponseListener(tokenListener)
                .setErrorListener(tokenListener)
                .execute();
    }

    /**
     * Stores the listener, then either opens login (the listener is not called there) or asks
     * AccountManager for the stored token. The callback reloads token, name and expiry; a valid
     * token is recorded, the listener notified once and the intent opened with a "token" extra; an
     * expired one ends the session and reopens login. On an exception only the listener hears,
     * with a null error.
     */
    public void refreshAuthToken(final Activity activity, final Intent intent, final GMTokenAvailableListener listener) {
        tokenAvailableListener = listener;
        final Account account = getAccount();

        if (!isSignedIn()) {
            requestLogin(activity, intent);

        } else {
            // A null handler makes AccountManager run the callback on the main thread.
            accountManager.getAuthToken(
                    account, "global_login_token",
                    null, null,
                    new AccountManagerCallback<Bundle>() {
                        @Override
                        public void run(AccountManagerFuture<Bundle> future) {
                            try {
                                Bundle bnd = future.getResult();
                                // Fields are written before the check so that isTokenValid reads
                                // the expiry just loaded.
                                accessToken = bnd.getString(AccountManager.KEY_AUTHTOKEN);
                                userName = bnd.getString(AccountManager.KEY_ACCOUNT_NAME);
                                String timeStamp = accountManager.getUserData(account, "TOKEN_EXPIRY_TIMESTAMP");
                                expiryTimestamp = Timestamp.valueOf(timeStamp);
                                String refreshToken = accountManager.getUserData(account, "TOKEN_REFRESH_TOKEN");

                                if (isTokenValid()) {
                                    setLoginStatus(true, userName, expiryTimestamp, accessToken, refreshToken);
                                    if (tokenAvailableListener != null) {
                                        tokenAvailableListener.onTokenAvailable(accessToken);
                                        tokenAvailableListener = null;
                                    }

                                    if (intent != null) {
                                        // Lets extras holding app classes be unmarshalled with the
                                        // app's class loader.
                                        intent.setExtrasClassLoader(App.class.getClassLoader());
                                        intent.putExtra("token", accessToken);

                                        activity.startActivity(intent);
                                    }
                                } else {
                                    Log.d(TAG, "Token has expired, deleting account and requesting new login");
                                    signOut();
                                    requestLogin(activity, intent);
                                }


                            } catch (Exception e) {
                                Log.d(TAG, "getAuthToken failed: " + e.getMessage());
                                if (tokenAvailableListener != null) {
                                    tokenAvailableListener.onTokenError(null);
                                    tokenAvailableListener = null;
                                }
                            }
                        }
                    }, null);
        }
    }

    /**
     * 0 until a non-zero rank is stored, and again after signOut.
     */
    public int getMemberRank() {
        return memberRank;
    }

    @Override
    public synchronized void signOut() {
        revokeToken();

        // Guest sessions record userName as "", so no account removal is attempted for them.
        if (!TextUtils.isEmpty(userName)) {
            Account account = new Account(userName, "jp.co.valvilio.Shopping.global");
            accountManager.removeAccount(account, null, null);
        }

        // reset tokens
        loggedIn = false;
        // Setting expiry to now makes isTokenValid false, since it needs expiry strictly after the
        // current time.
        expiryTimestamp = new Timestamp(System.currentTimeMillis());
        userGender = null;
        userDob = null;
        accessToken = null;
        refreshToken = null;
        memberRank = 0;

        WebSession.clearAllCookies(App.get().getCookieManager());
        GuestCookieManager.INSTANCE.refreshGuestCookie(true);
        CartBadgeManager.INSTANCE.resetCartCount();
        PushNotificationManager.INSTANCE.refreshRegistration();
        EncryptedEasyIdManager.INSTANCE.clearEncryptedEasyId();
        KarteTrackingService.Companion.getINSTANCE().resetBadgeCount();
    }

    @Override
    public synchronized boolean isSignedIn() {
        Account account = getAccount();
        boolean valid = expiryTimestamp.after(new Timestamp(System.currentTimeMillis()));
        // Boolean.valueOf(String) is true only for "true" ignoring case, so a missing value (null)
        // counts as false.
        boolean isGlobalProfile = account != null ? Boolean.valueOf(accountManager.getUserData(account, "IS_GLOBAL_PROFILE")) : false;

        if (loggedIn && account != null && valid && isGlobalProfile) {
            Log.d(TAG, "currently logged in");
            return true;

        } else {
            return false;
        }
    }

    /**
     * Compares expiry against the current time with a strict after, so an expiry equal to now
     * counts as expired; both times are logged first.
     */
    public synchronized boolean isTokenValid() {
        Timestamp currentTimestamp = new Timestamp(System.currentTimeMillis());
        Log.d(TAG, "now  = " + currentTimestamp);
        Log.d(TAG, "expiryTimeStamp = " + expiryTimestamp);

        return expiryTimestamp.after(new Timestamp(System.currentTimeMillis()));
    }

    /**
     * Method to get an auth token for a specific user (username/password)
     *
     * @param b        - the bundle holding the account type
     * @param userName to Rakuten account user
     * @param password for Rakuten account password
     */
    public void requestAccessToken(final Bundle b, final String userName, final String password, final GMLoginListener listener) {
        // The handle may belong to a guest, login or revoke request; cancelling it keeps that
        // request's listener from touching the session while login runs.
        if (tokenRequest != null) {
            tokenRequest.cancel();
        }

        @SuppressWarnings("ConstantConditions")
        String mallId = MallConfigManager.INSTANCE.getMallConfig().getMallId();
        // Defaults to the phone device type; the tablet type is used only when a context is set
        // and it reports a tablet.
        DeviceUtils.DeviceType deviceType = DeviceUtils.DeviceType.AppAndroidSP;
        if (context != null) {
            if (DeviceUtils.isTablet(context)) {
                deviceType = DeviceUtils.DeviceType.AppAndroidTab;
            }
        }

        MemberCartRequestService memberService = FeatureFactory.getMemberService();
        TokenRequestListener tokenRequestListener =
                new TokenRequestListener(b, userName, password, listener);
        // A successful response reaches TokenRequestListener, which starts StoreAuthInfoTask.
        tokenRequest = memberService
                .createTokenRequest(userName, password, mallId, deviceType.toString())
                .setResponseListener(tokenRequestListener)
                .setErrorListener(tokenRequestListener)
                .execute();
    }

    /**
     * Cancels any pending token request, then asks the server to cancel the current token if one
     * exists and has not expired, guest tokens included. The listener only clears tokenRequest, so
     * the outcome is not reported.
     */
    public void revokeToken() {
        if (tokenRequest != null) {
            tokenRequest.cancel();
        }

        if (accessToken != null && isTokenValid()) {
            MemberCartRequestService memberService = FeatureFactory.getMemberService();
            TokenCancelRequestListener cancelRequestListener =
                    new TokenCancelRequestListener();
            tokenRequest = memberService.createTokenCancelRequest(accessToken)
                    .setResponseListener(cancelRequestListener)
                    .setErrorListener(cancelRequestListener)
                    .execute();
        }
    }

    /**
     * Needs an account, a userName and a signed-in session; then sends the stored name and
     * password with the mall URI to requestMemberCart and hands the response to the listener as a
     * WebSession. Otherwise a non-null listener gets a 401 error.
     */
    public void webLogin(final GMWebLoginListener listener) {
        Account account = getAccount();

        if (account != null && userName != null && isSignedIn()) {
            String password = accountManager.getUserData(account, "PASSWORD");
            MallDomain mall = MallConfigManager.INSTANCE.getMallConfig().getMall();
            MemberCartRequestService memberService = FeatureFactory.getMemberService();

            memberService.requestMemberCart(userName,
                    password,
                    mall.buildUri(true).build(),
                    response -> listener.onSuccess((WebSession) response),
                    exception -> {
                        notifyWebLoginError(listener, exception);
                    });

        } else if (listener != null) {
            listener.onError(new GMServerError("User not logged-in", "The account was not found/No username info/Not logged-in", 401));
        }
    }

    /**
     * Treats the failure as a VolleyError for the conversion to GMServerError.
     */
    private static void notifyWebLoginError(GMWebLoginListener loginListener, Exception exception) {
        loginListener.onError(GMServerError.fromVolleyError((VolleyError) exception));
    }

    /**
     * Reads the accessToken field, which StoreAuthInfoTask sets before this runs; the profile
     * result goes to UserMemberListener.
     */
    private void fetchUserMember(TokenResult tokenResult, GMLoginListener listener) {
        if (userMemberRequest != null) {
            userMemberRequest.cancel();
            userMemberRequest = null;
        }
        MemberCartRequestService memberService = FeatureFactory.getMemberService();
        UserMemberListener userMemberListener = new UserMemberListener(tokenResult, listener);
        userMemberRequest = memberService.createProfileRequest(accessToken)
                .setResponseListener(userMemberListener)
                .setErrorListener(userMemberListener)
                .execute();
    }

    /**
     * Maps an unset gender to "" for callers.
     */
    public String getUserGender() {
        if (userGender == null) {
            return "";
        } else {
            return userGender;
        }
    }

    /**
     * Maps an unset birth date to "" for callers.
     */
    public String getUserDOB() {
        if (userDob == null) {
            return "";
        } else {
            return userDob;
        }
    }

    /**
     * Sends a Volley request built from the current accessToken and mall id to the app queue.
     * Success continues the login chain with the profile fetch; failure reports to the login
     * listener and ends the chain without signing out.
     */
    private void createRegSystem(final TokenResult tokenResult, final GMLoginListener loginListener) {
        if (regSystemRequest != null) {
            regSystemRequest.cancel();
            regSystemRequest = null;
        }

        String mallId = MallConfigManager.INSTANCE.getMallConfig().getMallId();
        regSystemRequest = new GMCreateRegSystemRequest.Builder(accessToken, mallId)
                .setListeners(new Response.Listener<GMCreateRegSystemResult>() {
                    @Override
                    public void onResponse(GMCreateRegSystemResult response) {
                        handleRegSystemResult(response);
                    }

                    public void handleRegSystemResult(GMCreateRegSystemResult response) {
                        // nullify the volley request after completion
                        regSystemRequest = null;
                        // Continues the login chain once the reg-system call has returned.
                        fetchUserMember(tokenResult, loginListener);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        regSystemRequest = null;
                        GMServerError serverError = GMServerError.fromVolleyError(error);
                        loginListener.onError(serverError);
                    }
                }).addToQueue(App.get().getQueue());
    }

    /**
     * Writes the flag that isSignedIn reads; does nothing without an account.
     */
    public void setIsGlobalProfile(boolean isGlobalProfile) {
        Account account = getAccount();

        if (account != null) {
            accountManager.setUserData(account, "IS_GLOBAL_PROFILE", String.valueOf(isGlobalProfile));
        }
    }

    /**
     * Still returns the last name after signOut; a guest token sets it to "".
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Attaches the current accessToken as the "token" extra; a null intent opens nothing.
     */
    private void startActivityWithToken(Activity activity, Intent intent) {
        if (intent != null) {
            intent.setExtrasClassLoader(App.class.getClassLoader());
            intent.putExtra("token", accessToken);
            activity.startActivity(intent);
        }
    }

    /**
     * Receives a guest token response and records it as a not-signed-in session.
     */
    class AnonymousTokenListener implements ErrorListener, ResponseListener {

        private AnonymousTokenService.OnGetAnonymousTokenListener listener;

        AnonymousTokenListener(AnonymousTokenService.OnGetAnonymousTokenListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(Object response) {
            tokenRequest = null;
            // Responses of any other type are ignored.
            if (response instanceof IchibaSession) {
                IchibaSession session = (IchibaSession) response;
                accessToken = session.getAccessToken();
                refreshToken = session.getRefreshToken();

                // Expiry is now plus expiresIn seconds; for example 3600 received at 10:00:00
                // gives 11:00:00.
                Calendar now = Calendar.getInstance();
                now.add(Calendar.SECOND, session.getExpiresIn());
                expiryTimestamp = new Timestamp(now.getTimeInMillis());
                // loggedIn false and an empty name keep isSignedIn false and make signOut skip
                // account removal.
                setLoginStatus(false, "", expiryTimestamp, accessToken, refreshToken);

                if (listener != null) {
                    listener.onAnonymousTokenReceived(accessToken);
                }
                CartBadgeManager.INSTANCE.updateCartBadge(accessToken);
            }
        }

        @Override
        public void onErrorResponse(Exception error) {
            // On failure the handle is cleared, the cart count reset and the caller notified.
            tokenRequest = null;
            error.printStackTrace();
            CartBadgeManager.INSTANCE.resetCartCount();
            if (listener != null) {
                listener.onAnonymousTokenError();
            }
        }
    }

    /**
     * Outcomes of requestAccessToken: success after profile data and web login are done, a request
     * for more profile data when the profile is incomplete, or an error from any step.
     */
    public interface GMLoginListener {

        void onSuccess(TokenResult tokenResult);

        void onAdditionalInfoRequired(
                final String accessToken,
                final String username,
                final String password,
                final GMUserMemberGetResult userInfo,
                final AdditionalInfoRegistrationType additionalInfoRegistrationType
        );

        void onError(GMServerError error);

        /**
         * Only WEB is passed by this class.
         */
        enum AdditionalInfoRegistrationType {
            WEB,
        }
    }

    /**
     * Result of webLogin.
     */
    public interface GMWebLoginListener {

        void onSuccess(WebSession webSession);

        void onError(GMServerError error);
    }

    /**
     * Notified by refreshAuthToken and the login chain; onTokenError may receive null.
     */
    public interface GMTokenAvailableListener {

        void onTokenAvailable(String token);

        void onTokenError(GMServerError error);
    }

    /**
     * Stores the member rank on a background thread and mirrors it into the in-memory field.
     */
    class StoreMemberRankTask extends AsyncTask<Integer, Void, Void> {

        final Account account;

        private StoreMemberRankTask(Account account) {
            this.account = account;
        }

        @Override
        protected Void doInBackground(Integer... params) {
            return storeMemberRank(params);
        }

        protected Void storeMemberRank(Integer... input) {
            Integer memberRank = input[0];
            // A rank of 0 is skipped so the stored value stays; a rank of 3 is stored as "3".
            if (memberRank != 0) {
                accountManager.setUserData(account, "member_rank", "" + memberRank);
                GMTokenManager.this.memberRank = memberRank;
            }

            return null;
        }
    }

    /**
     * Stores gender and birth date off the main thread, then marks the account as a global
     * profile; onPostExecute runs on the main thread and starts the web login.
     */
    class StoreUserDataTask extends AsyncTask<GMUserMemberGetResult, Void, TokenResult> {

        final Account account;
        final TokenResult tokenResult;
        final GMLoginListener loginListener;

        private StoreUserDataTask(Account account, TokenResult tokenResult, GMLoginListener listener) {
            this.account = account;
            this.tokenResult = tokenResult;
            this.loginListener = listener;
        }

        @Override
        protected TokenResult doInBackground(GMUserMemberGetResult... params) {
            return storeUserData(params);
        }

        @Override
        protected void onPostExecute(TokenResult tokenResult) {
            notifyLoginSuccess(tokenResult);
        }

        protected TokenResult storeUserData(GMUserMemberGetResult... input) {
            GMUserMemberGetResult userMemberResult = input[0];
            GMUserProfile.Gender gender = userMemberResult.getProfile().getGender();
            String dateOfBirth = userMemberResult.getProfile().getDob();

            // Gender.FEMALE is stored as "female"; NOT_SET sets only the in-memory value to "",
            // leaving any stored value as it was.
            if (gender != GMUserProfile.Gender.NOT_SET) {
                accountManager.setUserData(account, "user_gender", gender.name().toLowerCase());
                userGender = gender.name().toLowerCase();
            } else {
                userGender = "";
            }

            if (!TextUtils.isEmpty(dateOfBirth)) {
                accountManager.setUserData(account, "user_dob", dateOfBirth);
                userDob = dateOfBirth;
            } else {
                userDob = "";
            }

            // Must precede notifyLoginSuccess, since webLogin needs isSignedIn, which checks this
            // flag.
            accountManager.setUserData(account, "IS_GLOBAL_PROFILE", String.valueOf(true));
            return tokenResult;
        }

        /**
         * On web login success cookies are applied, both listeners notified (the token listener
         * then cleared), push registration refreshed and an analytics event sent; on failure the
         * error is reported and the session ended.
         */
        protected void notifyLoginSuccess(final TokenResult tokenResult) {
            webLogin(new GMWebLoginListener() {

                @Override
                public void onSuccess(WebSession webSession) {
                    if (webSession != null) {
                        webSession.updateCookies(App.get().getCookieManager());
                    }

                    if (loginListener != null) {
                        loginListener.onSuccess(tokenResult);
                    }

                    if (tokenAvailableListener != null) {
                        tokenAvailableListener.onTokenAvailable(accessToken);
                        tokenAvailableListener = null;
                    }

                    PushNotificationManager.INSTANCE.refreshRegistration();
                    AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
                    Adjust.trackEvent(adjustEvent);
                }

                @Override
                public void onError(GMServerError error) {
                    Log.e(TAG, "Web Login error occurred. Perform logout");
                    loginListener.onError(error);
                    signOut();
                }
            });
        }
    }

    /**
     * Runs on a background thread: creates or updates the account, records the session, requests
     * the member rank and starts the next login step.
     */
    class StoreAuthInfoTask extends AsyncTask<TokenResult, Void, TokenResult> {

        final String username;
        final String password;
        final Bundle extras;
        final GMLoginListener loginListener;

        @Override
        protected TokenResult doInBackground(TokenResult... params) {
            return storeAuthInfo(params);
        }

        private StoreAuthInfoTask(String username, String password, Bundle extras, GMLoginListener loginListener) {
            this.username = username;
            this.password = password;
            this.extras = extras;
            this.loginListener = loginListener;
        }

        protected TokenResult storeAuthInfo(TokenResult... tokenResults) {
            TokenResult tokenResult = tokenResults[0];
            String authToken = tokenResult.getAccessToken();

            Log.d(TAG, "Adding account to Account Manager");
            // getAccount only finds accounts of the fixed type, so the bundle must carry that
            // type.
            final Account account = new Account(username, extras.getString("ACCOUNT_TYPE"));

            // addAccountExplicitly returns false for an existing account, so these values are
            // written only for a new one, while the token and expiry below are always rewritten.
            if (accountManager.addAccountExplicitly(account, null, null)) {
                accountManager.setUserData(account, "TOKEN_SCOPE", tokenResult.getScope());
                accountManager.setUserData(account, "TOKEN_TYPE", tokenResult.getTokenType());
                accountManager.setUserData(account, "USER_NAME", username);
                accountManager.setUserData(account, "PASSWORD", password);
                // New accounts start as not global, so isSignedIn stays false until
                // StoreUserDataTask runs.
                accountManager.setUserData(account, "IS_GLOBAL_PROFILE", String.valueOf(false));
                Log.d(TAG, "SUCCESS: Added account");
            }

            accountManager.setAuthToken(account, "global_login_token", authToken);
            // expiresIn is added as seconds; 1800 gives now plus 30 minutes, written with
            // Timestamp.toString and read back by Timestamp.valueOf.
            int msTimeout = tokenResult.getExpiresIn();

            Calendar now = Calendar.getInstance();
            now.add(Calendar.SECOND, msTimeout);
            Timestamp tokenExpiryTimestamp = new Timestamp(now.getTime().getTime());
            accountManager.setUserData(account, "TOKEN_EXPIRY_TIMESTAMP", tokenExpiryTimestamp.toString());
            accountManager.setUserData(account, "TOKEN_REFRESH_TOKEN", tokenResult.getRefreshToken());

            // The in-memory session is set first because createRegSystem and fetchUserMember read
            // the accessToken field.
            setLoginStatus(true, username, tokenExpiryTimestamp, authToken, tokenResult.getRefreshToken());
            MemberCartRequestService memberService = FeatureFactory.getMemberService();
            // The rank request runs beside the rest of the chain; its errors are ignored, leaving
            // the rank unchanged.
            memberService.createRankRequest(authToken)
                    .setResponseListener(new ResponseListener<Integer>() {
                        @Override
                        public void onResponse(Integer memberRank) {
                            handleMemberRank(memberRank);
                        }

                        public void handleMemberRank(Integer rankId) {
                            new StoreMemberRankTask(account).execute(rankId);
                        }
                    })
                    .setErrorListener(new ErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error) {
                            // errors are ignored
                        }
                    }).execute();

            // A valid result goes through the reg-system call before the profile fetch; otherwise
            // the profile is fetched directly.
            if (tokenResult.isValid()) {
                createRegSystem(tokenResult, loginListener);
            } else {
                fetchUserMember(tokenResult, loginListener);
            }

            return null;
        }
    }

    /**
     * Carries the credentials and bundle from requestAccessToken through to StoreAuthInfoTask.
     */
    class TokenRequestListener implements ErrorListener, ResponseListener<TokenResult> {

        private Bundle extras;
        private String username;
        private String password;
        private GMLoginListener loginListener;

        public TokenRequestListener(Bundle extras, String username, String password, GMLoginListener loginListener) {
            this.extras = extras;
            this.username = username;
            this.password = password;
            this.loginListener = loginListener;
        }

        @Override
        public void onErrorResponse(Exception error) {
            // Reports the failure to both listeners, leaving tokenAvailableListener set, then ends
            // the session.
            tokenRequest = null;

            GMServerError serverError = GMServerError.fromVolleyError((VolleyError) error);
            if (loginListener != null) {
                loginListener.onError(serverError);
            }

            if (tokenAvailableListener != null) {
                tokenAvailableListener.onTokenError(serverError);
            }

            signOut();
        }

        @Override
        public void onResponse(TokenResult response) {
            tokenRequest = null;
            // The account write and the later steps run in StoreAuthInfoTask on a background
            // thread.
            new StoreAuthInfoTask(username, password, extras, loginListener).execute(response);
        }
    }

    /**
     * Listener for the revoke request; it only frees the shared handle.
     */
    class TokenCancelRequestListener implements ErrorListener, ResponseListener {

        @Override
        public void onErrorResponse(Exception error) {
            tokenRequest = null;
        }

        @Override
        public void onResponse(Object response) {
            tokenRequest = null;
        }
    }

    /**
     * Decides from the profile whether login needs more data or can store the profile and finish.
     */
    class UserMemberListener implements ErrorListener, ResponseListener<GMUserMemberGetResult> {
        private TokenResult tokenResult;
        private GMLoginListener loginListener;

        public UserMemberListener(TokenResult tokenResult, GMLoginListener loginListener) {
            this.tokenResult = tokenResult;
            this.loginListener = loginListener;
        }

        @Override
        public void onErrorResponse(Exception error) {
            VolleyError originError = (VolleyError) error;
            // A null error is ignored: the handle stays set and no listener is called.
            if (originError != null) {
                userMemberRequest = null;
                userGender = "";
                userDob = "";

                GMServerError serverError = GMServerError.fromVolleyError(originError);
                loginListener.onError(serverError);
            }
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onResponse(GMUserMemberGetResult userMemberGetResult) {
            userMemberRequest = null;
            // Without a stored account the response is dropped and the login listener is not
            // called.
            Account account = getAccount();

            if (account != null) {
                GMUserMemberGetResult userMemberResult = userMemberGetResult;
                GMUserProfile profile = userMemberResult.getProfile();
                String password = accountManager.getUserData(account, "PASSWORD");

                // additional profile information is incomplete
                if (GMUtils.isProfileIncomplete(profile)) {
                    // Hands back the token, name and stored password so the caller can finish the
                    // profile; the account stays not global.
                    loginListener.onAdditionalInfoRequired(accessToken, userName, password, userMemberResult, GMLoginListener.AdditionalInfoRegistrationType.WEB);
                } else {
                    // The profile is complete, so it is stored and the web login follows.
                    new StoreUserDataTask(account, tokenResult, loginListener).
                            execute(userMemberResult);
                }
            }
        }
    }
}

/*
 * Builds asynchronous requests for member sign-in, profile, rank, web login and token revocation.
 * Each anonymous BaseAsyncRequest puts a Volley request on the shared queue from
 * App.get().getQueue() inside loadData and then blocks on a RequestFuture with get(), so loadData
 * waits until the response or error arrives. A failed request surfaces as an exception from get(),
 * which leaves loadData and reaches the request's error path. requestMemberCart chains two of
 * these requests: the privacy policy revision fetch runs first, and its response listener starts
 * the web login. The only state the methods share is the app-wide queue and its cache.
 */
package com.valvilio.shopping.memberservice;

import android.content.res.Resources;
import android.net.Uri;

import com.android.volley.ServerError;

import com.android.volley.toolbox.RequestFuture;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.async.AsyncRequest;
import com.valvilio.shopping.common.async.BaseAsyncService;
import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.async.ResponseListener;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.RGMPrivacyPolicyGetRequest;
import jp.co.valvilio.api.globalmall.io.point.RGMPointsGetRequest;
import jp.co.valvilio.api.globalmall.io.rgm.IchibaGetSafeBulkRequest;
import jp.co.valvilio.api.globalmall.io.rgm.RGMWebLoginRequest;
import jp.co.valvilio.api.globalmall.model.GMTokenResult;
import jp.co.valvilio.api.globalmall.model.TokenResult;
import jp.co.valvilio.api.globalmall.model.GMUserMemberGetResult;
import jp.co.valvilio.api.globalmall.model.GMUserProfile;
import jp.co.valvilio.api.globalmall.model.point.RGMPointsGetResult;
import jp.co.valvilio.api.globalmall.model.rgm.IchibaGetSafeBulk;
import jp.co.valvilio.api.globalmall.model.rgm.RGMWebSession;
import jp.co.valvilio.api.ichiba.io.IchibaTokenCancelRequest;
import jp.co.valvilio.api.ichiba.io.IchibaTokenRequest;
import jp.co.valvilio.api.ichiba.model.IchibaSession;

import org.json.JSONObject;

public class MemberCartRequestService
    extends BaseAsyncService {

    public AsyncRequest<TokenResult> createTokenRequest(final String username, final String password,
            final String businessJwe, final String travelJwe) {
        // The raw BaseAsyncRequest returns Object from loadData and is handed back as
        // AsyncRequest<TokenResult>, so the caller's listener receives the GMTokenResult that
        // fetchToken builds.
        return new BaseAsyncRequest() {
            @Override
            public Object loadData() throws Exception {
                return fetchToken();
            }

            protected GMTokenResult fetchToken() throws Exception {
                // The token request is queued before the result object exists, and future.get()
                // below blocks until the session arrives; a Volley failure is rethrown wrapped in
                // an ExecutionException.
                RequestFuture<IchibaSession> future = requestIchibaToken(username, password);
                GMTokenResult tokenResult = new GMTokenResult();
                IchibaSession session = future.get();
                // Only these four session fields are copied across, and any other field of the
                // token result keeps its default.
                tokenResult.setAccessToken(session.getAccessToken());
                tokenResult.setRefreshToken(session.getRefreshToken());
                tokenResult.setExpiresIn(session.getExpiresIn());
                tokenResult.setTokenType(session.getTokenType());
                return tokenResult;
            }

        };
    }

    public AsyncRequest<GMUserMemberGetResult> createProfileRequest(final String accessToken) {
        return new BaseAsyncRequest() {
            @Override
            public Object loadData() throws Exception {
                return fetchProfile();
            }

            protected GMUserMemberGetResult fetchProfile() throws Exception {
                // Blocks until the safe-bulk profile response arrives, then copies its name,
                // birthday, e-mail and sex code into a fresh profile.
                IchibaGetSafeBulk safeBulk = requestSafeBulk(accessToken).get();
                GMUserProfile profile = new GMUserProfile();
                profile.setFirstName(safeBulk.getFirstName());
                profile.setLastName(safeBulk.getLastName());
                profile.setDob(safeBulk.getBirthDay());
                profile.setEmail(safeBulk.getEmailAddress());
                profile.setGender(genderFromCode(safeBulk.getSex()));

                GMUserMemberGetResult memberGetResult = new GMUserMemberGetResult();
                memberGetResult.setProfile(profile);
                return memberGetResult;
            }
        };
    }

    /**
     * Maps a sex code to a gender: "0" gives MALE, "1" gives FEMALE, and any other code, such as
     * "2", gives NOT_SET; a switch on a null String throws NullPointerException, so the code must
     * be non-null.
     */
    static final GMUserProfile.Gender genderFromCode(String sexCode) {
        switch (sexCode) {
            case "0":
                return GMUserProfile.Gender.MALE;
            case "1":
                return GMUserProfile.Gender.FEMALE;
            default:
                return GMUserProfile.Gender.NOT_SET;
        }
    }

    /**
     * Starts the two-step chain of policy revision and then web login; responseListener receives
     * the login's RGMWebSession, and errorListener receives a failure from either step.
     */
    public void requestMemberCart(String username, String password, Uri localLink,
            ResponseListener responseListener, ErrorListener errorListener) {
        requestWithPrivacyPolicy(username, password, responseListener, errorListener);
    }

    public AsyncRequest<Integer> createRankRequest(final String accessToken) {
        return new BaseAsyncRequest() {
            @Override
            public Object loadData() throws Exception {
                return fetchRank();
            }

            protected Integer fetchRank() throws Exception {
                RequestFuture<RGMPointsGetResult> future = requestPoints(accessToken);
                // The rank comes straight from the points response; if that request fails, get()
                // throws and no rank is delivered.
                return future.get().getRank();
            }
        };
    }

    /**
     * Returns without waiting, and the same future acts as both success and error listener;
     * callers choose when to block on it.
     */
    final RequestFuture<RGMPointsGetResult> requestPoints(String accessToken) {
        RequestFuture<RGMPointsGetResult> future = RequestFuture.newFuture();
        RGMPointsGetRequest.Builder builder = new RGMPointsGetRequest.Builder(accessToken);
        builder.build(future, future).addToQueue(App.get().getQueue());
        return future;
    }

    // Fetches the privacy policy revision first, then logs in with it.
    private void requestWithPrivacyPolicy(final String username, final String password,
            final ResponseListener responseListener, final ErrorListener errorListener) {
        // The login is started only inside the policy response listener, so it never runs before
        // the revision date is known; a policy failure goes straight to the caller's errorListener
        // and the login is skipped.
        createPrivacyPolicyRequest()
                .setResponseListener(new ResponseListener<String>() {
                    @Override
                    public void onResponse(String revisionDate) {
                        requestWebLogin(
                                username, password, responseListener, errorListener, revisionDate);
                    }
                })
                .setErrorListener(errorListener)
                .execute();
    }

    private void requestWebLogin(final String userName, final String password,
            ResponseListener responseListener, ErrorListener errorListener, final String revisionDate) {

        // This request is executed at once rather than returned, and it carries the caller's
        // original listeners, so the session goes back to whoever called requestMemberCart.
        new BaseAsyncRequest() {
            @Override
            public Object loadData() throws Exception {
                return fetchWebLogin();
            }

            protected RGMWebSession fetchWebLogin() throws Exception {
                RGMWebLoginRequest.Builder builder = new RGMWebLoginRequest.Builder(userName, password, revisionDate);
                RequestFuture<RGMWebSession> future = RequestFuture.newFuture();
                RGMWebLoginRequest request = builder.setServiceId("i148").build(future, future);
                // Caching is turned off and any cached entry under this request's key is fully
                // expired, so the shared queue cache cannot answer a login with an earlier
                // session.
                request.setCachingStrategy(BaseRequest.CachingStrategy.NEVER);
                App.get().getQueue().getCache().invalidate(request.getCacheKey(), true);
                request.addToQueue(App.get().getQueue());
                return future.get();
            }
        }.setResponseListener(responseListener).setErrorListener(errorListener).execute();
    }

    /**
     * Queues the policy request and returns the future without blocking;
     * createPrivacyPolicyRequest blocks on it inside loadData.
     */
    final RequestFuture<String> fetchPrivacyPolicyFuture() {
        RequestFuture<String> future = RequestFuture.newFuture();
        new RGMPrivacyPolicyGetRequest.Builder(RGMPrivacyPolicyGetRequest.RevisionDateType.SEND)
                .createRequest(future, future).addToQueue(App.get().getQueue());
        return future;
    }

    private AsyncRequest<String> createPrivacyPolicyRequest() {
        return new BaseAsyncRequest() {
            @Override
            public Object loadData() throws Exception {
                return fetchPrivacyPolicy();
            }

            protected String fetchPrivacyPolicy() throws Exception {
                return fetchPrivacyPolicyFuture().get();
            }
        };
    }

    /**
     * The scope is a fixed comma-separated literal sent with the credentials, so changing the
     * granted permissions means editing this string; the future is returned unresolved.
     */
    static RequestFuture<IchibaSession> requestIchibaToken(String username, String password) {
        IchibaTokenRequest.Builder builder = new IchibaTokenRequest.Builder(username, password);
        String scope =
                "90days@Access,memberinfo_read_name,memberinfo_read_info,gecp_info,gecp_cart,"
                        + "gecp_order,gecp_payment,gecp_bookmark_read,gecp_bookmark_update,gecp_point_read,"
                        + "gecp_regsystem_create,gecp_member_update,memberinfo_read_point,browsing_history_add,"
                        + "browsing_history_delete,browsing_history_read,ichibashop_basket,pnp_android_register,"
                        + "pnp_android_unregister,pnp_android_denytype_check,pnp_android_denytype_update,"
                        + "idinfo_read_encrypted_easyid,idinfo_read_memberid,memberinfo_read_safebulk";

        builder.setScope(scope);
        RequestFuture<IchibaSession> future = RequestFuture.newFuture();
        builder.build(future, future).addToQueue(App.get().getQueue());
        return future;
    }

    /**
     * Like requestIchibaToken, this returns an unresolved future, and createProfileRequest blocks
     * on it.
     */
    static RequestFuture<IchibaGetSafeBulk> requestSafeBulk(String accessToken) {
        IchibaGetSafeBulkRequest.Builder builder = new IchibaGetSafeBulkRequest.Builder(accessToken);
        RequestFuture<IchibaGetSafeBulk> future = RequestFuture.newFuture();
        builder.build(future, future).addToQueue(App.get().getQueue());
        return future;
    }

    /**
     * Creates a member ID from the old native registration form. Stand-in: creating an
     * ID is the sign-in service's job, which this project does not rebuild (the app registers on the
     * web page, newMemberUrl), so the request always fails with a server error and the form shows
     * its error dialog.
     */
    public AsyncRequest<Object> createRakutenId(String firstName, String lastName, String email,
            String day, String month, String gender, String year, String nickName, String mallId,
            String deviceType, Resources resources) {
        return new BaseAsyncRequest<Object>() {
            @Override
            protected Object loadData() throws Exception {
                throw new ServerError();
            }
        };
    }

    public AsyncRequest<JSONObject> createTokenCancelRequest(final String accessToken) {
        return new BaseAsyncRequest() {
            @Override
            public Object loadData() throws Exception {
                return cancelToken();
            }

            // Builds the cancel request for the given access token and blocks until the server
            // answers; the delivered JSONObject is whatever that request yields, and failures are
            // thrown from get().
            protected JSONObject cancelToken() throws Exception {
                IchibaTokenCancelRequest.Builder builder = new IchibaTokenCancelRequest.Builder(accessToken);
                RequestFuture<JSONObject> future = RequestFuture.newFuture();
                builder.build(future, future).addToQueue(App.get().getQueue());
                return future.get();
            }
        };
    }
}

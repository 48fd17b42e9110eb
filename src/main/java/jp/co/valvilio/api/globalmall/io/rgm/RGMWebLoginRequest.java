/*
 * Posts a username, password and language to a login endpoint and delivers an RGMWebSession built
 * from the response cookies. onNetworkResponse accepts only a NetworkResponseWithCookies, builds
 * the session, and rejects it with AuthFailureError if the Rb or Rz cookie is missing. Otherwise
 * it stores the session before passing the response on. parseSession ignores the body and returns
 * that stored session. A 302 that reaches deliverError goes through the same cookie check and is
 * then delivered as success.
 */
package jp.co.valvilio.api.globalmall.io.rgm;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import java.util.Locale;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.ExtendedNetwork;
import jp.co.valvilio.api.common.NetworkResponseWithCookies;
import jp.co.valvilio.api.common.io.CookieableRequest;
import jp.co.valvilio.api.globalmall.model.rgm.RGMWebSession;

import org.json.JSONException;

public class RGMWebLoginRequest extends BaseRequest implements CookieableRequest {

    /**
     * Set only after both required cookies are found, and null before that.
     */
    private RGMWebSession session = null;

    @Override
    public Object parseString(String responseBody) throws JsonSyntaxException, JSONException, VolleyError {
        return parseSession(responseBody);
    }

    private RGMWebLoginRequest(Settings settings, Response.Listener<RGMWebSession> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public void deliverError(VolleyError error) {
        // A redirect is the expected login reply, so its cookies are checked here, because the
        // normal response path does not run for it.
        if (error.networkResponse != null && error.networkResponse.statusCode == 302) {
            try {
                onNetworkResponse(error.networkResponse);
                // Delivers the session that the preceding onNetworkResponse call has just stored.
                deliverResponse(session);
            } catch (VolleyError e) {
                // AuthFailureError is a VolleyError, so a missing Rb or Rz cookie on a redirect is
                // logged and passed to the error listener.
                Log.e(tag, "Error while making network request", e);
                super.deliverError(e);
            }
        } else {
            super.deliverError(error);
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse response) throws VolleyError {
        if (!(response instanceof NetworkResponseWithCookies))
            throw new VolleyError("Header information not available! Make sure to execute via " +
                    ExtendedNetwork.class.getCanonicalName());
        final RGMWebSession rgmWebSession = new RGMWebSession(((NetworkResponseWithCookies)response).getCookies(), Uri.parse(getUrl()));
        // Both checks run before session is assigned, so a reply without the cookies leaves any
        // earlier session unchanged.
        if (rgmWebSession.findCookie("Rb") == null) {
            throw new AuthFailureError("Rb cookie not set");
        }
        if (rgmWebSession.findCookie("Rz") == null) {
            throw new AuthFailureError("Rz cookie not set");
        }
        session = rgmWebSession;
        super.onNetworkResponse(response);
    }

    protected RGMWebSession parseSession(String responseBody)
            throws JSONException, VolleyError {
        return session;
    }

    /**
     * Generates unique instance of {@link com.android.volley.Request} for particular set of parameters
     */
    public static class Builder {
        private final String userName, password;
        private String language, serviceId, ppVersion;

        public Builder(String userName, String password, String ppVersion) {
            super();
            this.userName = userName;
            this.password = password;
            // Taken from the device's default locale when the Builder is created (for example
            // "ja"), and not re-read at build time.
            this.language = Locale.getDefault().getLanguage();
            this.ppVersion = ppVersion;
        }
        
        public Builder setServiceId (String serviceId){
            this.serviceId = serviceId;
            return this;
        }

        public RGMWebLoginRequest build(Response.Listener<RGMWebSession> listener, Response.ErrorListener errorListener) {
            final Settings mSettings = new Settings(Method.POST,
                    "https://member.shop.example/rms/nid/login");
            mSettings.setPostParam("u", this.userName);
            mSettings.setPostParam("p", this.password);
            mSettings.setPostParam("lang", language);
            // serviceId and ppVersion are sent only when non-null and non-empty.
            if (!TextUtils.isEmpty(serviceId))
                mSettings.setPostParam("service_id", serviceId);
            if (!TextUtils.isEmpty(ppVersion))
                mSettings.setPostParam("pp_version", ppVersion);
            return new RGMWebLoginRequest(mSettings, listener, errorListener);
        }
    }
}

/*
 * Builds a form POST to the token end point and uses Gson to map a reply that passes the error
 * check to IchibaSession. The Builder picks the grant type by whether a user name was given, so
 * the same request serves member sign-in and anonymous tokens. The scope is optional. The client
 * id and secret come from RAEConfig on every request.
 */
package jp.co.valvilio.api.ichiba.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.valvilio.api.globalmall.RAEConfig;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.ichiba.model.IchibaSession;
import jp.co.valvilio.api.ichiba.util.IchibaJsonUtils;
import jp.co.valvilio.api.rae.engine.model.GrantType;

/**
 * Gets an access token from the token end point: for a member (password grant) when built with a
 * user name and password, else an anonymous one (client credentials). The token is the body's
 * {@link IchibaSession}.
 */
public class IchibaTokenRequest extends RaeBaseRequest<IchibaSession> {

    private IchibaTokenRequest(Settings settings, Response.Listener<IchibaSession> listener,
            Response.ErrorListener errorListener) {
        super(settings, listener, errorListener, null);
    }

    @Override
    protected IchibaSession parseString(String json) throws JSONException, VolleyError {
        IchibaJsonUtils.checkForErrors(new JSONObject(json));
        return new Gson().fromJson(json, IchibaSession.class);
    }

    public static class Builder extends GMRequestBuilder<Builder> {
        private final String username;
        private final String password;
        private String scope;

        /** An anonymous token. */
        public Builder() {
            // A null user name and password make build choose the client-credentials grant.
            this(null, null);
        }

        public Builder(String username, String password) {
            this.username = username;
            this.password = password;
        }

        /** Comma-separated scopes of the token. */
        public Builder setScope(String scope) {
            this.scope = scope;
            return this;
        }

        public IchibaTokenRequest build(Response.Listener<IchibaSession> listener,
                Response.ErrorListener errorListener) {
            Settings settings = new Settings(Request.Method.POST, buildUrl("engine/token"));
            // Only the user name decides the grant, so a user name with a null password still asks
            // for the password grant.
            boolean member = username != null;
            settings.setPostParam("grant_type",
                    (member ? GrantType.PASSWORD : GrantType.CLIENT_CREDENTIALS).getValue());
            settings.setPostParam("client_id", RAEConfig.CLIENT_ID);
            settings.setPostParam("client_secret", RAEConfig.CLIENT_SECRET);
            // These are set even when null, as for the anonymous grant; how a null value is
            // handled depends on Settings.setPostParam.
            settings.setPostParam("username", username);
            settings.setPostParam("password", password);
            // Scope stays null unless setScope was called.
            settings.setPostParam("scope", scope);
            return new IchibaTokenRequest(settings, listener, errorListener);
        }
    }
}

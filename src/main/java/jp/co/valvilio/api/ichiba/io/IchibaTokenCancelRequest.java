/*
 * Posts an access token, along with the app's client id and secret, to the token-cancel end point.
 * A reply that passes the error check reaches the listener as a JSONObject. The constructor is
 * private, so the Builder is the only way to make the request. The constructor passes null as the
 * base request's fourth argument, as the other member requests here do.
 */
package jp.co.valvilio.api.ichiba.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.valvilio.api.globalmall.RAEConfig;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.ichiba.util.IchibaJsonUtils;

/**
 * Revokes an access token (sign-out). The result is the body as a JSON object.
 */
public class IchibaTokenCancelRequest extends RaeBaseRequest<JSONObject> {

    private IchibaTokenCancelRequest(Settings settings, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(settings, listener, errorListener, null);
    }

    @Override
    protected JSONObject parseString(String json) throws JSONException, VolleyError {
        // The body is parsed once, and that same object is both checked and returned, so the
        // listener gets exactly what was checked.
        JSONObject result = new JSONObject(json);
        IchibaJsonUtils.checkForErrors(result);
        return result;
    }

    public static class Builder extends GMRequestBuilder<Builder> {
        private final String accessToken;

        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        public IchibaTokenCancelRequest build(Response.Listener<JSONObject> listener,
                Response.ErrorListener errorListener) {
            Settings settings = new Settings(Request.Method.POST, buildUrl("engine/token_cancel"));
            settings.setPostParam("client_id", RAEConfig.CLIENT_ID);
            settings.setPostParam("client_secret", RAEConfig.CLIENT_SECRET);
            settings.setPostParam("access_token", accessToken);
            return new IchibaTokenCancelRequest(settings, listener, errorListener);
        }
    }
}

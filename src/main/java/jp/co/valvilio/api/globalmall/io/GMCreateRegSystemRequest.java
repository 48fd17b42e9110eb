/*
 * Builds and parses a POST that registers a member with a mall: the Builder puts the access token
 * and mall id into the form body, and parseString turns the reply into a GMCreateRegSystemResult.
 * The request passes a null authorization to RaeBaseRequest, so by default it sends no
 * Authorization header and relies on the access_token parameter instead. Parsing runs
 * IchibaJsonUtils.checkForErrors first, so anything it throws ends parsing before Gson maps the
 * body.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMCreateRegSystemResult;
import jp.co.valvilio.api.ichiba.util.IchibaJsonUtils;

/**
 * Registers the signed-in member with the mall's system ({"result": true} when done).
 */
public class GMCreateRegSystemRequest extends RaeBaseRequest<GMCreateRegSystemResult> {

    private GMCreateRegSystemRequest(BaseRequest.Settings settings,
            Response.Listener<GMCreateRegSystemResult> listener, Response.ErrorListener errorListener) {
        // The four-argument constructor turns off the default-token header, so no Authorization
        // header is sent unless withAuthToken is called later.
        super(settings, listener, errorListener, null);
    }

    @Override
    protected GMCreateRegSystemResult parseString(String json) throws JSONException, VolleyError {
        // A body that is not a JSON object fails here with a JSONException, before the error check
        // or Gson run.
        IchibaJsonUtils.checkForErrors(new JSONObject(json));
        return new Gson().fromJson(json, GMCreateRegSystemResult.class);
    }

    public static class Builder extends GMRequestBuilder<Builder> {
        private final String accessToken;
        private final String mallId;

        public Builder(String accessToken, String mallId) {
            this.accessToken = accessToken;
            this.mallId = mallId;
        }

        /** Builds the request with its listeners. */
        public GMCreateRegSystemRequest setListeners(Response.Listener<GMCreateRegSystemResult> listener,
                Response.ErrorListener errorListener) {
            // buildUrl, inherited from GMRequestBuilder, turns the relative path into the full
            // endpoint address.
            BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST,
                    buildUrl("engine/api/GlobalShopping/CreateRegSystem"));
            // Both values go into the POST form, so a null token or mall id reaches the server as
            // whatever Settings does with null.
            settings.setPostParam("access_token", accessToken);
            settings.setPostParam("mallId", mallId);
            return new GMCreateRegSystemRequest(settings, listener, errorListener);
        }
    }
}

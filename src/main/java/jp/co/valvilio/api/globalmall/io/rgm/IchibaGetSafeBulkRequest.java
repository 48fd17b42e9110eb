/*
 * Sends an access token by POST to the GetSafeBulk member-information endpoint and turns the JSON
 * reply into an IchibaGetSafeBulk model. Builder.build puts the URL from
 * RaeRequestBuilder.buildUrl and the token as a form parameter into the request settings. When the
 * reply arrives, parseString hands the body to parseSafeBulk, which parses it, runs the shared
 * error check, and then maps it with Gson.
 */
package jp.co.valvilio.api.globalmall.io.rgm;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.model.rgm.IchibaGetSafeBulk;
import jp.co.valvilio.api.ichiba.util.IchibaJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IchibaGetSafeBulkRequest extends RaeBaseRequest{

    protected IchibaGetSafeBulkRequest(BaseRequest.Settings settings, Response.Listener listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener, null);
    }

    protected IchibaGetSafeBulk parseSafeBulk(String responseBody)
            throws JSONException, VolleyError {
        // A body that is not valid JSON fails here with JSONException, before any error check or
        // mapping.
        final JSONObject responseJson = new JSONObject(responseBody);
        // Runs before the Gson mapping, so any error this check throws for the reply stops the
        // parse instead of yielding a model.
        IchibaJsonUtils.checkForErrors(responseJson);
        // Gson reads the JSONObject's re-serialized text; fields with no match in
        // IchibaGetSafeBulk are skipped by Gson's default mapping.
        return new Gson().fromJson(responseJson.toString(), IchibaGetSafeBulk.class);
    }

    @Override
    public Object parseString(String responseBody) throws JsonSyntaxException, JSONException, VolleyError {
        return parseSafeBulk(responseBody);
    }

    public static class Builder extends RaeRequestBuilder {
        /**
         * Fixed at construction, so every request built by one Builder posts the same token.
         */
        private final String accessToken;

        public Builder(final String accessToken) {
            this.accessToken = accessToken;
        }

        /**
         * Build {@link IchibaGetSafeBulkRequest}
         * @param listener - response callback
         * @param errorListener - error callback
         * @return request to be sent to the API
         */
        public IchibaGetSafeBulkRequest build(Response.Listener<IchibaGetSafeBulk> listener,
                                              Response.ErrorListener errorListener) {
            final BaseRequest.Settings mSettings = new BaseRequest.Settings(Method.POST,
                    super.buildUrl("engine/api/MemberInformation/GetSafeBulk/20150218"));
            mSettings.setPostParam("access_token", this.accessToken );
            return new IchibaGetSafeBulkRequest(mSettings, listener, errorListener);
        }
    }
}

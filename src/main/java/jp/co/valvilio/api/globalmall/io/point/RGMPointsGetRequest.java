/*
 * Requests a member's point balance and maps the JSON reply to RGMPointsGetResult. Unlike the
 * browsing-history requests, it sends the token as an access_token form field and passes a null
 * authorization value to the superclass. Builder extends RaeRequestBuilder directly, not
 * GMRequestBuilder. When parsing, IchibaJsonUtils.normalize runs on the parsed object before Gson
 * maps it.
 */
package jp.co.valvilio.api.globalmall.io.point;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.model.point.RGMPointsGetResult;
import jp.co.valvilio.api.ichiba.util.IchibaJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RGMPointsGetRequest extends RaeBaseRequest {

    private RGMPointsGetRequest(BaseRequest.Settings settings,
                        Response.Listener<RGMPointsGetResult> listener,
                        Response.ErrorListener errorListener) {
        // The authorization argument is null because the token travels in the form body.
        super(settings, listener, errorListener, null);
    }

    @Override
    public Object parseString(String json)
            throws JsonSyntaxException, JSONException, VolleyError {
        return parseResult(json);
    }

    public RGMPointsGetResult parseResult(String json)
            throws JSONException, VolleyError {
        Gson gson = new GsonBuilder().create();
        JSONObject jsonObject = new JSONObject(json);
        // normalize works on the JSONObject before it is written back to a string, so Gson maps
        // the normalized content and not the raw body.
        IchibaJsonUtils.normalize(jsonObject);
        RGMPointsGetResult result = gson.fromJson(
                jsonObject.toString(), RGMPointsGetResult.class);
        return result;
    }

    public static class Builder extends RaeRequestBuilder {
        private final String accessToken;

        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        public RGMPointsGetRequest build(Response.Listener<RGMPointsGetResult> listener,
                                         Response.ErrorListener errorListener) {
            // super.buildUrl here is the RaeRequestBuilder method, since this Builder extends it
            // directly.
            String baseUrl = super.buildUrl("engine/api/MemberInformation/GetPoint/20160519");
            BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, baseUrl);
            settings.setPostParam("access_token", accessToken);
            // Fixed value sent with every call; only access_token depends on the caller.
            settings.setPostParam("nameofapi", "1");
            return new RGMPointsGetRequest(settings, listener, errorListener);
        }
    }

}

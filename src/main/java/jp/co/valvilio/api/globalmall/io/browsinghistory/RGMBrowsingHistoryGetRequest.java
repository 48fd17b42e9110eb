/*
 * Builds an authenticated POST that fetches one page of browsing history and turns the JSON reply
 * into an RGMBrowsingHistoryResult. Builder holds only the token and the page number, and every
 * other form field is a constant. parseString passes the reply body to parseBrowsingHistoryResult,
 * which maps it with Gson.
 */
package jp.co.valvilio.api.globalmall.io.browsinghistory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.browsinghistory.RGMBrowsingHistoryResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RGMBrowsingHistoryGetRequest extends RaeBaseRequest{
    private RGMBrowsingHistoryGetRequest(BaseRequest.Settings settings,
                                                  Response.Listener<RGMBrowsingHistoryResult> listener,
                                                  Response.ErrorListener errorListener,
                                                  String authorization) {
        super(settings, listener, errorListener, authorization);
    }

    @Override
    public Object parseString(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return parseBrowsingHistoryResult(json);
    }

    public static class Builder extends GMRequestBuilder<Builder> {
        /**
         * Both fields are final, so a Builder always produces requests for one token and one page.
         */
        private final String accessToken;
        private final int page;

        public Builder(String accessToken, int page) {
            this.accessToken = accessToken;
            this.page = page;
        }

        public RGMBrowsingHistoryGetRequest build(Response.Listener<RGMBrowsingHistoryResult> listener, Response.ErrorListener errorListener) {
            String baseUrl = this.buildUrl("engine/api/GlobalShopping/XBBrowsingHistory");
            BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, baseUrl);

            // sid, curr and lang are fixed here, so callers cannot change them; only p differs
            // between calls.
            settings.setPostParam("sid", "64");
            settings.setPostParam("curr", "USD");
            settings.setPostParam("lang", "en_US");
            // The page is sent as decimal text with no range check. For example, page 2 becomes
            // p=2, and 0 or a negative number is sent unchanged.
            settings.setPostParam("p", Integer.toString(page));

            return new RGMBrowsingHistoryGetRequest(settings, listener, errorListener, "OAuth2 " + accessToken);
        }
    }



    public RGMBrowsingHistoryResult parseBrowsingHistoryResult(String json) throws JSONException, VolleyError {
        // Parsing into a JSONObject first means malformed JSON fails with JSONException before
        // Gson runs. The object is then written back to a string for Gson.
        JSONObject jsonObject = new JSONObject(json);
        Gson gson = new Gson();
        RGMBrowsingHistoryResult rgmBrowsingHistoryResult = gson.fromJson(jsonObject.toString(), RGMBrowsingHistoryResult.class);

        return rgmBrowsingHistoryResult;
    }

}

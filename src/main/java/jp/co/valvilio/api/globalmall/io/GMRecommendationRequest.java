/*
 * Sends a GET request with the session id, recommendation type and query as URL parameters to a
 * fixed recommendation endpoint. Gson maps the whole reply into GMRecommendationResult. Unlike the
 * other builders in this package, its Builder does not extend GMRequestBuilder or use buildUrl.
 * The address comes from the literal string, and no OAuth2 header is set.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.model.GMRecommendationResult;

import org.json.JSONException;

public class GMRecommendationRequest extends BaseRequest
{
    protected GMRecommendationRequest(Settings settings, Response.Listener listener, Response.ErrorListener errorListener)
    {
        super(settings, listener, errorListener);
    }

    @Override
    protected final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError
    {
        Gson gson = new Gson();
        // No status check: whatever Gson maps from the body is returned.
        GMRecommendationResult result = gson.fromJson(json, GMRecommendationResult.class);
        return result;
    }

    public static class Builder
    {
        private String recommendType;
        private String query;
        private String sessionId;

        /**
         * The session id comes first here but is declared last among the fields, so callers must
         * pass sessionId, recommendType, query in that order.
         */
        public Builder(String sessionId, String recommendType, String query)
        {
            this.recommendType = recommendType;
            this.query = query;
            this.sessionId = sessionId;
        }

        public final GMRecommendationRequest build(Response.Listener<GMRecommendationResult> listener, Response.ErrorListener errorListener)
        {
            String uri = "https://grp10.api.example/geap/v1/grp/recommend_taiwan.json";
            Settings settings = new Settings(Request.Method.GET, uri);
            new StringBuilder("url --> ").append(settings.getUrl());
            // Values go out as GET parameters under the short keys "sid", "rt" and "q".
            settings.setGetParam("sid", sessionId);
            settings.setGetParam("rt", recommendType);
            settings.setGetParam("q", query);
            new StringBuilder("url --> ").append(settings.getGetParams().toString());
            return new GMRecommendationRequest(settings, listener, errorListener);
        }
    }
}

/*
 * Requests the browsing history for one mall id with an OAuth2 header and maps the reply into
 * GMHistoryBrowseGetResult. parseResponse checks a numeric "status" field inside the body before
 * mapping. Gson maps the whole body, not a nested object.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMHistoryBrowseGetResult;
import jp.co.valvilio.api.globalmall.utils.GMHeaderUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GMHistoryBrowseGetRequest extends BaseRequest
{
    private static final String TAG = "GMHistoryBrowseGetRequest";

    private GMHistoryBrowseGetRequest(Settings settings, Response.Listener<GMHistoryBrowseGetResult> listener, Response.ErrorListener errorListener)
    {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError
    {
        // Default returned when the status is not 200, so parseResponse returns a non-null object
        // either way.
        GMHistoryBrowseGetResult result = new GMHistoryBrowseGetResult();
        JSONObject jsonObject = new JSONObject(json);
        // Read from the JSON body, not the HTTP status; a missing or non-integer value throws
        // JSONException. {"status":500} gives the empty default, {"status":200,...} gives the
        // Gson-filled result.
        int responseCode = jsonObject.getInt("status");
        if (responseCode == 200) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonObject.toString(), GMHistoryBrowseGetResult.class);
        }
        return result;
    }

    public static class Builder extends GMRequestBuilder<Builder>
    {
        private final String accessToken;
        /**
         * The only form parameter sent.
         */
        private String mallId;

        public Builder(String accessToken, String mallId)
        {
            this.accessToken = accessToken;
            this.mallId = mallId;
        }

        public final GMHistoryBrowseGetRequest build(Response.Listener<GMHistoryBrowseGetResult> listener, Response.ErrorListener errorListener)
        {
            Settings settings = GMHeaderUtils.createSettings(Request.Method.POST, buildUrl("engine/api/GlobalShopping/BrowsingHistoryGet"), "OAuth2 " + accessToken);
            settings.setPostParam("mallId", mallId);
            return new GMHistoryBrowseGetRequest(settings, listener, errorListener);
        }
    }
}

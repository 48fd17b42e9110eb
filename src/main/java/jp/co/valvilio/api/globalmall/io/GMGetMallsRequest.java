/*
 * Fetches the supported-mall configuration for one environment. The environment is appended to a
 * fixed configuration URL as a path segment and the subscription key as a query parameter, and the
 * JSON reply is mapped into GMSupportedMalls.
 */
package jp.co.valvilio.api.globalmall.io;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.RAEConfig;
import jp.co.valvilio.api.globalmall.model.GMSupportedMalls;

import org.json.JSONException;
import org.json.JSONObject;

public class GMGetMallsRequest extends GMBaseRequest {

    private static final String PANDORA_CONFIG_URL = RAEConfig.BASE_URL + "/configurations/pandora/";

    public GMGetMallsRequest(String environment, Response.Listener<GMSupportedMalls> listener, Response.ErrorListener errorListener) {
        // Uri.Builder percent-encodes the environment, so a value containing "/" stays one path
        // segment.
        super(0, Uri.parse(PANDORA_CONFIG_URL).buildUpon().appendPath(environment).appendQueryParameter("subscription-key", RAEConfig.SUBSCRIPTION_KEY).build().toString(), listener, errorListener);
    }

    @Override
    protected final Object parseResponse(String response) throws JsonSyntaxException, JSONException, VolleyError {
        // Parsing into a JSONObject first means a body that is not a JSON object fails with
        // JSONException before Gson runs.
        JSONObject jObject = new JSONObject(response);
        Gson gson = new Gson();
        GMSupportedMalls supportedMalls = gson.fromJson(jObject.toString(), GMSupportedMalls.class);
        return supportedMalls;
    }
}

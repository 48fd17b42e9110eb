/*
 * Fetches a marketplace's mall configuration with a GET request. The Builder puts marketplaceId
 * and marketplaceKey into the query string, and RGMUtils.parseMallConfig turns the JSON object
 * into a GMMallConfig. The three-argument RaeBaseRequest constructor is used, so the request sends
 * "OAuth2 " plus the default token as its Authorization header unless another token is set.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

/**
 * Loads the mall configuration of a marketplace (e.g. "gs") for the app version given as the
 * marketplace key.
 */
public class GMMallConfigRequest extends RaeBaseRequest<GMMallConfig> {

    private GMMallConfigRequest(BaseRequest.Settings settings, Response.Listener<GMMallConfig> listener,
            Response.ErrorListener errorListener) {
        // Without an authorization argument, RaeBaseRequest keeps useDefaultToken true, which is
        // how the default OAuth2 header gets attached.
        super(settings, listener, errorListener);
    }

    @Override
    protected GMMallConfig parseString(String json) throws JSONException {
        // A body that is not a JSON object fails here with a JSONException before parseMallConfig
        // is called.
        return RGMUtils.parseMallConfig(new JSONObject(json));
    }

    public static class Builder extends GMRequestBuilder<Builder> {
        private final String marketplaceId;
        private final String marketplaceKey;

        public Builder(String marketplaceId, String marketplaceKey) {
            this.marketplaceId = marketplaceId;
            this.marketplaceKey = marketplaceKey;
        }

        public GMMallConfigRequest createRequest(Response.Listener<GMMallConfig> listener,
                Response.ErrorListener errorListener) {
            BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET,
                    buildUrl("engine/api/GlobalShopping/MallConfig"));
            // These are GET parameters, so they go into the URL rather than a body.
            settings.setGetParam("marketplaceId", marketplaceId);
            settings.setGetParam("marketplaceKey", marketplaceKey);
            return new GMMallConfigRequest(settings, listener, errorListener);
        }
    }
}

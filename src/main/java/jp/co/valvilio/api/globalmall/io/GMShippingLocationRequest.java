/*
 * Builds a POST request for a mall's shipping-location list, sending only the mall id, and decodes
 * the reply into a GMShippingLocationResult with Gson. A caller creates the Builder with a mall id
 * and then calls buildRequest with its listeners.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShippingLocationResult;

import org.json.JSONException;

public class GMShippingLocationRequest extends RaeBaseRequest {

    private static final String TAG = GMShippingLocationRequest.class.getSimpleName();

    /**
     * The constructor is protected, so code outside this package and its subclasses obtains
     * instances through Builder.buildRequest.
     */
    protected GMShippingLocationRequest(
            final BaseRequest.Settings settings, final Response.Listener listener, final Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    protected final Object parseResponse(final String response) throws JsonSyntaxException, JSONException, VolleyError {
        // A body that is not valid JSON for the result type surfaces as the declared
        // JsonSyntaxException.
        return new Gson().fromJson(response, GMShippingLocationResult.class);
    }

    public static class Builder extends GMRequestBuilder<Builder> {

        private final String mallId;

        public Builder(final String mallId) {
            this.mallId = mallId;
        }

        public final GMShippingLocationRequest buildRequest(final Response.Listener<GMShippingLocationResult> listener,
                                                            final Response.ErrorListener errorListener) {
            final String url = buildUrl("engine/api/GlobalShopping/ShippingLocationList");
            final BaseRequest.Settings settings = new BaseRequest.Settings(com.android.volley.Request.Method.POST, url);
            // mallId is the only parameter and is not checked for null.
            settings.setPostParam("mallId", mallId);
            return new GMShippingLocationRequest(settings, listener, errorListener);
        }
    }
}

/*
 * Fetches one merchant by id with a POST request and returns the reply's "merchant" object as
 * GMShopMerchant. The request class extends RaeBaseRequest, while its Builder still creates
 * BaseRequest.Settings directly. No OAuth2 header is added here.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShopMerchant;

import org.json.JSONException;
import org.json.JSONObject;

public class GMMerchantGetRequest extends RaeBaseRequest
{
    private GMMerchantGetRequest(BaseRequest.Settings settings, Response.Listener<GMShopMerchant> listener, Response.ErrorListener errorListener)
    {
        super(settings, listener, errorListener);
    }

    @Override
    protected final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError
    {
        JSONObject jsonObject = new JSONObject(json);

        // isNull is true both for a missing key and for a JSON null, and either case makes
        // parseResponse return null.
        if (!jsonObject.isNull("merchant"))
        {
            JSONObject merchantObj = jsonObject.getJSONObject("merchant");
            // Only the nested object is mapped, so top-level fields of the reply are not read.
            return new Gson().fromJson(merchantObj.toString(), GMShopMerchant.class);
        }
        return null;
    }

    public static class Builder extends GMRequestBuilder<Builder>
    {
        private final String merchantId;

        public Builder(String merchantId)
        {
            this.merchantId = merchantId;
        }

        public final GMMerchantGetRequest build(Response.Listener<GMShopMerchant> listener, Response.ErrorListener errorListener)
        {
            String url = buildUrl("engine/api/GlobalShopping/MerchantGet");
            // Settings are built directly rather than through GMHeaderUtils, so no authorization
            // value is set here.
            BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
            settings.setPostParam("merchantId", merchantId);
            return new GMMerchantGetRequest(settings, listener, errorListener);
        }
    }

}

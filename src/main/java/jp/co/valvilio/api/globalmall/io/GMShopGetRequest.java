/*
 * Fetches one shop by id with a POST request and maps the reply's "shop" object into
 * GMShopGetResult. The Builder creates BaseRequest.Settings directly, so no OAuth2 header is
 * added. A missing or null "shop" makes parseResponse return an empty GMShopGetResult rather than
 * null.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShopGetResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GMShopGetRequest extends RaeBaseRequest
{
    private static final String TAG = "GMShopGetRequest";

    private GMShopGetRequest(BaseRequest.Settings settings, Response.Listener<GMShopGetResult> listener, Response.ErrorListener errorListener)
    {
        super(settings, listener, errorListener);
    }

    @Override
    protected final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError
    {
        // Default returned when the reply has no usable "shop" object.
        GMShopGetResult result = new GMShopGetResult();
        JSONObject jsonObject = new JSONObject(json);

        // isNull is true for both a missing key and a JSON null, so both cases keep the empty
        // default.
        if (!jsonObject.isNull("shop")) {
            JSONObject shopObj = jsonObject.getJSONObject("shop");
            Gson gson = new Gson();
            // Only the nested "shop" object is mapped, so top-level fields of the reply are not
            // read.
            result = gson.fromJson(shopObj.toString(), GMShopGetResult.class);
        }
        return result;
    }

    public static class Builder extends GMRequestBuilder<Builder>
    {
        private final String shopId;

        public Builder(String shopId)
        {
            this.shopId = shopId;
        }

        public final GMShopGetRequest build(Response.Listener<GMShopGetResult> listener, Response.ErrorListener errorListener)
        {
            String url = buildUrl("engine/api/GlobalShopping/ShopGet");
            BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
            // The shop id is the only form parameter sent.
            settings.setPostParam("shopId", shopId);
            return new GMShopGetRequest(settings, listener, errorListener);
        }
    }
}

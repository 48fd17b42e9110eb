/*
 * Adds an item to a cart by POSTing a JSON body that carries mallId, shopId and an "item" object
 * made by Gson from a GMItem. The "token" entry is taken out of the parameter Bundle in the
 * constructor so it never enters the body, and it is sent instead as an "OAuth2 <token>"
 * Authorization header. The Builder switches to the guest endpoint and adds shopperId when
 * shopperId is non-empty. A reply with status 200 becomes a GMCartResult; any other status yields
 * null.
 */
package jp.co.valvilio.api.globalmall.io;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMCartResult;
import jp.co.valvilio.api.globalmall.model.GMItem;

import org.json.JSONException;
import org.json.JSONObject;

public class GMCartItemAddRequest extends GMBaseRequest {


    private static final String TAG = GMCartItemAddRequest.class.getSimpleName();
    private final Bundle params;
    private final String token;

    /**
     * Removing "token" changes the caller's Bundle. Without a token the header becomes "OAuth2 "
     * followed by nothing.
     */
    public GMCartItemAddRequest(Bundle params, String url, Response.Listener<GMCartResult> listener, Response.ErrorListener errorListener) {
        super(1, url, listener, errorListener);

        if (params.containsKey("token")) {
            this.token = params.getString("token");
            params.remove("token");
        } else {
            this.token = "";
        }

        this.params = params;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        JSONObject jsonObject = new JSONObject();
        Map<String, Object> extractedParams = new HashMap<>();
        for (String param : params.keySet()) {
            Object obj = params.get(param);
            // Nulls and values whose string form is empty are left out of the body. For example,
            // shopId "" is not sent at all.
            if (obj == null || TextUtils.isEmpty(String.valueOf(obj))) {

            } else {
                extractedParams.put(param, obj);
            }
        }
        try {

            Gson gson = new Gson();

            // The body is filled only when an item is present; otherwise "{}" is sent.
            if (extractedParams.containsKey("item")) {
                JSONObject item = new JSONObject(gson.toJson(extractedParams.get("item")));
                extractedParams.remove(extractedParams.get("item"));

                jsonObject = new JSONObject(gson.toJson(extractedParams));
                // put replaces any "item" member that came from serializing the map with the
                // JSONObject built above.
                jsonObject.put("item", item);
            }

            // The UTF-8 encoding matches the charset declared in getBodyContentType.
            return jsonObject.toString().getBytes("utf-8");
        } catch (Exception e) {
            // Encoding or JSON failures surface as an unchecked exception, because getBody can
            // only declare AuthFailureError.
            throw new IllegalStateException("Could not build cart item add body", e);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Returns just this entry; no headers from the superclass are merged in.
        headers.put("Authorization", "OAuth2 " + token);
        return headers;
    }

    @Override
    protected final Object parseResponse(String response) throws JsonSyntaxException, JSONException, VolleyError {
        JSONObject jsonObject = new JSONObject(response);
        // getInt throws JSONException when "status" is missing or not a number, so such a reply
        // fails instead of returning null.
        if (jsonObject.getInt("status") == 200) {
            GMCartResult result = new GMCartResult();
            Gson gson = new Gson();
            // The whole object, status included, is mapped onto GMCartResult.
            return gson.fromJson(jsonObject.toString(), GMCartResult.class);
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=utf-8";
    }


    public static class Builder extends GMRequestBuilder<Builder> {
        private final String token;
        private final String mallId;
        private final String shopId;
        private final GMItem item;
        private String shopperId;

        public Builder(String mallId, String shopId, GMItem item, String token) {
            this.token = token;
            this.mallId = mallId;
            this.shopId = shopId;
            this.item = item;
        }

        public final GMCartItemAddRequest buildRequest(Response.Listener<GMCartResult> listener, Response.ErrorListener errorListener) {
            String url = buildUrl("engine/api/GlobalShopping/CartItemAdd");
            Bundle extractedParams = new Bundle();

            extractedParams.putString("mallId", mallId);
            extractedParams.putString("shopId", shopId);
            extractedParams.putParcelable("item", item);
            extractedParams.putString("token", token);

            // A non-empty shopperId picks the guest endpoint and adds shopperId to the body;
            // otherwise the plain endpoint is used without it.
            if (!TextUtils.isEmpty(shopperId)) {
                url = buildUrl("engine/api/GlobalShopping/CartItemAddGuest");
                extractedParams.putString("shopperId", shopperId);
            }

            GMCartItemAddRequest request = new GMCartItemAddRequest(extractedParams, url, listener, errorListener);
            StringBuilder sb = new StringBuilder();
            sb.append(url).append(" : ").append(extractedParams.toString());
            return request;
        }
    }
}

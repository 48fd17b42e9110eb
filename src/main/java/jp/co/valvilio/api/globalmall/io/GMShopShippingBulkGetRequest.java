/*
 * Sends an authorized POST that asks for a shop's shipping data in bulk and turns the reply's
 * "shop" object into a GMShopShippingBulkGetResult. The nested Builder puts the shop id, an
 * optional level, optional shipping method ids and an optional language code into a Bundle.
 * getBody drops null or empty values and sends the rest as a UTF-8 JSON object. setAuthorization
 * should be called before the headers are read, because getHeaders puts whatever token is stored,
 * null included. parseResponse returns null unless the reply's status is 200 and it carries
 * "shop".
 */
package jp.co.valvilio.api.globalmall.io;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShopShippingBulkGetResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMShopShippingBulkGetRequest extends GMBaseRequest {

    /** ログタグ */
    private static final String logTag = "GMShopShippingBulkGetRequest";

    private Bundle params;
    private String authorization;

    public GMShopShippingBulkGetRequest(Bundle params, String url,
                                        Response.Listener<GMShopShippingBulkGetResult> listener,
                                        Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);

        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> params = super.getHeaders();

        // An empty map from the superclass may be Collections.emptyMap(), which is immutable, so
        // it is replaced before the put. Because equals compares contents, any empty map is
        // swapped out, mutable or not.
        if (params == null || params.equals(Collections.emptyMap())) {
            params = new HashMap<>();
        }

        params.put("Authorization", authorization);

        return params;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        JSONObject jsonObject = new JSONObject();

        Map<String, Object> tempMap = new HashMap<>();
        // A value is dropped when it is null or its String.valueOf text is empty, so "" never
        // reaches the body. A String[] still passes, because its String.valueOf text is never
        // empty.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                tempMap.put(key, value);
            }
        }

        try {

            Gson gson = new Gson();

            // Gson turns the String[] into JSON array text, which JSONArray parses. The array is
            // taken out of the map, the rest becomes the JSONObject, and the array is put back
            // under the same key. For ids {"a","b"} the body ends up holding
            // "shopShippingMethodIds":["a","b"].
            if (tempMap.containsKey("shopShippingMethodIds")) {

                JSONArray shopSShippingMethodIds =
                        new JSONArray(gson.toJson(tempMap.get("shopShippingMethodIds")));

                tempMap.remove("shopShippingMethodIds");

                jsonObject = new JSONObject(gson.toJson(tempMap));
                jsonObject.put("shopShippingMethodIds", shopSShippingMethodIds);

            }
            else {
                jsonObject = new JSONObject(gson.toJson(tempMap));
            }

            return jsonObject.toString().getBytes("utf-8");

        }
        catch (Exception ex) {
            // Any failure while building the body, such as a JSON parse error, surfaces as an
            // IllegalStateException that keeps the cause.
            throw new IllegalStateException("Could not build shop shipping bulk get body", ex);
        }
    }

    /**
     * The token is sent as the whole Authorization header value, with no scheme prefix added.
     * Returns this so calls can be chained.
     */
    public final RaeBaseRequest setAuthorization(String accessToken) {
        this.authorization = accessToken;
        return this;
    }

    @Override
    protected final Object parseResponse(String response)
            throws JsonSyntaxException, JSONException, VolleyError {

        JSONObject jsonObject = new JSONObject(response);

        GMShopShippingBulkGetResult shopShippingBulkGetResult = null;

        // getInt throws JSONException when "status" is missing. A status other than 200, or a
        // reply without "shop", gives a null result rather than an error.
        if (jsonObject.getInt("status") == HttpURLConnection.HTTP_OK && jsonObject.has("shop")) {
            shopShippingBulkGetResult = new Gson().fromJson(jsonObject.getString("shop"),
                    GMShopShippingBulkGetResult.class);
        }


        return shopShippingBulkGetResult;
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=utf-8";
    }


    public static class Builder extends GMRequestBuilder<Builder> {

        public Type level;
        private final String shopId;
        private String languageCode;

        private String[] shippingMethodIds;

        /**
         * shopId is required and always sent. level is a public field and is sent only when it is
         * set.
         */
        public Builder(String shopId) {
            super();
            this.shopId = shopId;
        }


        public final GMShopShippingBulkGetRequest build(
                Response.Listener<GMShopShippingBulkGetResult> listener,
                Response.ErrorListener errorListener) {

            String url = buildUrl("engine/api/GlobalShopping/ShopShippingBulkGet");

            Bundle params = new Bundle();
            params.putString("shopId", shopId);

            if (level != null) {
                params.putString("level", level.toString());
            }

            if (shippingMethodIds != null) {
                params.putStringArray("shopShippingMethodIds", shippingMethodIds);
            }

            // An empty or null language code is left out of the parameters entirely.
            if (!TextUtils.isEmpty(languageCode)) {
                params.putString("languageCode", languageCode);
            }

            return new GMShopShippingBulkGetRequest(params, url, listener, errorListener);
        }

    }

    public enum Type {
        CONTINENT, COUNTRY, State;

        @Override
        public final String toString() {
            // Locale.ROOT keeps the lower-casing independent of the device locale. CONTINENT is
            // sent as "continent" and State as "state".
            return super.toString().toLowerCase(Locale.ROOT);
        }
    }
}

/*
 * Packs several sub-requests, given as an array of GMResource, into one JSON POST and splits the
 * reply's "resources" array into typed model objects collected in a GMCompositeGetResult. Each
 * reply entry is dispatched on its "name" and kept only when its "response" has no status or a
 * status of 200. An HTTP 400 reply is parsed the same way and delivered as a success, so the
 * entries inside an error body still reach the listener. setAccessToken must be called before the
 * request is sent, because getHeaders copies accessToken into the Authorization header without any
 * prefix.
 */
package jp.co.valvilio.api.globalmall.io;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.CategoryHolder;
import jp.co.valvilio.api.globalmall.model.GMCompositeGetResult;
import jp.co.valvilio.api.globalmall.model.GMOrderCountResult;
import jp.co.valvilio.api.globalmall.model.GMResource;
import jp.co.valvilio.api.globalmall.model.GMShop;
import jp.co.valvilio.api.globalmall.model.GMShopCategory;
import jp.co.valvilio.api.globalmall.model.GMShopFindResult;
import jp.co.valvilio.api.globalmall.model.GMShopGetResult;
import jp.co.valvilio.api.globalmall.model.GMShopItem;
import jp.co.valvilio.api.globalmall.model.GMShopMerchant;
import jp.co.valvilio.api.globalmall.model.GMShopPageLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMCompositeGetRequest extends GMBaseRequest {

    private static final String TAG = "GMCompositeGetRequest";
    public String accessToken;
    private final Bundle params;

    @Override
    protected final Object parseResponse(String response) throws JsonSyntaxException, JSONException, VolleyError {
        return parseResult(response);
    }

    public GMCompositeGetRequest(Bundle params, String url, Response.Listener<GMCompositeGetResult> listener, Response.ErrorListener errorListener) {
        super(1, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public final void deliverError(VolleyError error) {
        // Only a 400 that carries a network response is turned into a result; every other error
        // goes to the error listener unchanged.
        if (error.networkResponse != null && error.networkResponse.statusCode == 400) {
            try {
                // The body bytes are decoded with the platform default charset.
                GMCompositeGetResult result = parseResult(new String(error.networkResponse.data));
                super.deliverResponse(result);
            } catch (JsonSyntaxException jsonException) {
                super.deliverError(new VolleyError(jsonException));

            } catch (JSONException exception) {
                super.deliverError(new VolleyError(exception));
            } catch (VolleyError volleyException) {
                super.deliverError(volleyException);
            }
            return;
        }

        super.deliverError(error);
    }

    private static GMCompositeGetResult parseResult(String json) throws JsonSyntaxException, JSONException, VolleyError {
        GMCompositeGetResult result = new GMCompositeGetResult();
        // An empty or null body gives an empty result instead of a parse error.
        if (TextUtils.isEmpty(json)) {
            return result;
        }

        final long t0 = System.nanoTime();
        JsonParser parser = new JsonParser();
        Gson gson = new Gson();
        // The whole body is parsed as one JSON object; a top-level array or primitive makes
        // getAsJsonObject throw.
        JsonObject jsonElement = new JsonParser().parse(json).getAsJsonObject();
        if (jsonElement != null && jsonElement.has("resources")) {
            JsonArray jsonResources = jsonElement.getAsJsonArray("resources");
            for (int i = 0; i < jsonResources.size(); i++) {
                JsonObject jsonResource = jsonResources.get(i).getAsJsonObject();

                if (jsonResource.has("name") && jsonResource.has("response")) {

                    JsonObject responseObject = jsonResource.getAsJsonObject("response");
                    // A missing status counts as success. For example, {"status":500} is skipped,
                    // while a response with no status is still dispatched.
                    if (!responseObject.has("status") || (responseObject.get("status").getAsInt() == 200)) {

                        // Most branches also need their payload member. A matching name without
                        // it, such as "shop/get" without "shop", is dropped silently, as is any
                        // name not listed here.
                        if (jsonResource.get("name").getAsString().equals("shop/get") && responseObject.has("shop")) {
                            result.addResource(gson.fromJson(responseObject.getAsJsonObject("shop"), GMShopGetResult.class));
                        } else if (jsonResource.get("name").getAsString().equals("shop-item/get") && responseObject.has("shopItem")) {
                            result.addResource(gson.fromJson(responseObject.getAsJsonObject("shopItem"), GMShopItem.class));
                        } else if (jsonResource.get("name").getAsString().equals("shop/find")) {

                            // shop/find
                            GMShopFindResult shopFindResult = new GMShopFindResult();
                            GMShopMerchant merchant = new GMShopMerchant();
                            GMShop shop = new GMShop();
                            if (responseObject != null && responseObject.has("merchant")) {
                                merchant = gson.fromJson(responseObject.getAsJsonObject("merchant"), GMShopMerchant.class);
                                shopFindResult.setMerchant(merchant);
                            }

                            if (responseObject != null && responseObject.has("shop")) {
                                shop = gson.fromJson(responseObject.getAsJsonObject("shop"), GMShop.class);
                                shopFindResult.setShop(shop);
                            }

                            // shop/find is added even when neither "merchant" nor "shop" is
                            // present, leaving an empty GMShopFindResult.
                            result.addResource(shopFindResult);
                        } else if (jsonResource.get("name").getAsString().equals("shop-category/list") && responseObject.has("categories")) {

                            CategoryHolder categoryHolder = new CategoryHolder();

                            JsonArray categories = responseObject.getAsJsonArray("categories");
                            // Each array element must be an object, or getAsJsonObject throws.
                            for (int index = 0; index < categories.size(); ++index) {
                                categoryHolder.addCategory(gson.fromJson(categories.get(index).getAsJsonObject(), GMShopCategory.class));
                            }

                            result.addResource(categoryHolder);
                        } else if (jsonResource.get("name").getAsString().equals("myorder/count")) {
                            // myorder/count maps the whole response object, status included,
                            // instead of a nested member.
                            GMOrderCountResult orderCountResult = gson.fromJson(responseObject, GMOrderCountResult.class);
                            result.addResource(orderCountResult);
                        } else if (jsonResource.get("name").getAsString().equals("shop-page/get") && responseObject.has("layout")) {
                            GMShopPageLayout shopPageLayout = gson.fromJson(responseObject.getAsJsonObject("layout"), GMShopPageLayout.class);
                            result.addResource(shopPageLayout);
                        } else if (jsonResource.get("name").getAsString().equals(
                                "merchant/get") && responseObject.has("merchant")) {
                            GMShopMerchant shopMerchant = gson.fromJson(responseObject.getAsJsonObject("merchant"), GMShopMerchant.class);
                            result.addResource(shopMerchant);
                        }
                    }
                }
            }
        }
        long duration = System.nanoTime() - t0;
        TimeUnit.MILLISECONDS.convert(duration, TimeUnit.NANOSECONDS);
        return result;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // equals holds for any empty map. The superclass's empty map is replaced with a HashMap so
        // that put below cannot hit an immutable map.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<>();
        }

        // The token is stored as given, with no scheme prefix.
        headers.put("Authorization", accessToken);
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        JSONObject jsonObject = new JSONObject();
        final Map<String, Object> extractedParams = new HashMap<>();
        for (String param : params.keySet()) {
            Object obj = params.get(param);
            // Null and empty-string values are left out of the body, as in the builder's null
            // optimizedType.
            if (obj == null || TextUtils.isEmpty(String.valueOf(obj))) {

            } else {
                extractedParams.put(param, obj);
            }
        }
        try {

            Gson gson = new Gson();

            // If resources is null it was filtered out above, so Gson yields "null", JSONArray
            // rejects it and getBody throws IllegalStateException.
            JSONArray array = new JSONArray(gson.toJson(extractedParams.get("resources")));
            extractedParams.remove(extractedParams.get("resources"));

            jsonObject = new JSONObject(gson.toJson(extractedParams));
            // put replaces any "resources" member that came from serializing the map with the
            // array built above.
            jsonObject.put("resources", array);
            return jsonObject.toString().getBytes("utf-8");
        } catch (Exception e) {
            throw new IllegalStateException("Could not build composite get body", e);
        }
    }

    /**
     * Returns this request so the call can be chained.
     */
    public final RaeBaseRequest setAccessToken(String token) {
        this.accessToken = token;
        return this;
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=utf-8";
    }

    public static class Builder extends GMRequestBuilder<Builder> {

        private final String mallId;
        private final String merchantId;
        private final String shopId;
        private final GMResource[] resources;
        private String optimizedType = "";

        private Builder(String mallId, String merchantId, String shopId, GMResource[] resources, byte b) {
            super();
            this.mallId = mallId;
            this.merchantId = merchantId;
            this.shopId = shopId;
            // Replaces the "" initializer with null, so getBody omits optimizedType from the body.
            this.optimizedType = null;
            this.resources = resources;
        }

        public Builder(String mallId, String merchantId, String shopId, GMResource[] resources) {
            this(mallId, merchantId, shopId, resources, (byte) 0);
        }

        public final GMCompositeGetRequest buildRequest(Response.Listener<GMCompositeGetResult> listener, Response.ErrorListener errorListener) {
            String url = buildUrl("engine/api/GlobalShopping/CompositeGet");

            Bundle extractedParams = new Bundle();
            extractedParams.putString("mallId", mallId);
            extractedParams.putString("merchantId", merchantId);
            extractedParams.putString("shopId", shopId);
            extractedParams.putString("optimizedType", optimizedType);
            // The array is kept in the Bundle as Parcelables and turned into JSON by Gson only
            // when getBody runs.
            extractedParams.putParcelableArray("resources", resources);

            GMCompositeGetRequest req = new GMCompositeGetRequest(extractedParams, url, listener, errorListener);
            return req;
        }
    }
}

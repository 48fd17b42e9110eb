/*
 * Requests the page-design widgets of a shop. The Builder assembles a JSON body that always has
 * deviceType MOBILE, along with the shop id, the merchant id and the widget type names. The
 * request POSTs that body as UTF-8 JSON to RAEConfig.pageDesignUrl. The public token field
 * replaces the default token in the Authorization header, and Gson, through GsonUtils' default
 * instance, maps the reply to GMPageDesignResult.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.gson.GsonUtils;
import jp.co.valvilio.api.globalmall.RAEConfig;
import jp.co.valvilio.api.globalmall.model.GMPageDesignResult;

/**
 * Reads widgets of a shop's page design (e.g. FEATURED_PRODUCTS, RETURN_POLICY) for mobile. The
 * body is JSON {deviceType, shopId, merchantId, widgetTypes}; {@link #token}, when set, is the
 * token sent.
 */
public class GMPageDesignRequest extends RaeBaseRequest<GMPageDesignResult> {

    /**
     * This only matters if set before the headers are read. A token passed to withAuthToken still
     * wins, because getHeaders falls back to getDefaultAuthToken only when no authorization is
     * set.
     */
    public String token;

    private final JsonObject body;

    private GMPageDesignRequest(JsonObject body, Response.Listener<GMPageDesignResult> listener,
            Response.ErrorListener errorListener) {
        // The three-argument constructor keeps the default-token path, which the
        // getDefaultAuthToken override below relies on.
        super(new BaseRequest.Settings(Request.Method.POST, RAEConfig.pageDesignUrl), listener, errorListener);
        this.body = body;
    }

    @Override
    public String getDefaultAuthToken() {
        // With token null, the RAEConfig default is used. With both null, getHeaders sends no
        // Authorization header.
        return token != null ? token : super.getDefaultAuthToken();
    }

    @Override
    public String getBodyContentType() {
        // The charset here must match the UTF-8 encoding used in getBody.
        return "application/json;charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected GMPageDesignResult parseString(String json) {
        return GsonUtils.getDefault().fromJson(json, GMPageDesignResult.class);
    }

    public enum DeviceType {
        MOBILE,
        PC
    }

    public static class Builder {
        private final String merchantId;
        private final String shopId;
        private final String[] widgetTypes;

        public Builder(String merchantId, String shopId, String[] widgetTypes) {
            this.merchantId = merchantId;
            this.shopId = shopId;
            this.widgetTypes = widgetTypes;
        }

        public GMPageDesignRequest build(Response.Listener<GMPageDesignResult> listener,
                Response.ErrorListener errorListener) {
            JsonObject body = new JsonObject();
            // The enum's toString gives the constant name, so the body carries the string
            // "MOBILE".
            body.addProperty("deviceType", DeviceType.MOBILE.toString());
            body.addProperty("shopId", shopId);
            body.addProperty("merchantId", merchantId);
            JsonArray types = new JsonArray();
            // Types are copied in order. An empty array gives "widgetTypes":[], and a null array
            // throws NullPointerException here.
            for (String type : widgetTypes) {
                types.add(type);
            }
            body.add("widgetTypes", types);
            return new GMPageDesignRequest(body, listener, errorListener);
        }
    }
}

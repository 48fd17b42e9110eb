/*
 * Sends text keys for translation as a JSON body and returns a TranslationResult only when the
 * reply reports success. Builder packs the keys, the language codes and a fixed engine list into a
 * Bundle. getBody turns that Bundle into JSON at send time and drops null or blank entries, and
 * getBodyContentType marks the body as UTF-8 JSON. parseString delegates to
 * parseTranslationResult, which checks the status field before mapping with Gson.
 */
package jp.co.valvilio.api.globalmall.io.review;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.review.TranslationResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslationRequest extends GMBaseRequest {

    /**
     * Set once by the constructor and read only in getBody.
     */
    private Bundle params;

    /**
     * Package-private, so outside code reaches it only through Builder.build.
     */
    TranslationRequest(Bundle params, String url, Response.Listener<TranslationResult> listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public byte[] getBody() {
        // This local map hides the field of the same name, and the Bundle itself is left
        // unchanged.
        Map<String, Object> params = new HashMap<>();
        for (String key : this.params.keySet()) {
            Object value = this.params.get(key);
            // An entry is skipped when its value is null or its string form is empty: a
            // sourceLanguageCode of "" is left out. An empty keys array still passes, because
            // String.valueOf of an array is never empty.
            if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                params.put(key, value);
            }
        }
        try {
            Gson gson = new Gson();
            final JSONObject requestJson;
            // keys is turned into a JSONArray from its own Gson output and added back after the
            // rest of the map is converted. engineList goes through the map conversion with the
            // other entries.
            if (params.containsKey("keys")) {
                JSONArray keys = new JSONArray(gson.toJson(params.get("keys")));
                params.remove("keys");
                requestJson = new JSONObject(gson.toJson(params));
                requestJson.put("keys", keys);
            } else {
                requestJson = new JSONObject(gson.toJson(params));
            }

            return requestJson.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure while building the JSON produces an empty body rather than an exception.
            return new byte[0];
        }
    }

    @Override
    public String getBodyContentType() {
        // Matches getBody, which encodes the JSON text as UTF-8.
        return "application/json;charset=utf-8";
    }

    @Override
    public Object parseString(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return parseTranslationResult(json);
    }

    public TranslationResult parseTranslationResult(String json) throws JSONException, VolleyError {
        JSONObject jsonObject = new JSONObject(json);
        // getInt throws JSONException when status is missing or not numeric. A status other than
        // 200, or a reply with no translations key, returns null instead of an error.
        if (jsonObject.getInt("status") == 200 && jsonObject.has("translations")) {
            Gson gson = new Gson();
            // Gson maps the original string, so the JSONObject above serves only for the check.
            TranslationResult result = gson.fromJson(json, TranslationResult.class);
            return result;
        } else {
            return null;
        }
    }

    public static class Builder extends GMRequestBuilder<Builder> {

        /**
         * Two engine ids are sent with every request, and Builder offers no setter to change them.
         */
        private String[] engineList = new String[] { "1", "2" };

        private String[] keys;

        private String sourceLanguageCode;

        private String targetLanguageCode;

        public Builder(String[] keys, String sourceLanguageCode, String targetLanguageCode) {
            this.keys = keys;
            this.sourceLanguageCode = sourceLanguageCode;
            this.targetLanguageCode = targetLanguageCode;
        }

        public TranslationRequest build(Response.Listener<TranslationResult> listener,
                Response.ErrorListener errorListener) {

            Bundle params = new Bundle();
            params.putStringArray("engineList", engineList);
            params.putStringArray("keys", keys);
            params.putString("sourceLanguageCode", sourceLanguageCode);
            params.putString("targetLanguageCode", targetLanguageCode);

            // Unlike the other builders here, no Settings object is made: the URL goes straight to
            // the constructor, and getBody supplies the body.
            String baseUrl = this.buildUrl("engine/api/GlobalShopping/Translate");
            return new TranslationRequest(params, baseUrl, listener, errorListener);
        }
    }
}

/*
 * Sends a translation request as a JSON POST body and reads back a TranslateResult. The Builder
 * collects keys, language codes and a fixed engine list into a Bundle. The request turns that
 * Bundle into JSON in getBody and adds the token set through setAuthToken or applyAuthToken as the
 * Authorization header. It parses the reply only when the reply reports success.
 */
package jp.co.valvilio.api.globalmall.io.review;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.review.TranslateResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for Translate Method
 */
public class GMTranslateRequest extends GMBaseRequest {

  private Bundle params;
  /**
   * Sent unchanged as the Authorization header value, with no prefix added.
   */
  public String                authToken;

  /* package */ GMTranslateRequest(Bundle params, String url,
      Response.Listener<TranslateResult> listener, Response.ErrorListener errorListener) {
    super(Request.Method.POST, url, listener, errorListener);
    this.params = params;
  }

  public final GMTranslateRequest setAuthToken(String authToken) {
    this.authToken = authToken;
    return this;
  }

  @Override public Map<String, String> getHeaders() throws AuthFailureError {
    Map<String, String> headers = super.getHeaders();

    // Volley's default headers are Collections.emptyMap(), which is immutable, so a fresh HashMap
    // replaces it before put; a non-empty map from super is changed in place.
    if (headers == null || headers.equals(Collections.emptyMap())) {
      headers = new HashMap<String, String>();
    }

    headers.put("Authorization", authToken);
    return headers;
  }

  @Override public byte[] getBody() {
    Map<String, Object> postData = new HashMap<String, Object>();
    for (String key : params.keySet()) {
      Object val = params.get(key);
      // Null values and values whose string form is empty are left out of the body, so an empty
      // sourceLanguageCode is not sent.
      if (val != null && !TextUtils.isEmpty(String.valueOf(val))) {
        postData.put(key, val);
      }
    }

    try {
      final Gson gson = new Gson();
      JSONObject jsonBody;
      // The keys array is turned into a JSONArray on its own, removed from the map, and put back
      // after the rest is converted, so it lands in the body as a JSON array.
      if (postData.containsKey("keys")) {
        JSONArray array = new JSONArray(gson.toJson(postData.get("keys")));
        postData.remove("keys");
        jsonBody = new JSONObject(gson.toJson(postData));
        jsonBody.put("keys", array);
      } else {
        jsonBody = new JSONObject(gson.toJson(postData));
      }
      return jsonBody.toString().getBytes("utf-8");
    } catch (Exception e) {
      // Any failure while building or encoding the body gives an empty byte array instead of an
      // exception.
      return new byte[0];
    }
  }

  /**
   * Same effect as setAuthToken.
   */
  public final RaeBaseRequest applyAuthToken(String authToken) {
    this.authToken = authToken;
    return this;
  }

  @Override public final Object parseResponse(String response)
      throws JsonSyntaxException, JSONException, VolleyError {

    JSONObject jsonObj = new JSONObject(response);
    int resultStatus = jsonObj.getInt("status");

    // A reply without a status field throws JSONException, while a status other than 200 or a
    // missing translations field yields null rather than a result.
    if (resultStatus == 200 && jsonObj.has("translations")) {
      return new Gson().fromJson(response, TranslateResult.class);
    }

    return null;
  }

  @Override public String getBodyContentType() {
    return "application/json;charset=utf-8";
  }

  public static class Builder extends GMRequestBuilder<Builder> {

    private String[] keys;
    private String   sourceLanguageCode;
    private String   targetLanguageCode;
    private String[] engineList = { "1", "2" };

    public Builder(String[] keys, String sourceLanguageCode, String targetLanguageCode) {
      this.keys = keys;
      this.sourceLanguageCode = sourceLanguageCode;
      this.targetLanguageCode = targetLanguageCode;
    }

    public final GMTranslateRequest buildRequest(Response.Listener<TranslateResult> listener,
        Response.ErrorListener errorListener) {

      Bundle params = new Bundle();
      params.putStringArray("engineList", engineList);
      params.putStringArray("keys", keys);
      params.putString("sourceLanguageCode", sourceLanguageCode);
      params.putString("targetLanguageCode", targetLanguageCode);

      final String url = buildUrl("engine/api/GlobalShopping/Translate");

      return new GMTranslateRequest(params, url, listener, errorListener);
    }
  }
}

/*
 * Sends a newsletter subscription as a JSON POST with an Authorization header and reads back a
 * GMNewsletterSubscribeResponse. The Builder packs the ids, the fixed "subscribe" status and the
 * person into a Bundle. getBody turns that Bundle into JSON at send time, and getHeaders adds the
 * token stored by withAuthToken. parseResponse returns an empty response object unless the reply's
 * status is 200.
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
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMNewsletterSubscribeResponse;
import jp.co.valvilio.api.globalmall.model.GMPerson;

import org.json.JSONException;
import org.json.JSONObject;

public class GMNewsletterSubscribeRequest extends GMBaseRequest {

  private final Bundle params;
  public String authToken;

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    // The parent's headers are copied into a new map, so adding Authorization does not change the
    // map the parent returned.
    Map<String, String> originalHeaders = super.getHeaders();
    Map<String, String> headers;
    if (originalHeaders == null) {
      headers = new HashMap<>();
    } else {
      headers = new HashMap<>(originalHeaders);
    }

    // authToken is whatever withAuthToken last stored; if it was never called, the header value is
    // null.
    headers.put("Authorization", this.authToken);

    return headers;
  }

  @Override
  public byte[] getBody() {
    Map<String, Object> objectHashMap = new HashMap<>();
    //Create a HashMap Object
    for (String key : params.keySet()) {
      //Iterate on Bundle and populate
      Object value = params.get(key);
      // Null values and values whose text is empty are dropped; for example, shopId "" is left out
      // while mallId "m1" is kept.
      if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
        objectHashMap.put(key, value);
      }
    }

    try {
      Gson gson = new Gson();
      // The map goes through Gson first, then into a JSONObject so that the person entry can be
      // replaced.
      JSONObject obj = new JSONObject(gson.toJson(objectHashMap));
      // Person is serialized on its own and replaces the generic entry. If person is missing,
      // parsing "null" throws.
      obj.put("person", new JSONObject(gson.toJson(objectHashMap.get("person"))));
      // Encoded as UTF-8 to match getBodyContentType.
      return obj.toString().getBytes(StandardCharsets.UTF_8);
    } catch (Exception e) {
      throw new IllegalStateException("Could not build newsletter subscribe body", e);
    }
  }

  @Override
  public RaeBaseRequest withAuthToken(String token) {
    // Returns this for chaining; getHeaders reads the token later.
    this.authToken = token;
    return this;
  }

  private GMNewsletterSubscribeRequest(Bundle params, String url,
                                       Response.Listener<GMNewsletterSubscribeResponse> listener,
                                       Response.ErrorListener errorListener) {
    super(url, listener, errorListener);
    this.params = params;
  }

  @Override
  protected Object parseResponse(String response) throws JsonSyntaxException, JSONException, VolleyError {
    GMNewsletterSubscribeResponse newsletterResponse = new GMNewsletterSubscribeResponse();

    JSONObject object = new JSONObject(response);
    // getInt throws JSONException when status is absent or not numeric, so such a reply fails
    // parsing instead of yielding an empty response.
    int status = object.getInt("status");
    // A non-200 status, such as 400, returns the empty response created above instead of mapping
    // the body.
    if (status == HttpURLConnection.HTTP_OK) {
      newsletterResponse = new Gson().fromJson(response, GMNewsletterSubscribeResponse.class);
    }
    return newsletterResponse;
  }

  @Override
  public String getBodyContentType() {
    return "application/json;charset=utf-8";
  }

  public static class Builder extends GMRequestBuilder<Builder> {
    private final String mallId;
    private final String merchantId;
    private final String shopId;
    private final String subscribeStatus;
    private final GMPerson person;

    public Builder(String mallId, String merchantId, String shopId, GMPerson person) {
      // The status is fixed, so this builder only creates subscribe requests.
      this.subscribeStatus = "subscribe";
      this.mallId = mallId;
      this.merchantId = merchantId;
      this.shopId = shopId;
      this.person = person;
    }

    public GMNewsletterSubscribeRequest build(Response.Listener<GMNewsletterSubscribeResponse> listener,
                                              Response.ErrorListener errorListener) {
      Bundle par = new Bundle();
      final String url = buildUrl("engine/api/GlobalShopping/NewsLetterAdd");
      par.putString("merchantId", this.merchantId);
      par.putString("shopId", this.shopId);
      par.putString("mallId", this.mallId);
      par.putString("subscribeStatus", this.subscribeStatus);
      // Stored as a Parcelable under "person", the key that getBody later serializes on its own.
      par.putParcelable("person", this.person);

      return new GMNewsletterSubscribeRequest(par, url, listener, errorListener);
    }
  }
}

/*
 * Sends the campaign lookup POST and turns its JSON reply into a GMBridgeCampaign, or null when no
 * campaign is available. The Builder posts only the fields that are set, and the constructor
 * raises the timeout. Both the normal parse path and the 404 error path go through parseCampaign,
 * so a 404 with a valid body reaches the success listener instead of the error listener.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.HttpURLConnection;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;

import org.json.JSONException;
import org.json.JSONObject;

public class GMCampaignGetRequest extends RaeBaseRequest {

  private GMCampaignGetRequest(BaseRequest.Settings settings,
                               Response.Listener<GMBridgeCampaign> listener,
                               Response.ErrorListener errorListener) {
    super(settings, listener, errorListener);
    // 60 000 ms per attempt, with Volley's default retry count and backoff multiplier.
    int timeoutMs = 60 * 1000;
    final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutMs,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    setRetryPolicy(retryPolicy);
  }

  @Override
  protected Object parseResponse(String response) throws JsonSyntaxException, JSONException, VolleyError {
    return parseCampaign(response);
  }

  @Override
  public void deliverError(VolleyError error) {
    final NetworkResponse networkResponse = error.networkResponse;
    // A 404 response may still carry a campaign payload
    if (networkResponse != null && networkResponse.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
      try {
        // The bytes are decoded with the platform default charset.
        final String result = new String(networkResponse.data);
        final Object campaign = parseCampaign(result);
        // The parsed value may be null, as for a body of {"status":404}, so the success listener
        // can receive null.
        super.deliverResponse(campaign);
      } catch (JsonSyntaxException jsonSyntaxException) {
        // Parse failures are wrapped in VolleyError so the error listener still receives a
        // VolleyError.
        super.deliverError(new VolleyError(jsonSyntaxException));
      } catch (JSONException jsonException) {
        super.deliverError(new VolleyError(jsonException));
      } catch (VolleyError volleyError) {
        super.deliverError(volleyError);
      }
      return;
    }
    super.deliverError(error);
  }

  private static GMBridgeCampaign parseCampaign(final String response) throws JSONException, VolleyError {
    final JSONObject campaignJsonObject = new JSONObject(response);
    // A missing status becomes -1, which fails the 200 check below.
    final int status = campaignJsonObject.has("status") ? campaignJsonObject.getInt("status") : -1;
    // Example: {"status":200,"campaign":{...}} maps the inner object with Gson, while
    // {"status":200,"campaign":null} or any other status yields null.
    if (status != HttpURLConnection.HTTP_OK || campaignJsonObject.isNull("campaign")) {
      return null;
    }
    final JSONObject jsonObject = campaignJsonObject.getJSONObject("campaign");
    return new Gson().fromJson(jsonObject.toString(), GMBridgeCampaign.class);
  }

  public static class Builder extends GMRequestBuilder<Builder> {
    private String mallId;

    private String merchantId;
    private String languageCode;

    /**
     * shopId and campaignId are assigned directly on the builder before build.
     */
    public String shopId;
    public String campaignId;

    public GMCampaignGetRequest build(Response.Listener<GMBridgeCampaign> listener,
                                      Response.ErrorListener errorListener) {
      final String url = buildUrl("engine/api/GlobalShopping/CampaignGet");
      final Settings settings = new Settings(Request.Method.POST, url);

      // Each field is posted only when it is non-null, so an unset field is left out of the
      // request.
      if (mallId != null) {
        settings.setPostParam("mallId", mallId);
      }
      if (shopId != null) {
        settings.setPostParam("shopId", shopId);
      }
      if (merchantId != null) {
        settings.setPostParam("merchantId", merchantId);
      }
      if (languageCode != null) {
        settings.setPostParam("languageCode", languageCode);
      }
      if (campaignId != null) {
        settings.setPostParam("campaignId", campaignId);
      }
      return new GMCampaignGetRequest(settings, listener, errorListener);
    }
  }

}

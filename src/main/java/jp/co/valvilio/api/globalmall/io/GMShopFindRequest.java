/*
 * Looks up a shop by its URL and mall id and maps the JSON reply into a GMShopFindResult. The
 * Builder posts shopUrl, mallId and languageCode on every request. parseResponse fills merchant
 * and shop only for the keys present in the reply.
 */
package jp.co.valvilio.api.globalmall.io;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShop;
import jp.co.valvilio.api.globalmall.model.GMShopFindResult;
import jp.co.valvilio.api.globalmall.model.GMShopMerchant;

import org.json.JSONException;

public class GMShopFindRequest extends RaeBaseRequest {

  private GMShopFindRequest(BaseRequest.Settings settings, Response.Listener<GMShopFindResult> listener, Response.ErrorListener errorListener) {
    super(settings, listener, errorListener);
  }

  @Override
  protected Object parseResponse(String response) throws JsonSyntaxException, JSONException, VolleyError {
    GMShopFindResult shopFindResult = new GMShopFindResult();

    // A null or empty reply yields an empty result instead of an error.
    if (!TextUtils.isEmpty(response)) {
      JsonParser parser = new JsonParser();
      Gson gson = new Gson();
      // getAsJsonObject throws IllegalStateException when the reply is valid JSON but not an
      // object, such as an array.
      JsonObject obj = parser.parse(response).getAsJsonObject();
      if (obj != null) {
        // Each part is set only when its key exists, so a reply that has only "shop" leaves
        // merchant unset.
        if (obj.has("merchant")) {
          shopFindResult.setMerchant(gson.fromJson(obj.get("merchant"), GMShopMerchant.class));
        }

        if (obj.has("shop")) {
          shopFindResult.setShop(gson.fromJson(obj.get("shop"), GMShop.class));
        }
      }
    }
    return shopFindResult;
  }

  public static class Builder extends GMRequestBuilder<GMShopFindRequest.Builder> {
    private final String shopUrl;
    private final String mallId;
    private final String languageCode;

    /**
     * @param shopUrl shopUrl value
     * @param mallId  mallId value
     */
    public Builder(String shopUrl, String mallId) {
      // The public constructor always passes an empty language code, so requests built through it
      // send languageCode as "".
      this(shopUrl, mallId, "");
    }

    private Builder(String shopUrl, String mallId, String languageCode) {
      this.shopUrl = shopUrl;
      this.mallId = mallId;
      this.languageCode = languageCode;
    }

    public GMShopFindRequest build(Response.Listener<GMShopFindResult> listener, Response.ErrorListener errorListener) {
      final String url = buildUrl("engine/api/GlobalShopping/ShopFind");

      final Settings settings = new Settings(Request.Method.POST, url);
      settings.setPostParam("shopUrl", shopUrl);
      settings.setPostParam("mallId", mallId);
      settings.setPostParam("languageCode", languageCode);

      return new GMShopFindRequest(settings, listener, errorListener);
    }
  }


}

/*
 * Fetches wishlist entries with an OAuth2 token and turns the reply into a GMWishlistGetResult.
 * The Builder takes the token and mall id up front, with optional filters, paging and Sort set
 * through its fields. Its buildRequest sends only the filters that are set. parseResponse hands
 * the body to parseWishlist, which reads the status and total and, on success, each item.
 */
package jp.co.valvilio.api.globalmall.io.wishlist;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMWishlistGetResult;
import jp.co.valvilio.api.globalmall.model.GMWishlistItem;
import jp.co.valvilio.api.globalmall.utils.GMHeaderUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a wish list information API of GMAPI.
 */
public class GMWishlistGetRequest extends BaseRequest {

  private GMWishlistGetRequest(Settings settings,
      Response.Listener<GMWishlistGetResult> listener, Response.ErrorListener errorListener) {
    super(settings, listener, errorListener);
  }

  @Override public final Object parseResponse(String response)
      throws JsonSyntaxException, JSONException, VolleyError {
    return parseWishlist(response);
  }

  private static GMWishlistGetResult parseWishlist(String response)
      throws JsonSyntaxException, JSONException, VolleyError {
    int resultCode;
    int total;
    ArrayList<GMWishlistItem> items = new ArrayList<>();
    JSONObject responseJson = new JSONObject(response);
    // Both status and summary are read before the code is checked, so a reply missing either
    // throws JSONException even when the code signals failure.
    JSONObject resultStatusJson = responseJson.getJSONObject("status");

    resultCode = resultStatusJson.getInt("code");
    String resultMessage = resultStatusJson.getString("message");

    JSONObject summary = responseJson.getJSONObject("summary");
    total = summary.getInt("total");

    // Items are read only when the code is 91; for any other code the result carries the code and
    // total with an empty item list.
    if (resultCode == 91) {
      JSONObject jsonItems = responseJson.getJSONObject("items");
      JSONArray itemArray = jsonItems.getJSONArray("item");
      for (int i = 0; i < itemArray.length(); i++) {
        try {
          // A single item that Gson cannot map is skipped, so the rest of the list still comes
          // through.
          items.add(new Gson().fromJson(itemArray.getJSONObject(i).toString(), GMWishlistItem.class));
        } catch (JsonSyntaxException e) {
          e.printStackTrace();
          // Message is built but not logged.
          new StringBuilder("Json is invalid in :").append(itemArray.getJSONObject(i).toString());
        }
      }
    } else {
      // Message is built but not logged.
      new StringBuilder().append(resultCode).append(": ").append(resultMessage);
    }

    GMWishlistGetResult result = new GMWishlistGetResult();
    result.setStatus(resultCode);
    result.setTotal(total);
    result.setItems(items);
    return result;
  }

  public enum Sort {
    /**
     * Each constant's value is what gets sent as the sort parameter, so PRICE_DESC sends
     * "price:desc".
     */
    DATE_DESC("regist_datetime:desc"), // Date DESC
    DATA_ASC("regist_datetime"),   // Date ASC
    PRICE_ASC("price"),     // Price ASC
    PRICE_DESC("price:desc");  // Price DESC

    private String value;

    Sort(String value) {
      this.value = value;
    }

    @Override public final String toString() {
      return value;
    }
  }

  /**
   * Builder for {@link GMWishlistGetRequest}
   */
  public static class Builder extends GMRequestBuilder<Builder> {

    private String mallId;
    public String merchantId;
    public String shopId;
    private String itemId;
    private Sort sort;
    /**
     * Both start at 0, so paging is left out of the request until the caller sets a positive
     * value.
     */
    public int startNumber;
    public int limit;
    private String accessToken;

    public Builder(String accessToken, String mallId) {
      this.accessToken = accessToken;
      this.mallId = mallId;
    }

    public final GMWishlistGetRequest buildRequest(
        Response.Listener<GMWishlistGetResult> listener, Response.ErrorListener errorListener) {
      // The token goes to createSettings prefixed with "OAuth2 ", so token abc becomes "OAuth2
      // abc".
      final Settings settings = GMHeaderUtils
          .createSettings(Request.Method.POST, buildUrl("engine/api/GlobalShopping/BookmarkGet"),
              "OAuth2 " + this.accessToken);

      // Add post parameters.
      settings.setPostParam("mallId", mallId);

      // Optional ids are sent only when non-null and non-empty, so an empty merchantId leaves
      // merchant_id out.
      if (!TextUtils.isEmpty(this.merchantId)) {
        settings.setPostParam("merchant_id", this.merchantId);
      }
      if (!TextUtils.isEmpty(this.itemId)) {
        settings.setPostParam("item_id", this.itemId);
      }
      if (!TextUtils.isEmpty(this.shopId)) {
        settings.setPostParam("shop_id", this.shopId);
      }
      // startNumber is sent only when above 0 and limit only when above 0. A limit of 0 is
      // not sent at all.
      if (this.startNumber > 0) {
        settings.setPostParam("start_number", this.startNumber + "");
      }
      if (this.limit > 0) {
        settings.setPostParam("limit", this.limit + "");
      }
      if (this.sort != null) {
        settings.setPostParam("sort", this.sort.toString());
      }
      return new GMWishlistGetRequest(settings, listener, errorListener);
    }
  }
}

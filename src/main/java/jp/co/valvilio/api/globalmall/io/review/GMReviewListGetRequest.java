/*
 * Builds and parses a POST request for review lists of a shop or item. The nested Builder checks
 * its arguments when it is constructed and takes optional paging through chained setters. Its
 * buildRequest packs everything into BaseRequest.Settings. The resulting request then turns the
 * response body into a GMReviewList with Gson, and ReviewType supplies the lowercase value sent as
 * review_type.
 */
package jp.co.valvilio.api.globalmall.io.review;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.security.InvalidParameterException;
import java.util.Locale;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.review.GMReviewList;

import org.json.JSONException;

/**
 * Request for the review list.
 */
public class GMReviewListGetRequest extends RaeBaseRequest {

  public GMReviewListGetRequest(BaseRequest.Settings settings, Response.Listener<GMReviewList> listener,
      Response.ErrorListener errorListener) {
    super(settings, listener, errorListener);
  }

  @Override public final Object parseResponse(String response)
      throws JsonSyntaxException, JSONException, VolleyError {
    GMReviewList result;
    final Gson gson = new Gson();
    // The whole body is mapped onto GMReviewList, and malformed JSON reaches the caller as
    // JsonSyntaxException.
    result = gson.fromJson(response, GMReviewList.class);

    return result;
  }

  public enum ReviewType {
    SHOP, ITEM;

    @Override public final String toString() {
      // Locale.ROOT keeps the result the same on every device locale, so ITEM always becomes
      // "item" and SHOP becomes "shop".
      return name().toLowerCase(Locale.ROOT);
    }
  }

  /**
   * Builder for {@link GMReviewListGetRequest}
   */
  public static class Builder extends GMRequestBuilder<Builder> {

    private final String mallId;
    private final ReviewType reviewType;
    private final String merchantId;
    private final String shopId;
    private final String itemId;
    /**
     * These defaults apply when setPage or setHits is never called, giving page 1 with 10 hits.
     */
    public int page = 1;
    public int hits = 10;

    public Builder(String mallId, ReviewType reviewType, String merchantId, String shopId,
        String itemId) {
      // An item review list needs an item id, so ITEM with a null itemId fails here, while SHOP
      // accepts a null itemId.
      if (reviewType == ReviewType.ITEM && itemId == null) {
        throw new InvalidParameterException();
      }
      this.mallId = mallId;
      this.reviewType = reviewType;
      this.merchantId = merchantId;
      this.shopId = shopId;
      this.itemId = itemId;
    }

    public final Builder setPage(int page) {
      this.page = page;
      return this;
    }

    public final Builder setHits(int hits) {
      this.hits = hits;
      return this;
    }

    public final GMReviewListGetRequest buildRequest(Response.Listener<GMReviewList> listener,
        Response.ErrorListener errorListener) {
      final String url = buildUrl("engine/api/GlobalShopping/ReviewList");
      final BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
      // Only mallId is set as a POST parameter; the other values all go through setGetParam.
      settings.setPostParam("mallId", mallId);
      settings.setGetParam("review_type", reviewType.toString());
      settings.setGetParam("merchant_id", merchantId);
      settings.setGetParam("shop_id", shopId);
      settings.setGetParam("item_id", itemId);

      settings.setGetParam("page", Integer.toString(page));
      settings.setGetParam("hits", Integer.toString(hits));
      return new GMReviewListGetRequest(settings, listener, errorListener);
    }
  }
}

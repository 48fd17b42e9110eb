/*
 * Builds a POST request for a mall's review list and decodes the response body into a GMReviewList
 * with Gson. The nested Builder takes the mall, review type, merchant, shop and item identifiers,
 * plus the page and hits values. buildRequest combines the endpoint path with buildUrl and adds
 * mallId through setPostParam. It passes every other value through setGetParam and then wraps
 * these settings in a new request. parseResponse runs on the raw response string.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.security.InvalidParameterException;
import java.util.Locale;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.review.GMReviewList;

import org.json.JSONException;

public class GMReviewListGetRequest extends RaeBaseRequest {

    private static final String TAG = GMReviewListGetRequest.class.getSimpleName();

    public GMReviewListGetRequest(
            final BaseRequest.Settings settings, final Response.Listener listener, final Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    protected final Object parseResponse(final String response) throws JsonSyntaxException, JSONException, VolleyError {
        return new GsonBuilder().create().fromJson(response, GMReviewList.class);
    }

    public static class Builder extends GMRequestBuilder<Builder> {

        private final String mallId;
        private final ReviewType reviewType;
        private final String merchantId;
        private final String shopId;
        private final String itemId;
        /**
         * These are public and mutable, so a caller can change them after construction.
         * buildRequest reads their values at the time it is called. They default to page 1 with 10
         * hits.
         */
        public int page = 1;
        public int hits = 10;

        public Builder(final String mallId,
                       final ReviewType reviewType,
                       final String merchantId,
                       final String shopId,
                       final String itemId) {
            // Only ITEM reviews require an item id. A SHOP builder accepts a null itemId, and the
            // mall, merchant and shop values are not checked at all.
            if (reviewType == ReviewType.ITEM && itemId == null) {
                throw new InvalidParameterException();
            }

            this.mallId = mallId;
            this.reviewType = reviewType;
            this.merchantId = merchantId;
            this.shopId = shopId;
            this.itemId = itemId;
        }

        public final GMReviewListGetRequest buildRequest(final Response.Listener<GMReviewList> listener, final Response.ErrorListener errorListener) {
            final String url = buildUrl("engine/api/GlobalShopping/ReviewList");
            final BaseRequest.Settings settings = new BaseRequest.Settings(com.android.volley.Request.Method.POST, url);
            settings.setPostParam("mallId", mallId);
            // The query value is the lowercase enum name, for example ITEM becomes "item". A null
            // reviewType throws NullPointerException here rather than in the constructor.
            settings.setGetParam("review_type", reviewType.toString());
            settings.setGetParam("merchant_id", merchantId);
            settings.setGetParam("shop_id", shopId);
            settings.setGetParam("item_id", itemId);
            settings.setGetParam("page", Integer.toString(page));
            settings.setGetParam("hits", Integer.toString(hits));
            return new GMReviewListGetRequest(settings, listener, errorListener);
        }
    }

    public enum ReviewType {
        SHOP,
        ITEM;

        @Override
        public final String toString() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}

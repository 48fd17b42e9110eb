/*
 * Fetches a page of shop or item reviews and maps the JSON reply straight to ReviewList with Gson.
 * Builder rejects an item review that has no item id. It then builds a POST in which mallId is a
 * form field and the review type, ids, page and hit count go through setGetParam. Unlike the other
 * requests here, the constructor is public and takes a raw Listener.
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
import jp.co.valvilio.api.globalmall.model.review.ReviewList;

import org.json.JSONException;

public class ReviewListRequest extends RaeBaseRequest {

    /**
     * toString yields the lowercase name, "shop" or "item", which becomes the review_type value.
     * Locale.ROOT keeps this stable on every device: under a Turkish default locale, lowercasing
     * ITEM would produce a dotless i.
     */
    public enum ReviewType {
        SHOP,
        ITEM,
        ;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    @Override
    public Object parseString(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return parseReviewList(json);
    }

    public ReviewListRequest(BaseRequest.Settings settings, Response.Listener listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    /**
     * Gson reads the raw string with no JSONObject step first, so malformed input surfaces as
     * Gson's JsonSyntaxException, which parseString declares.
     */
    public ReviewList parseReviewList(String json) throws JSONException, VolleyError {
        Gson gson = new Gson();
        return gson.fromJson(json, ReviewList.class);
    }

    public static class Builder extends GMRequestBuilder<Builder> {
        private final ReviewType reviewType;
        private final String merchantId;
        private final String shopId;
        private final String itemId;
        /**
         * Defaults ask for the first page of 10 hits. The setters accept any int without a check.
         */
        private int page = 1;
        private int hits = 10;
        private final String mallId;

        public Builder(String mallId, ReviewType reviewType, String merchantId, String shopId, String itemId) {
            // Only ITEM with a null itemId is rejected. SHOP may leave itemId null, an empty
            // itemId passes, and merchantId and shopId are not checked.
            if (reviewType == ReviewType.ITEM && itemId == null) {
                throw new InvalidParameterException();
            }
            this.mallId = mallId;
            this.reviewType = reviewType;
            this.merchantId = merchantId;
            this.shopId = shopId;
            this.itemId = itemId;
        }

        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        public Builder setHits(int hits) {
            this.hits = hits;
            return this;
        }

        public ReviewListRequest build(Response.Listener<ReviewList> listener,
                                      Response.ErrorListener errorListener){


            String baseUrl = this.buildUrl("engine/api/GlobalShopping/ReviewList");
            BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, baseUrl);
            // mallId is the only post parameter. The rest go through setGetParam, so with the
            // defaults an item request carries review_type=item, page=1 and hits=10.
            settings.setPostParam("mallId", mallId);
            settings.setGetParam("review_type", reviewType.toString());
            settings.setGetParam("merchant_id", merchantId);
            settings.setGetParam("shop_id", shopId);
            settings.setGetParam("item_id", itemId);
            settings.setGetParam("page", Integer.toString(page));
            settings.setGetParam("hits", Integer.toString(hits));

            return new ReviewListRequest(settings, listener, errorListener);
        }
    }

}

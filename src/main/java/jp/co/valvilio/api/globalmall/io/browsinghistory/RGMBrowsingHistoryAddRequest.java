/*
 * Builds an authenticated POST that records an item in browsing history. The nested Builder
 * collects the token and item fields, resolves the endpoint path through the inherited buildUrl,
 * and puts each field into the form body. The finished request carries the token as an "OAuth2 "
 * authorization value. When a reply arrives, parseString hands the body to
 * parseBrowsingHistoryAdd.
 */
package jp.co.valvilio.api.globalmall.io.browsinghistory;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.browsinghistory.BrowsingHistoryAddDelete;

import org.json.JSONException;

public class RGMBrowsingHistoryAddRequest extends RaeBaseRequest {
    /**
     * Private, so instances come only from Builder.build, which prepares the settings and the
     * authorization string.
     */
    private RGMBrowsingHistoryAddRequest(BaseRequest.Settings settings,
                                         Response.Listener<BrowsingHistoryAddDelete> listener, Response.ErrorListener errorListener,
                                         String authorization) {
        super(settings, listener, errorListener, authorization);
    }

    @Override
    public Object parseString(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return parseBrowsingHistoryAdd(json);
    }

    public static class Builder extends GMRequestBuilder<Builder> {

        private String accessToken;
        private String shopId;
        private String itemId;
        /**
         * Default kept when the caller passes no usable itemType.
         */
        private String itemType = "0";
        private String sid;
        private String genreId;

        public Builder(String accessToken, String shopId, String itemId, String itemType, String sid, String genreId){
            this.accessToken = accessToken;
            this.shopId = shopId;
            this.itemId = itemId;
            this.sid = sid;
            this.genreId = genreId;

            // TextUtils.isEmpty is true for both null and "", so either keeps "0"; any other
            // value, such as "1", replaces it. The other fields are stored exactly as given.
            if(!TextUtils.isEmpty(itemType)){
                this.itemType = itemType;
            }
        }

        public RGMBrowsingHistoryAddRequest build(Response.Listener<BrowsingHistoryAddDelete> listener,
                                                  Response.ErrorListener errorListener){

            String baseUrl = this.buildUrl("engine/api/BrowsingHistory/Add/20140807");
            BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, baseUrl);
            settings.setPostParam("shopId", shopId);
            settings.setPostParam("itemId", itemId);
            settings.setPostParam("itemType", itemType);
            settings.setPostParam("sid", sid);
            settings.setPostParam("genreId", genreId);

            // The authorization value is the token after the "OAuth2 " prefix: a token abc gives
            // "OAuth2 abc".
            return new RGMBrowsingHistoryAddRequest(settings, listener, errorListener, "OAuth2 " + accessToken);
        }
    }

    // The response body is not parsed; listeners receive null.
    public BrowsingHistoryAddDelete parseBrowsingHistoryAdd(String json) throws JSONException, VolleyError {
        BrowsingHistoryAddDelete browsingHistoryAddDelete = null;
        return browsingHistoryAddDelete;
    }

}

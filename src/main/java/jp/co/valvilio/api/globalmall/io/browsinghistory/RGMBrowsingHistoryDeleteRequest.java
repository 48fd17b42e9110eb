/*
 * Builds an authenticated POST that removes browsing-history entries. Builder stores the token,
 * sid, itemHistory and historyType strings unchanged and places the last three in the form body.
 * The token goes out as an "OAuth2 " authorization value. parseString routes the reply body to
 * parseBrowsingHistoryDelete.
 */
package jp.co.valvilio.api.globalmall.io.browsinghistory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.browsinghistory.BrowsingHistoryAddDelete;

import org.json.JSONException;

public class RGMBrowsingHistoryDeleteRequest extends RaeBaseRequest {
    /**
     * Private, so requests are made only through Builder.build.
     */
    private RGMBrowsingHistoryDeleteRequest(BaseRequest.Settings settings,
                                            Response.Listener<BrowsingHistoryAddDelete> listener,
                                            Response.ErrorListener errorListener,
                                            String authorization) {
        super(settings, listener, errorListener, authorization);
    }
    @Override
    public Object parseString(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return parseBrowsingHistoryDelete(json);
    }

    public static class Builder extends GMRequestBuilder<Builder> {
        private String accessToken;
        private String sid;
        private String itemHistory;
        private String historyType;

        /**
         * No defaults and no checks: each argument, null or empty included, is kept as given and
         * later passed to setPostParam.
         */
        public Builder(String accessToken, String sid, String itemHistory, String historyType){
            this.accessToken = accessToken;
            this.sid = sid;
            this.itemHistory = itemHistory;
            this.historyType = historyType;
        }

        public RGMBrowsingHistoryDeleteRequest build(Response.Listener<BrowsingHistoryAddDelete> listener,
                                                     Response.ErrorListener errorListener){

            // This path matches the Add request's path except for the action segment, and it is
            // resolved by the inherited buildUrl.
            String baseUrl = this.buildUrl("engine/api/BrowsingHistory/Delete/20140807");
            BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, baseUrl);
            settings.setPostParam("sid", sid);
            settings.setPostParam("itemHistory", itemHistory);
            settings.setPostParam("historyType", historyType);

            // Same authorization format as the Add request: "OAuth2 " followed by the token.
            return new RGMBrowsingHistoryDeleteRequest(settings, listener, errorListener, "OAuth2 " + accessToken);
        }
    }

    // The response body is not parsed; listeners receive null.
    public BrowsingHistoryAddDelete parseBrowsingHistoryDelete(String json) throws JSONException, VolleyError {
        BrowsingHistoryAddDelete browsingHistoryAddDelete = null;
        return browsingHistoryAddDelete;
    }
}

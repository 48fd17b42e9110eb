/*
 * Builds an authenticated POST request that deletes browsing-history entries. The Builder holds
 * the token, session id, item history value and history type. build() turns these into form
 * parameters on Settings with an OAuth2 authorization value and attaches the caller's success and
 * error listeners.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMHistoryBrowseDeleteResult;
import jp.co.valvilio.api.globalmall.utils.GMHeaderUtils;

import org.json.JSONException;

public class GMHistoryBrowseAshiatoDeleteRequest extends BaseRequest
{
    private static final String TAG = "GMHistoryBrowseAshiatoDeleteRequest";

    /**
     * Private, so requests come only from Builder.build(), which forwards the caller's listeners
     * unchanged to BaseRequest.
     */
    private GMHistoryBrowseAshiatoDeleteRequest(Settings settings, Response.Listener<GMHistoryBrowseDeleteResult> listener, Response.ErrorListener errorListener)
    {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError
    {
        return null;
    }

    public static class Builder extends GMRequestBuilder<Builder>
    {
        private String accessToken;
        private String sessionId;
        private String itemHistory;
        private String historyType;

        /**
         * All four values are stored as given, with no null check or default.
         */
        public Builder(String accessToken, String sessionId, String itemHistory, String historyType)
        {
            this.accessToken = accessToken;
            this.sessionId = sessionId;
            this.itemHistory = itemHistory;
            this.historyType = historyType;
        }

        /**
         * GMHeaderUtils.createSettings receives the POST method, the full URL from buildUrl and
         * the "OAuth2 "-prefixed token. The three form parameters are then added to those
         * Settings.
         */
        public final GMHistoryBrowseAshiatoDeleteRequest build(Response.Listener<GMHistoryBrowseDeleteResult> listener, Response.ErrorListener errorListener)
        {
            Settings settings = GMHeaderUtils.createSettings(Request.Method.POST, buildUrl("engine/api/BrowsingHistory/Delete/20140807"), "OAuth2 " + accessToken);
            // Same "sid" key for the session id as the add request uses.
            settings.setPostParam("sid", sessionId);
            settings.setPostParam("itemHistory", itemHistory);
            settings.setPostParam("historyType", historyType);
            return new GMHistoryBrowseAshiatoDeleteRequest(settings, listener, errorListener);
        }
    }
}

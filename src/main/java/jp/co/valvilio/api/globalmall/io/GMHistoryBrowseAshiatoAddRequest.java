/*
 * Builds a POST request that records one item in the user's browsing history. The Builder gathers
 * the token, shop, item, item type, session and genre, and build() turns them into form parameters
 * on Settings that carry an "OAuth2 " authorization value. The private constructor passes null for
 * both listeners to BaseRequest, and parseResponse turns every body into null.
 */
package jp.co.valvilio.api.globalmall.io;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.utils.GMHeaderUtils;

import org.json.JSONException;

public class GMHistoryBrowseAshiatoAddRequest extends BaseRequest
{
    private static final String TAG = "GMHistoryBrowseAshiatoAddRequest";

    /**
     * Private, so instances come only from Builder.build(); both listener arguments to BaseRequest
     * are null.
     */
    private GMHistoryBrowseAshiatoAddRequest(Settings settings)
    {
        super(settings, null, null);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError
    {
        return null;
    }

    public static class Builder extends GMRequestBuilder<Builder>
    {
        private String accessToken;
        private String shopId;
        private String itemId;
        /**
         * Default item type; the constructor replaces it only when a non-empty itemType is given.
         */
        private String itemType = "0";
        private String sessionId;
        private String genreId;

        public Builder(String accessToken, String shopId, String itemId, String itemType, String sessionId, String genreId)
        {
            this.accessToken = accessToken;
            this.shopId = shopId;
            this.itemId = itemId;
            this.sessionId = sessionId;
            this.genreId = genreId;

            // TextUtils.isEmpty is true for null and for "", so both keep the default: passing ""
            // sends itemType=0, while passing "2" sends itemType=2. The other fields are stored
            // exactly as given.
            if (!TextUtils.isEmpty(itemType))
            {
                this.itemType = itemType;
            }
        }

        public final GMHistoryBrowseAshiatoAddRequest build()
        {
            // The header value is "OAuth2 " followed by the token by plain string concatenation,
            // so a null token becomes the text "OAuth2 null".
            Settings settings = GMHeaderUtils.createSettings(Request.Method.POST, buildUrl("engine/api/BrowsingHistory/Add/20140807"), "OAuth2 " + accessToken);
            settings.setPostParam("shopId", shopId);
            settings.setPostParam("itemId", itemId);
            settings.setPostParam("itemType", itemType);
            // The session id goes out under the short key "sid".
            settings.setPostParam("sid", sessionId);
            settings.setPostParam("genreId", genreId);
            return new GMHistoryBrowseAshiatoAddRequest(settings);
        }
    }
}

/*
 * Builds a campaign-list request whose filters travel as query parameters and parses the JSON
 * reply into a list of GMBridgeCampaign. The Builder puts mallId, merchantId, languageCode and
 * activeTime into the settings' GET parameters, each only when it is non-null. Shop ids and
 * campaign types go to the request instead and are added as repeated parameters when getUrl builds
 * the final URL. parseCampaigns reads the top-level object as a stream and always hands back a
 * list, empty rather than null when nothing usable arrives.
 */
package jp.co.valvilio.api.globalmall.io;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.gson.GsonUtils;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;

import org.json.JSONException;

public class GMCampaignListRequest extends RaeBaseRequest {

    private static final String TAG = "GMCampaignListRequest";
    private List<String> shopIds;
    private List<String> campaignTypes;

    /**
     * Delegates to parseCampaigns, so the listener receives a non-null List<GMBridgeCampaign>.
     */
    @Override
    protected final Object parseResponse(String response) throws JsonSyntaxException, JSONException, VolleyError {
        return parseCampaigns(response);
    }

    private GMCampaignListRequest(BaseRequest.Settings settings, List<String> shopIds, List<String> campaignTypes,
                                  Response.Listener<List<GMBridgeCampaign>> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
        this.shopIds = shopIds;
        this.campaignTypes = campaignTypes;
    }

    /**
     * Walks the top-level object key by key. "campaigns" is bound to the list, "status" can cut
     * parsing short and every other key's value is skipped whole, so the object's key order does
     * not change the result.
     */
    private List<GMBridgeCampaign> parseCampaigns(String response) throws JsonSyntaxException, VolleyError {
        StringReader reader = new StringReader(response);
        JsonReader jsonReader = new JsonReader(reader);
        List<GMBridgeCampaign> gmBridgeCampaignList = null;
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                switch (name) {
                    case "campaigns":
                        final Type listType = new TypeToken<List<GMBridgeCampaign>>() { }.getType();
                        // Gson consumes the whole array value from the same reader, leaving it at
                        // the next key for the loop.
                        gmBridgeCampaignList = GsonUtils.getDefault().fromJson(jsonReader, listType);
                        break;
                    case "status":
                        int status = jsonReader.nextInt();
                        // A status outside 200..299 discards everything, even campaigns already
                        // read. For example, 404 gives an empty list, while 200 or 204 lets
                        // parsing go on.
                        if (status < 200 || status > 299) {
                            // The finally block still closes the reader on this early return.
                            return new ArrayList<>();
                        }
                        break;
                    default:
                        jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (Exception ex) {
            // Malformed input: keep whatever was parsed so far
        } finally {
            try {
                jsonReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Covers a reply with no "campaigns" key, an explicit JSON null and a failure before that
        // key was reached.
        if (gmBridgeCampaignList == null) {
            gmBridgeCampaignList = new ArrayList<>();
        }
        return gmBridgeCampaignList;
    }

    @Override
    public String getUrl() {
        // Without settings there are no parameters to add, so the superclass URL is used
        // unchanged.
        if (settings != null) {
            String url = settings.getUrl();
            Uri.Builder builtUrlFormatter = Uri.parse(url).buildUpon();
            for (String key : settings.getGetParams().keySet()) {
                String paramValue = settings.getGetParams().get(key);
                builtUrlFormatter.appendQueryParameter(key, paramValue);
            }
            // Each type becomes its own campaignType parameter. For example, ["A","B"] adds
            // campaignType=A&campaignType=B, and a null or empty list adds nothing.
            for (String genreId : campaignTypes != null && campaignTypes.size() > 0 ? campaignTypes : new ArrayList<String>()) {
                builtUrlFormatter.appendQueryParameter("campaignType", genreId);
            }

            // Shop ids follow the same rule as campaign types: one shopId parameter per entry,
            // appended after the campaign types.
            for (String shopId : shopIds != null && shopIds.size() > 0 ? shopIds : new ArrayList<String>()) {
                builtUrlFormatter.appendQueryParameter("shopId", shopId);
            }
            String finalUrl = builtUrlFormatter.build().toString();
            return finalUrl;
        } else {
            return super.getUrl();
        }
    }

    /**
     * Callers assign the public fields directly and merchantId through its setter; all of them are
     * read only when buildRequest runs.
     */
    public static class Builder extends GMRequestBuilder<Builder> {
        public List<String> shopIds;
        public List<String> campaignTypes;
        public String activeTime;
        public String mallId;
        private String merchantId;
        private String languageCode;

        /** The merchant whose campaigns are listed (its shops' campaigns: the old shop tab bar). */
        public final Builder setMerchantId(String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        /**
         * The shopIds and campaignTypes lists are handed to the request as the same objects, so
         * changes made to them before getUrl runs show up in the URL.
         */
        public final GMCampaignListRequest buildRequest(Response.Listener<List<GMBridgeCampaign>> listener, Response.ErrorListener errorListener) {
            String path = buildUrl("engine/api/GlobalShopping/CampaignList");
            BaseRequest.Settings settings = new BaseRequest.Settings(0, path);
            settings.setHeader("Content-Type", "application/json");
            if (mallId != null) {
                settings.setGetParam("mallId", mallId);
            }
            if (merchantId != null) {
                settings.setGetParam("merchantId", merchantId);
            }
            if (languageCode != null) {
                settings.setGetParam("languageCode", languageCode);
            }
            if (activeTime != null) {
                settings.setGetParam("activeTime", activeTime);
            }

            GMCampaignListRequest request = new GMCampaignListRequest(settings, shopIds, campaignTypes, listener, errorListener);
            return request;
        }
    }
}

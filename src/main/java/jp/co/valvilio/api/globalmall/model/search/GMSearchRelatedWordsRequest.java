/*
 * Requests related search words for a keyword and parses the reply into a
 * SearchRelatedWordsResult. Builder fills a URL template's {keywords} placeholder and, when asked,
 * its {sv} placeholder. The request is created with BaseRequest settings and a success listener.
 * parseResponse reads the word list from a nested JSON array, and a reply it cannot read produces
 * an empty result instead of an error.
 */
package jp.co.valvilio.api.globalmall.model.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;
import jp.co.valvilio.api.search.model.SearchRelatedWordsResult;

import org.json.JSONArray;
import org.json.JSONException;

public class GMSearchRelatedWordsRequest extends BaseRequest {
    public GMSearchRelatedWordsRequest(Settings settings,
                                       Response.Listener<SearchRelatedWordsResult> listener, byte marker) {
        // Delegates to the private constructor. The byte argument takes no part in building the
        // request.
        this(settings, listener);
    }

    private GMSearchRelatedWordsRequest(Settings settings,
                                        Response.Listener<SearchRelatedWordsResult> listener) {
        // Passes null as the error listener to BaseRequest.
        super(settings, listener, null);
    }

    @Override
    protected final Object parseResponse(String responseStr) throws JsonSyntaxException, JSONException, VolleyError {
        return parseRelatedWords(responseStr);
    }

    /**
     * Parses the related words response; returns an empty result when it cannot be read.
     */
    private static SearchRelatedWordsResult parseRelatedWords(String responseStr) throws JSONException, VolleyError {
        try {
            // Expects an outer array whose element 1 is an array whose own element 1 holds the
            // words. For example, ["shoes", ["shoes", ["shoes red", "shoes men"]]] yields two
            // related words.
            JSONArray jsonArray = new JSONArray(responseStr);
            JSONArray wordsArray = jsonArray.getJSONArray(1).getJSONArray(1);
            ArrayList<String> relatedWords = new ArrayList<>();
            for (int i = 0; i < wordsArray.length(); i++) {
                relatedWords.add(wordsArray.getString(i));
            }
            SearchRelatedWordsResult response = new SearchRelatedWordsResult();
            response.setRelatedWords(relatedWords);
            return response;
        } catch (JSONException | NullPointerException e) {
            return new SearchRelatedWordsResult();
        }
    }

    /**
     * Holds the query text and URL template until buildUrl produces the final address.
     */
    public static class Builder {
        public String keywords;
        private String urlTemplate;
        public boolean useLanguage;

        public Builder(String stringQuery, String urlTemplate, boolean rgmLang) {
            this.urlTemplate = urlTemplate;
            keywords = stringQuery;
            useLanguage = rgmLang;
        }

        /**
         * Builds the URL string. When the parameter is true, {sv} is replaced with the
         * language code for the device language.
         */
        public final String buildUrl(boolean includePackageName) {
            String url;

            if (includePackageName) {
                // Rewrites the stored template itself, so after the first call with true there is
                // no {sv} left to replace on later calls. On a zh_TW device, {sv} becomes
                // "rgm_tw".
                urlTemplate = urlTemplate.replace("{sv}", "rgm_" + getRelatedKeyWordLanguage());
            }
            try {
                // URL-encodes the keywords as UTF-8, so "red shoes" is inserted as "red+shoes".
                url = urlTemplate.replace("{keywords}", URLEncoder.encode(keywords, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this fallback inserts the raw
                // keywords only if that encoding cannot be found.
                url = urlTemplate.replace("{keywords}", keywords);
            }
            return url;
        }

        private String getRelatedKeyWordLanguage() {
            // Matches the device language string exactly. "zh_HK" or a bare "ko" therefore falls
            // through to the default and gives "en".
            switch (RGMUtils.getDeviceLanguage()) {
                case "zh_TW":
                    return "tw";
                case "zh":
                case "zh_CN":
                    return "cn";
                case "ko_KP":
                case "ko_KR":
                    return "ko";
                default:
                    return "en";
            }
        }
    }
}

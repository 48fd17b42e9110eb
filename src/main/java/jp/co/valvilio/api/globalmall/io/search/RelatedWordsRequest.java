/*
 * Builds a GET request that asks a related-words service for terms close to a search query, and
 * turns the reply into a RelatedWords model. The Builder fills the URL template's {sv} placeholder
 * with "rgm_" plus the current URL language, and fills {keywords} with the UTF-8 URL-encoded
 * query. It then wraps the URL in Settings for the base request. When the body arrives,
 * parseString hands it to parseResponse, which reads a nested JSON array and returns an empty
 * model when the body is not of that shape.
 */
package jp.co.valvilio.api.globalmall.io.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.model.search.relatedwords.RelatedWords;
import jp.co.valvilio.api.globalmall.utils.LangUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class RelatedWordsRequest extends BaseRequest {
    private RelatedWordsRequest(Settings settings,
                                Response.Listener<RelatedWords> listener,
                                Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public Object parseString(String response) throws JsonSyntaxException,
            JSONException, VolleyError {
        return parseResponse(response);
    }

    /**
     * Expects the body to be an array whose element 1 is an array whose own element 1 holds the
     * words. For example [x, [y, ["a","b"]]] gives ["a","b"]. Each entry is read with getString,
     * so numeric entries come back as their text.
     */
    protected RelatedWords parseResponse(String response) throws JSONException, VolleyError {
        try {
            JSONArray relatedArray = new JSONArray(response);
            JSONArray releatedWordsArray = relatedArray.getJSONArray(1)
                    .getJSONArray(1);
            ArrayList<String> relatedWords = new ArrayList<>();
            for (int i = 0; i < releatedWordsArray.length(); i++) {
                relatedWords.add(releatedWordsArray.getString(i));
            }

            RelatedWords relatedWordsObject = new RelatedWords();
            relatedWordsObject.setRelatedWords(relatedWords);
            return relatedWordsObject;
        } catch (JSONException | NullPointerException e) {
            // A body that is not JSON, or lacks the index-1 arrays, yields an empty RelatedWords,
            // so the listener still receives a result instead of an error.
            return new RelatedWords();
        }
    }

    public static class Builder {
        private String urlTemplate;
        private String query;

        /**
         * A null or empty query is accepted here and only rejected when build is called.
         */
        public Builder(String query, @NonNull String urlTemplate) {
            this.urlTemplate = urlTemplate;
            this.query = query;
        }

        public RelatedWordsRequest build(Response.Listener<RelatedWords> listener,
                                         Response.ErrorListener errorListener) {
            // TextUtils.isEmpty covers both null and "", so URLEncoder.encode below never receives
            // a null query.
            if (TextUtils.isEmpty(query)) {
                throw new IllegalArgumentException("Query must not be empty");
            }

            String url = buildUrl();
            Settings settings = new Settings(Request.Method.GET, url);

            return new RelatedWordsRequest(settings, listener, errorListener);
        }

        private String buildUrl() {
            String finalUrl;

            // The substituted template is stored back into the field, so later calls see it with
            // {sv} already filled in.
            urlTemplate = urlTemplate.replace("{sv}", getApiVersion());
            try {
                finalUrl = urlTemplate.replace("{keywords}", URLEncoder.encode(query, "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                // UTF-8 is a charset every Java platform must support, so this raw-query branch is
                // not reached in practice.
                finalUrl = urlTemplate.replace("{keywords}", query);
            }

            return finalUrl;
        }

        private String getApiVersion() {
            // For example, if getUrlLanguage returns "en", {sv} becomes "rgm_en".
            return "rgm_" + LangUtils.getUrlLanguage();
        }
    }
}

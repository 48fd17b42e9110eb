/*
 * Fetches search suggestions for a partial query and turns the reply into a SearchSuggestionResult
 * of keywords, each optionally tagged with genres. Builder fills {keywords} with the URL-encoded
 * query and {rid} with a random ten-digit id, then creates a GET request. parseResponse reads a
 * positional JSON array. Index 0 is the input and index 1 the suggested keywords. Index 2
 * optionally holds a per-keyword list of genre ids and an object that maps each id to a name.
 */
package jp.co.valvilio.api.globalmall.model.search;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.model.GenreItem;
import jp.co.valvilio.api.search.model.SearchSuggestion;
import jp.co.valvilio.api.search.model.SearchSuggestionResult;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Request for keywords the user may search for.
 */
public class GMSearchSuggestRequest extends BaseRequest {
    /**
     * Private, so instances are created only through Builder.build.
     */
    private GMSearchSuggestRequest(Settings settings,
                                   Response.Listener<SearchSuggestionResult> listener,
                                   Response.ErrorListener msListener) {
        super(settings, listener, msListener);
    }


    @Override
    protected final Object parseResponse(String responseStr) throws JsonSyntaxException, JSONException, VolleyError {
        SearchSuggestionResult responseData = new SearchSuggestionResult();

        ArrayList<SearchSuggestion> suggestions = new ArrayList<>();

        JSONArray jsonResponse = new JSONArray(responseStr);

        // the question entered by user
        String input = jsonResponse.getString(0);
        // The input is recorded before any early return, so even a result with no suggestions
        // carries it.
        responseData.setInput(input);

        // 0. entered by user 1. results 2. category
        JSONArray results = null;
        JSONArray cats = null;

        // isNull is true for a missing index as well as a JSON null, so a short reply leaves
        // results null.
        if (!jsonResponse.isNull(1)) {
            results = jsonResponse.getJSONArray(1);
        }

        if (isEmptyArray(results)) {
            // With no keywords, setSuggestions is never called on the result.
            return responseData;
        }

        if (!jsonResponse.isNull(2)) {
            cats = jsonResponse.getJSONArray(2);
        }

        JSONArray catList = null;
        JSONArray catDict = null;

        // if the jsonresult is not empty, set the corresponding array to it
        if (!isEmptyArray(cats)) {
            // Element 0 of the category block is a list parallel to results: entry i holds the
            // genre ids for keyword i.
            catList = cats.getJSONArray(0);
        }

        for (int i = 0; i < results.length(); i++) {
            SearchSuggestion suggestion = new SearchSuggestion();
            suggestion.setKeyword(results.get(i).toString());

            if (!isEmptyArray(catList)) {
                // getJSONArray throws JSONException if the id list has fewer entries than results.
                catDict = catList.getJSONArray(i);
            }

            if (!isEmptyArray(catDict)) {
                ArrayList<GenreItem> genres = new ArrayList<>(catDict.length());
                // loop through each categoryid, and get category name
                for (int j = 0; j < catDict.length(); j++) {
                    String genreId = catDict.get(j).toString();
                    // Element 1 of the category block maps each id string to its genre name. For
                    // example, with cats [[["101","202"],[]], {"101":"Shoes","202":"Bags"}] and
                    // keywords ["a","b"], "a" gets Shoes and Bags and "b" gets no genres.
                    String genreName = cats.getJSONObject(1).getString(genreId);

                    GenreItem g = new GenreItem();
                    // A non-numeric id makes Integer.parseInt throw NumberFormatException, which
                    // this method does not catch.
                    g.setGenreId(Integer.parseInt(genreId));
                    g.setGenreName(genreName);
                    genres.add(g);
                }
                suggestion.setGenres(genres);
            }
            suggestions.add(suggestion);
        }

        responseData.setSuggestions(suggestions);

        return responseData;
    }

    /**
     * Treats null and a zero-length array alike, so callers need no separate null check.
     */
    private static boolean isEmptyArray(JSONArray jsonArray) {
        return ((jsonArray == null) || (jsonArray.length() == 0));
    }

    public static class Builder {
        private String query;
        /**
         * Chosen once in the constructor, so every request built by the same Builder carries the
         * same id.
         */
        private final long requestId;
        private String urlTemplate = null;

        public Builder(String query, String url) {
            urlTemplate = url;

            // Random ten-digit request id placed in the URL
            final double randomNumber = Math.random() * 9000000000L;
            // Math.random is in [0, 1), so randomNumber is in [0, 9000000000). After the floor and
            // the offset, the id lies in [1000000000, 9999999999] and always has ten digits.
            requestId = 1000000000L + (long)Math.floor(randomNumber);
            this.query = query;
        }

        /**
         * @param listener response listener
         * @param msListener response error listener
         */
        public final GMSearchSuggestRequest build(Response.Listener<SearchSuggestionResult> listener, Response.ErrorListener msListener) {
            // A null or empty query is rejected with IllegalArgumentException before any URL is
            // built.
            if(TextUtils.isEmpty(query) || query.length() == 0) {
                throw new IllegalArgumentException("Query must not be empty");
            }

            String url;
            try {
                // The encoded query has its braces escaped, so a literal "{rid}" typed by the user
                // is not replaced in the next step.
                url = urlTemplate.replace("{keywords}", URLEncoder.encode(query, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                url = urlTemplate.replace("{keywords}", query);
            }

            String builtUrl = url.replace("{rid}", String.valueOf(requestId));

            Settings settings = new Settings(Request.Method.GET, builtUrl);

            return new GMSearchSuggestRequest(settings, listener, msListener);
        }
    }
}

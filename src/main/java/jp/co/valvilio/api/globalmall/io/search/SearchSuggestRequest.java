/*
 * Builds a GET request for search suggestions and parses the reply into a SearchSuggest. The
 * Builder puts the UTF-8 encoded query into {keywords} and a random ten-digit id into {rid}. The
 * reply is a JSON array: index 0 is the echoed input and index 1 is the keyword list. Index 2 is
 * an optional block whose first element lists genre ids per keyword and whose second element maps
 * each id to a genre name.
 */
package jp.co.valvilio.api.globalmall.io.search;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.model.search.suggest.Genre;
import jp.co.valvilio.api.globalmall.model.search.suggest.SearchSuggest;
import jp.co.valvilio.api.globalmall.model.search.suggest.Suggestions;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchSuggestRequest extends BaseRequest {
    private SearchSuggestRequest(Settings settings, Response.Listener<SearchSuggest> listener,
                                 Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public Object parseString(String response) throws JsonSyntaxException,
            JSONException, VolleyError {
        return parseResponse(response);
    }

    /**
     * Example: ["sh", ["shoes","shirt"], [[["100","200"],[]], {"100":"Men","200":"Women"}]] gives
     * "shoes" with genres 100 Men and 200 Women, and "shirt" with no genres set.
     */
    protected SearchSuggest parseResponse(String response) throws JSONException, VolleyError {
        SearchSuggest searchSuggest = new SearchSuggest();
        ArrayList<Suggestions> suggestionsList = new ArrayList<>();

        JSONArray jsonArray = new JSONArray(response);
        searchSuggest.setInput(jsonArray.getString(0));

        JSONArray suggestionArray = jsonArray.isNull(1) ? null : jsonArray.getJSONArray(1);
        // When index 1 is JSON null or an empty array, the result carries only the input and no
        // suggestion list is set.
        if (isNullOrEmpty(suggestionArray)) {
            return searchSuggest;
        }

        JSONArray descriptionArray = jsonArray.isNull(2) ? null : jsonArray.getJSONArray(2);
        JSONArray genreIdArray = isNullOrEmpty(descriptionArray) ?
                null : descriptionArray.getJSONArray(0);

        for (int i = 0; i < suggestionArray.length(); i++) {
            Suggestions suggestions = new Suggestions();
            suggestions.setKeyword(suggestionArray.get(i).toString());

            // The genre-id list must have an entry for every keyword index; a shorter list makes
            // getJSONArray(i) throw JSONException, which is not caught here and leaves
            // parseString.
            JSONArray genresArray = isNullOrEmpty(genreIdArray) ? null : genreIdArray.getJSONArray(i);
            if (!isNullOrEmpty(genresArray)) {
                ArrayList<Genre> genres = new ArrayList<>(genresArray.length());
                for (int j = 0; j < genresArray.length(); j++) {
                    String genreIdStr = genresArray.get(j).toString();
                    // Each id must be a key in the name object at index 1 of the description
                    // block, or getString throws JSONException.
                    String genreName = descriptionArray.getJSONObject(1).getString(genreIdStr);

                    Genre genre = new Genre();
                    // The id text must parse as an int, otherwise NumberFormatException is thrown.
                    genre.setGenreId(Integer.parseInt(genreIdStr));
                    genre.setGenreName(genreName);
                    genres.add(genre);
                }
                suggestions.setGenres(genres);
            }
            suggestionsList.add(suggestions);
        }
        searchSuggest.setSuggestions(suggestionsList);
        return searchSuggest;
    }

    private boolean isNullOrEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static class Builder {
        private final long requestId;
        private String urlTemplate;
        private String query;

        public Builder(String query, String urlTemplate) {
            this.urlTemplate = urlTemplate;
            this.query = query;
            // Math.random is in [0,1), so floor(random * 9000000000) runs from 0 to 8999999999.
            // Adding 1000000000 gives a ten-digit id from 1000000000 to 9999999999. The id is
            // fixed per Builder, so every build reuses it.
            requestId = 1000000000L + (long) Math.floor((Math.random() * 9000000000L));
        }

        public SearchSuggestRequest build(Response.Listener<SearchSuggest> listener,
                                          Response.ErrorListener errorListener) {
            // Null and empty queries are rejected before the query reaches URLEncoder.encode.
            if (query == null || query.length() == 0) {
                throw new IllegalArgumentException("Query must not be empty");
            }

            String url;
            try {
                url = urlTemplate.replace("{keywords}", URLEncoder.encode(query, "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                url = urlTemplate.replace("{keywords}", query);
            }
            url = url.replace("{rid}", String.valueOf(requestId));

            Settings setting = new Settings(Request.Method.GET, url);
            return new SearchSuggestRequest(setting, listener, errorListener);
        }
    }
}

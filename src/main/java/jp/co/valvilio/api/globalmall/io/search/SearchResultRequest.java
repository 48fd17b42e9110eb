/*
 * Defines an aggregator request for search results. The Builder passes its request items and URL
 * to GMAggregatorRequest, and parsing then runs through the two overridden hooks. createModel
 * supplies an empty SearchAggregator through addHeaders. readResult casts that shared model to
 * SearchAggregator and has Gson read the current JSON entry into a SearchResult, which is stored
 * on the model.
 */
package jp.co.valvilio.api.globalmall.io.search;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;

import jp.co.valvilio.api.globalmall.io.aggregator.GMAggregatorRequest;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorBaseModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorRequestItem;
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;
import jp.co.valvilio.api.globalmall.model.search.SearchAggregator;
import jp.co.valvilio.api.globalmall.model.search.SearchDocs;
import jp.co.valvilio.api.globalmall.model.search.SearchResult;

/**
 * This class communicates with the search API to get the list of items
 */
public class SearchResultRequest<T extends SearchDocs> extends GMAggregatorRequest {

    private SearchResultRequest(List<GMAggregatorRequestItem> requestItems, String url,
                                Response.Listener<SearchAggregator<T>> listener,
                                Response.ErrorListener errorListener) {
        super(requestItems, url, listener, errorListener);
    }

    /**
     * Returns a fresh, empty SearchAggregator on each call; createModel uses it as the model that
     * readResult later fills.
     */
    protected SearchAggregator<T> addHeaders() {
        return new SearchAggregator<>();
    }

    /**
     * The name argument is not consulted, so every entry handed to this method is read as a search
     * result and set on the same model.
     */
    protected void readAggregator(String name, JsonReader reader, Gson gson,
                                  SearchAggregator<T> searchAggregator) {
        // The TypeToken is fixed to RGMSearchDocs whatever T is; the raw cast lets the result be
        // stored on a SearchAggregator of any T.
        searchAggregator.setSearchResult((SearchResult) gson
                .fromJson(reader,
                        new TypeToken<SearchResult<RGMSearchDocs>>() {
                        }.getType()));
    }

    @Override
    public void readResult(String name, JsonReader reader, Gson gson,
                           GMAggregatorBaseModel gmAggregatorModel) throws IOException {
        readAggregator(name, reader, gson, (SearchAggregator) gmAggregatorModel);
    }

    @Override
    public GMAggregatorBaseModel createModel() {
        return addHeaders();
    }

    public static class Builder<T extends SearchDocs> extends AggregatorBaseBuilder {
        public Builder() {
            // requests starts out null and is passed unchanged to the request by build, holding
            // whatever the inherited builder has set by then.
            requests = null;
        }

        public GMAggregatorRequest<SearchAggregator<T>> build(
                Response.Listener<SearchAggregator<T>> listener,
                Response.ErrorListener errorListener) {
            return new SearchResultRequest<>(requests, getUrl(), listener, errorListener);
        }
    }
}

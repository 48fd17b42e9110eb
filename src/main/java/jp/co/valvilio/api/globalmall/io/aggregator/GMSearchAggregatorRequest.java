/*
 * Fills a GMAggregatorSearchModel from item search responses. createModel supplies an empty model.
 * readResult takes a URL, a JSON reader and that model, picks the result type by a substring of
 * the URL, and stores the parsed search result in the model. The Builder passes its request list
 * and URL into the constructor.
 */
package jp.co.valvilio.api.globalmall.io.aggregator;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.globalmall.model.GMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.GMItemSearchResult;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorBaseModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorSearchModel;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemSearchDocs;

public class GMSearchAggregatorRequest extends GMAggregatorRequest {
    /**
     * ログタグ
     */
    private static final String logTag = "GMSearchAggregatorRequest";

    @Override
    protected final void readResult(String url, JsonReader reader, Gson gson,
                                        GMAggregatorBaseModel baseModel) throws IOException {

        // The cast assumes the model came from createModel. Any other model type throws
        // ClassCastException.
        GMAggregatorSearchModel searchModel = (GMAggregatorSearchModel) baseModel;

        // The branches are tested in order, so the first substring that matches wins. A URL
        // matching neither leaves the reader unread and the model unchanged.
        if (url.contains("tw_mall_search/item.json")) {
            GMItemSearchResult itemSearchResult =
                    gson.fromJson(reader,
                            new TypeToken<GMItemSearchResult<GMItemSearchDocs>>() {
                            }.getType());
            searchModel.setItemSearchResult(itemSearchResult);
        }
        else if (url.contains("item/gsp-search")) {
            // This endpoint's documents are parsed as RGMItemSearchDocs instead of
            // GMItemSearchDocs. Both branches still store into the same setter.
            GMItemSearchResult<RGMItemSearchDocs> itemSearchResult =
                    gson.fromJson(reader,
                            new TypeToken<GMItemSearchResult<RGMItemSearchDocs>>() {
                            }.getType());
            searchModel.setItemSearchResult(itemSearchResult);
        }
    }

    @Override
    protected final GMAggregatorBaseModel createModel() {
        return new GMAggregatorSearchModel();
    }

    public GMSearchAggregatorRequest(List urlList, String url,
                                     Response.Listener listener,
                                     Response.ErrorListener errorListener) {
        super(urlList, url, listener, errorListener);
    }

    public static class Builder extends GMAggregatorRequest.AggregatorBaseBuilder {

        public Builder() {
            // The builder starts with no request list; build passes the current list and getUrl()
            // as they are.
            requests = null;
        }

        public final GMAggregatorRequest build(
                Response.Listener<GMAggregatorSearchModel> listener,
                Response.ErrorListener errorListener) {
            return new GMSearchAggregatorRequest(requests,
                    getUrl(),
                    listener,
                    errorListener);

        }
    }
}

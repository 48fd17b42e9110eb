/*
 * Fills a GMAggregatorShopTopModel for a shop's top page from four kinds of responses: campaigns,
 * shop lookup, page design and item search. createModel supplies the empty model. readResult picks
 * the parser by a substring of each URL and stores the result on the model. Campaign responses are
 * read field by field through GsonUtils, while the others are mapped whole by Gson.
 */
package jp.co.valvilio.api.globalmall.io.aggregator;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.gson.GsonUtils;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.GMItemSearchResult;
import jp.co.valvilio.api.globalmall.model.GMPageDesignResult;
import jp.co.valvilio.api.globalmall.model.GMShopFindResult;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorBaseModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorShopTopModel;

public class GMShopTopDetailRequest extends GMAggregatorRequest {

    /** ログタグ */
    private static final String logTag = "GMShopTopDetailRequest";

    @Override
    protected final void readResult(String url, JsonReader reader, final Gson gson,
                                        GMAggregatorBaseModel baseModel) throws IOException {

        // The model and gson are final so the anonymous GsonUtils.Action below can use them.
        final GMAggregatorShopTopModel shopTopModel = (GMAggregatorShopTopModel) baseModel;

        // For campaign/find, only the campaigns field of the response is mapped, as a list of
        // GMBridgeCampaign, through GsonUtils.readNamedFields.
        if (url.contains("campaign/find")) {
            // The Action's reader parameter hides the outer one. It is the reader positioned at
            // the campaigns value that GsonUtils hands over.
            GsonUtils.readNamedFields("campaigns", reader, new GsonUtils.Action() {
                @Override
                public final void readField(String name, JsonReader reader) throws IOException {

                    // The TypeToken keeps the element type, so the list holds GMBridgeCampaign
                    // objects rather than generic maps.
                    ArrayList<GMBridgeCampaign> bridgeCampaigns = gson.fromJson(reader,
                            new TypeToken<ArrayList<GMBridgeCampaign>>() {
                            }.getType());

                    shopTopModel.setBridgeCampaigns(bridgeCampaigns);

                }
            });

        }
        else if (url.contains("shop/find")) {
            // The substring checks run in order, so a URL is handled by the first branch it
            // matches. URLs matching none leave the model unchanged.
            GMShopFindResult shopFindResult = gson.fromJson(reader, GMShopFindResult.class);
            shopTopModel.setShopFindResult(shopFindResult);
        }
        else if (url.contains("shop-widget/bulk-get")) {
            GMPageDesignResult pageDesignResult =
                    gson.fromJson(reader, GMPageDesignResult.class);
            shopTopModel.setPageDesignResult(pageDesignResult);
        }
        else if (url.contains("tw_mall_search/item.json")) {
            GMItemSearchResult gmItemSearchResult =
                    gson.fromJson(reader,
                            new TypeToken<GMItemSearchResult<GMItemSearchDocs>>() {
                            }.getType());
            // A search result whose getResponse() is null is parsed but not stored, so the model
            // keeps its earlier value.
            if (gmItemSearchResult.getResponse() != null) {
                shopTopModel.setItemSearchResult(gmItemSearchResult);
            }
        }
    }

    @Override
    protected final GMAggregatorBaseModel createModel() {
        return new GMAggregatorShopTopModel();
    }

    public GMShopTopDetailRequest(List urlList, String url,
                                  Response.Listener listener,
                                  Response.ErrorListener errorListener) {
        super(urlList, url, listener, errorListener);
    }

    public static class Builder extends GMAggregatorRequest.AggregatorBaseBuilder {

        /**
         * The builder starts with no request list; build passes the current list and getUrl() into
         * the constructor.
         */
        public Builder() {
            requests = null;
        }

        public final GMAggregatorRequest build(
                Response.Listener<GMAggregatorShopTopModel> listener,
                Response.ErrorListener errorListener) {
            return new GMShopTopDetailRequest(requests,
                    getUrl(),
                    listener,
                    errorListener);

        }
    }
}

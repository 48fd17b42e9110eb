/*
 * Fills a GMAggregatorShopInfoModel from up to four kinds of shop responses: shop lookup, page
 * design, review list and template list. createModel supplies the empty model. readResult takes
 * each URL and its reader, picks the result type by a substring of the URL, and stores the parsed
 * result. Review and template results are kept only when they hold data.
 */
package jp.co.valvilio.api.globalmall.io.aggregator;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.globalmall.model.GMPageDesignResult;
import jp.co.valvilio.api.globalmall.model.GMShopFindResult;
import jp.co.valvilio.api.globalmall.model.GMTemplateListResult;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorBaseModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorShopInfoModel;
import jp.co.valvilio.api.globalmall.model.review.GMReviewList;

public class GMShopInfoDetailRequest extends GMAggregatorRequest {
    /**
     * ログタグ
     */
    private static final String logTag = "GMShopInfoDetailRequest";

    @Override
    protected final void readResult(String url, JsonReader reader, Gson gson,
                                        GMAggregatorBaseModel baseModel) throws IOException {

        // The cast requires the model made by createModel; any other type throws
        // ClassCastException.
        GMAggregatorShopInfoModel shopInfoModel = (GMAggregatorShopInfoModel) baseModel;

        // The checks run in order and only the first matching substring is handled. URLs matching
        // none are ignored.
        if (url.contains("shop/find")) {
            GMShopFindResult shopFindResult = gson.fromJson(reader, GMShopFindResult.class);
            shopInfoModel.setShopFindResult(shopFindResult);
        }
        else if (url.contains("shop-widget/bulk-get")) {
            GMPageDesignResult pageDesignResult =
                    gson.fromJson(reader, GMPageDesignResult.class);
            shopInfoModel.setPageDesignResult(pageDesignResult);
        }
        else if (url.contains("getReviewList")) {
            GMReviewList reviewList = gson.fromJson(reader, GMReviewList.class);
            // The review count comes back as text and is parsed with Integer.valueOf, so a
            // non-numeric count throws NumberFormatException. A count of "0" leaves the model's
            // review list unset, while "3" stores it.
            int reviewCount = Integer.valueOf(reviewList.getReviewCount());
            if (reviewCount > 0) {
                shopInfoModel.setReviewList(reviewList);
            }
        }
        else if (url.contains("template/list")) {
            GMTemplateListResult templateListResult =
                    gson.fromJson(reader, GMTemplateListResult.class);
            // A template list whose getGmTemplate() is null is parsed but not stored.
            if (templateListResult.getGmTemplate() != null) {
                shopInfoModel.setTemplateListResult(templateListResult);
            }
        }
    }

    @Override
    protected final GMAggregatorBaseModel createModel() {
        return new GMAggregatorShopInfoModel();
    }

    public GMShopInfoDetailRequest(List urlList, String url,
                                   Response.Listener listener,
                                   Response.ErrorListener errorListener) {
        super(urlList, url, listener, errorListener);
    }

    public static class Builder extends GMAggregatorRequest.AggregatorBaseBuilder {

        public Builder() {
            // The builder starts with no request list; build hands the current list and getUrl()
            // to the constructor.
            requests = null;
        }

        public final GMAggregatorRequest build(
                Response.Listener<GMAggregatorShopInfoModel> listener,
                Response.ErrorListener errorListener) {
            return new GMShopInfoDetailRequest(requests,
                    getUrl(),
                    listener,
                    errorListener);

        }
    }
}

package jp.co.valvilio.api.globalmall.io.aggregator;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.gson.GsonUtils;
import jp.co.valvilio.api.globalmall.model.GMShopFindResult;
import jp.co.valvilio.api.globalmall.model.GMShopGetResult;
import jp.co.valvilio.api.globalmall.model.GMShopItem;
import jp.co.valvilio.api.globalmall.model.GMShopMerchant;
import jp.co.valvilio.api.globalmall.model.ShopItem;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorProductInfoModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorRequestItem;
import jp.co.valvilio.api.globalmall.model.review.ReviewList;
import jp.co.valvilio.api.globalmall.model.rgm.RGMShopItem;

public class GMProductDetailRequest extends GMAggregatorRequest<GMAggregatorProductInfoModel> {

    public static class Builder extends AggregatorBaseBuilder {

        public Builder() {
            requests = null;
        }

        public GMAggregatorRequest<GMAggregatorProductInfoModel> build(Response.Listener<GMAggregatorProductInfoModel> listener, Response.ErrorListener errorListener) {
            return new GMProductDetailRequest(requests, getUrl(), listener, errorListener);
        }
    }

    @Override
    protected GMAggregatorProductInfoModel createModel() {
        return createProductInfoModel();
    }

    @Override
    protected void readResult(String path, JsonReader reader, Gson gson, GMAggregatorProductInfoModel resultModel) throws IOException {
        // Paths are matched by substring, so order matters: "shop-item/get" also contains
        // "item/get" and must be checked before that branch. A path matching no branch leaves the
        // model unchanged.
        if (path.contains("shop/get")) {
            GsonUtils.readNamedFields("shop", reader, new GsonUtils.Action() {
                @Override
                public void readField(String name, JsonReader reader) {
                    GMShopGetResult shop = gson.fromJson(reader, GMShopGetResult.class);
                    resultModel.setGmShopGetResult(shop);
                }
            });
        } else if (path.contains("shop-item/get")) {
            GsonUtils.readNamedFields("shopItem", reader, new GsonUtils.Action() {
                @Override
                public void readField(String name, JsonReader reader) {
                    GMShopItem shop = gson.fromJson(reader, GMShopItem.class);
                    resultModel.setShopItem(shop);
                }
            });
        } else if (path.contains("merchant/get")) {
            GsonUtils.readNamedFields("merchant", reader, new GsonUtils.Action() {
                @Override
                public void readField(String name, JsonReader reader) {
                    GMShopMerchant merchant = gson.fromJson(reader, GMShopMerchant.class);
                    resultModel.setShopMerchant(merchant);
                }
            });
        } else if (path.contains("item/get") || path.contains("item/find")) {
            GsonUtils.readNamedFields("item", reader, new GsonUtils.Action() {
                @Override
                public void readField(String name, JsonReader reader) {
                    ShopItem item = gson.fromJson(reader, RGMShopItem.class);
                    resultModel.setShopItem(item);
                }
            });
        } else if (path.contains("getReviewList")) {
            ReviewList reviewList = (ReviewList) gson.fromJson(reader, ReviewList.class);
            // A list is stored only when its count is above zero, so a zero-count list leaves the
            // model's list unset.
            boolean isEnabled = (Integer.valueOf(reviewList.getReview_count()) > 0);
            if(isEnabled) {
                resultModel.setReviewList(reviewList);
            }
        } else if (path.contains("shop/find")) {
            GMShopFindResult shopFindResult = gson.fromJson(reader, GMShopFindResult.class);
            resultModel.setGmShopFindResult(shopFindResult);
        }
    }

    @Override
    protected void handleError(JsonReader reader, Gson gson, int httpStatus, String path, GMAggregatorProductInfoModel resultModel) throws IOException {
        // Errors from the review list and the shop search are ignored
        if (!path.contains("getReviewList") && !path.contains("shop/find")) {
            // When the error body has no "message" field, the error carries an empty body.
            String responseStr = "";
            if( GsonUtils.skipToName("message", reader)){
                responseStr = reader.nextString();
            }
            // Errors are stored per path, so one failed sub-request does not hide the results of
            // the others.
            NetworkResponse response = new NetworkResponse(httpStatus, responseStr.getBytes(), null, false);
            VolleyError volleyError = new VolleyError(response);
            resultModel.setError(path, volleyError);
        }
    }

    @Override
    protected void readItem(JsonReader reader, Gson gson, GMAggregatorRequestItem item, GMAggregatorProductInfoModel model, boolean parentIsSubRequest) throws IOException {
        super.readItem(reader, gson, item, model, parentIsSubRequest);
        // After each nested entry, the current shop item is appended, collecting one entry per
        // sub-response in request order. The list is created on first use.
        if (parentIsSubRequest) {
            ShopItem shopItem = model.getShopItem();
            if (shopItem != null) {
                ArrayList<ShopItem> shopItems = (ArrayList) model.getShopItems();
                if (shopItems == null) {
                    shopItems = new ArrayList<>();
                    model.setShopItems(shopItems);
                }

                shopItems.add(shopItem);
            }
        }
    }

    /**
     * Instances are made only through Builder.
     */
    private GMProductDetailRequest(List<GMAggregatorRequestItem> requests, String url, Response.Listener<GMAggregatorProductInfoModel> listener, Response.ErrorListener errorListener) {
        super(requests, url, listener, errorListener);
    }

    /**
     * Subclasses can override this to supply a different model instance.
     */
    protected GMAggregatorProductInfoModel createProductInfoModel() {
        return new GMAggregatorProductInfoModel();
    }
}

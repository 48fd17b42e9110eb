/*
 * Fetches one product's details in a single aggregator call, in which a shop lookup carries an
 * item lookup as its subrequest. fetchProductDetails casts the search docs to RGMSearchDocs, so
 * any other SearchDocs throws ClassCastException. The item request is built from whichever
 * identifiers the docs contain, and the shop request is built from the mall id and shop URL. The
 * combined request goes onto the app's Volley queue, and the calling thread waits on a
 * RequestFuture until the parsed model or an error arrives.
 */
package com.valvilio.shopping.productdetail

import android.text.TextUtils
import com.android.volley.toolbox.RequestFuture
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.valvilio.shopping.App
import com.valvilio.shopping.common.mall.MallConfigManager
import jp.co.valvilio.api.globalmall.RAEConfig
import jp.co.valvilio.api.globalmall.io.aggregator.GMProductDetailRequest
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorProductInfoModel
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorRequestItem
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs
import jp.co.valvilio.api.globalmall.model.search.SearchDocs
import jp.co.valvilio.api.globalmall.utils.LangUtils

class RGMProductDetailsService {

    /**
     * fetch item details based on provided mall id, shop url and item search info
     * @return fetched item details in RGM aggregator format
     */
    fun fetchProductDetails(mallId: String, searchDocs: SearchDocs, shopUrl: String) =
        requestProductDetails(mallId, searchDocs as RGMSearchDocs, shopUrl)

    /**
     * The item request is the only subrequest of the shop request, and the shop request is the
     * only top-level request.
     */
    private fun requestProductDetails(
        mallId: String,
        docs: RGMSearchDocs,
        shopUrl: String,
    ): GMAggregatorProductInfoModel {
        val itemRequest = buildItemRequest(docs)
        val itemSubRequests: ArrayList<GMAggregatorRequestItem> = arrayListOf()
        itemSubRequests.add(itemRequest)

        val shopRequestItem = buildShopRequestItem(mallId, shopUrl)
        shopRequestItem.subrequests = itemSubRequests

        val requests: ArrayList<GMAggregatorRequestItem> = arrayListOf()
        requests.add(shopRequestItem)

        // Construct the request to retrieve the shop details that contains the item detail.
        val builder = GMProductDetailRequest.Builder()
        builder.setRequests(requests)
        val future = RequestFuture.newFuture<GMAggregatorProductInfoModel>()
        // The same future is both the success listener and the error listener, so either outcome
        // completes it.
        val request = builder.build(future, future)

        request.addToQueue(App.get().queue)

        // Blocks until Volley delivers a result. A failed request comes out as the
        // ExecutionException thrown by get, and it is not caught here, so it reaches the caller.
        val data = future.get()
        return data
    }

    /**
     * Prepare the shop request looked up by mall id and shop url.
     * Its namespace exposes the shop and merchant ids to the subrequests.
     */
    private fun buildShopRequestItem(mallId: String, shopUrl: String): GMAggregatorRequestItem {
        // The shop is looked up by the shopUrl argument, not by the shopUrl held in the search
        // docs.
        val queryParams: HashMap<String, JsonElement> = hashMapOf(
            "mallId" to JsonPrimitive(mallId),
            "shopUrl" to JsonPrimitive(shopUrl),
        )
        // These values are JSONPath expressions into the shop response, not literal ids.
        val namespace: HashMap<String, JsonElement> = hashMapOf(
            "shopId" to JsonPrimitive("\$.shop.shopId"),
            "merchantId" to JsonPrimitive("\$.merchant.merchantId"),
        )
        return GMAggregatorRequestItem().apply {
            url = RAEConfig.SHOP_FIND_URL
            method = "GET"
            this.queryParams = queryParams
            this.namespace = namespace
            setIncludeOriginalResponse(true)
        }
    }

    /**
     * Chooses the lookup by which identifier pair is complete: shop id plus item id comes first,
     * then shop URL plus item URL. A pair with either half empty counts as missing, and if neither
     * pair is complete, an empty request item with no URL is returned.
     */
    private fun buildItemRequest(docs: RGMSearchDocs): GMAggregatorRequestItem {
        val builder = GMAggregatorRequestItem.XBBridgeBuilder()
        var itemRequest: GMAggregatorRequestItem

        if (!TextUtils.isEmpty(docs.jShopId) && !TextUtils.isEmpty(docs.itemId)) {
            val params: HashMap<String, JsonElement> = hashMapOf(
                "shopId" to JsonPrimitive(docs.jShopId),
                "itemId" to JsonPrimitive(docs.itemId),
                "languageCode" to
                    JsonPrimitive(LangUtils.getDeviceLanguage()),
                "currencyCode" to JsonPrimitive(MallConfigManager.INSTANCE.currencyCode),
                "appendJapanese" to JsonPrimitive(true.toString()),
                "shippingCountryCode" to JsonPrimitive(MallConfigManager.INSTANCE.shipToCountryId),
            )
            // Unlike the URL path, this request sets no namespace and leaves the original-response
            // flag at its default.
            itemRequest = builder.buildItem("v1/item/get", "GET", params)
        } else if (!TextUtils.isEmpty(docs.shopUrl) && !TextUtils.isEmpty(docs.itemUrl)) {
            val params: HashMap<String, JsonElement> = hashMapOf(
                "shopUrl" to JsonPrimitive(docs.shopUrl),
                "itemUrl" to JsonPrimitive(docs.itemUrl),
                "languageCode" to
                    JsonPrimitive(LangUtils.getDeviceLanguage()),
                "currencyCode" to JsonPrimitive(MallConfigManager.INSTANCE.currencyCode),
                "appendJapanese" to JsonPrimitive(true.toString()),
                "shippingCountryCode" to JsonPrimitive(MallConfigManager.INSTANCE.shipToCountryId),
            )

            // The URL lookup publishes the item and shop ids it resolves as item_id and shop_id,
            // taken from its own response.
            val namespace: HashMap<String, JsonElement> = hashMapOf(
                "item_id" to JsonPrimitive("\$.item.itemId"),
                "shop_id" to JsonPrimitive("\$.item.shopId"),
            )
            itemRequest = builder.buildItem("v1/item/find", "GET", params)
            itemRequest.namespace = namespace
            itemRequest.setIncludeOriginalResponse(true)
        } else {
            itemRequest = GMAggregatorRequestItem()
        }
        return itemRequest
    }

    companion object
}

/*
 * Loads the signed-in user's browsing history one page at a time from the history API, resolves
 * the entries into search documents through the search service, and returns them in history order
 * with a last-page flag. Requests go through the app's Volley queue. getHistoryDocs and
 * deleteBrowsingHistory wait on a RequestFuture, so they block the calling thread until the
 * responses arrive. addBrowsingHistory sends its request and returns at once. Each public call
 * reads the auth token from GMTokenManager and makes no request when the token is null or empty.
 */
package com.valvilio.shopping.browsinghistory

import com.android.volley.toolbox.RequestFuture
import com.valvilio.shopping.App
import com.valvilio.shopping.common.productlisting.ResultData
import com.valvilio.shopping.memberservice.GMTokenManager
import com.valvilio.shopping.search.RGMSearchResultService
import com.valvilio.shopping.search.filter.SearchExpression
import jp.co.valvilio.api.globalmall.io.browsinghistory.RGMBrowsingHistoryAddRequest
import jp.co.valvilio.api.globalmall.io.browsinghistory.RGMBrowsingHistoryDeleteRequest
import jp.co.valvilio.api.globalmall.io.browsinghistory.RGMBrowsingHistoryGetRequest
import jp.co.valvilio.api.globalmall.model.ShopItem
import jp.co.valvilio.api.globalmall.model.browsinghistory.BrowsingHistoryAddDelete
import jp.co.valvilio.api.globalmall.model.browsinghistory.RGMBrowsingHistory
import jp.co.valvilio.api.globalmall.model.browsinghistory.RGMBrowsingHistoryResult
import jp.co.valvilio.api.globalmall.model.rgm.RGMShopItem
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs
import jp.co.valvilio.api.globalmall.model.search.SearchDocs
import jp.co.valvilio.api.globalmall.model.search.SearchInflatable

class BrowsingHistoryServiceImpl(
    private val searchResultService: RGMSearchResultService
) : BrowsingHistoryService {

    override fun getHistoryDocs(page: Int): ResultData<List<SearchDocs>> {
        val authToken = GMTokenManager.INSTANCE.authToken

        val emptyData = ArrayList<SearchDocs>()
        // A missing token or a null page result returns an empty list marked as the end, so the
        // caller stops paging.
        val historyResult = fetchHistoryPage(authToken, page) ?: return ResultData(true, emptyData)
        if (historyResult.items.isNullOrEmpty()) {
            return ResultData(true, emptyData)
        }

        // The page's history entries become the search expression, so one search call resolves the
        // whole page into documents.
        val searchResult = SearchExpression.Builder<SearchInflatable>()
            .setHistories(historyResult.items)
        val searchResultResponse =
            searchResultService.search(0, 100, searchResult)

        // A null at any level of the search response counts as no documents.
        var docsResponse = searchResultResponse?.response?.docs ?: emptyList()

        // The last page is reached when fewer than 20 entries come back, or when the next page
        // starts with the same entry as this one.
        val isEnd = (historyResult.num.toInt() < 20) || {
            // This block runs only when the page held 20 or more entries, because ||
            // short-circuits. It costs one extra blocking request for page + 1.
            val nextPageData = fetchHistoryPage(authToken, page + 1)
            val firstItem = historyResult.items.first()

            val shopId = firstItem.shopId
            val itemId = firstItem.itemId

            val nextShopId =
                if (nextPageData?.items.isNullOrEmpty()) null else nextPageData?.items?.first()?.shopId
            val nextItemId =
                if (nextPageData?.items.isNullOrEmpty()) null else nextPageData?.items?.first()?.itemId

            // For example, if this page starts with shop 5 item 9 and page + 1 also starts with
            // shop 5 item 9, the server repeated the page, so this is the end.
            if ((shopId != nextShopId) || (itemId != nextItemId)) {
                false
            } else {
                true
            }
        }.invoke()

        // The search returns documents in its own order, so they are re-sorted to follow the
        // history entries.
        docsResponse = orderDocsByHistory(historyResult.items, docsResponse)
        return ResultData(isEnd, docsResponse as MutableList<SearchDocs>)
    }

    override fun deleteBrowsingHistory(searchDocs: SearchDocs): Boolean {
        val authToken = GMTokenManager.INSTANCE.authToken

        if (authToken.isNullOrEmpty()) return false
        // The delete key joins a leading 1, the item id, jShopId and the shop URL with colons. The
        // cast throws ClassCastException for any SearchDocs that is not an RGMSearchDocs.
        val itemId =
            "1:${searchDocs.itemId}:${(searchDocs as RGMSearchDocs).jShopId}:${searchDocs.shopUrl}"
        val future = RequestFuture.newFuture<BrowsingHistoryAddDelete>()
        RGMBrowsingHistoryDeleteRequest.Builder(
            authToken,
            "1",
            itemId,
            "1"
        )
            .build(future, future)
            .addToQueue(App.get().queue)

        // This waits for the server. An error response comes back as an exception from get rather
        // than a false return, so true only means the server answered.
        future.get()

        return true
    }

    fun addBrowsingHistory(shopItem: ShopItem) {
        val authToken = GMTokenManager.INSTANCE.authToken
        if (authToken.isNullOrEmpty()) return
        if (shopItem is RGMShopItem) {
            // Null listeners make this fire-and-forget: the result and any error are ignored.
            // Items that are not RGMShopItem are never recorded.
            RGMBrowsingHistoryAddRequest.Builder(
                authToken, shopItem.shopId,
                shopItem.itemId, "0",
                "1", shopItem.lowestLevelGenreId
            ).build(null, null).addToQueue(App.get().queue)
        }
    }

    private fun fetchHistoryPage(authToken: String?, page: Int): RGMBrowsingHistoryResult? {
        var freshHistoryPage: RGMBrowsingHistoryResult? = null

        if (!authToken.isNullOrEmpty()) {
            val itemsFuture = RequestFuture.newFuture<RGMBrowsingHistoryResult>()
            RGMBrowsingHistoryGetRequest.Builder(
                authToken,
                page
            )
                .build(itemsFuture, itemsFuture)
                .addToQueue(App.get().queue)
            // This blocks until Volley delivers the page, or rethrows the request's error.
            freshHistoryPage = itemsFuture.get()
        }
        return freshHistoryPage
    }

    // Puts the search results in the order of the browsing history entries
    private fun orderDocsByHistory(
        browsingHistories: List<RGMBrowsingHistory>,
        recentBrowsingItems: List<RGMSearchDocs>
    ): List<RGMSearchDocs> {
        val orderedRecentBrowsingItems = ArrayList<RGMSearchDocs>()

        val itemWithKey = HashMap<String, RGMSearchDocs>()
        recentBrowsingItems.forEach {
            // If two documents share a shop and item key, the later one replaces the earlier one.
            itemWithKey["${it.jShopId}:${it.itemId}"] = it
        }

        // For example, history [A:1, B:2] with documents [B:2, A:1] gives [A:1, B:2]. Entries with
        // no matching document are dropped, and a repeated entry adds its document twice.
        browsingHistories.forEach {
            itemWithKey["${it.shopId}:${it.itemId}"]?.let { item ->
                orderedRecentBrowsingItems.add(item)
            }
        }

        return orderedRecentBrowsingItems
    }

}

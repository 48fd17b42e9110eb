/*
 * Declares asynchronous lookups returning item search documents of type T: by page, keyword, query
 * and shop, ranking period, wishlist and browsing history. Each method returns an AsyncRequest
 * rather than data; getHistoryPage pairs its list with a Boolean flag, and the ranking and
 * wishlist methods pair each item with its source record.
 */
package com.valvilio.shopping.browsinghistory;

import android.support.v4.util.Pair;

import com.valvilio.shopping.common.async.AsyncRequest;

import java.util.List;

import jp.co.valvilio.api.globalmall.io.GMRankingRequest;
import jp.co.valvilio.api.globalmall.model.GMRankingDoc;
import jp.co.valvilio.api.globalmall.model.GMWishlistItem;
import jp.co.valvilio.api.globalmall.model.ItemSearchDocs;

public interface SearchInflateService<T extends ItemSearchDocs> {
    AsyncRequest<List<T>> getItemsByPage(int page);

    AsyncRequest<List<T>> getItemsByKeyword(String keyword);

    AsyncRequest<Pair<Boolean, List<T>>> getHistoryPage(String accessToken, int page);

    AsyncRequest<List<T>> getItemsByQueryAndShop(String query, String shopId);

    AsyncRequest<List<Pair<T,GMRankingDoc>>> getRankingItems(GMRankingRequest.RankingPeriod period, String shopId);

    AsyncRequest<List<Pair<T, GMWishlistItem>>> getItemsWithWishlist(String accessToken, int page);
}

/*
 * Supplies one page of a user's browsing history as full item search documents. The request from
 * getHistoryPage fetches the history page, resolves its items in one search call, keeps the hits
 * in history order and decides whether this page is the last, sometimes by fetching the next page
 * to compare dates. Each step blocks on a Volley RequestFuture, so the calls run strictly one
 * after another. The other service methods return null, so only getHistoryPage yields a request.
 */
package com.valvilio.shopping.browsinghistory;

import android.support.v4.util.Pair;

import com.android.volley.toolbox.RequestFuture;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.async.AsyncRequest;
import com.valvilio.shopping.common.async.BaseAsyncService;
import com.valvilio.shopping.search.model.SearchResult.RGMSearchResultService;
import com.valvilio.shopping.search.model.ShopIdComposite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.valvilio.api.globalmall.io.GMHistoryBrowseAshiatoGetRequest;
import jp.co.valvilio.api.globalmall.io.GMRankingRequest;
import jp.co.valvilio.api.globalmall.model.GMAshiatoBrowseData;
import jp.co.valvilio.api.globalmall.model.GMAshiatoHistoryBrowseGetResult;
import jp.co.valvilio.api.globalmall.model.GMRankingDoc;
import jp.co.valvilio.api.globalmall.model.GMWishlistItem;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorSearchModel;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.search.SearchByIdQuery;

public class SearchInflateAshiatoImpl extends BaseAsyncService implements SearchInflateService<RGMItemSearchDocs> {
    static final String TAG = SearchInflateAshiatoImpl.class.getSimpleName();

    @Override
    public final AsyncRequest<List<RGMItemSearchDocs>> getItemsByPage(int nextPage) {
        // Not required
        return null;
    }

    @Override
    public final AsyncRequest<List<RGMItemSearchDocs>> getItemsByKeyword(String keyword) {
        // Not required
        return null;
    }
    
    @Override
    public final AsyncRequest<List<RGMItemSearchDocs>> getItemsByQueryAndShop(String query, String shopid) {
        // Not required
        return null;
    }

    @Override
    public final AsyncRequest<List<Pair<RGMItemSearchDocs, GMRankingDoc>>> getRankingItems(GMRankingRequest.RankingPeriod period, String shopId) {
        // Not required
        return null;
    }

    @Override
    public final AsyncRequest<List<Pair<RGMItemSearchDocs, GMWishlistItem>>> getItemsWithWishlist(String key, int page) {
        // Not required
        return null;
    }

    @Override
    public final AsyncRequest<Pair<Boolean, List<RGMItemSearchDocs>>> getHistoryPage(final String accessToken, final int page) {
        // Nothing is fetched until the returned request runs its loadData, and whatever loadData
        // throws is left to that request to handle.
        return new BaseAsyncRequest() {
            @Override
            protected final Object loadData() throws Exception {
                // Retrieve the ashiato list.
                RequestFuture<GMAshiatoHistoryBrowseGetResult> ashiatoFuture = RequestFuture.newFuture();
                GMHistoryBrowseAshiatoGetRequest browseAshiatoGetRequest = new GMHistoryBrowseAshiatoGetRequest
                        .Builder(accessToken, page).build(ashiatoFuture, ashiatoFuture);
                // The request goes onto the app's shared Volley queue and get() waits for its
                // response; a failed request surfaces as an exception from get() that loadData
                // does not catch.
                App.get().getQueue().add(browseAshiatoGetRequest);
                GMAshiatoHistoryBrowseGetResult ashiatoResult = ashiatoFuture.get();

                // If we have results
                if (ashiatoResult.getItems() != null && !ashiatoResult.getItems().isEmpty()) {
                    // Search Impl
                    SearchByIdQuery.Builder builder = new SearchByIdQuery.Builder();
                    builder.ashiatoItems = ashiatoResult.getItems();
                    // One search call resolves every item of the history page at once; the cast
                    // assumes that call yields a GMAggregatorSearchModel.
                    GMAggregatorSearchModel searchModel = (GMAggregatorSearchModel) RGMSearchResultService
                            .buildRgmSearchRequest(null, 0, 100, builder).get();
                    // End Search Impl

                    List<GMAshiatoBrowseData> ashiatoList = ashiatoResult.getItems();

                    List<RGMItemSearchDocs> pids = searchModel.getItemSearchResult().getResponse().getDocs();
                    List<RGMItemSearchDocs> results = new ArrayList<>();

                    // Search hits are indexed by the key ShopIdComposite builds from shop id and
                    // item id, so each history entry can be matched with a single lookup.
                    HashMap<String, RGMItemSearchDocs> IDMap = new HashMap<>();

                    for (RGMItemSearchDocs doc : pids) {
                        ShopIdComposite<RGMItemSearchDocs> composite = new ShopIdComposite<>(doc.getJShopId(), doc.getItemId(), doc);
                        IDMap.put(composite.getKey(), composite.getProduct());
                    }

                    // Walking the history list rather than the hits keeps results in history
                    // order; entries with no search hit are dropped, and a history entry that
                    // appears twice adds the same document twice.
                    for (GMAshiatoBrowseData ashiato : ashiatoList) {
                        ShopIdComposite<GMAshiatoBrowseData> tempComp = new ShopIdComposite<>(ashiato.getShopId(), ashiato.getItemId(), ashiato);
                        if (IDMap.containsKey(tempComp.getKey())) {
                            results.add(IDMap.get(tempComp.getKey()));
                        }
                    }

                    boolean fullDataset;

                    // The count the server reports is parsed as an int, and a non-numeric value
                    // throws NumberFormatException. Below 20 the page is taken as the last one,
                    // e.g. 7 gives fullDataset true, while 20 or more needs the check on the next
                    // page.
                    int number = Integer.parseInt(ashiatoResult.getNum());
                    if(number < 20) {
                        fullDataset = true;
                    } else {
                        fullDataset = false;
                    }

                    if (!fullDataset) {
                        // We need to get more info, if the server decides to return an underlength page.

                        // Retrieve the next page in ashiato list to find the last date.
                        RequestFuture<GMAshiatoHistoryBrowseGetResult> ashiatoFutureComp = RequestFuture.newFuture();
                        // Fetches page + 1 with the same token so a full-looking page can be
                        // tested for being the real end.
                        GMHistoryBrowseAshiatoGetRequest browseAshiatoGetRequestComp = new GMHistoryBrowseAshiatoGetRequest
                                .Builder(accessToken, page + 1).build(ashiatoFutureComp, ashiatoFutureComp);
                        App.get().getQueue().add(browseAshiatoGetRequestComp);
                        GMAshiatoHistoryBrowseGetResult ashiatoResultComp = ashiatoFutureComp.get();

                        if(ashiatoResultComp.getItems() != null) {
                            new StringBuilder("arraylist count: ").append(ashiatoResultComp.getItems().size());
                        }

                        // last date of current ashiato page.
                        long day = Long.parseLong(ashiatoResult.getItems().get(0).getHistoryDate());
                        Long dayComp = null;

                        // last date of next ashiato page.
                        if(ashiatoResultComp.getItems() != null && !ashiatoResultComp.getItems().isEmpty()) {
                            dayComp = Long.parseLong(ashiatoResultComp.getItems().get(0).getHistoryDate());
                        }

                        //compare
                        if(dayComp == null || day <= dayComp) {
                            fullDataset = true;
                        } else {
                            fullDataset = false;
                        }
                    }


                    // The Boolean tells the caller whether to stop paging; the list can be shorter
                    // than the history page because entries without a search hit were dropped.
                    return new Pair<>(fullDataset, results);
                }
                else {
                    // We have reached the end of the queue.
                    return new Pair<>(true, new ArrayList<RGMItemSearchDocs>());
                }
            }
        };
    }
}

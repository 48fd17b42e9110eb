package com.valvilio.shopping.browsinghistory;

import com.valvilio.shopping.common.productlisting.ResultData;

import java.util.List;

import jp.co.valvilio.api.globalmall.model.search.SearchDocs;

/**
 * Paged access to the browsing history, and deletion of an entry.
 */
public interface BrowsingHistoryService {

    ResultData<List<SearchDocs>> getHistoryDocs(int startIndex);

    boolean deleteBrowsingHistory(SearchDocs docs);
}

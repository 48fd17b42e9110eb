package com.valvilio.shopping.browsinghistory;

import com.valvilio.shopping.common.productlisting.ResultData;

import java.util.List;

import jp.co.valvilio.api.globalmall.model.search.SearchDocs;

/**
 * Paged access to the browsing history plus a membership check.
 */
public interface BrowsingHistoryService {

    ResultData<List<SearchDocs>> getHistoryDocs(int startIndex);

    boolean isInHistory(SearchDocs docs);
}

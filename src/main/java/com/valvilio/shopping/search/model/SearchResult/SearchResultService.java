/*
 * Contract for services that run an item search for the given settings, offset, page and hit count
 * and return the result asynchronously.
 */
package com.valvilio.shopping.search.model.SearchResult;

import com.valvilio.shopping.common.async.AsyncRequest;
import com.valvilio.shopping.search.model.SearchSettingsWrapper;

import jp.co.valvilio.api.globalmall.model.GMItemSearchResult;
import jp.co.valvilio.api.globalmall.model.GMRuleComponent;

public interface SearchResultService {

    AsyncRequest<GMItemSearchResult> search(SearchSettingsWrapper wrapper, int uniqueId, GMRuleComponent.Page page, int hits, boolean includeCampaign);
}

/*
 * Receives the result of an asynchronous item search for one page and keeps the result's facet
 * fields. The token of the running request is package-visible. A response, an error and
 * cancelRequest each clear it.
 */
package com.valvilio.shopping.search;

import com.valvilio.shopping.common.async.AsyncToken;
import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.async.ResponseListener;

import jp.co.valvilio.api.globalmall.model.GMItemSearchFacetFields;
import jp.co.valvilio.api.globalmall.model.GMItemSearchResult;
import jp.co.valvilio.api.globalmall.model.GMRuleComponent;

class RootCategoryCountListener implements ErrorListener, ResponseListener {
    GMItemSearchFacetFields facetFields;
    AsyncToken token;
    GMRuleComponent.Page page;

    @Override
    public final void onResponse(Object result) {
        // The result must be a GMItemSearchResult, or this cast throws ClassCastException.
        final GMItemSearchResult itemSearchResult = (GMItemSearchResult) result;

        this.token = null;
        // If the result or its facet counts are missing, facetFields keeps its previous value.
        if (itemSearchResult != null && itemSearchResult.getFacetCounts() != null) {
            this.facetFields = itemSearchResult.getFacetCounts().getFacetFields();
        }
    }

    RootCategoryCountListener(GMRuleComponent.Page page) {
        this.page = page;
    }

    @Override
    public final void onErrorResponse(Exception error) {
        this.token = null;
    }

    /**
     * Cancel network request
     */
    public final void cancelRequest() {
        // A token that has already finished is not cancelled, only dropped.
        if (this.token != null && !this.token.isDone()) {
            this.token.cancel();
        }
        this.token = null;
    }
}

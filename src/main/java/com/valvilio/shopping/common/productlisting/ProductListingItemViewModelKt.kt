/*
 * Extracts the SearchDocs from either product kind. Any other Product yields null.
 */
package com.valvilio.shopping.common.productlisting

import jp.co.valvilio.api.globalmall.model.search.SearchDocs

fun Product.getSearchDocs(): SearchDocs? =
    when (this) {
        is SearchProduct -> this.searchDocs
        is CompositeProduct -> this.searchDocs
        else -> null
    }

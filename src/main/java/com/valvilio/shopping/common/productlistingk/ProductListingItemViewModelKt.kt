package com.valvilio.shopping.common.productlistingk

import jp.co.valvilio.api.globalmall.model.search.SearchDocs

/**
 * Extract SearchDocs from Product.
 *
 * @return searchDocs
 */
fun Product.searchDocsOf(): SearchDocs? =
    when(this) {
        is SearchProduct -> searchDocs
        is CompositeProduct -> searchDocs
        else -> null
    }

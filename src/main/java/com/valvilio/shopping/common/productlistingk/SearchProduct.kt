package com.valvilio.shopping.common.productlistingk

import jp.co.valvilio.api.globalmall.model.search.SearchDocs

/**
 * SearchDocs `Product`.
 */
data class SearchProduct(
    var searchDocs: SearchDocs
) : Product()

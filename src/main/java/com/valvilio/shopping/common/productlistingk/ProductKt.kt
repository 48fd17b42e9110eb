package com.valvilio.shopping.common.productlistingk

import jp.co.valvilio.api.globalmall.model.search.SearchDocs

/**
 * Convert SearchDocs into SearchProduct
 */
fun SearchDocs.toSearchProduct() =
    SearchProduct(searchDocs = this)

package com.valvilio.shopping.common.productlistingk

import jp.co.valvilio.api.globalmall.model.search.SearchDocs

/**
 * Composite (combination of `SearchDocs` and another model) `Product`.
 */
data class CompositeProduct protected constructor(
    var searchDocs: SearchDocs? = null,
    var compositeProduct: Any? = null
) : Product()

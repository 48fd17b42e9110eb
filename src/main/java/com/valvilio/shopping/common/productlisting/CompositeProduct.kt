/*
 * A listing entry that carries optional search docs and an untyped composite payload. Equality,
 * hashing and the string form all use both fields, so two instances with equal fields compare as
 * equal.
 */
package com.valvilio.shopping.common.productlisting

import jp.co.valvilio.api.globalmall.model.search.SearchDocs

class CompositeProduct protected constructor() : Product() {
    var searchDocs: SearchDocs? = null
    var compositeProduct: Any? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CompositeProduct &&
            searchDocs == other.searchDocs &&
            compositeProduct == other.compositeProduct
    }

    /**
     * Null fields count as 0, so an instance with both fields null hashes to 0 * 31 + 0 = 0.
     */
    override fun hashCode(): Int =
        (searchDocs?.hashCode() ?: 0) * 31 + (compositeProduct?.hashCode() ?: 0)

    override fun toString(): String =
        "CompositeProduct(searchDocs=$searchDocs, compositeProduct=$compositeProduct)"
}

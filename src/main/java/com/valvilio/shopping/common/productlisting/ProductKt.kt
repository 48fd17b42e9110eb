/*
 * Wraps a SearchDocs result in a new SearchProduct listing entry.
 */
package com.valvilio.shopping.common.productlisting

import jp.co.valvilio.api.globalmall.model.search.SearchDocs

fun SearchDocs.toSearchProduct(): SearchProduct = SearchProduct(this)

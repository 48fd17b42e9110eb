/*
 * Listing entry that wraps one mutable SearchDocs, with data-class value equality and copy.
 */
package com.valvilio.shopping.common.productlisting

import jp.co.valvilio.api.globalmall.model.search.SearchDocs

data class SearchProduct(var searchDocs: SearchDocs) : Product()

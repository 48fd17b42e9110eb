package com.valvilio.shopping.common.productlistingk

/**
 * `ResultData` holds the data response (`data` field) with `isEnd` flag.
 *
 * @property isEnd true if it is the end of the data.
 * @property data data response.
 */
data class ResultData<T> (val isEnd: Boolean, val data: T)

package com.valvilio.shopping.common.async

import com.valvilio.shopping.common.network.GMServerError

/**
 * An error wrapper to provide information about an exception that has occurred in a query
 * or network call performed from [BaseAsyncRequest.performRequest].
 */
data class Error(val error: GMServerError) : Result<Nothing>()

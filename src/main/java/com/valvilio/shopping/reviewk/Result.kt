/*
 * A sealed outcome type: either a success carrying non-null data or a server error.
 */
package com.valvilio.shopping.reviewk

import com.valvilio.shopping.common.network.GMServerError

sealed class Result<out T : Any> {

    data class Success<out T : Any>(val data: T) : Result<T>()

    data class Error(val error: GMServerError) : Result<Nothing>()
}

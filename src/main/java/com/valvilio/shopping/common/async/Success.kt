package com.valvilio.shopping.common.async

/**
 * The main wrapper of an obtained data object of type [T].
 */
data class Success<T>(val data: T) : Result<T>()

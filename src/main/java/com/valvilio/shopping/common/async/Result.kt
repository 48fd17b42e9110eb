package com.valvilio.shopping.common.async

/**
 * This is a result class which is meant to be used with [kotlinx.coroutines.async] results in order to
 * easier wrap things also in case of errors or cancellation. Its subclasses are checked with [when].
 */
sealed class Result<out T>

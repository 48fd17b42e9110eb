package com.valvilio.shopping.common.async

/**
 * The result of a request that was cancelled before its result was used.
 */
object Cancel : Result<Nothing>()

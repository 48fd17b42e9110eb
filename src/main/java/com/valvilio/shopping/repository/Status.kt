package com.valvilio.shopping.repository

/**
 * Loading status of a [Resource].
 */
enum class Status {
    SUCCESS,
    ERROR
}

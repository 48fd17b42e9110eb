/*
 * Runs a block only when both arguments are non-null and returns its result; otherwise it returns
 * null.
 */
package com.valvilio.shopping.common

/**
 * Allows passing two optional variables
 */
object CollectionExt {

    @JvmStatic
    fun <T1 : Any, T2 : Any, R : Any> letIfBothNonNull(t1: T1?, t2: T2?, block: (T1, T2) -> R): R? {
        return if (t1 != null && t2 != null) {
            block(t1, t2)
        } else null
    }
}

package com.valvilio.shopping.common.extension

object CollectionExt {

    /**
     * Calls the given [block] function with this value if two values are not null and
     * returns its result. Returns null if both elements or any element is null.
     */
    fun <T1, T2, R> ifBothNotNull(data1: T1?, data2: T2?, block: (T1, T2) -> R): R? {
        // The block runs only when both values are non-null. A null result from the block looks
        // the same as a skipped call.
        return if (data1 != null && data2 != null) {
            block(data1, data2)
        } else {
            null
        }
    }
}

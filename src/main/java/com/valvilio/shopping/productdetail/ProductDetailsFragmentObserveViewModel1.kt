package com.valvilio.shopping.productdetail

/**
 * Ignores every value, including null.
 */
object ProductDetailsFragmentObserveViewModel1 : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        // nothing to do on change
    }
}

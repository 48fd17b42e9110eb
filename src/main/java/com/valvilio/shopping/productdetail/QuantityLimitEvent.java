/*
 * Event holding a single flag, fixed at construction, that tells whether the maximum quantity was
 * reached.
 */
package com.valvilio.shopping.productdetail;

public class QuantityLimitEvent extends BundleVariantEvent {

    private boolean limitReached;

    public QuantityLimitEvent(boolean limitReached) {
        this.limitReached = limitReached;
    }

    public boolean getMaxLimitReached() {
        return limitReached;
    }

}

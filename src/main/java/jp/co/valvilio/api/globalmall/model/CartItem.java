package jp.co.valvilio.api.globalmall.model;

import android.os.Parcelable;

/**
 * An item to put in a cart.
 */
public interface CartItem extends Parcelable {

    /** The item's base SKU; null for an item that does not give one. */
    default String getBaseSku() {
        return null;
    }
}

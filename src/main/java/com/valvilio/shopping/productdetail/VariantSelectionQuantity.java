/*
 * Observable quantity: setValue passes the whole pair to observers before storing its second
 * element, so observers calling getValue still see the old quantity.
 */
package com.valvilio.shopping.productdetail;

import androidx.core.util.Pair;

import java.util.Observable;

public class VariantSelectionQuantity extends Observable {
    private Integer value = 0;

    public void setValue(Pair<String, Integer> value) {
        setChanged();
        notifyObservers(value);
        this.value = value.second;
    }

    public int getValue() {
        return value;
    }
}

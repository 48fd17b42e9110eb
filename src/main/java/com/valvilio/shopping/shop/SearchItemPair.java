package com.valvilio.shopping.shop;

import android.util.Pair;

/**
 * One row of a product section on the shop top: two products side by side, the second null when
 * the section's count is odd.
 */
public class SearchItemPair {
    private Pair pair;

    public Pair getPair() {
        return pair;
    }

    public void setPair(Pair pair) {
        this.pair = pair;
    }
}

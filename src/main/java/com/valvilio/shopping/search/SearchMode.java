/*
 * Declares the three search modes FIX_GLOBAL, GLOBAL and IN_SHOP, in that ordinal order.
 */
package com.valvilio.shopping.search;

public enum SearchMode {
    FIX_GLOBAL,
    GLOBAL,
    IN_SHOP
}

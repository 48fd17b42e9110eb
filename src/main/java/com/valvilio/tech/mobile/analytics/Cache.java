/*
 * Declares a store with get and put for values of type T, keyed by strings.
 */
package com.valvilio.tech.mobile.analytics;

interface Cache<T> {
    T get(String key);

    void put(String key, T value);
}

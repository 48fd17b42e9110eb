/*
 * Declares a generic interface with type parameter T and no methods.
 */
package com.valvilio.tech.mobile.analytics;

public interface Consumer<T> {
}

/*
 * Base type for filter terms, rendered as text by toString.
 */
package com.valvilio.shopping.search.filter;

public abstract class Expression {
    @Override public abstract String toString();
}

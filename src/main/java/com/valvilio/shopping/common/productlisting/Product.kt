/*
 * Sealed root type for listing entries, extended by SearchProduct and CompositeProduct.
 */
package com.valvilio.shopping.common.productlisting

sealed class Product

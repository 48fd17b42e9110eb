/*
 * Declares an empty public class with no fields or methods.
 */
package com.valvilio.shopping.productdetail;

public class BundleVariantEvent {
}

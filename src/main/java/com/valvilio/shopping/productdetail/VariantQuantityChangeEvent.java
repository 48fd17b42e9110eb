package com.valvilio.shopping.productdetail;

/**
 * Event bus event to represent a change in quantity selection
 */
public class VariantQuantityChangeEvent extends BundleVariantEvent {}

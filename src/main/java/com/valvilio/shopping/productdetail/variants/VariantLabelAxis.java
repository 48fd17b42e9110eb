/*
 * Names the two label axes, each holding a one-letter string that getValue returns.
 */
package com.valvilio.shopping.productdetail.variants;

public enum VariantLabelAxis {
    AxisX("X"),
    AxisY("Y");

    private final String value;

    private VariantLabelAxis(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}

package com.raltano.visearch.android.model;

/**
 * A product the service found in the searched image: its type and where it is.
 */
public class ProductType {
    private final String type;
    private final Box box;

    public ProductType(String type, Box box) {
        this.type = type;
        this.box = box;
    }

    public String getType() {
        return type;
    }

    public Box getBox() {
        return box;
    }
}

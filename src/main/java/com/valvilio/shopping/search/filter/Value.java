package com.valvilio.shopping.search.filter;

/**
 * The value side of an Atom, printed as given, e.g. "123", "\"shop\"" or a Range.
 */
public class Value {
    private final String value;

    public Value(String value) {
        this.value = value;
    }

    public Value(int value) {
        this(Integer.toString(value));
    }

    @Override
    public String toString() {
        return value;
    }
}

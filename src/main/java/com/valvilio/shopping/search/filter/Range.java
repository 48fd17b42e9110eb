package com.valvilio.shopping.search.filter;

public class Range extends Value {
    public Range(String start, String end) {
        // Range("100", "*") becomes "[100;*]", where "*" marks an open end.
        super("[" + start + ";" + end + "]");
    }
}

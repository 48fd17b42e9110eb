package com.valvilio.shopping.search.filter;

import jp.co.valvilio.api.globalmall.model.search.Value;

/**
 * One term of a query expression, field:value, e.g. shop_id:"123" or tags2:[9000000;9000007].
 */
public class Atom extends Expression {
    private final String field;
    private final Value value;

    public Atom(String field, Value value) {
        this.field = field;
        this.value = value;
    }

    @Override
    public String toString() {
        return field + ":" + value;
    }
}

/*
 * A Value whose text is a bracketed range, e.g. [10;*].
 */
package com.valvilio.shopping.search.filter;

import jp.co.valvilio.api.globalmall.model.search.Value;

public class Range extends Value {
    public Range(String start, String end) {
        super("[" + start + ";" + end + "]");
    }
}

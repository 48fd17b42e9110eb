package jp.co.valvilio.api.globalmall.model.search;

/**
 * A range value, [start;end], where "*" leaves an end open.
 */
public class Range extends Value {
    public Range(String start, String end) {
        super("[" + start + ";" + end + "]");
    }
}

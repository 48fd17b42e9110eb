package jp.co.valvilio.api.globalmall.model.search;

/**
 * One condition of a search filter: field:value, e.g. shop_id:"123" or price:[100;*].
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

package jp.co.valvilio.api.globalmall.model.search;

/**
 * Equality and hashing use the string content and are null-safe. So new Value(1) equals new
 * Value("1"), and two null-holding values are equal.
 */
public class Value {
    /**
     * String value of the search value
     * e.g. String value of "myshop"
     * Could be a keyword, category ID
     */
    private String value;

    public Value(String value) {
        this.value = value;
    }
    public Value(int value) {
        this.value = Integer.toString(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Value)) {
            return false;
        }

        Value rhs = (Value) o;
        return !(value != null ? !value.equals(rhs.value) : rhs.value != null);
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns null when the value was built from a null string.
        return value;
    }
}

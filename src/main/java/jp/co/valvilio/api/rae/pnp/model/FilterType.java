package jp.co.valvilio.api.rae.pnp.model;

/**
 * Filter type are used to determine type of filters.
 *
 */
public enum FilterType {
    /**
     * Denied filter.
     */
    DENY(1),
    /**
     * Accepted filter.
     */
    ACCEPT(0);

    private final int value;
    /**
     * The integer code read by fromInteger and getValue: DENY is 1, ACCEPT is 0.
     */
    FilterType(int val){
        value = val;
    }

    /**
     * Retrieve another filter type.
     *
     * @return another filter type.
     */
    public FilterType another(){
        // With only two constants this toggles: DENY gives ACCEPT, and ACCEPT gives DENY.
        return this == DENY ? ACCEPT : DENY;
    }

    /**
     * Retrieve type of filter from provided parameter.
     *
     * @param value expected 1(denied), or 0(accepted).
     * @return type of filter.
     */
    public static FilterType fromInteger(int value){
        // Any code other than 0 or 1 throws instead of falling back to a default.
        for(FilterType type: FilterType.values()){
            if(type.value == value) return type;
        }
        throw new IllegalArgumentException("expected 1(denied) or 0(acceptable). but given " + value);
    }

    /**
     * Retrieve value of filter.
     *
     * @return value of filter type.
     */
    public int getValue(){
        return value;
    }
}

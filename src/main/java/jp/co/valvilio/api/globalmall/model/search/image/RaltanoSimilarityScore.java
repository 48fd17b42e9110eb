package jp.co.valvilio.api.globalmall.model.search.image;

/**
 * The similarity score bounds of the image search, from the mall configuration.
 */
public class RaltanoSimilarityScore {
    private Float min;
    private Float max;

    public Float getMin() {
        return min;
    }

    public Float getMax() {
        return max;
    }
}

package com.valvilio.shopping.common.ui.widget.swiperefresh;

public final class Mathf {
    public static final Mathf INSTANCE = new Mathf();

    private Mathf() {
    }

    /**
     * Clamps a value between a minimum and maximum range.
     */
    public static float clamp(float min, float max, float value) {
        // The upper bound is applied last, so min > max always yields max; clamp(0, 1, 1.5) gives
        // 1.
        return Math.min(max, Math.max(min, value));
    }

    /**
     * Linearly interpolates between start and end by the given amount.
     */
    public static float lerp(float start, float end, float amount) {
        float difference = end - start;
        float adjusted = difference * amount;
        // Amount is not limited to 0..1; lerp(10, 20, 0.25) gives 12.5 and an amount of 2 gives
        // 30.
        return start + adjusted;
    }
}

/*
 * Stand-in for Google Analytics' HitBuilders (play-services-analytics is not served): the timing
 * hit builder gathers its fields into the parameter map that Tracker.send takes.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class TimingBuilder {
        private final Map<String, String> params = new HashMap<>();

        public TimingBuilder() {
            params.put("t", "timing");
        }

        public TimingBuilder setCategory(String category) {
            params.put("utc", category);
            return this;
        }

        public TimingBuilder setValue(long value) {
            params.put("utt", String.valueOf(value));
            return this;
        }

        public TimingBuilder setVariable(String variable) {
            params.put("utv", variable);
            return this;
        }

        public TimingBuilder setLabel(String label) {
            params.put("utl", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}

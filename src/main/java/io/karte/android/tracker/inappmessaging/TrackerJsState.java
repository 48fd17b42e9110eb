package io.karte.android.tracker.inappmessaging;

final class TrackerJsState {
    // Hide the constructor
    private TrackerJsState() {
    }

    /**
     * Only these two codes exist. Unknown states throw instead of falling back to a default.
     */
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_ERROR = 2;

    /**
     * Converts the "state" string to its integer code.
     *
     * @param state one of { "initialized", "error" }
     * @return the integer code of the state
     * @throws IllegalArgumentException for unknown values
     */
    static int toCode(String state) {
        // Case-sensitive. A null state throws NullPointerException from the switch.
        switch (state) {
            case "initialized":
                return STATE_INITIALIZED;
            case "error":
                return STATE_ERROR;
            default:
                throw new IllegalArgumentException("Unknown TrackerJsState: " + state);
        }
    }


}

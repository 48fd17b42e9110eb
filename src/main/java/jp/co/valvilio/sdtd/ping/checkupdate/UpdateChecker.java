package jp.co.valvilio.sdtd.ping.checkupdate;

@Deprecated
public class UpdateChecker {

    public enum UpdateResult {
        /**
         * A newer version of this app was found
         */
        NEWER_VERSION_AVAILABLE,
        /**
         * A newer version of this app was found, but the current version does not
         * support it.
         */
        VERSION_INCOMPATIBLE,
        /**
         * The current version of this app is the newest version.
         */
        NO_NEW_VERSION,
        /**
         * The update status is unknown.
         */
        UNKNOWN;

        /**
         * Matches constant names exactly and case-sensitively. An unknown name throws
         * IllegalArgumentException and null throws NullPointerException; both are caught, so any
         * unmatched input gives UNKNOWN instead of an exception.
         */
        public static UpdateResult toUpdateResult(final String resultString) {
            try {
                return valueOf(resultString);
            } catch (Exception e) {
                return UNKNOWN;
            }
        }
    }

    /**
     * Has no effect. Calls are accepted and ignored, as with setPackageId below.
     */
    public void setForceCheckUpdate(final boolean forceCheckUpdate) {
        // Intentionally empty
    }

    public void setPackageId(final String appCode) {
        // Intentionally empty
    }
}

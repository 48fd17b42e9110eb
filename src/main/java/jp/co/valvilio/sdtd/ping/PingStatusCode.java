package jp.co.valvilio.sdtd.ping;

/**
 * What a Ping answer says about the running app version, from the HTTP status of the answer.
 */
public enum PingStatusCode {
    /** The app is up to date. */
    OK(200),
    /** A newer version exists; this one is still supported. */
    NEWER_VERSION_AVAILABLE(201),
    /** This version is no longer supported. */
    APPLICATION_TOO_OLD(202),
    UNKNOWN(-1);

    private final int httpStatus;

    PingStatusCode(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    /**
     * Any status not listed gives UNKNOWN.
     */
    public static PingStatusCode parse(int httpStatus) {
        for (PingStatusCode code : values()) {
            if (code.httpStatus == httpStatus) {
                return code;
            }
        }
        return UNKNOWN;
    }
}

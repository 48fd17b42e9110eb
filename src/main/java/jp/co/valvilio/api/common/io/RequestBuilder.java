package jp.co.valvilio.api.common.io;

import android.net.Uri;

public abstract class RequestBuilder {
    /**
     * Package-private, so only builders in this package can extend it.
     */
    RequestBuilder() {}

    /**
     * Constructs the URI for the APIs
     *
     * @param path API path to append to the base URL
     * @return Full URI of the API target
     */
    protected String buildUrl(String path) {
        // The path is appended as an already-encoded segment; callers must encode it themselves.
        return Uri.withAppendedPath(getDomain(), path).toString();
    }

    /**
     * Obtain the base URL used for requests
     *
     * @return Uri containing the base URL
     */
    protected abstract Uri getDomain();
}

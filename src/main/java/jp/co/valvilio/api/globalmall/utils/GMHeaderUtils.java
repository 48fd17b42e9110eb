package jp.co.valvilio.api.globalmall.utils;

import jp.co.valvilio.api.BaseRequest;

/**
 * GM helper for setting request headers
 */
public class GMHeaderUtils {

    private static final String TAG = "GMHeaderUtils";

    /**
     * Create base settings object
     * @param method Request method
     * @param path Request uri
     * @param authHeaderColon Authorization header value, or null for none
     * @return Base settings object
     */
    public static BaseRequest.Settings createSettings(final int method,
                                                      final String path,
                                                      final String authHeaderColon) {

        BaseRequest.Settings settings = new BaseRequest.Settings(method, path);
        // A null value adds no Authorization header. An empty string is still set.
        if (authHeaderColon != null) {
            settings.setHeader("Authorization", authHeaderColon);
        }
        return settings;
    }

    /**
     * Set auth header
     * @param settings Settings object to edit
     * @param value Authorization header value
     */
    public static void setAuthHeader(final BaseRequest.Settings settings,
                                     final String value) {
        // There is no null check here, so the value is passed on as given.
        settings.setHeader("Authorization", value);
    }
}

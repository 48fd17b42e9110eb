package jp.co.valvilio.sdtd.ping;

import android.content.Context;

import jp.co.valvilio.sdtd.deviceinformation.DeviceInformation;

/**
 * Values a Ping request sends that the app does not set itself.
 */
public final class PingUtil {
    private PingUtil() {
    }

    /**
     * The application key of the endpoint: staging endpoints (a "/stg/" path) have their own.
     */
    public static String getAppKeyForUrl(String url) {
        return url != null && url.contains("/stg/") ? "YOUR_PING_STG_APP_KEY" : "YOUR_PING_APP_KEY";
    }

    /**
     * The device's id, as the device-information library knows it; null when it has none.
     */
    public static String getCkpId(Context context) {
        return DeviceInformation.getCkp();
    }
}

package jp.co.valvilio.api.utils;

import android.util.Log;

import com.android.volley.NetworkResponse;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Utility class containing helper methods.
 */
public class ApiUtils {

    private static final String TAG = "ApiUtils";

    /**
     * Creates a new instance of {@link ApiUtils}.
     */
    private ApiUtils() {
        // Intentionally empty
    }

    /**
     * Parses the character set from a provided {@link com.android.volley.NetworkResponse response}.
     *
     * @param response The network response to parse the character set from.
     * @return A valid character set.
     */
    public static Charset parseCharset(NetworkResponse response) {
        // The lookup uses the exact key "Content-Type". A missing header falls through to UTF-8.
        String contentType = response.headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            // Starts at 1 to skip the media type before the first ';'.
            for (int i = 1; i < params.length; i++) {
                // Parameters without exactly one '=' are ignored. For example, an empty "charset="
                // splits to a single element.
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        try {
                            // Quotes are stripped, so charset="utf-8" yields UTF-8. An invalid or
                            // unsupported name is logged, and later parameters are still tried.
                            return Charset.forName(pair[1].replaceAll("\"", ""));
                        } catch (IllegalCharsetNameException icn) {
                            Log.e(TAG, "Provided charset " + pair[1] + " is invalid.");
                        } catch (UnsupportedCharsetException ucs) {
                            Log.e(TAG, "Provided charset " + pair[1] + " is not supported.");
                        }
                    }
                }
            }
        }
        // Fallback when no usable charset parameter exists.
        return Charset.forName("UTF-8");
    }

    public static String getAppVersion() {
        // Drops everything from the first '-' onward, e.g. "2.0.1-beta" would become "2.0.1".
        final String appVersion = "11.15.0".contains("-") ?
                "11.15.0".substring(0, "11.15.0".indexOf("-")) :
                "11.15.0";

        return appVersion;
    }
}

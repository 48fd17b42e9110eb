/*
 * Copies a Volley response field by field and, while doing so, parses each Set-Cookie header into
 * a Cookie, so callers read the raw response and its cookies from one object.
 */
package jp.co.valvilio.api.common;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Cookie;

/**
 * A network response that also gives the cookies its Set-Cookie headers set.
 */
public class NetworkResponseWithCookies extends NetworkResponse {

    private final List<Cookie> cookies = new ArrayList<>();

    public NetworkResponseWithCookies(NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs,
                response.allHeaders);
        if (response.allHeaders != null) {
            for (Header header : response.allHeaders) {
                // Header names are matched case-insensitively, and headers for which Cookie.parse
                // returns null are skipped.
                if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                    Cookie cookie = Cookie.parse(header.getValue());
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            }
        }
    }

    public List<Cookie> getCookies() {
        return cookies;
    }
}

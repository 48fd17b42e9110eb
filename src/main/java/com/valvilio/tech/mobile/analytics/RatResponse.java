/*
 * Carries a response's HttpCookie in a single final field.
 */
package com.valvilio.tech.mobile.analytics;

import java.net.HttpCookie;

class RatResponse {
    final HttpCookie cookie;

    RatResponse(HttpCookie cookie) {
        this.cookie = cookie;
    }
}

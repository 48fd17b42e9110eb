package com.valvilio.shopping.common.network.apidomain;

import android.net.Uri;

import jp.co.valvilio.api.globalmall.RAEConfig;
import jp.co.valvilio.api.globalmall.RaeDomain;

/**
 * The RAE gateway datacenters of the older request code: a request URL is served by the
 * datacenter of its host, whose token the request carries.
 */
public final class RaeDatacenter {

    private RaeDatacenter() {
    }

    /** Token for the RAE datacenter that serves the URI, or null when no RAE domain serves it. */
    public static String getAuthTokenForUri(Uri uri) {
        String host = uri == null ? null : uri.getHost();
        if (host == null) {
            return null;
        }
        for (RaeDomain domain : RaeDomain.values()) {
            if (host.equalsIgnoreCase(Uri.parse(domain.getDomain()).getHost())) {
                return RAEConfig.DEFAULT_AUTH_TOKEN;
            }
        }
        return null;
    }

    /** Token of the aggregator end point, which every datacenter serves. */
    public static String getAggregatorApiAuthToken() {
        return RAEConfig.DEFAULT_AUTH_TOKEN;
    }
}

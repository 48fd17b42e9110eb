package com.valvilio.shopping.common.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import jp.co.valvilio.api.globalmall.AppProxy;

/**
 * Host name check while requests go through the staging proxy: the proxy's own host is accepted,
 * every other name as the default verifier decides.
 */
public class StgHostVerifier implements HostnameVerifier {

    private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return hostname.equals(AppProxy.STG_PROXY.getHost()) || defaultVerifier.verify(hostname, session);
    }
}

package jp.co.valvilio.api.common.io;

import android.net.Uri;

import jp.co.valvilio.api.globalmall.RaeDomainManager;

public class XBBridgeRequestBuilder extends RequestBuilder {
    /**
     * Obtain the base URL of the bridge API using the globally set env
     *
     * @return Uri containing the base URL
     */
    @Override
    protected Uri getDomain() {
        String domain = "";
        // An env not listed here keeps an empty base, so the built URL has no host. The STG base
        // has no scheme or host either, so STG URLs are relative.
        switch (RaeDomainManager.INSTANCE.getEnv()) {
            case STG:
                domain = "/xbbridge";
                break;
            case PRO:
                domain = "http://bridge-api.example/xbbridge";
                break;
            case PRO_TEST:
                domain = "http://bridge-api.example/test-xbbridge";
                break;
            default:
                break;
        }
        return Uri.parse(domain);
    }
}

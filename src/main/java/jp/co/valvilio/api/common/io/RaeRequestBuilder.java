package jp.co.valvilio.api.common.io;

import android.net.Uri;

import jp.co.valvilio.api.globalmall.RaeDomainManager;

public abstract class RaeRequestBuilder extends RequestBuilder {
    /**
     * Obtain the base URL used in a Rae request using the globally set env
     *
     * @return Uri containing the base URL
     */
    @Override
    protected Uri getDomain() {
        // Looked up on every call, so a change of env applies to later requests.
        String domain = RaeDomainManager.INSTANCE.getEnv().getDomain();
        return Uri.parse(domain);
    }
}

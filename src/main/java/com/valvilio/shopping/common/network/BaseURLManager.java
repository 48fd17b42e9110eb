/*
 * Builds URLs from the current mall configuration: a per-feature live chat link, Uri builders for
 * the mall's plain and secure hosts, and a weblink with the app language added. The static methods
 * read the mall config or language when called. MallDomain copies its two host names once at
 * construction and builds a fresh Uri builder from them on each call.
 */
package com.valvilio.shopping.common.network;

import android.net.Uri;
import android.text.TextUtils;

import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher;

import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMMallDomain;

/**
 * GlobalMall Base URL Manager
 */
public class BaseURLManager {

    /**
     * Names the screens that each get their own live chat entry point in getLiveChatUrlForFeature.
     */
    public enum FEATURE {
        HOME("Home"),
        MORE("More");

        private String featureName;

        FEATURE(String featureName) {
            this.featureName = featureName;
        }

        public final String getFeatureName() {
            return featureName;
        }
    }

    /**
     * Derives a region from the chat URL's host and appends a fixed path segment chosen by feature
     * and region. Returns null when the mall config has an empty live chat URL.
     */
    public static String getLiveChatUrlForFeature(FEATURE feature) {
        String liveChatUrl = MallConfigManager.INSTANCE.getMallConfig().getLocalizedLiveChatUrl().getValue();

        if (TextUtils.isEmpty(liveChatUrl)) {
            return null;
        }
        Uri uri = Uri.parse(liveChatUrl);
        String[] subDomains = uri.getAuthority().split("\\.");
        // The region is the text after the first hyphen of the host's first label. A first label
        // of "a-tw" gives "tw", which counts as a Chinese site.
        String region = subDomains[0].split("-")[1];
        boolean isChineseSite = ("cn".equals(region) || "tw".equals(region));
        String id = "";
        switch (feature) {
            case HOME:
                // Any region other than cn, tw or en leaves the id empty.
                id = isChineseSite ? "1852" : ("en".equals(region) ? "2358" : "");
                break;
            case MORE:
                id = isChineseSite ? "2353" : ("en".equals(region) ? "2362" : "");
                break;

            default:
                break;

        }

        return uri.buildUpon().appendPath(id).toString();
    }

    public static class MallDomain {
        private String domain;
        private String secureHost;

        /**
         * A config without a mall leaves both hosts as empty strings, so the builders then carry
         * only their scheme.
         */
        public MallDomain(final GMMallConfig config) {
            final jp.co.valvilio.api.globalmall.model.MallDomain mall = config.getMall();
            String secureHost = "";
            String domain = "";
            if (mall != null) {
                secureHost = mall.getSecure();
                domain = mall.getDomain();
            }
            this.secureHost = secureHost;
            this.domain = domain;
        }

        public Uri.Builder getPlain() {
            return Uri.parse("http://" + domain).buildUpon();
        }

        public Uri.Builder getPlainWithoutScheme() {
            return Uri.parse(domain).buildUpon();
        }

        public Uri.Builder getSecure() {
            String mSecure = "https://" + secureHost;
            return (mSecure == null ? Uri.parse("") : Uri.parse(mSecure)).buildUpon();
        }
    }

    public static MallDomain createMallDomain(GMMallConfig gmMallConfig) {
        return new MallDomain(gmMallConfig);
    }

    /**
     * Keeps the link's path and query and adds the current language code as the "lang" query
     * parameter.
     */
    public static String appendLanguageParam(String weblink) {
        final String lang = URLTypeMatcher.getLanguageCode();
        return Uri.parse(weblink).buildUpon().appendQueryParameter("lang", lang).build().toString();
    }
}

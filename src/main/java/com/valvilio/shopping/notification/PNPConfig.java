/*
 * Supplies the PNP client id, which is the same for every market, along with an API key and secret
 * chosen by the isTestMarket flag.
 */
package com.valvilio.shopping.notification;

public class PNPConfig {

    public static String getClientId() {
        return "YOUR_PNP_CLIENT_ID";
    }

    public static String getApiKey(boolean isTestMarket) {
        return isTestMarket ? "" : "YOUR_PNP_API_KEY";
    }

    public static String getApiSecret(boolean isTestMarket) {
        return isTestMarket ? "YOUR_PNP_TEST_API_SECRET" : "YOUR_PNP_API_SECRET";
    }

}

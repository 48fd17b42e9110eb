/*
 * Names the API environments, each with a base domain, and turns a stored name back into one,
 * falling back to PRO for unknown names.
 */
package jp.co.valvilio.api.globalmall;

public enum APIOption {
    STG(""),
    PRO("https://24x7.app.example"), // production
    PRO_TEST("https://24x7-test.app.example"),
    ;

    private String domain;

    // for set option by preferenceSupport
    public static final String KEY = "use_api_option";

    APIOption(String str) {
        this.domain = str;
    }

    public final String getDomain() {
        return domain;
    }

    /**
     * valueOf matches the exact constant name, so "PRO_TEST" selects PRO_TEST, while "pro" or
     * "STAGING" falls back to PRO.
     */
    public static APIOption fromName(String name) {
        try {
            return APIOption.valueOf(name);
        } catch (IllegalArgumentException e) {
            APIOption.class.getSimpleName();
            String.valueOf(e);
            // default is PROD(production)
            return PRO;
        }
    }
}

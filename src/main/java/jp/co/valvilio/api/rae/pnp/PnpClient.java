package jp.co.valvilio.api.rae.pnp;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.android.volley.Response;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.pnp.model.RegisterDeviceParam;

/**
 * This class contains settings for Push Notification and creates the
 * register and unregister requests. Instances are created with {@link Builder}.
 */
public class PnpClient {

    /**
     * Selects which dated endpoint path the register and unregister requests use.
     */
    public enum Platform {
        PlatformV1("v1"),
        PlatformV2("v2");
        private final String version;
        Platform(String breakdownVersion){
            version = breakdownVersion;
        }

        @Override
        public String toString() {
            return version;
        }

        /**
         * Maps "v1" or "v2" back to a constant. Any other string yields null, and a null argument
         * throws NullPointerException from the string switch.
         */
        public static Platform get(String platform) {
            switch (platform) {
                case "v1":
                    return PlatformV1;
                case "v2":
                    return PlatformV2;
                default:
                    return null;
            }
        }
    }

    /**
     * Domain, credentials and device ID are fixed once built. Access token and user ID can change
     * later, but requests read them only when created.
     */
    private final String domain;
    private final String clientId;
    private final String clientSecret;
    private final String deviceId;
    private String accessToken;
    private String userId;
    private Platform platform;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Helper class that generates a push notification client
     * object.<br/><br/>
     *
     * Call newBuilder() to create the Builder, set the client data
     * and call build() to create the PnpClient. Domain, client ID,
     * client secret and device ID must not be null; if no platform
     * is set, {@link Platform#PlatformV1} is used.
     */
    public static class Builder {
        /**
         * The domain has a default, so only client ID, secret and device ID must be set.
         * Explicitly setting the domain to null makes build() fail.
         */
        private String domain = "https://api.example";
        private String clientId = null;
        private String clientSecret = null;
        private String accessToken = null;
        private String deviceId = null;
        private String userId = null;
        private Platform platform = null;

        private Builder() {}

        /**
         * Sets up the domain of your push notification service.
         *
         * @param domain The URL of the API hosting server, must not be null
         * @return This builder, used for method chaining
         */
        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * Sets up the client ID for client authentication.
         *
         * @param clientId Client ID for authentication, must not be null
         * @return This builder, used for method chaining
         */
        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        /**
         * Sets up the client secret for client authentication.
         *
         * @param clientSecret Client secret for authentication, must not be null
         * @return This builder, used for method chaining
         */
        public Builder setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        /**
         * Sets up the access token for client authentication.
         *
         * @param accessToken The access token
         * @return This builder, used for method chaining
         */
        public Builder setAccessToken(@Nullable String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        /**
         * Sets up the device ID.
         *
         * @param deviceId Device ID of your device, must not be null
         * @return This builder, used for method chaining
         */
        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Sets up the user ID, which is sent on device registration if set.
         *
         * @param userId User ID of your account
         * @return This builder, used for method chaining
         */
        public Builder setUserId(@Nullable String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Sets up the platform version of your push notification service.
         *
         * @param platform Push notification service version
         * @return This builder, used for method chaining
         */
        public Builder setPlatform(@Nullable Platform platform) {
            this.platform = platform;
            return this;
        }

        /**
         * Checks the required fields in this order and throws IllegalArgumentException naming the
         * first missing one. Empty strings pass the check.
         */
        public PnpClient build() {
            if (this.domain == null) {
                throw new IllegalArgumentException("Domain not set");
            }
            if (this.clientId == null) {
                throw new IllegalArgumentException("Client-Id not set");
            }
            if (this.clientSecret == null) {
                throw new IllegalArgumentException("Client-Secret not set");
            }
            if (this.deviceId == null) {
                throw new IllegalArgumentException("Device-Id not set");
            }

            // The default is written back into the builder, so later build() calls on the same
            // builder also get V1.
            if (this.platform == null) {
                this.platform = Platform.PlatformV1;
            }
            return new PnpClient(this);
        }
    }

    /**
     * Copies the builder's fields, so later changes to the builder do not affect this client.
     */
    private PnpClient(Builder builder) {
        domain = builder.domain;
        clientId = builder.clientId;
        clientSecret = builder.clientSecret;
        accessToken = builder.accessToken;
        deviceId = builder.deviceId;
        userId = builder.userId;
        platform = builder.platform;
    }

    /**
     * Only requests created after this call carry the new token, because the token is put into the
     * request body when the request is constructed.
     */
    public void setAccessToken(@Nullable String accessToken){
        this.accessToken = accessToken;
    }

    /**
     * Read only when a registration request is built. Unregistration never sends it.
     */
    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    /**
     * Creates a request that registers this device at Push Notification Service.
     *
     * @param param The desired parameter needed to register a device
     * @param responseListener Listener called when response is received
     * @param errorListener Listener called when an error occurs
     * @return New request
     */
    @CheckResult(suggest = "#queue(com.android.volley.RequestQueue)")
    public BaseRequest<Void> registerDevice(
            RegisterDeviceParam param,
            Response.Listener<Void> responseListener,
            Response.ErrorListener errorListener) {

        // The request is returned without being queued. The caller must add it to a RequestQueue
        // for it to run.
        return new RegisterDeviceRequest(this, param, responseListener, errorListener);
    }

    /**
     * Creates a request that unregisters this device from Push Notification Service.
     *
     * @param responseListener Listener called when response is received
     * @param errorListener Listener called when an error occurs
     * @return New request
     */
    @CheckResult(suggest = "#queue(com.android.volley.RequestQueue)")
    public BaseRequest<Void> unregisterDevice(
            Response.Listener<Void> responseListener,
            Response.ErrorListener errorListener) {

        return new UnregisterDeviceRequest(this, responseListener, errorListener);
    }

    String getDomain() {
        return domain;
    }

    String getClientId() {
        return clientId;
    }

    String getClientSecret() {
        return clientSecret;
    }

    String getDeviceId() {
        return deviceId;
    }

    @Nullable
    String getAccessToken() {
        return accessToken;
    }

    @Nullable
    String getUserId() {
        return userId;
    }

    /**
     * Never null for a built client, since build() fills in V1.
     */
    Platform getEndPointVersion() {
        return platform;
    }
}

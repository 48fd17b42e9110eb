package jp.co.valvilio.sdtd.push;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.Future;

import jp.co.valvilio.api.rae.pnp.PnpClient;

/**
 * Placeholder held by PushManager.instance before initialize2. Every method throws
 * IllegalStateException, so calls made too early fail with a message instead of a
 * NullPointerException.
 */
class PushManagerNotInitialized extends PushManager {

    @Override
    public void setRegistrationChangedListener(@NonNull final RegistrationChangedListener listener) {
        throwNotInitialized();
    }

    /**
     * Set the credentials for testing or production purposes.<br>
     *
     * @param clientId     part of our server side credentials
     * @param clientSecret part of our server side credentials
     */
    @Override
    public void setPNPClient(@NonNull final String clientId, @NonNull final String clientSecret) {
        throwNotInitialized();
    }

    /**
     * Additional parameters you wish to store against this user id for your push notification
     * server
     *
     * @param param1 String
     * @param param2 String
     * @param param3 String
     */
    @Override
    @Deprecated
    public void setOptionalParams(@NonNull final String param1, @Nullable final String param2,
                                         @Nullable final String param3, @Nullable Map<String, String> propertiesMap) {
        throwNotInitialized();
    }

    /**
     * Additional parameters you wish to store against this user id for your push notification
     * server
     *
     * @param propertiesMap Map<String,String>
     */
    @Override
    public void setOptionalParams(@NonNull final Map<String, String> propertiesMap) {
        throwNotInitialized();
    }

    /**
     * Manually set the user id. Set to null if the user has logged out
     *
     * @param userId String or null
     */
    @Override
    public void setUserId(final String userId) {
        throwNotInitialized();
    }

    /**
     * Check if device is currently registered
     *
     * @return true if registered, otherwise false
     */
    @Override
    public final boolean isRegistered() {
        throwNotInitialized();
        // Never reached; it only satisfies the return type.
        return false;
    }

    /**
     * Retrieve the GCM Registration Id
     *
     * @return the id
     */
    @Override
    public String getGCMRegistrationId() {
        throwNotInitialized();
        return null;
    }

    /**
     * Set the REST API Engine (RAE) domain.
     *
     * @param domain the RAE domain
     */
    @Override
    public void setRaeDomain(@NonNull final String domain) {
        throwNotInitialized();
    }

    @Override
    @Deprecated
    public void setStaging(final boolean isStaging) {
        throwNotInitialized();
    }

    @Override
    public final Future<Void> register(@NonNull final String senderId, @Nullable final PushRegistrationListener listener, @Nullable final PushErrorListener errorListener) {
        throwNotInitialized();
        // Never reached, so register callers get the exception rather than a null Future.
        return null;
    }

    @Override
    public final Future<Void> unregister(@NonNull final String senderId, @Nullable final PushUnregistrationListener listener, @Nullable final PushErrorListener errorListener) {
        throwNotInitialized();
        return null;
    }

    @Override
    public void setPnpClientVersion(@NonNull PnpClient.Platform platform) {
        throwNotInitialized();
    }

    /**
     * Throws unconditionally. The message is built from PushManager's simple name, so renaming
     * that class changes the text.
     */
    private static void throwNotInitialized() {
        throw new IllegalStateException("Not initialized! Forgot to call "
                + PushManager.class.getSimpleName() + "#initialize()?");
    }
}

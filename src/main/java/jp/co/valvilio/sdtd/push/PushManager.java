package jp.co.valvilio.sdtd.push;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.RequestQueue;

import java.util.Map;
import java.util.concurrent.Future;

import jp.co.valvilio.api.rae.pnp.PnpClient;

/**
 * Entry point for push registration. All calls go through the static instance, which throws until
 * initialize2 replaces it.
 */
@AnyThread
public abstract class PushManager {
    /**
     * Presently we keep an atomic static instance of generic {@link PushManager} which resolves to
     * {@link PushManagerNotInitialized} to prevent NPEs. This changes to
     * {@link PushManagerImpl} upon initialization.
     */
    public static volatile PushManager instance = new PushManagerNotInitialized();
    /**
     * Static and separate from initialization, so it can be switched before initialize2 is called.
     */
    static boolean debugEnabled;

    /**
     * Initializes the push notification manager. Supports dependency injection of the
     * {@link RequestQueue}.
     *
     * @param context Application context
     * @return the singleton instance
     */
    public static PushManager initialize2(@NonNull final Context context,
                                          @NonNull final String senderId,
                                          @Nullable final RequestQueue requestQueue,
                                          @NonNull Class<? extends AbstractPushService> intentServiceClass) {
        // Each call builds a new PushManagerImpl. Credentials, user id, optional params and a
        // custom domain set on the previous instance are lost, while stored registration state
        // survives in SharedPreferences. The call also sets GcmBroadcastReceiver's service class.
        return instance = new PushManagerImpl(context, senderId, requestQueue, intentServiceClass);
    }

    /**
     * Enable or disable logging in the PushManager API.
     *
     * @param enabled true to enable, false to disable
     */
    public static void setDebug(final boolean enabled) {
        debugEnabled = enabled;
    }


    public interface RegistrationChangedListener {
    }

    /**
     * Manually set the user id. Set to null if the user has logged out
     *
     * @param userId String or null
     */
    public abstract void setUserId(final String userId);

    /**
     * Check if device is currently registered
     *
     * @return true if registered, otherwise false
     */
    public abstract boolean isRegistered();

    /**
     * Set the credentials for testing or production purposes
     *
     * @param clientId     part of our server side credentials
     * @param clientSecret part of our server side credentials
     */
    public abstract void setPNPClient(@NonNull String clientId, @NonNull String clientSecret);

    /**
     * Set the REST API Engine (RAE) domain.
     *
     * @param domain the RAE domain (default: the production domain)
     */
    public abstract void setRaeDomain(@NonNull String domain);

    public abstract void setRegistrationChangedListener(@NonNull RegistrationChangedListener listener);

    /**
     * Additional parameters you wish to store against this user id for your push notification
     * server
     *
     * @param param1 String
     * @param param2 String
     * @param param3 String
     */
    @Deprecated
    public abstract void setOptionalParams(@NonNull String param1, @Nullable String param2,
                                           @Nullable String param3,
                                           @Nullable Map<String, String> propertiesMap);

    /**
     * Additional parameters you wish to store against this user id for your push notification
     * server
     *
     * @param propertiesMap Map<String,String>
     */
    public abstract void setOptionalParams(@NonNull Map<String, String> propertiesMap);

    /**
     * Retrieve the GCM Registration Id
     *
     * @return the id
     */
    public abstract String getGCMRegistrationId();

    /**
     * Switch between the staging and the production RAE domain
     */
    @Deprecated
    public abstract void setStaging(boolean isStaging);

    /**
     * Register and save token using RAE
     *
     * @param senderId      The GCM Sender ID
     * @param listener      Listener to receive a callback upon success
     * @param errorListener Optional Listener that receives a callback upon failure
     */
    public abstract Future<Void> register(@NonNull String senderId,
                                          @Nullable PushRegistrationListener listener,
                                          @Nullable PushErrorListener errorListener);

    /**
     * Unregister and remove token using RAE
     *
     * @param senderId      The GCM Sender ID
     * @param listener      Optional listener to receive a callback upon success
     * @param errorListener Optional Listener that receives a callback upon failure
     */
    public abstract Future<Void> unregister(@NonNull String senderId,
                                            @Nullable PushUnregistrationListener listener,
                                            @Nullable PushErrorListener errorListener);

    /**
     * Set the PNP platform version. Registration state is stored separately per platform.
     *
     * @param platform The type of push manager to use according to {@link PnpClient.Platform}
     */
    public abstract void setPnpClientVersion(@NonNull PnpClient.Platform platform);

    /**
     * Called once register completes, including when no network call was needed because the device
     * was already registered.
     */
    public interface PushRegistrationListener {
        void onRegistered();
    }

    /**
     * Called once unregister completes, also when no request was sent because no token matched.
     */
    public interface PushUnregistrationListener {
        void onUnregistered();
    }

    /**
     * Receives no details; the cause of the failure is not passed on.
     */
    public interface PushErrorListener {
        void onError();
    }
}

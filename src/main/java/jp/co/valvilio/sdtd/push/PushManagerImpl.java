package jp.co.valvilio.sdtd.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.pnp.PnpClient;
import jp.co.valvilio.api.rae.pnp.model.RegisterDeviceParam;

/**
 * Keeps registration state in one SharedPreferences file per platform. The device counts as
 * registered when the last registered token equals the current token and the last registered user
 * id equals the current one.
 */
class PushManagerImpl extends PushManager {
    private static final String TAG = PushManager.class.getSimpleName();
    /**
     * Token most recently obtained from InstanceID. RefreshTokenService clears it.
     */
    static final String STORED_TOKEN = "gcm.current_token";
    /**
     * Token and user id recorded on the last successful register. A successful unregister clears
     * them.
     */
    private static final String IDENTIFIER_TOKEN = "gcm.last_registered_token";
    private static final String IDENTIFIER_USER_ID = "gcm.last_registered_user_id";
    /**
     * Only its presence matters. It is set after a successful unregister and never cleared here.
     */
    private static final String DID_UNREGISTER_ONCE = "gcm.did_unregister_once";
    final Context context;
    private final String senderId;
    private final String deviceName;
    private final RequestQueue requestQueue;
    private PnpClient.Platform pnpPlatform;
    private String clientId = null;
    private String clientSecret = null;
    private String userId = null;
    private Map<String, String> optionalParams = null;
    private String packageName = null;
    private String raeDomain = null;
    private SharedPreferences preferences;

    private RegistrationChangedListener registrationChangedListener;

    PushManagerImpl(@NonNull final Context context,
                    @NonNull final String senderId,
                    final RequestQueue requestQueue,
                    @NonNull Class<? extends AbstractPushService> intentServiceClass) {
        // Example: MANUFACTURER "Acme" with MODEL "X1" gives "Acme X1". MODEL "acme" stays "acme",
        // because the match is case-insensitive. MODEL "Acme X1" becomes "Acme Acme X1", because
        // matches() needs the whole model to equal the manufacturer.
        String deviceName = Build.MODEL;
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = "Unknown";
        }
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            // quote() makes any regex characters in the manufacturer match literally.
            Pattern manufacturerPattern = Pattern.compile(Pattern.quote(manufacturer),
                    Pattern.CASE_INSENSITIVE);
            if (!manufacturerPattern.matcher(deviceName).matches()) {
                deviceName = manufacturer + " " + deviceName;
            }
        }

        // Keeps the application context so a passed Activity is not retained.
        this.context = context.getApplicationContext();
        this.packageName = context.getPackageName();
        // A null queue means a new Volley queue is created from the given context.
        this.requestQueue = (requestQueue == null) ? Volley.newRequestQueue(context) : requestQueue;
        this.senderId = senderId;
        this.raeDomain = "https://push-api.example";
        this.deviceName = deviceName;
        // Must run after context and packageName are set, because it opens the preferences file
        // named from them.
        this.setPnpClientVersion(PnpClient.Platform.PlatformV1);

        GcmBroadcastReceiver.setIntentServiceClass(intentServiceClass);
    }

    @Override
    public void setRegistrationChangedListener(@NonNull final RegistrationChangedListener listener) {
        registrationChangedListener = listener;
    }

    /**
     * Set the credentials for testing or production purposes
     *
     * @param clientId     part of our server side credentials
     * @param clientSecret part of our server side credentials
     */
    @Override
    public void setPNPClient(@NonNull final String clientId, @NonNull final String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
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
        // NOTE: only the properties map is used.
        setOptionalParams(propertiesMap);
    }

    /**
     * Additional parameters you wish to store against this user id for your push notification
     * server
     *
     * @param propertiesMap Map<String,String>
     */
    @Override
    public void setOptionalParams(@NonNull final Map<String, String> propertiesMap) {
        // Stored by reference, not copied, and read each time a register request is built.
        optionalParams = propertiesMap;
    }

    /**
     * Manually set the user id. Set to null if the user has logged out
     *
     * @param userId String or null
     */
    @Override
    public void setUserId(final String userId) {
        // Kept in memory only. Changing it makes isRegistered false until register records the new
        // id. A null id matches a registration made with no user.
        this.userId = userId;
    }

    /**
     * Check if device is currently registered
     *
     * @return true if registered, otherwise false
     */
    @Override
    public synchronized final boolean isRegistered() {
        String currentToken = getValue(STORED_TOKEN, null);
        String lastIdentifierToken = getValue(IDENTIFIER_TOKEN, null);
        String lastIdentifierUserId = getValue(IDENTIFIER_USER_ID, null);
        // Example: current token "t2", last registered token "t2", user "u1" on both sides gives
        // true. After RefreshTokenService clears the current token, or after setUserId("u2"), it
        // gives false.
        return TextUtils.equals(userId, lastIdentifierUserId) &&
                !TextUtils.isEmpty(lastIdentifierToken) &&
                lastIdentifierToken.equals(currentToken);
    }

    /**
     * Retrieve the GCM Registration Id
     *
     * @return the id
     */
    @Override
    public String getGCMRegistrationId() {
        // Returns an empty string, not null, when no token is stored.
        return getValue(STORED_TOKEN, "");
    }

    @Deprecated
    @Override
    public void setStaging(final boolean isStaging) {
        setRaeDomain(isStaging ?
                "https://staging.push-api.example" :
                "https://push-api.example");
    }

    /**
     * Set the REST API Engine (RAE) domain.
     *
     * @param domain the RAE domain (default: the production domain)
     */
    @Override
    public void setRaeDomain(@NonNull final String domain) {
        // Not validated. A null domain makes checkInitialized throw on the next register or
        // unregister.
        raeDomain = domain;

        if (debugEnabled) {
            new StringBuilder("Using RAE domain ").append(raeDomain);
        }
    }

    /**
     * Register and save token using RAE
     *
     * @param senderId      The GCM Sender ID
     * @param listener      Listener to receive a callback upon success
     * @param errorListener Optional Listener that receives a callback upon failure
     */
    @Override
    public final Future<Void> register(@NonNull final String senderId,
                                       @Nullable final PushRegistrationListener listener,
                                       @Nullable final PushErrorListener errorListener) {
        // Runs on the caller's thread, so missing credentials throw IllegalStateException from
        // register itself, before any async work starts.
        checkInitialized();

        final Callable<Void> executableCallable = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Get an updated GCM token.
                {
                    final String storedToken = getValue(STORED_TOKEN, null);
                    // getToken blocks on network I/O, which is why it sits inside the callable.
                    final String latestToken = InstanceID
                            .getInstance(context)
                            .getToken(PushManagerImpl.this.senderId, "GCM");
                    final String token;
                    if (!TextUtils.equals(storedToken, latestToken)) {
                        // A null latest token replaces the stored one as well, because putString
                        // with null removes the key; the check below then fails.
                        saveValue(STORED_TOKEN, latestToken);
                        token = latestToken;
                    } else {
                        token = storedToken;
                    }
                    if (TextUtils.isEmpty(token)) {
                        throw new IOException("Can't obtain a valid GCM token");
                    }
                }

                // In the case that the user is already registered, this has the benefit, that we
                // don't have to make a network call.
                if (isRegistered()) {
                    // Skips the network call. The success listener still runs and rewrites the
                    // same values.
                    return null;
                }

                final RegisterDeviceParam.Builder paramsBuilder = RegisterDeviceParam
                        .builder()
                        .options(optionalParams)
                        .deviceName(deviceName);

                // Is this the first registration?
                final String lastToken = getValue(IDENTIFIER_TOKEN, null);
                // Present only when an earlier registration was recorded; a first registration
                // sends no previous hash.
                if (lastToken != null) {
                    try {
                        // SHA-256 over clientId + "@android:" + lastToken. The 32-byte digest in
                        // unpadded URL-safe Base64 is 43 characters. If SHA-256 is unavailable,
                        // the request is sent without it.
                        paramsBuilder.previousDeviceId(
                                // Default to bytes in UTF-8
                                Base64.encodeToString(
                                        MessageDigest.getInstance("SHA-256")
                                                .digest((clientId + "@android:" + lastToken).getBytes()),
                                        Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP
                                ));
                    } catch (final NoSuchAlgorithmException ignored) {
                    }
                }

                final RequestFuture<Void> requestFuture = RequestFuture.newFuture();

                // Uses the token stored just above and the current value of the userId field.
                final PnpClient pnpClient = createPnpClient(getGCMRegistrationId(), senderId);

                final RegisterDeviceParam params = paramsBuilder.build();

                // The same future serves as both success and error listener, so get() returns or
                // throws once the request completes.
                final BaseRequest<Void> registerDeviceRequest = pnpClient.registerDevice(
                        params,
                        requestFuture,
                        requestFuture
                );

                requestQueue.add(registerDeviceRequest);

                // Keep the current thread hanging until request is finished or error occurs
                try {
                    // Blocks this worker until Volley delivers a result. Failures are rethrown
                    // through UtilityProvider.unwrapException.
                    requestFuture.get();
                } catch (ExecutionException | InterruptedException exception) {
                    throw UtilityProvider.unwrapException(exception);
                }

                return null;
            }
        };

        // Captured now. This is the id recorded as registered on success, even if setUserId is
        // called before the request finishes.
        String userId = this.userId;
        return UtilityProvider.executeAsync(executableCallable,
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void nothing) {
                        String token = getValue(STORED_TOKEN, null);
                        // These two values are what isRegistered compares against afterwards.
                        saveValue(IDENTIFIER_TOKEN, token);
                        saveValue(IDENTIFIER_USER_ID, userId);
                        // Notify the listener that we have successfully registered.
                        if (listener != null) {
                            listener.onRegistered();
                        }
                    }
                },
                new Response.Listener<Exception>() {
                    @Override
                    public void onResponse(Exception error) {
                        // Just call onError with no arguments.
                        if (error.getMessage() != null) {
                            StringBuilder messageBuilder = new StringBuilder();
                            messageBuilder.append("Failed to register for push notifications");
                            messageBuilder.append(": ");
                            messageBuilder.append(error.getMessage());
                        }
                        if (errorListener != null) {
                            errorListener.onError();
                        }
                    }
                });
    }

    /**
     * Unregister and remove token using RAE
     *
     * @param senderId      The GCM Sender ID
     * @param listener      Optional listener to receive a callback upon success
     * @param errorListener Optional Listener that receives a callback upon failure
     */
    @Override
    public final Future<Void> unregister(@NonNull final String senderId,
                                         @Nullable final PushUnregistrationListener listener,
                                         @Nullable final PushErrorListener errorListener) {

        checkInitialized();

        return UtilityProvider.executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Get an updated GCM token.
                {
                    // Same token refresh as in register. An empty token fails before any request
                    // is built.
                    final String storedToken = getValue(STORED_TOKEN, null);

                    final String latestToken = InstanceID
                            .getInstance(context)
                            .getToken(PushManagerImpl.this.senderId, "GCM");

                    final String token;
                    if (!TextUtils.equals(storedToken, latestToken)) {
                        saveValue(STORED_TOKEN, latestToken);
                        token = latestToken;
                    } else {
                        token = storedToken;
                    }
                    if (TextUtils.isEmpty(token)) {
                        throw new IOException("Can't obtain a valid GCM token");
                    }
                }

                // Only unregister when the last registered token matches the current one.
                final String currentToken = getValue(STORED_TOKEN, null);
                final String lastToken = getValue(IDENTIFIER_TOKEN, null);
                final String tokenToUnregister;

                // If the device never unregistered before and has no registered token,
                // the current token is the one to unregister.
                final boolean lastDidUnregisterOnce = getValue(DID_UNREGISTER_ONCE, null) != null;
                // With no record and no earlier unregister, the current token is assumed to be
                // registered. After an earlier unregister, lastToken is null, so nothing matches
                // and no request is sent.
                if (!lastDidUnregisterOnce && lastToken == null) {
                    tokenToUnregister = currentToken;
                } else {
                    tokenToUnregister = lastToken;
                }

                // Only the current token is ever unregistered. If the token changed since
                // registration (last "t1", current "t2"), no request is sent, yet the success path
                // still clears the stored state.
                if (TextUtils.equals(currentToken, tokenToUnregister)) {
                    final RequestFuture<Void> requestFuture = RequestFuture.newFuture();

                    final PnpClient pnpClient = createPnpClient(tokenToUnregister, senderId);

                    final BaseRequest<Void> unregisterDeviceRequest = pnpClient.unregisterDevice(
                            requestFuture,
                            requestFuture
                    );

                    requestQueue.add(unregisterDeviceRequest);

                    // Keep the current thread hanging until request is finished or error occurs
                    try {
                        requestFuture.get();
                    } catch (ExecutionException | InterruptedException exception) {
                        throw UtilityProvider.unwrapException(exception);
                    }
                }

                return null;
            }

        },

        // On success.
        new Response.Listener<Void>() {
            @Override
            public void onResponse(Void nothing) {
                // Saving null removes the key, so isRegistered becomes false.
                saveValue(IDENTIFIER_TOKEN, null);
                saveValue(IDENTIFIER_USER_ID, null);
                // Any non-null value works; only presence is checked.
                saveValue(DID_UNREGISTER_ONCE, "yes");

                // Notify the listener that we have successfully unregistered.
                if (listener != null) {
                    listener.onUnregistered();
                }
            }
        },

        // On failure.
        new Response.Listener<Exception>() {
            @Override
            public void onResponse(Exception error) {
                // Call onError.
                if (error.getMessage() != null) {
                    StringBuilder messageBuilder = new StringBuilder();
                    messageBuilder.append("Failed to unregister");
                    messageBuilder.append(": ");
                    messageBuilder.append(error.getMessage());
                }
                if (errorListener != null) {
                    errorListener.onError();
                }
            }
        });
    }

    /**
     * Set the PNP platform version. Registration state is stored separately per platform.
     *
     * @param platform The type of push manager to use according to {@link PnpClient.Platform}
     */
    @Override
    public void setPnpClientVersion(@NonNull PnpClient.Platform platform) {
        pnpPlatform = platform;
        // File name example: packageName + ".push." + the platform's string form. Each platform
        // keeps its own tokens and flags, so switching platform switches what isRegistered sees.
        preferences = context.getSharedPreferences(packageName + ".push." + pnpPlatform,
                Context.MODE_PRIVATE);
    }

    /**
     * Ensures that our package/app has been initialized.
     */
    private void checkInitialized() {
        if (context == null) {
            throw new IllegalStateException("Not initialized! Forgot to call jp.co.valvilio.sdtd.push."
                    + "PushManager.INSTANCE.initialize()?");
        }
        // clientId and clientSecret start as null and are set only by setPNPClient.
        if (clientId == null || clientSecret == null) {
            throw new IllegalStateException("Not initialized! Forgot to call jp.co.valvilio.sdtd.push."
                    + "PushManager.INSTANCE.setPNPClient()?");
        }
        if (raeDomain == null) {
            throw new IllegalStateException("Not initialized! Forgot to call jp.co.valvilio.sdtd.push."
                    + "PushManager.INSTANCE.setRaeDomain()?");
        }
    }

    /**
     * Builds a PNP client for the given device token and sender id.
     */
    private PnpClient createPnpClient(final String deviceId, final String senderId) {
        // build() checks the required values; userId may be null. The current client takes no
        // sender id: it is used only for the GCM token.
        return PnpClient.newBuilder()
                .setDomain(raeDomain)
                .setClientId(clientId)
                .setClientSecret(clientSecret)
                .setDeviceId(deviceId)
                .setUserId(userId)
                .setPlatform(pnpPlatform)
                .build();
    }

    /**
     * apply() writes to disk asynchronously, but getValue sees the new value at once. A null value
     * removes the key. Synchronized on this, like getValue and isRegistered.
     */
    final synchronized void saveValue(String key, String value) {
        preferences.edit()
                .putString(key, value)
                .apply();
    }

    private synchronized String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}

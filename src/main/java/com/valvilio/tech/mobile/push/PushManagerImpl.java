/*
 * Registers and unregisters this device for push notifications by fetching an FCM token from
 * Firebase and sending it through a PnpClient request on a Volley queue. The public register and
 * unregister methods hand the blocking server work to PushUtil.runAsync, so it runs on a worker
 * thread and the results reach the listeners on the main thread. A private SharedPreferences file
 * holds the last registered token, its user id and a flag set after the first unregistration. The
 * server paths read these values to skip redundant requests, and only the main-thread success
 * callbacks write them.
 */
package com.valvilio.tech.mobile.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import jp.co.valvilio.api.rae.pnp.PnpClient;
import jp.co.valvilio.api.rae.pnp.model.RegisterDeviceParam;

class PushManagerImpl extends PushManager {

    final Logger logger = new Logger(PushManager.class.getSimpleName());

    @NonNull
    final RequestQueue requestQueue;
    @NonNull
    private final FirebaseInstanceId firebaseInstanceId;
    @NonNull
    private final SharedPreferences preferences;

    @NonNull
    final String deviceName;
    @NonNull
    final String appId;
    @NonNull
    private final String serviceName;
    @NonNull
    private final String clientId;
    @NonNull
    private final String senderId;

    /**
     * Takes every collaborator directly so they can be replaced in tests, and computes the device
     * name once from the Build fields.
     */
    @VisibleForTesting
    PushManagerImpl(@NonNull RequestQueue requestQueue,
                          @NonNull FirebaseInstanceId firebaseInstanceId,
                          @NonNull SharedPreferences preferences,
                          @NonNull String appId,
                          @NonNull String serviceName,
                          @NonNull String clientId,
                          @NonNull String senderId) {
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            // A null or empty model falls back to a fixed label, so deviceName always has a value.
            model = "Unknown";
        }
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            // The prefix is skipped only when the whole model equals the manufacturer, ignoring
            // case. For example, manufacturer "Google" with model "Pixel 7" gives "Google Pixel
            // 7", while model "GOOGLE" stays as it is. Pattern.quote stops characters in the
            // manufacturer from acting as regex syntax.
            if (!Pattern.compile(Pattern.quote(manufacturer), Pattern.CASE_INSENSITIVE).matcher(model).matches()) {
                model = manufacturer + " " + model;
            }
        }

        this.requestQueue = requestQueue;
        this.deviceName = model;
        this.firebaseInstanceId = firebaseInstanceId;
        this.preferences = preferences;
        this.appId = appId;
        this.serviceName = serviceName;
        this.clientId = clientId;
        this.senderId = senderId;
        logger.debug("Instantiated");
    }

    PushManagerImpl(@NonNull Context context,
                    @NonNull String appId,
                    @NonNull String serviceName,
                    @NonNull String clientId,
                    @NonNull String senderId) {
        // Creates a new Volley queue, a Firebase instance tied to senderId, and a private
        // preferences file named after the package with a ".push" suffix.
        this(Volley.newRequestQueue(context),
                createFirebaseInstanceId(context, senderId),
                context.getSharedPreferences(context.getPackageName() + ".push", Context.MODE_PRIVATE),
                appId,
                serviceName,
                clientId,
                senderId
        );
    }

    private static FirebaseInstanceId createFirebaseInstanceId(Context context, String senderId) {
        FirebaseOptions options = new FirebaseOptions.Builder().setGcmSenderId(senderId).setApplicationId(context.getPackageName()).build();
        List<FirebaseApp> apps = FirebaseApp.getApps(context);
        // When no Firebase app exists yet, these options become the default app. Otherwise a
        // separately named app is created, so the existing default app keeps its own options.
        FirebaseApp app = apps.isEmpty() ? FirebaseApp.initializeApp(context, options) : FirebaseApp.initializeApp(context, options, "RAKUTEN_PUSH_SDK");
        return FirebaseInstanceId.getInstance(app);
    }

    @Override
    public Future<String> register(@NonNull final String deviceId, @Nullable final Map<String, String> metadata, @Nullable final PushRegistrationListener listener,
                                   @Nullable final PushErrorListener errorListener) {
        // Delegates with a null user id, which must match a stored null user id for the
        // already-registered check to pass.
        return register(deviceId, null, metadata, listener, errorListener);
    }

    @Override
    @NonNull
    public Future<String> register(@NonNull final String deviceId, @Nullable final String userId, @Nullable final Map<String, String> metadata, @Nullable final PushRegistrationListener listener,
                                   @Nullable final PushErrorListener errorListener) {
        logger.debug("Registering for push notifications");

        return PushUtil.runAsync(new Callable<String>() {
            @Override
            @WorkerThread
            public String call() throws Exception {
                // Runs on PushUtil's single worker thread, where it may block on token retrieval
                // and the network request.
                return registerWithServer(deviceId, userId, metadata);
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String token) {
                // Preferences are written only after the server call succeeds. A failed attempt
                // therefore leaves the previous token in place as the source of previousDeviceId
                // on the next try.
                putPref("fcm.last_registered_token", token);
                putPref("fcm.last_registered_user_id", userId);

                if (listener != null) {
                    listener.onRegistered(token);
                }
            }
        }, new Response.Listener<Exception>() {
            @Override
            public void onResponse(Exception e) {
                logger.error(e, "Failed to register for push notifications: %s", e != null ? e.getMessage() : "unknown error");
                if (errorListener != null) {
                    errorListener.onError(e);
                }
            }
        });
    }

    @NonNull
    @WorkerThread
    private String registerWithServer(@NonNull String deviceId, @Nullable String userId, @Nullable Map<String, String> metadata) throws IOException, InterruptedException, ExecutionException {
        // Token retrieval may use the network. Its IOException ends the task and reaches the error
        // listener.
        String token = getToken();
        String lastRegisteredToken = getPref("fcm.last_registered_token");

        // A null stored user id and a null userId count as equal. A repeat call with an unchanged
        // token and user id therefore returns without sending a request.
        if (isAlreadyRegistered(userId, token, lastRegisteredToken)) {
            logger.debug("Device is already registered, so no further action is required");
            return token;
        }

        RegisterDeviceParam.Builder param = RegisterDeviceParam.builder().deviceName(deviceName);
        if (metadata != null) {
            param.options(metadata);
        }
        if (lastRegisteredToken != null) {
            // The old token is sent only as a hash of appId, "@android:" and the token. If SHA-256
            // is unavailable, the hash is null.
            param.previousDeviceId(hashToken(lastRegisteredToken));
        }

        RequestFuture<Void> future = RequestFuture.newFuture();
        requestQueue.add(buildPnpClient(token, deviceId, userId)
                .registerDevice(param.build(), future, future));
        // Blocks the worker thread until Volley delivers a result. A failed request makes get
        // throw ExecutionException, which propagates to the error listener instead of returning
        // the token.
        future.get();

        logger.debug("Successfully registered for push notifications");

        return token;
    }

    @Override
    @NonNull
    public Future<Void> unregister(@NonNull final String deviceId, @Nullable final PushUnregistrationListener listener, @Nullable final PushErrorListener errorListener) {
        logger.debug("Un-registering for push notifications");

        return PushUtil.runAsync(new Callable<Void>() {
            @Override
            @WorkerThread
            public Void call() throws Exception {
                return unregisterWithServer(deviceId);
            }
        }, new Response.Listener<Void>() {
            @Override
            public void onResponse(Void aVoid) {
                // Clearing both values and setting the flag means a later unregister sends a
                // request only when the current token matches a newly stored one.
                putPref("fcm.last_registered_token", null);
                putPref("fcm.last_registered_user_id", null);
                putPref("fcm.did_unregister_once", "yes");
                if (listener != null) {
                    listener.onUnregistered();
                }
            }
        }, new Response.Listener<Exception>() {
            @Override
            public void onResponse(Exception e) {
                logger.error(e, "Failed to unregister %s", e != null ? e.getMessage() : "unknown error");
                if (errorListener != null) {
                    errorListener.onError(e);
                }
            }
        });
    }

    @Nullable
    @WorkerThread
    final Void unregisterWithServer(@NonNull String deviceId) throws IOException, InterruptedException, ExecutionException {
        String token = getToken();
        String lastRegisteredToken = getPref("fcm.last_registered_token");

        // With no flag and no stored token, nothing shows whether the server knows this token. The
        // current token is then assumed registered and a request is forced.
        if (getPref("fcm.did_unregister_once") == null
                && lastRegisteredToken == null) {
            logger.debug("Current registration state is unknown: forcing unregistration\u2026");
            lastRegisteredToken = token;
        }

        // When the tokens differ, no request is sent but null is still returned. The success
        // callback then runs and clears the stored state.
        if (TextUtils.equals(token, lastRegisteredToken)) {
            logger.debug("Unregistering FCM token " + token);

            RequestFuture<Void> future = RequestFuture.newFuture();
            requestQueue.add(buildPnpClient(token, deviceId, null)
                    .unregisterDevice(future, future));
            future.get();

            logger.debug("Successfully unregistered");
        } else {
            logger.debug("Not registered");
        }

        return null;
    }

    /**
     * The current FCM token becomes the PNP device id, and the user id is passed along only for
     * registration; unregistration passes null.
     */
    @NonNull
    PnpClient buildPnpClient(@NonNull String token, @NonNull String deviceId, @Nullable String userId) {
        // The PNP client knows the device by its FCM token, and the caller's id as access token.
        return PnpClient.newBuilder()
                .setClientId(clientId)
                .setClientSecret(appId)
                .setPlatform(PnpClient.Platform.PlatformV2)
                .setDeviceId(token)
                .setAccessToken(deviceId)
                .setUserId(userId)
                .build();
    }

    @NonNull
    String getToken() throws IOException {
        // Asks Firebase for a token scoped to senderId. This call blocks, so it must stay off the
        // main thread.
        return firebaseInstanceId.getToken(senderId, "FCM");
    }

    /**
     * Both the user id and the token must match their stored values; a change in either forces a
     * new registration.
     */
    boolean isAlreadyRegistered(@Nullable String userId, @NonNull String token, @Nullable String lastRegisteredToken) {
        return TextUtils.equals(userId, getPref("fcm.last_registered_user_id"))
                && TextUtils.equals(lastRegisteredToken, token);
    }

    @Nullable
    private String hashToken(String token) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update((appId + "@android:" + token).getBytes(Charset.defaultCharset()));
            byte[] hash = digest.digest();
            // The URL-safe alphabet with no padding and no line breaks gives one single-line
            // string; the 32-byte digest encodes to 43 characters.
            return Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * apply writes asynchronously. Passing a null value removes the key, which unregister relies
     * on to clear state.
     */
    void putPref(@NonNull String key, @Nullable String value) {
        preferences.edit()
                .putString(key, value)
                .apply();
    }

    @Nullable
    String getPref(@NonNull String key) {
        // Returns null when the key is absent, which the callers read as "never registered" or
        // "never unregistered".
        return preferences.getString(key, null);
    }

}

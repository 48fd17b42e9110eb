/*
 * Holds one lazily built PushManagerImpl behind a static accessor. initialize must run first,
 * which PushInitProvider does at startup; getInstance then reads four meta-data values and caches
 * the instance for all later calls. Both methods synchronize on the class, so the context and the
 * instance are written and read under one lock.
 */
package com.valvilio.tech.mobile.push;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.Future;

/**
 * Entry point of push registration with the push platform (PNP). PushInitProvider (declared in
 * the manifest) hands it the application; the instance is made on first use from the manifest
 * meta-data com.valvilio.tech.mobile.push.{AppId, ServiceName, ClientId, SenderId}.
 */
public abstract class PushManager {
    private static final String META_PREFIX = "com.valvilio.tech.mobile.push.";

    @SuppressLint("StaticFieldLeak") // The application context only.
    private static Context applicationContext;
    private static PushManager instance;
    /**
     * Read by Logger.debug on each call without locking; volatile makes a change from setDebug on
     * one thread visible to the others.
     */
    static volatile boolean debugEnabled;

    static synchronized void initialize(@NonNull Context context) {
        // Keeps the application context rather than the caller's, so the static field holds no
        // shorter-lived context.
        applicationContext = context.getApplicationContext();
    }

    public static void setDebug(boolean enabled) {
        debugEnabled = enabled;
    }

    @NonNull
    public static synchronized PushManager getInstance() {
        // Built once: later calls return the same instance even if initialize runs again with
        // another context.
        if (instance == null) {
            if (applicationContext == null) {
                throw new IllegalStateException("PushManager is not initialized: "
                        + "PushInitProvider is missing from the manifest");
            }
            instance = new PushManagerImpl(applicationContext, meta("AppId"),
                    meta("ServiceName"), meta("ClientId"), meta("SenderId"));
        }
        return instance;
    }

    private static String meta(String name) {
        String value = PushUtil.getMetaDataString(applicationContext, META_PREFIX + name);
        // A missing key gives an empty string rather than null, so the implementation always
        // receives non-null values.
        return value != null ? value : "";
    }

    /**
     * Registers this device for a guest (no user id) with the given metadata.
     */
    public abstract Future<String> register(@NonNull String deviceId,
                                            @Nullable Map<String, String> metadata,
                                            @Nullable PushRegistrationListener listener,
                                            @Nullable PushErrorListener errorListener);

    /**
     * Registers this device for the user.
     */
    @NonNull
    public abstract Future<String> register(@NonNull String deviceId, @Nullable String userId,
                                            @Nullable Map<String, String> metadata,
                                            @Nullable PushRegistrationListener listener,
                                            @Nullable PushErrorListener errorListener);

    @NonNull
    public abstract Future<Void> unregister(@NonNull String deviceId,
                                            @Nullable PushUnregistrationListener listener,
                                            @Nullable PushErrorListener errorListener);

    public interface PushRegistrationListener {
        void onRegistered(String token);
    }

    public interface PushUnregistrationListener {
        void onUnregistered();
    }

    public interface PushErrorListener {
        void onError(Exception e);
    }
}

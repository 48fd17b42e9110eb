/*
 * Captures the host Application at process start by registering as a ContentProvider, since the
 * platform runs a provider's onCreate before the Application's own onCreate. It stores the
 * application context in a static field, initializes PlatformHelpers with it, and then starts a
 * background task that fills DeviceInformation's fingerprint cache. The provider serves no data:
 * every query and update method returns null or 0.
 */
package jp.co.valvilio.sdtd.deviceinformation.internal;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import jp.co.valvilio.sdtd.deviceinformation.DeviceInformation;

/**
 * Platform hack for accessing the host application instance.
 */
public final class ApplicationHolder extends ContentProvider {

    /**
     * Written in onCreate and read by DeviceInformation through getApplication.
     */
    @SuppressLint("StaticFieldLeak") // we don't want to retain an instance to a specific activity, but this is just an Application
    private static Application application;

    private static void setApplicationInstance(Application app) {
        application = app;
    }

    @Override public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            setApplicationInstance((Application) context.getApplicationContext());
        }

        assert application != null;
        // PlatformHelpers must be initialized before the loader starts, because computing the
        // fingerprint calls PlatformHelpers.getInstance.
        PlatformHelpers.initInstance(application);

        FingerprintLoader.loadFingerprint(); // computes the fingerprint in the background
        return false;
    }

    public static Application getApplication() { return application; }

    @Override public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public String getType(@NonNull Uri uri) { return null; }
    @Override public Uri insert(@NonNull Uri uri, ContentValues values) {return null;}
    @Override public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {return null;}
    @Override public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {return 0;}

    static class FingerprintLoader extends AsyncTask<Void, Void, Void> {

        private FingerprintLoader() { }

        /**
         * Delegates to fetchFingerprint and discards the result; the task exists only to fill the
         * fingerprint cache off the main thread.
         */
        @Override protected Void doInBackground(Void... foo) {
            return fetchFingerprint(foo);
        }

        static void loadFingerprint() {
            // NOTE: executes in the POOL_EXECUTOR instead of the default SerialExecutor
            new FingerprintLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        protected Void fetchFingerprint(Void... _ignored) {
            // Called for its side effect of filling the cache. A caller on another thread
            // meanwhile blocks on the cache lock until this finishes, then reads the stored value.
            DeviceInformation.getFingerprint();
            return null;
        }
    }
}

package jp.co.valvilio.sdtd.push;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Broadcast receiver that forwards GCM messages to the intent service set with
 * {@link #setIntentServiceClass(Class)}.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = GcmBroadcastReceiver.class.getSimpleName();

    /**
     * Set by PushManagerImpl's constructor. Stays null until a PushManager is initialized in this
     * process.
     */
    static Class<? extends IntentService> intentServiceClass;

    public GcmBroadcastReceiver() {
        final boolean debugEnabled = PushManager.debugEnabled;
    }

    @Override
    public void onReceive(@NonNull final Context context, @NonNull final Intent intent) {
        if (intentServiceClass == null) {
            throw new IllegalStateException("Intent Service Class not set. Forgot "
                    + "to call jp.co.valvilio.sdtd.push.GcmBroadcastReceiver.setIntentServiceClass()?");
        }

        if (PushManager.debugEnabled) {
            StringBuilder messageBuilder = new StringBuilder();

            messageBuilder.append("Received GCM message: ");
            messageBuilder.append(intent.getExtras());

        }
        // The service is looked up in this app's package by the class's binary name. The
        // received intent itself is retargeted and forwarded.
        final ComponentName serviceComponent = new ComponentName(context.getPackageName(), intentServiceClass.getName());
        // A service started this way must call startForeground promptly; AbstractPushService does
        // so on the same API levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)  {
            context.startForegroundService(intent.setComponent(serviceComponent));
        } else {
            // Holds a wake lock until the service calls completeWakefulIntent.
            startWakefulService(context, intent.setComponent(serviceComponent));
        }
    }

    /**
     * Set the service class. This method needs to be called sometime before
     * {@link #onReceive(Context, Intent)} is being called.
     *
     * @param intentServiceClass the subclass of {@link AbstractPushService} to process
     *                  GCM Intent.
     */
    public static void setIntentServiceClass(Class<? extends IntentService> intentServiceClass) {
        GcmBroadcastReceiver.intentServiceClass = intentServiceClass;
    }
}

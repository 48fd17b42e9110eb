/*
 * Passes each push message to a subclass's processIntent on the IntentService worker thread, after
 * rebroadcasting its extras inside the app. GcmBroadcastReceiver starts this service as a wakeful
 * service before Android O and as a foreground service from O on; the strategy picked in the
 * constructor matches that, releasing the wake lock and, on O and later, showing the required
 * foreground notification around the work.
 */
package jp.co.valvilio.sdtd.push;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public abstract class AbstractPushService extends IntentService {
    private static final String TAG = AbstractPushService.class.getSimpleName();

    private final ServiceStrategy strategy;

    public AbstractPushService() {
        super("AbstractPushService");

        final boolean debugEnabled = PushManager.debugEnabled;

        // Picked once per service instance from the running SDK level, mirroring the branch in
        // GcmBroadcastReceiver.onReceive.
        strategy = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new ForegroundServiceStrategy()
                : new BackgroundServiceStrategy();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Forward the payload to local broadcast listeners
        final PushManager pushManagerInstance = PushManager.instance;
        // Only an initialized manager has a context for LocalBroadcastManager; before
        // initialization the broadcast is skipped but the message is still processed.
        if (pushManagerInstance instanceof PushManagerImpl) {
            final PushManagerImpl pushManagerImpl = (PushManagerImpl) pushManagerInstance;
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                final Intent customIntent = new Intent("com.valvilio.esd.sdk.events.push.notify");
                customIntent.putExtras(extras);
                LocalBroadcastManager
                        .getInstance(pushManagerImpl.context)
                        .sendBroadcast(customIntent);
            }
        }

        strategy.handle(this, intent);
    }

    interface ServiceStrategy {
        void handle(Context context, Intent intent);
    }

    class BackgroundServiceStrategy implements ServiceStrategy {
        @Override
        public void handle(final Context context, final Intent intent) {
            processIntent(context, intent);
            // Releases the wake lock taken by startWakefulService in the receiver; it runs after
            // processIntent so the device stays awake while processing.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    class ForegroundServiceStrategy extends BackgroundServiceStrategy {
        private static final String PUSH_NOTIFICATION_CHANNEL_ID = "sdk_push_channel";
        /**
         * Android rejects an id of zero in startForeground, so this must stay non-zero.
         */
        private static final int SERVICE_NOTIFICATION_ID = 0x01;

        @Override
        public final void handle(final Context context, final Intent intent) {
            // Presently we create and release this notification channel each time a push message is handled.
            final NotificationManager notificationService
                    = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationChannel channel = new NotificationChannel(
                    PUSH_NOTIFICATION_CHANNEL_ID,
                    "Push Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationService.createNotificationChannel(channel);

            final Notification notification = new Notification.Builder(context, PUSH_NOTIFICATION_CHANNEL_ID)
                    .build();

            // A service started with startForegroundService must call startForeground soon after
            // starting or the system flags an error; the notification carries only its channel.
            startForeground(SERVICE_NOTIFICATION_ID, notification);
            super.handle(context, intent);
            // Passing true removes the notification once processing ends, before its channel is
            // deleted.
            stopForeground(true);
            notificationService.deleteNotificationChannel(PUSH_NOTIFICATION_CHANNEL_ID);
        }
    }

    /**
     * Implement this method to handle push notifications.
     * @param context Service context.
     * @param intent The received intent.
     */
    public abstract void processIntent(Context context, Intent intent);
}

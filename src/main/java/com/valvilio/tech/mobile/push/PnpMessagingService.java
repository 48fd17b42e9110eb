package com.valvilio.tech.mobile.push;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Firebase messaging service of the push platform: hands each received message and each new
 * registration token on to the app's subclass.
 */
public abstract class PnpMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        onPushReceived(remoteMessage);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        onPushTokenRefreshed(token);
    }

    /**
     * A push message arrived.
     */
    public abstract void onPushReceived(@NonNull RemoteMessage remoteMessage);

    /**
     * Firebase issued a new token. The next registration through PushManager sends it, since it
     * no longer matches the last registered one.
     */
    public void onPushTokenRefreshed(@NonNull String token) {
    }
}

/*
 * Stand-in for GCM's InstanceIDListenerService (play-services-iid is not served): the service that
 * is told when the instance's tokens must be refreshed. Nothing here rotates tokens.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

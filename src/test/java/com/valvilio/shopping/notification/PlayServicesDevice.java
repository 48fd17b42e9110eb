/*
 * Stand-in for Google Play services on Robolectric's device (tests only): the installed package
 * com.google.android.gms with the permission that firebase-iid checks, and its token service,
 * which answers the library's TOKEN_REQUEST broadcast through the request's Messenger with a
 * token that it makes up for this device.
 */
package com.valvilio.shopping.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.UUID;

final class PlayServicesDevice {

    private PlayServicesDevice() {
    }

    /** Installs the package and its token service; returns the token that it gives this device. */
    static String install(Application app) {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        // A version below 12000000: the library asks by broadcast, not through a bound service.
        gms.versionCode = 11_900_000;
        gms.requestedPermissions = new String[] {"com.google.android.c2dm.permission.SEND"};
        gms.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(gms);

        String token = UUID.randomUUID().toString().replace("-", "") + ":APA91b" + UUID.randomUUID().toString().replace("-", "");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent request) {
                Message reply = Message.obtain();
                // "kid" is "|ID|<request id>|"; the library reads the token after it.
                reply.obj = new Intent("com.google.android.c2dm.intent.REGISTRATION")
                        .putExtra("registration_id", request.getStringExtra("kid") + ":" + token);
                try {
                    ((Messenger) request.getParcelableExtra("google.messenger")).send(reply);
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        }, new IntentFilter("com.google.iid.TOKEN_REQUEST"), Context.RECEIVER_EXPORTED);
        return token;
    }
}

/*
 * Opened from a URI. It passes the URI's last path segment to the AutoTrack pairing manager, then
 * finishes itself and starts the app's launch activity.
 */
package io.karte.android.tracker.autotrack;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.karte.android.tracker.autotrack.internal.AutoTrackManager;

/**
 * An Activity to enable AutoTrack using a URI Scheme. It restarts the app's launch activity.
 */
public class AutoTrackPairingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent.getData();
        String lastPathSegment = data.getLastPathSegment();

        // The application context is passed so the pairing manager does not hold on to this
        // short-lived activity.
        AutoTrackManager.getInstance().getPairingManager().startPairing(lastPathSegment, getApplicationContext());

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
        finish();
        startActivity(launchIntent);
    }
}

/*
 * Stand-in for the KARTE SDK's auto-tracking manager (io.karte.android is not served), as
 * AutoTrackPairingActivity calls it: its pairing manager keeps the account that opened the
 * pairing link and tells KARTE the device is paired with it.
 */
package io.karte.android.tracker.autotrack.internal;

import android.content.Context;
import android.content.SharedPreferences;

import io.karte.android.tracker.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

public final class AutoTrackManager {
    private static final AutoTrackManager instance = new AutoTrackManager();
    private final PairingManager pairingManager = new PairingManager();

    private AutoTrackManager() {
    }

    public static AutoTrackManager getInstance() {
        return instance;
    }

    public PairingManager getPairingManager() {
        return pairingManager;
    }

    /**
     * Keeps the pairing account and tells KARTE the device is paired with it.
     */
    public static final class PairingManager {
        private PairingManager() {
        }

        public void startPairing(String accountId, Context context) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "io.karte.android.tracker.AutoTrack", Context.MODE_PRIVATE);
            prefs.edit().putString("pairing_account_id", accountId).apply();
            JSONObject values = new JSONObject();
            try {
                values.put("account_id", accountId);
            } catch (JSONException ignored) {
                // The key is never null.
            }
            Tracker.getInstance().track("auto_track_pairing", values);
        }
    }
}

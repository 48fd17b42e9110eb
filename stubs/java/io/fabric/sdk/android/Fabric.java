/*
 * Stand-in for Fabric (not served): keeps the started kits in this process; reaches no network.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Fabric {
    private static final List<Kit> kits = new ArrayList<>();
    private static volatile boolean initialized;

    private Fabric() {
    }

    /** Starts the kits; later calls add only kits of a class not started yet. */
    public static synchronized void with(Context context, Kit... newKits) {
        for (Kit kit : newKits) {
            boolean known = false;
            for (Kit k : kits) {
                known |= k.getClass() == kit.getClass();
            }
            if (!known) {
                kits.add(kit);
                kit.onStart(context.getApplicationContext());
            }
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}

/*
 * When its broadcast arrives, sets the shared localeChanged flag of the activity lifecycle
 * callbacks and does nothing else, leaving any reaction to whatever reads that flag.
 */
package com.valvilio.shopping.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvilio.shopping.common.tracking.adjust.CustomActivityLifecycleCallbacks;

public class LocaleChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CustomActivityLifecycleCallbacks.localeChanged.set(true);
    }
}

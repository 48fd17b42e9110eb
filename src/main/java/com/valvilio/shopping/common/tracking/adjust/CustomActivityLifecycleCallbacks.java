package com.valvilio.shopping.common.tracking.adjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.valvilio.shopping.common.GMUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tells Adjust when the app comes to the foreground and leaves it, and restarts the app from the
 * splash screen at the first resume after the device language changed.
 */
public class CustomActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Set by LocaleChangedReceiver; cleared by the resume that handles it.
     */
    public static final AtomicBoolean localeChanged = new AtomicBoolean(false);

    @Override
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
        if (localeChanged.getAndSet(false)) {
            GMUtils.restartApplication(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

package com.valvilio.shopping.applaunch;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import backend.BackendServer;

/**
 * Starts the back-end replacement before Robolectric creates the Application of any test, so that
 * the STG base URL (api.stg.baseUrl, which APIEnvConfig reads once) is the replacement's from the
 * first read on, as in a process started after the setting was made.
 */
public final class BackendBeforeStart implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        BackendServer.startShared();
    }
}

/*
 * Sends mall config and supported-mall requests through the app's shared Volley queue and hands
 * the answers back by callback. Config requests are limited to one in flight by the static pending
 * request, which both callbacks clear before they notify the listener. Supported-mall results are
 * written into the given MallConfigManager's fields and passed to its refresh listener.
 */
package com.valvilio.shopping.common.mall;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.listeners.MallConfigUpdateListener;
import com.valvilio.shopping.common.listeners.SupportedMallsRefreshListener;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.tracking.NonFatalErrorTracker;

import jp.co.valvilio.api.globalmall.io.GMGetMallsRequest;
import jp.co.valvilio.api.globalmall.io.GMMallConfigRequest;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMSupportedMalls;

public class MallConfigFactory {

    /**
     * Non-null exactly while a config request is in flight. It is static, so one value is shared
     * by every caller.
     */
    private static Request<GMMallConfig> pendingRequest;

    private MallConfigFactory() {
    }

    static void requestMallConfig(String marketplaceId, String marketplaceKey, final MallConfigUpdateListener listener) {

        // A second call while a request is pending, or a null or empty id, returns without calling
        // the listener, so a caller that waits for a callback gets none in these cases.
        if (pendingRequest != null || TextUtils.isEmpty(marketplaceId)) {
            return;
        }

        pendingRequest = new GMMallConfigRequest.Builder(marketplaceId, marketplaceKey)
                .createRequest(
                        mallConfig -> MallConfigFactory.onConfigLoaded(listener, mallConfig),
                        error -> MallConfigFactory.onConfigError(listener, error))
                .addToQueue(App.get().getQueue());
    }

    private static void onConfigLoaded(MallConfigUpdateListener listener, GMMallConfig mallConfig) {
        // Cleared before the listener runs so the listener can start a new request from inside its
        // own callback.
        pendingRequest = null;
        listener.onMallConfigUpdated(mallConfig);
    }

    private static void onConfigError(MallConfigUpdateListener listener, VolleyError error) {
        pendingRequest = null;
        // The failure is reported as a non-fatal with the Volley message before it is turned into
        // a GMServerError for the listener.
        NonFatalErrorTracker.reportNonFatal(NonFatalErrorTracker.Ticket.GAA236, null, error.getMessage());
        listener.onMallConfigError(GMServerError.fromVolleyError(error));
    }

    /**
     * Requests the malls of the given configuration environment (the old marketplace list). The
     * result goes to the manager's supported-malls listener as it is when the answer
     * comes; on error the listener gets the malls loaded before.
     */
    public static void fetchSupportedMalls(String environment, final MallConfigManager manager) {
        App.get().getQueue().add(new GMGetMallsRequest(environment,
                supportedMalls -> {
                    // Stored before notifying, so a later error callback can hand these malls back
                    // as the last good list.
                    manager.supportedMalls = supportedMalls;
                    SupportedMallsRefreshListener listener = manager.supportedMallsRefreshListener;
                    if (listener != null) {
                        listener.onSupportedMallsLoaded(supportedMalls);
                    }
                },
                error -> {
                    // An error leaves manager.supportedMalls untouched; the listener receives
                    // whatever was loaded before, which is null if no fetch has succeeded yet.
                    SupportedMallsRefreshListener listener = manager.supportedMallsRefreshListener;
                    if (listener != null) {
                        listener.onSupportedMallsRefreshError(GMServerError.fromVolleyError(error), manager.supportedMalls);
                    }
                }));
    }

}

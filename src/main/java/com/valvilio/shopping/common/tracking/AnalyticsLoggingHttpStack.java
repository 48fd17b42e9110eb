/*
 * Wraps a Volley HttpStack and reports request durations to the app's Google Analytics tracker. It
 * overrides two hooks of the base logging stack: shouldLog filters out image requests, and
 * onRequestCompleted sends one timing hit for each successful request.
 */
package com.valvilio.shopping.common.tracking;

import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.ImageRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.androtils.AbstractLoggingHttpStack;

public class AnalyticsLoggingHttpStack extends AbstractLoggingHttpStack {

    public static final String TAG2 = "AnalyticsLoggingHttpStack";
    public final boolean logImageRequests = false;

    public AnalyticsLoggingHttpStack(HttpStack httpStack) {
        super(httpStack);
    }

    @Override
    protected final boolean shouldLog(Request<?> request) {
        // Because logImageRequests is false, this is true for every request except an ImageRequest
        // or a subclass of it.
        return logImageRequests || !(request instanceof ImageRequest);
    }

    @Override
    protected final void onRequestCompleted(Request<?> request, boolean success, long elapsedTimeMs) {
        // The tracker may be null, so a failed request and a missing tracker both send nothing.
        Tracker tracker = App.get().getGoogleAnalyticsTracker();

        if (success && tracker != null) {
            // The hit goes under category API, with the request class's simple name as the
            // variable and the full URL as the label; a StringRequest that took 230 ms sends the
            // value 230.
            tracker.send(new HitBuilders.TimingBuilder()
                    .setCategory("API")
                    .setValue(elapsedTimeMs)
                    .setVariable(request.getClass().getSimpleName())
                    .setLabel(request.getUrl())
                    .build());
        }
    }
}

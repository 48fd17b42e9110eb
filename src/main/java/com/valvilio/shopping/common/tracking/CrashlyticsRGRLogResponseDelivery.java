package com.valvilio.shopping.common.tracking;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.ResponseDelivery;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.valvilio.shopping.common.androtils.AbstractLoggingResponseDelivery;

/**
 * This is an implementation of a AbstractLoggingResponseDelivery that uses Crashlytics to log
 * failed Volley requests.<br>
 * Which requests are logged is decided by the {@link #shouldLog(Request, VolleyError)} method.
 */
public class CrashlyticsRGRLogResponseDelivery extends AbstractLoggingResponseDelivery {

    public CrashlyticsRGRLogResponseDelivery(ResponseDelivery parentRd) {
        super(parentRd);
    }

    @Override
    public boolean shouldLog(Request request, VolleyError volleyError) {
        // Every failed request is logged.
        return true;
    }

    @Override
    public String buildLogMessage(Request<?> request, VolleyError volleyError) {
        return buildRequestLog(request, volleyError);
    }

    @Override
    public void logError(Exception e) {
        // only track it in non-debug mode
        if (!"release".equals("debug")) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Build the string representation of both the request and response objects.
     *
     * @param request      The web request made to the server.
     * @param volleyError    The web request response from the server
     * @return string reflecting the request made to the server and the response from the server.
     */
    private String buildRequestLog(Request<?> request, VolleyError volleyError) {
        StringBuilder sb = new StringBuilder();
        sb.append(request.getClass().getCanonicalName());
        // cleanup the request URL
        Uri uri = Uri.parse(request.getUrl());
        // Only scheme, authority and path are kept, so query and fragment never reach the log.
        String requestUrl =  uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();

        sb.append("\n--- REQUEST ---");
        sb.append("\nUrl:    " + requestUrl);
        // the response may be missing
        if (volleyError.networkResponse != null) {
            sb.append("\n--- RESPONSE ---");
            sb.append("\nStatus: " + volleyError.networkResponse.statusCode);
        }
        return sb.toString();
    }

}

package com.raltano.visearch.android.http;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltano.visearch.android.ViSearch;
import com.raltano.visearch.android.api.impl.TrackOperationsImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the searches: one Volley queue for the process, requests signed with the account's keys
 * and tagged with the application context, so that {@link ViSearch#cancelAll()} finds them.
 */
public class HttpInstance {
    /** The application context that every request is tagged with. */
    public static Context context;

    public RequestQueue requestQueue;
    public final String accessKey;
    public final String secretKey;
    public final String userAgent;

    public HttpInstance(Context context, String accessKey, String secretKey, String userAgent) {
        HttpInstance.context = context.getApplicationContext();
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.userAgent = userAgent;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    /**
     * Queues a GET of url with the parameters; the reply goes to the listener (type names the
     * search, "search" or "uploadsearch").
     */
    public void addRequest(String url, Map<String, List<String>> params, String type,
            ViSearch.ResultListener listener) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    builder.appendQueryParameter(entry.getKey(), value);
                }
            }
        }
        if (secretKey == null) {
            builder.appendQueryParameter("access_key", accessKey);
        }
        ResponseListener responseListener = new ResponseListener(listener,
                new TrackOperationsImpl(context, accessKey), type);
        StringRequest request = new StringRequest(Request.Method.GET, builder.build().toString(),
                responseListener, new ResponseErrorListener(listener)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers(accessKey, secretKey, userAgent);
            }
        };
        request.setTag(context);
        getRequestQueue().add(request);
    }

    /** Basic authorization with the access and secret key (when there is one) and the user agent. */
    static Map<String, String> headers(String accessKey, String secretKey, String userAgent) {
        Map<String, String> headers = new HashMap<>();
        if (secretKey != null) {
            String credentials = accessKey + ":" + secretKey;
            headers.put("Authorization", "Basic "
                    + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
        }
        headers.put("X-Requested-With", userAgent);
        return headers;
    }
}

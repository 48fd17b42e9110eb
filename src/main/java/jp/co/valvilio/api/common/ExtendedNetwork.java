package jp.co.valvilio.api.common;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.common.io.CookieableRequest;

/**
 * The app's network: a {@link BasicNetwork} that hands a {@link CookieableRequest} its response
 * as a {@link NetworkResponseWithCookies}, also for a redirect, which Volley reports as a
 * {@link ServerError}. Built with a second stack, it sends the cookieable requests through that
 * one; built with a user agent, it puts that agent on every request.
 */
public class ExtendedNetwork extends BasicNetwork {

    private final BasicNetwork cookieNetwork;

    public ExtendedNetwork(HttpStack stack, HttpStack cookieStack) {
        super(stack);
        this.cookieNetwork = new BasicNetwork(cookieStack);
    }

    public ExtendedNetwork(HttpStack stack, String userAgent) {
        super(withUserAgent(stack, userAgent));
        this.cookieNetwork = null;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        if (!(request instanceof CookieableRequest)) {
            return super.performRequest(request);
        }
        try {
            NetworkResponse response = cookieNetwork != null
                    ? cookieNetwork.performRequest(request) : super.performRequest(request);
            return new NetworkResponseWithCookies(response);
        } catch (ServerError e) {
            if (e.networkResponse == null) {
                throw e;
            }
            throw new ServerError(new NetworkResponseWithCookies(e.networkResponse));
        }
    }

    private static HttpStack withUserAgent(HttpStack stack, String userAgent) {
        return (request, additionalHeaders) -> {
            Map<String, String> headers = new HashMap<>(additionalHeaders);
            headers.put("User-Agent", userAgent);
            return stack.performRequest(request, headers);
        };
    }
}

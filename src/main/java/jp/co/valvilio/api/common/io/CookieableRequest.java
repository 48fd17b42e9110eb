package jp.co.valvilio.api.common.io;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * A request that reads the cookies of its response. Run through
 * {@link jp.co.valvilio.api.common.ExtendedNetwork}, it gets a
 * {@link jp.co.valvilio.api.common.NetworkResponseWithCookies}.
 */
public interface CookieableRequest {
    void onNetworkResponse(NetworkResponse response) throws VolleyError;
}

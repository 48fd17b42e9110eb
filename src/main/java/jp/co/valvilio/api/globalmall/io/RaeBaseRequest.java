package jp.co.valvilio.api.globalmall.io;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.Map;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.RAEConfig;

/**
 * A request to the RAE gateway. It carries an Authorization header: the one given, else
 * "OAuth2 " + {@link #getDefaultAuthToken()}; a request built with a null authorization sends
 * none (its token travels as a parameter).
 *
 * @param <T> type of the parsed response
 */
public abstract class RaeBaseRequest<T> extends BaseRequest<T> {

    private final boolean useDefaultToken;
    private String authorization;

    public RaeBaseRequest(Settings settings, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
        this.useDefaultToken = true;
    }

    public RaeBaseRequest(Settings settings, Response.Listener<T> listener,
            Response.ErrorListener errorListener, String authorization) {
        super(settings, listener, errorListener);
        this.useDefaultToken = false;
        this.authorization = authorization;
    }

    /** Token used when none is given. */
    public String getDefaultAuthToken() {
        return RAEConfig.DEFAULT_AUTH_TOKEN;
    }

    /** Sends "OAuth2 " + token as the Authorization header; returns this request. */
    public RaeBaseRequest<T> withAuthToken(String token) {
        this.authorization = token == null ? null : "OAuth2 " + token;
        return this;
    }

    public RaeBaseRequest<T> setAuthToken(String token) {
        return withAuthToken(token);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        String value = authorization;
        if (value == null && useDefaultToken && getDefaultAuthToken() != null) {
            value = "OAuth2 " + getDefaultAuthToken();
        }
        if (value != null) {
            headers.put("Authorization", value);
        }
        return headers;
    }
}

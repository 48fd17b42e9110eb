package jp.co.valvilio.api.globalmall;

import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;

/**
 * A RAE request given by method and URL, whose subclasses write their own body.
 *
 * @param <T> type of the parsed response
 */
public abstract class GMBaseRequest<T> extends RaeBaseRequest<T> {

    public GMBaseRequest(int method, String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(new Settings(method, url), listener, errorListener);
    }

    /** A POST to the given URL. */
    public GMBaseRequest(String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        this(Method.POST, url, listener, errorListener);
    }

    protected void applyRetryPolicy(RetryPolicy retryPolicy) {
        setRetryPolicy(retryPolicy);
    }
}

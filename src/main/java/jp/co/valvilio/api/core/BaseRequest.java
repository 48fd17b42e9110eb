package jp.co.valvilio.api.core;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the SDK requests that set their method, domain, path and parameters after construction.
 * POST parameters are sent as a form; the response body is decoded as text and handed to
 * {@link #parseResponse(String)}.
 *
 * @param <T> type of the parsed response
 */
public abstract class BaseRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;
    private int method = Method.GET;
    private String domain;
    private String urlPath;
    private final Map<String, String> bodyParams = new LinkedHashMap<>();

    public BaseRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, null, errorListener);
        this.listener = listener;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    @Override
    public int getMethod() {
        return method;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    @Override
    public String getUrl() {
        return Uri.withAppendedPath(Uri.parse(domain), urlPath).toString();
    }

    /** A null value leaves the parameter out; other values are sent as their text. */
    public void setBodyParam(String name, Object value) {
        if (value == null) {
            bodyParams.remove(name);
        } else {
            bodyParams.put(name, String.valueOf(value));
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return bodyParams;
    }

    /** Parses the response body. */
    public abstract T parseResponse(String response) throws Exception;

    /** Decodes the body of a response and parses it. */
    public T readNetworkResponse(NetworkResponse response) throws Exception {
        String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
        return parseResponse(new String(response.data, Charset.forName(charset)));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(readNetworkResponse(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (VolleyError e) {
            return Response.error(e);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}

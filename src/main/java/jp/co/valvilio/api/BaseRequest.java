package jp.co.valvilio.api;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Base of the API requests: a Volley request built from {@link Settings} (method, URL, query and
 * form parameters, headers). The body of a response is decoded as text and handed to
 * {@link #parseString(String)}; a failure while parsing becomes a {@link ParseError}.
 *
 * @param <T> type of the parsed response
 */
public abstract class BaseRequest<T> extends Request<T> {

    protected final String tag = getClass().getSimpleName();

    protected final Settings settings;
    private final Response.Listener<T> listener;
    private Priority priority = Priority.NORMAL;
    /** Set by a caller's listener once the request has answered (the old shop screens track it). */
    public boolean finished;

    public BaseRequest(Settings settings, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(settings.method, settings.getFullUrl(), errorListener);
        this.settings = settings;
        this.listener = listener;
    }

    public BaseRequest(int method, String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        this(new Settings(method, url), listener, errorListener);
    }

    /**
     * Parses the response body. By default it hands the body to {@link #parseResponse(String)}.
     */
    @SuppressWarnings("unchecked")
    protected T parseString(String response) throws JsonSyntaxException, JSONException, VolleyError {
        return (T) parseResponse(response);
    }

    /**
     * Parses the response body, for requests that do not override {@link #parseString(String)}.
     */
    protected Object parseResponse(String response) throws JsonSyntaxException, JSONException, VolleyError {
        throw new ParseError(new UnsupportedOperationException(tag + " does not parse responses"));
    }

    /**
     * Called with the raw response before its body is parsed.
     */
    public void onNetworkResponse(NetworkResponse response) throws VolleyError {
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            onNetworkResponse(response);
            String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
            String body = response.data == null ? "" : new String(response.data, Charset.forName(charset));
            return Response.success(parseString(body), HttpHeaderParser.parseCacheHeaders(response));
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

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        return new HashMap<>(settings.headers);
    }

    @Override
    protected Map<String, String> getParams() {
        return settings.postParams;
    }

    /** Adds this request to the queue; returns this request. */
    public BaseRequest<T> addToQueue(RequestQueue queue) {
        queue.add(this);
        return this;
    }

    public BaseRequest<T> enqueue(RequestQueue queue) {
        return addToQueue(queue);
    }

    public BaseRequest<T> setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    /** NEVER keeps the response out of the cache. */
    public void setCachingStrategy(CachingStrategy strategy) {
        setShouldCache(strategy != CachingStrategy.NEVER);
    }

    public Settings getSettings() {
        return settings;
    }

    @Override
    public String getUrl() {
        return settings.getFullUrl();
    }

    public enum CachingStrategy {
        NEVER
    }

    /**
     * Method, URL, query ("get") parameters, form ("post") parameters and headers of a request.
     */
    public static class Settings {
        private final int method;
        private final String url;
        private final Map<String, String> getParams = new LinkedHashMap<>();
        private final Map<String, String> postParams = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Settings(int method, String url) {
            this.method = method;
            this.url = url;
        }

        public int getMethod() {
            return method;
        }

        /** The URL without the query parameters. */
        public String getUrl() {
            return url;
        }

        public Map<String, String> getGetParams() {
            return getParams;
        }

        public Map<String, String> getPostParams() {
            return postParams;
        }

        /** A null value leaves the parameter out. */
        public void setGetParam(String name, String value) {
            put(getParams, name, value);
        }

        /** A null value leaves the parameter out. */
        public void setPostParam(String name, String value) {
            put(postParams, name, value);
        }

        private static void put(Map<String, String> params, String name, String value) {
            if (value == null) {
                params.remove(name);
            } else {
                params.put(name, value);
            }
        }

        public void setHeader(String name, String value) {
            headers.put(name, value);
        }

        /** The URL with the query parameters appended. */
        String getFullUrl() {
            if (getParams.isEmpty()) {
                return url;
            }
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : getParams.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            return builder.build().toString();
        }
    }
}

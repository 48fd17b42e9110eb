/*
 * Builds and describes a GET ping request for Volley. The Builder resolves each setting to a
 * fallback when it is unset, then fills the request's URL, one header and five query parameters,
 * and sets its retry policy. When the request is sent, getUrl joins the stored URL with the query
 * parameters and getHeaders supplies the header map. readNetworkResponse then completes the parsed
 * body by attaching the HTTP status code, which the JSON does not carry.
 */
package jp.co.valvilio.sdtd.ping.io;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.sdtd.ping.PingStatusCode;
import jp.co.valvilio.sdtd.ping.PingUtil;
import jp.co.valvilio.sdtd.ping.model.PingResponse;

import org.json.JSONException;

/**
 * RequestObject class for requesting update
 */
@Deprecated
public class PingRequest extends BaseRequest<PingResponse> {

    /**
     * Private constructor. Please use {@link Builder} instead.
     */
    private PingRequest(final Response.Listener<PingResponse> successListener,
                        final Response.ErrorListener errorListener) {
        super(successListener, errorListener);
        // The request always uses GET, so every input travels in the query string or the headers.
        setMethod(Method.GET);
    }

    @Override
    public PingResponse parseResponse(final String json) throws JsonSyntaxException, JSONException, VolleyError {
        Gson gson = new Gson();
        // Gson fills only the @SerializedName fields. The transient fields are skipped, so
        // statusCode keeps its UNKNOWN default until readNetworkResponse sets it.
        return gson.fromJson(json, PingResponse.class);
    }

    /**
     * <b>OVERRIDE MARKER</b> {@link BaseRequest#readNetworkResponse(NetworkResponse)}
     * <p/>
     * Adds the status code to the Ping response.
     *
     * @param networkResponse Network Response data
     * @return PingResponse
     */
    @Override
    public PingResponse readNetworkResponse(final NetworkResponse networkResponse) throws Exception {
        // The parent produces the parsed response first. The status code is added afterwards
        // because PingResponse keeps it in a transient field that JSON never fills.
        PingResponse response = super.readNetworkResponse(networkResponse);
        response.setStatusCode(PingStatusCode.parse(networkResponse.statusCode));

        return response;
    }

    /**
     * url, headers and queryParams are filled by Builder.build before the request is queued, and
     * are read back by getUrl and getHeaders.
     */
    private String url;
    private final Map<String, String> headers = new HashMap<>();
    /**
     * LinkedHashMap keeps insertion order, so parameters appear in the URL in the order build adds
     * them: i, a, v, p, l.
     */
    private final Map<String, String> queryParams = new LinkedHashMap<>();

    /**
     * The whole endpoint URL; the query parameters are appended to it.
     */
    public void setUrl(final String url) {
        this.url = url;
    }

    public void setHeader(final String name, final String value) {
        headers.put(name, value);
    }

    /**
     * A null value is sent as an empty parameter.
     */
    public void setQueryParam(final String name, final String value) {
        queryParams.put(name, value);
    }

    @Override
    public String getUrl() {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live map rather than a copy, so later setHeader calls still change what is
        // sent.
        return headers;
    }

    /**
     * Builds a Ping request
     */
    public static class Builder {

        /**
         * Held only so build can look up the install id and the installed version name.
         */
        private Context context;

        /**
         * When null, build falls back to the system's primary locale.
         */
        private Locale locale;

        private String url;

        /**
         * Timeout in milliseconds. Zero or a negative value means build uses the 15000 ms default.
         */
        private int timeoutMs;

        private String appCode;

        private String applicationKey;

        private String appVersion;

        private Response.Listener<PingResponse> successListener;

        private Response.ErrorListener errorListener;

        public Builder(final Context context) {
            this.context = context;
        }

        /**
         *
         * @param url a valid Ping API endpoint, may be null for production endpoint
         * @return builder
         */
        public Builder setUrl(@Nullable final String url) {
            this.url = url;
            return this;
        }

        /**
         *
         * @param appCode your Ping application code for your app
         * @return builder
         */
        public Builder setAppCode(final String appCode) {
            this.appCode = appCode;
            return this;
        }

        /**
         * Sets the value sent as the app version ("v" query parameter).
         * When null, the installed version name of the app is used.
         *
         * @param applicationKey the value sent as the app version
         * @return builder
         */
        public Builder setApplicationKey(@Nullable final String applicationKey) {
            this.appVersion = applicationKey;
            return this;
        }

        public Builder setSuccessListener(final Response.Listener<PingResponse> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder setErrorListener(final Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        @Deprecated
        public PingRequest build(final Response.Listener<PingResponse> successListener,
                                 final Response.ErrorListener errorListener) {
            // Stores the listeners and delegates, so passing null here replaces any listener set
            // earlier.
            setSuccessListener(successListener);
            setErrorListener(errorListener);

            return build();
        }

        /**
         * Package-private, so callers outside the package reach it only through the deprecated
         * two-argument overload.
         */
        PingRequest build() {
            // Each resolved value prefers what was set on the builder. Otherwise it falls back to
            // the system locale, the production endpoint, a key looked up for the chosen URL, or
            // the installed version name.
            Locale resolvedLocale = locale != null ? locale : getLocale();
            String resolvedUrl = url != null ? url : "https://ping.api.example/ping";
            String resolvedAppKey = applicationKey != null ? applicationKey : PingUtil.getAppKeyForUrl(resolvedUrl);
            String resolvedCkpId = PingUtil.getCkpId(context);
            String resolvedVersion = appVersion != null ? appVersion : getAppVersion();
            // Locale.toString gives forms such as "ja_JP". "en" is used only when no locale could
            // be found.
            String localeString = resolvedLocale != null ? resolvedLocale.toString() : "en";
            int resolvedTimeout = timeoutMs > 0 ? timeoutMs : 15000;

            PingRequest request = new PingRequest(successListener, errorListener);

            request.setUrl(resolvedUrl);
            // The application key is sent as a header, never as a query parameter.
            request.setHeader("x-zumo-application", resolvedAppKey);
            request.setQueryParam("i", resolvedCkpId);
            request.setQueryParam("a", appCode);
            request.setQueryParam("v", resolvedVersion);
            // "0" matches the serialized value of PingPlatformType.ANDROID.
            request.setQueryParam("p", "0");
            request.setQueryParam("l", localeString);
            // Each attempt waits resolvedTimeout milliseconds, with Volley's default retry count
            // and backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    resolvedTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            return request;
        }

        /**
         * Returns null when the package lookup fails, and getUrl then sends v as an empty
         * parameter.
         */
        private String getAppVersion() {
            String version;
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException nnfe) {
                version = null;
            }

            return version;
        }

        @TargetApi(Build.VERSION_CODES.N)
        private Locale getLocale() {
            Configuration configuration = Resources.getSystem().getConfiguration();
            // Below API 24 only the single deprecated locale field exists. From API 24 on, the
            // first entry of the LocaleList is the user's preferred locale.
            if (android.os.Build.VERSION.SDK_INT < 24) {
                return configuration.locale;
            } else {
                final LocaleList locales = configuration.getLocales();
                return locales.get(0);
            }
        }
    }
}

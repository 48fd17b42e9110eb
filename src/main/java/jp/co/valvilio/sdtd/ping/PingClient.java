package jp.co.valvilio.sdtd.ping;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import jp.co.valvilio.sdtd.ping.io.PingRequest;
import jp.co.valvilio.sdtd.ping.model.PingResponse;

/**
 * Sends Ping requests for one app: its Ping application id, its version and the endpoint.
 */
public final class PingClient {

    /**
     * Told the answer of each ping that succeeds; failed pings are only logged.
     */
    public interface PingListener {
        void onSuccess(PingResponse pingResponse);
    }

    private final Context context;
    private final String applicationId;
    private final String version;
    private final String url;
    private RequestQueue requestQueue;

    private PingClient(Builder builder) {
        context = builder.context.getApplicationContext();
        applicationId = builder.applicationId;
        version = builder.version;
        url = builder.url;
    }

    /**
     * Sends one ping; the listener is called on the main thread.
     */
    public void ping(final PingListener listener) {
        PingRequest request = new PingRequest.Builder(context)
                .setUrl(url)
                .setAppCode(applicationId)
                .setApplicationKey(version)
                .build(response -> {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                }, error -> Log.w("PingClient", "Ping failed", error));
        synchronized (this) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
        }
        requestQueue.add(request);
    }

    public static final class Builder {
        private final Context context;
        private String applicationId;
        private String version;
        private String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        /**
         * The app version sent; null sends the installed version name.
         */
        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        /**
         * The Ping endpoint; null uses the production one.
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public PingClient build() {
            return new PingClient(this);
        }
    }
}

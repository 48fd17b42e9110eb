package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * This is a class used to retrieve only the "RP" cookie from any valid HTTP response.
 */
final class RpCookieFetcher {

  /**
   * Process-wide. The first getInstance call fixes the cookie URL and installs the default
   * CookieHandler.
   */
  private static RpCookieFetcher instance;

  static final Logger logger = new Logger();
  /**
   * 10 s first timeout and up to 4 retries. Volley grows the timeout by the multiplier on each
   * retry: 10, 30, 90, 270, 810 s.
   */
  private final RetryPolicy retryPolicy =
      new DefaultRetryPolicy(10000, 4, 2f);
  @NonNull
  private final RequestQueue requestQueue;
  private String cookieUrl;

  /**
   * The constructor used in test cases.
   *
   * @param requestQueue a request queue used for HTTP requests.
   * @param manager      a manager for setting RP cookie.
   * @param cookieUrl    the URL fetching the RP cookie
   */
  @VisibleForTesting
  public RpCookieFetcher(
      @NonNull RequestQueue requestQueue,
      @NonNull CookieManager manager,
      String cookieUrl
  ) {
    this.cookieUrl = cookieUrl;
    this.requestQueue = requestQueue;
    this.requestQueue.start();
    // Replaces the process-wide default CookieHandler. Cookies from HttpURLConnection responses
    // land in this manager, which is where getStoredCookie reads them.
    CookieHandler.setDefault(manager);
  }

  private RpCookieFetcher(@NonNull Context context, String cookieUrl) {
    this(Volley.newRequestQueue(context), new RpCookieManager(context), cookieUrl);
  }

  /**
   * The factory method creating a new instance if not already set up.
   *
   * @param context original context
   * @param cookieUrl the URL fetching the RP cookie
   * @return initialized RPCookie Fetcher using the given context
   */
  public static RpCookieFetcher getInstance(@NonNull Context context, String cookieUrl) {
    synchronized (RpCookieFetcher.class) {
      // Later calls return the existing instance and ignore their context and URL.
      if (instance == null) {
        instance = new RpCookieFetcher(context, cookieUrl);
      }
    }
    return instance;

  }

  /**
   * Passes the stored "RP" cookie to a consumer, requesting it first if it is missing.
   *
   * @param consumer consumer of RP cookie
   * @param errorListener error fetching RP cookie
   */
  public void fetchCookie(@NonNull RpCookieConsumer consumer,
                          @Nullable RpCookieFetchingErrorListener errorListener) {
    // A stored cookie reaches the consumer synchronously on the calling thread. Otherwise the
    // consumer runs from the response callback.
    HttpCookie cookie = getStoredCookie();
    if (cookie == null) {
      requestCookie(consumer, errorListener);
    } else {
      consumer.accept(cookie);
    }
  }

  /**
   * The method for requesting RP cookie from the cookie source.
   *
   * @param consumer consumer of the RP cookie
   * @param errorListener error listener of RP cookie's request
   */
  @SuppressWarnings("ConstantConditions")
  @SuppressFBWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
  private void requestCookie(@Nullable RpCookieConsumer consumer,
                             @Nullable RpCookieFetchingErrorListener errorListener) {
    RatRequest request = new RatRequest.Builder(cookieUrl)
        .setMethod(Request.Method.GET)
        .setListener(response -> {
          // The cookie is read back from the store, not from the response. It is null if no RP
          // cookie was set, and the consumer still runs.
          HttpCookie cookie = getStoredCookie();
          if (consumer != null) {
            consumer.accept(cookie);
          }
        })
        .setErrorListener(error -> {
          logger.debug("Rp cookie loading failed", error.getCause());
          if (errorListener != null) {
            errorListener.onError(error);
          }
        })
        .build();
    request.setRetryPolicy(this.retryPolicy);
    this.requestQueue.add(request);
  }

  /**
   * It retrieves and returns the "RP" cookie, otherwise null if it doesn't exist.
   *
   * @return the RP cookie
   */
  @Nullable
  final HttpCookie getStoredCookie() {
    // Returns null if the default handler is not a CookieManager. Names match case-insensitively,
    // and the first match wins.
    CookieHandler manager = CookieHandler.getDefault();
    if (manager instanceof CookieManager) {
      CookieStore store = ((CookieManager) manager).getCookieStore();
      List<HttpCookie> cookies = store.get(URI.create(cookieUrl));
      for (HttpCookie storedCookie : cookies) {
        if (storedCookie.getName().equalsIgnoreCase("rp")) {
          return storedCookie;
        }
      }
    }
    return null;
  }

  /**
   * Receives the RP cookie, or null when the response set none.
   */
  public interface RpCookieConsumer {
    void accept(@Nullable HttpCookie cookie);
  }

  public interface RpCookieFetchingErrorListener {
    void onError(VolleyError volleyError);
  }
}

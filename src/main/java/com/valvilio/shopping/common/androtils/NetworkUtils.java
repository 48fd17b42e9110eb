/*
 * Sets up the app's networking for Volley. setProxy switches the process-wide ProxySelector,
 * WebView debugging and the global proxy settings between a staging proxy and direct connections,
 * based on Config.getStgProxyOption. createHttpClientStack builds a stack backed by
 * AndroidHttpClient; its https scheme and default route follow the same option. The other
 * factories return a plain HurlStack, a delivery that posts to the main looper, and a 5 MB disk
 * cache. The user agent is the WebView default plus a platform prefix and the app version name.
 */
package com.valvilio.shopping.common.androtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.ResponseDelivery;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.valvilio.shopping.Config;
import com.valvilio.shopping.common.DeviceUtils;
import com.valvilio.shopping.common.network.StgHostVerifier;
import com.valvilio.shopping.common.network.TrustAllSSLSocketFactory;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;

import jp.co.valvilio.api.globalmall.AppProxy;

import org.apache.http.HttpHost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Utilities class for network requests.
 *
 */
public final class NetworkUtils {

  private static final String LOG_TAG = "NetworkUtils";

  private NetworkUtils() {

  }

  /**
   * Installs a ProxySelector that returns the same single proxy, or NO_PROXY, for every URI and
   * replaces any earlier one, so calling this again after the option changes redirects later URL
   * connections.
   */
  public static void setProxy(Context context) {
    final java.net.Proxy selectedProxy;
    if (Config.getStgProxyOption()) {
      final AppProxy proxy = AppProxy.STG_PROXY;
      // createUnresolved defers the DNS lookup of the proxy host until a connection is made.
      selectedProxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxy.getHost(), proxy.getPort()));
      WebView.setWebContentsDebuggingEnabled(true);

      if (proxy.getHost() != null)
        GlobalProxySettings.Companion.setProxy(context, proxy.getHost(), proxy.getPort());
    } else {
      // disable proxy.
      selectedProxy = java.net.Proxy.NO_PROXY;

      WebView.setWebContentsDebuggingEnabled(false);

      // A failure to clear is only printed, so the selector below is still reset to NO_PROXY.
      try {
        GlobalProxySettings.Companion.clearProxy(context);
      } catch (final Exception e) {
        e.printStackTrace();
      }
    }

    ProxySelector.setDefault(new ProxySelector() {
      @Override
      public java.util.List<java.net.Proxy> select(URI uri) {
        return Collections.singletonList(selectedProxy);
      }

      @Override
      public void connectFailed(URI uri, SocketAddress address, IOException error) {
        // A failed connection is only printed; select keeps returning the same proxy afterwards.
        error.printStackTrace();
      }
    });
  }

  /**
   * Create a default HttpStack instance.
   *
   * @param appContext Application context.
   * @return New HttpStack instance.
   */
  public static HttpStack createHurlStack(Context appContext) {
    // The context is only null-checked; the returned stack does not use it.
    if (appContext == null) {
      throw new NullPointerException();
    }

    HttpStack stack;
    stack = new HurlStack();

    return stack;
  }

  /**
   * Create new HttpClientStack instance with default SSL Socket Factory.
   *
   * @return New HttpClientStack instance.
   */
  public static HttpClientStack createHttpClientStack(Context context) {

    if (Config.getStgProxyOption()) {
      HttpsURLConnection.setDefaultHostnameVerifier(new StgHostVerifier());
    }
    // The result stays null when any of the caught exceptions occurs, so callers must handle a
    // null stack.
    HttpClientStack stack = null;
    try {
      KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with a null stream starts an empty key store; only the staging branch uses it.
      trustStore.load(null, null);

      SSLSocketFactory sf;
      if (Config.getStgProxyOption()) {
        sf = new TrustAllSSLSocketFactory(trustStore);
        sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
      } else {
        sf = SSLSocketFactory.getSocketFactory();
      }

      // Create and initialize HTTP parameters
      AndroidHttpClient client = AndroidHttpClient.newInstance(NetworkUtils.getUserAgent(context));
      // Registers sf for the "https" scheme on port 443, so every https request from this client
      // uses it.
      client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", sf, 443));

      if (Config.getStgProxyOption()) {
        // Sets the client's default route so that all its requests go through the staging proxy
        // host and port.
        client.getParams().setParameter("http.route.default-proxy",
            new HttpHost(AppProxy.STG_PROXY.getHost(), AppProxy.STG_PROXY.getPort()));
      }

      stack = new HttpClientStack(client);

    } catch (KeyStoreException e) {
      Log.v(LOG_TAG, "SSL Network Stack Initialized Failed, defaulting");
    } catch (CertificateException e) {
      Log.v(LOG_TAG, "SSL Network Stack Initialized Failed, defaulting");
    } catch (NoSuchAlgorithmException e) {
      Log.v(LOG_TAG, "SSL Network Stack Initialized Failed, defaulting");
    } catch (IOException e) {
      Log.v(LOG_TAG, "SSL Network Stack Initialized Failed, defaulting");
    } catch (KeyManagementException e) {
      Log.v(LOG_TAG, "SSL Network Stack Initialized Failed, defaulting");
    } catch (UnrecoverableKeyException e) {
      Log.v(LOG_TAG, "SSL Network Stack Initialized Failed, defaulting");
    }

    return stack;
  }

  /**
   * Create default Response Delivery Engine.
   * Basic Response Delivery Engine which delivers the result of an HTTP transaction to the requestor.
   */
  public static ResponseDelivery getDefaultResponseDelivery() {
    // Results are posted to the main looper, so Volley listeners run on the UI thread.
    return new ExecutorDelivery(new Handler(Looper.getMainLooper()));
  }

  /**
   * Create Default Cache instance, size is 5MB.
   *
   * @param appContext Application context.
   * @return New Cache instance.
   */
  public static Cache createDefaultCache(Context appContext) {
    // 5 * 1024 * 1024 = 5,242,880 bytes.
    return createDiskCache(appContext, 5 * 1024 * 1024);
  }

  private static Cache createDiskCache(Context appContext, int diskCacheSize) {
    if (appContext == null) {
      throw new NullPointerException();
    }

    // Volley cache files live in the "volley" subfolder of the app cache directory.
    return new DiskBasedCache(new File(appContext.getCacheDir(), "volley"), diskCacheSize);
  }

  /**
   * Returns User Agent to be used to make HTTP Requests
   *
   * @param context App Context
   * @return User agent info
   */
  public static String getUserAgent(@NonNull Context context) {
    // A new WebView is created on every call only to read its default user-agent string.
    WebView webView = new WebView(context);

    return buildUserAgent(webView);
  }

  /**
   * Builds user agent based on App's info
   *
   * @param webView WebView whose default user agent is extended
   * @return constructed user agent
   */
  public static String buildUserAgent(@NonNull WebView webView) {
    final String defaultUserAgent = webView.getSettings().getUserAgentString();
    String customUserAgent = defaultUserAgent;

    try {
      Context context = webView.getContext();
      String packageName = context.getPackageName();
      // If the lookup throws NameNotFoundException, the default user agent is returned unchanged.
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
      String versionName = packageInfo.versionName;

      // Example: "<default UA> GIM-AppAndroidSP/1.2.3" for version name "1.2.3" on a device whose
      // code is not "4".
      final String extendedUserAgent = defaultUserAgent
          + " " + getPlatformPrefix(DeviceUtils.getDeviceTypeCode(context)) + versionName;

      customUserAgent = extendedUserAgent;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(LOG_TAG, e.toString());
    }

    return customUserAgent;
  }

  private static String getPlatformPrefix(@NonNull String deviceType) {
    // Only the code "4" selects the Tab prefix; every other code, including an unknown one, gets
    // the SP prefix.
    if ("4".equals(deviceType)) {
      return "GIM-AppAndroidTab/";
    }

    return "GIM-AppAndroidSP/";
  }
}

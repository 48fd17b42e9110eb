/*
 * Forwards every cookie-store call to a wrapped store while mirroring the cookie named "rp" (any
 * case) into private shared preferences. The constructor reads that saved cookie and its URI back
 * into the wrapped store, so a cookie stored during one process run is found by lookups in the
 * next; add and remove keep the two preference keys in step with it.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.RestrictTo;

import com.google.gson.Gson;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * This is a wrapper of the default cookie store which delegates all the work but saves the "rp"
 * cookie into shared preferences.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class RpCookieStore implements CookieStore {
  private final CookieStore delegate;
  private final Gson gson;
  private final SharedPreferences preferences;

  /**
   * @param delegate           a delegate cookie store which does the main work
   * @param context            original context
   */
  RpCookieStore(CookieStore delegate, Context context) {
    this.delegate = delegate;
    gson = new Gson();
    preferences = context.getSharedPreferences("rakuten_analytics_cookie_store", Context.MODE_PRIVATE);
    String rpCookieString = preferences.getString("rp_cookie", null);
    String rpCookieURLString = preferences.getString("rp_cookie_URL", null);
    // Restores only when both the cookie JSON and its URI were saved; otherwise the wrapped store
    // starts without an "rp" cookie.
    if (rpCookieString != null && rpCookieURLString != null) {
      delegate.add(URI.create(rpCookieURLString), gson.fromJson(rpCookieString, HttpCookie.class));
    }
  }

  @Override
  public void add(URI uri, HttpCookie cookie) {
    if (cookie.getName().equalsIgnoreCase("rp")) {
      // Both keys go in one edit, so a later restore finds them together; apply writes them in the
      // background.
      preferences.edit()
              .putString("rp_cookie_URL", uri.toString())
              .putString("rp_cookie", gson.toJson(cookie))
              .apply();
    }
    delegate.add(uri, cookie);
  }

  @Override
  public List<HttpCookie> get(URI uri) {
    return delegate.get(uri);
  }

  @Override
  public List<HttpCookie> getCookies() {
    return delegate.getCookies();
  }

  @Override
  public List<URI> getURIs() {
    return delegate.getURIs();
  }

  @Override
  public boolean remove(URI uri, HttpCookie cookie) {
    if (cookie.getName().equalsIgnoreCase("rp")) {
      preferences.edit().remove("rp_cookie").remove("rp_cookie_URL").apply();
    }
    return delegate.remove(uri, cookie);
  }

  @Override
  public boolean removeAll() {
    // Clears the whole preference file, not just the two "rp" keys.
    preferences.edit().clear().apply();
    return delegate.removeAll();
  }
}

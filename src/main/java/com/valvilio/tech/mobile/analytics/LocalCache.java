/*
 * Wraps one private SharedPreferences file as the process-wide store for login state, user id,
 * login and logout methods and a pending push notification. Readers call the getters directly.
 * Writers take an Editor from edit(), chain setters and finish with apply(), which alone makes the
 * batch take effect.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

final class LocalCache {

  /**
   * Created on the first getInstance call; once it exists, the Context passed to later calls is
   * ignored.
   */
  private static LocalCache instance;
  private @NonNull final SharedPreferences preferences;

  @SuppressFBWarnings("LI_LAZY_INIT_STATIC")
  static LocalCache getInstance(@NonNull final Context context) {
    if (instance == null) {
      instance = new LocalCache(context);
    }
    return instance;
  }

  private LocalCache(@NonNull final Context context) {
    preferences =
        context.getSharedPreferences(
            "com.valvilio.esd.sdk.analytics.externalInformation", Context.MODE_PRIVATE);
  }

  boolean isLoggedIn() {
    // Defaults to false before anything is stored, just as the string getters default to null.
    return preferences.getBoolean("isLoggedIn", false);
  }

  String getUserId() {
    return preferences.getString("userId", null);
  }

  String getPushNotification() {
    return preferences.getString("push_notification", null);
  }

  String getLoginMethod() {
    return preferences.getString("loginMethod", null);
  }

  String getLogoutMethod() {
    return preferences.getString("logoutMethod", null);
  }

  Editor edit() {
    return new Editor(preferences.edit());
  }

  /**
   * Each Editor holds its own SharedPreferences.Editor, so its setters stay invisible to the
   * getters until apply. Passing null to a string setter removes that key.
   */
  static class Editor {
    private final SharedPreferences.Editor editor;

    Editor(SharedPreferences.Editor editor) {
      this.editor = editor;
    }

    Editor setLoggedIn(final boolean isLoggedIn) {
      editor.putBoolean("isLoggedIn", isLoggedIn);
      return this;
    }

    Editor setUserId(final @Nullable String userId) {
      editor.putString("userId", userId);
      return this;
    }

    Editor setPushNotification(final @Nullable String jsonString) {
      editor.putString("push_notification", jsonString);
      return this;
    }

    Editor removePushNotification() {
      editor.remove("push_notification");
      return this;
    }

    Editor setLoginMethod(final @Nullable String loginMethod) {
      editor.putString("loginMethod", loginMethod);
      return this;
    }

    Editor setLogoutMethod(final @Nullable String logoutMethod) {
      editor.putString("logoutMethod", logoutMethod);
      return this;
    }

    void apply() {
      // apply updates the in-memory preferences at once and writes to disk in the background, so a
      // getter called right after sees the new values.
      editor.apply();
    }
  }
}

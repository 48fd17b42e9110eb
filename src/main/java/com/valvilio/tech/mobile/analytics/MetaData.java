/*
 * Plain holder of public, mutable fields describing one analytics event: names, screen, timing,
 * product, count, login or logout method, location and opt-out flag. Two nested enums map method
 * strings back to constants through parse.
 */
package com.valvilio.tech.mobile.analytics;

import android.app.Activity;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Date;

@SuppressFBWarnings("URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD")
public final class MetaData {
    public @NonNull
    String category;
    public @Nullable
    String actionName;
    public @Nullable
    String pageName;
    public @NonNull
    String screenId;
    public @NonNull
    String eventName;
    public @Nullable
    String referrer;
    public @Nullable
    Activity activity;

    public @NonNull
    Date startTime;
    public @NonNull
    Date endTime;
    public @NonNull
    Date eventTime;
    public @NonNull
    Date createdTime;
    public @Nullable
    String productId;
    public int count;
    public @Nullable
    LoginMethod loginMethod;
    public @Nullable
    LogoutMethod logoutMethod;
    public @Nullable
    Location location;
    @SuppressFBWarnings("URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD")
    public boolean optOut;

    public enum LoginMethod {
        password, one_tap_login;

        /**
         * Returns the constant whose name equals str exactly, case included, such as
         * "one_tap_login". A null str makes valueOf throw NullPointerException, which becomes a
         * null result.
         */
        @Nullable
        static LoginMethod parse(@Nullable final String str) {
            try {
                return LoginMethod.valueOf(str);
            } catch (NullPointerException e) { // NOPMD - empty catch
                return null;
            }
        }
    }

    public enum LogoutMethod {
        single, all;

        /**
         * Works like LoginMethod.parse: "single" or "all" map to their constants and null maps to
         * null.
         */
        @Nullable
        static LogoutMethod parse(final String str) {
            try {
                return LogoutMethod.valueOf(str);
            } catch (NullPointerException e) { // NOPMD - empty catch
                return null;
            }
        }
    }
}

package com.valvilio.tech.mobile.analytics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.RestrictTo;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * Provide client unique identifier (android id etc). Provides fallback
 * identifiers when permissions are missing. Filters undesired identifiers and
 * exposes final identity value that can be used to identify the client
 * device.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class Ckp {
    /**
     * Set only by initialize(). getLegacyId() reads it, so initialize() must run before any call
     * to it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Ckp instance;

    @NonNull
    private final Context context;

    /**
     * Notes: Filters known invalid ids.
     *
     * <p>This expression will filter the following values:</p>
     *
     * <p>'0' (and multiples, like '0000')</p>
     * <p>...incrementing digits (like '1234567890abcdef')</p>
     * <p>'unknown'</p>
     * <p>'invalid'</p>
     */
    private static final Pattern invalidIdPattern = Pattern.compile(
            "^(?:0?(?:1(?:2(?:3(?:4(?:5(?:6(?:7(?:8(?:9(?:A(?:B(?:C(?:D(?:E(?:F)?)?)?)?)?)?)?)?)?)?)?)?)?)?)?|0+|unknown|invalid)?$",
            Pattern.CASE_INSENSITIVE);

    /**
     * Fall-back provided legacy identifier for installs without any useable
     * device identifiers.
     */
    private final LegacyIds legacyIds;

    /**
     * Private, so instances come only from initialize(), which picks the subclass for the running
     * API level. The legacy identifier is resolved once here and never refreshed.
     */
    private Ckp(@NonNull Context context) {
        super();

        this.context = context;
        // This runs inside the base constructor, yet the getters it calls dispatch to the
        // Ckp23/Ckp26/Ckp29 overrides before those constructors finish. Overrides must not depend
        // on subclass fields.
        legacyIds = resolveLegacyIds();
    }

    /**
     * Initialize the Ckp component.
     *
     * @param context The current {@link Context}.
     */
    public static void initialize(Context context) {
        // Checked newest first. Each subclass extends the previous one, so API 30 gets Ckp29 and
        // also inherits the Ckp26 and Ckp23 overrides. Calling again replaces the instance and
        // resolves the identifier anew.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            instance = new Ckp29(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            instance = new Ckp26(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            instance = new Ckp23(context);
        } else {
            instance = new Ckp(context);
        }
    }

    /**
     * Return an appropriate identifier to use as the legacy identifier.
     *
     * <p>Not for general use. This is a fall-back utility method provided for
     * uninstall/reinstall and/or restore/install device migrations that aren't
     * covered by existing device legacyIds.</p>
     *
     * <p>Caution: usage could compromise end-user privacy.</p>
     *
     * @return {@code Null} if no uniquely identifying information is available
     * (app update or limited permission scenarios).
     */
    static String getLegacyId() {
        // Fixed when the instance was built, so a permission granted later has no effect until
        // initialize() runs again.
        return instance.legacyIds.legacyId;
    }

    /**
     * Check if the application's package name has been granted the passed
     * permission.
     *
     * @param permission Must be one of system fields like android.Manifest.permission.XXX.
     * @return TRUE if the application has been granted the permission.
     */
    boolean hasPermission(@NonNull String permission) {
        // Checks this app's own package. It is false for a denied permission and for any
        // permission name the package manager does not know.
        return context
                .getPackageManager()
            .checkPermission(
                permission,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Obtain the {@link TelephonyManager}.
     *
     * @return {@code null} if {@link Context#getSystemService} has none.
     */
    @Nullable
    TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context.getSystemService(
            Context.TELEPHONY_SERVICE);
    }

    /**
     * Get WiFi connection information,
     *
     * @return Return null if {@link WifiManager#getConnectionInfo} has no
     * {@link WifiInfo} or the permission is not granted.
     */
    @SuppressLint("MissingPermission") // Must use hasPermission()
    @Nullable
    @RequiresPermission(conditional = true, value =
            "android.permission.ACCESS_WIFI_STATE")
    private WifiInfo getWifiInfo() {
        WifiInfo result = null;

        // Without the permission, WifiManager is never touched and null is returned.
        if (hasPermission(// Permission required to read WiFi info.
            Manifest.permission.ACCESS_WIFI_STATE
        )) {

            WifiManager manager = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);

            if (manager != null) {
                result = manager.getConnectionInfo();
            }
        }

        return result;
    }

    /**
     * Create the appropriate identity object by processing optionally
     * available client identifying values.
     */
    private LegacyIds resolveLegacyIds() {
        // The order is the priority. The first non-null source wins and the later getters are not
        // called. The Android ID is the last resort because it needs no dangerous permission.
        String result = this.getDeviceId();

        result = result != null ? result : this.getSubscriberId();
        result = result != null ? result : this.getSimSerialNumber();
        result = result != null ? result : this.getSerial();
        result = result != null ? result : this.getMacAddress();
        result = result != null ? result : this.getBluetoothAddress();
        result = result != null ? result : this.getAndroidId();

        // A null result still produces a LegacyIds, whose legacyId is then null.
        return new LegacyIds(result);
    }

    /**
     * Obtain the Android ID value.
     *
     * @return A possibly {@code Null} Android ID value.
     */
    @Nullable
    String getAndroidId() {
        String result = null;

        // Also available without dangerous permissions.
        final String value = Settings.Secure.getString(
            context.getContentResolver(),
            Settings.Secure.ANDROID_ID);

        // An empty value counts as absent, so the chain falls through to the next source.
        if (!TextUtils.isEmpty(value)) {
            result = value;
        }

        return result;
    }

    /**
     * Obtain the Device ID value.
     *
     * @return A possibly {@code Null} Device ID value.
     */
    @SuppressLint("MissingPermission") // Utility method checks for permissions.
    @Nullable
    @RequiresPermission(conditional = true, value =
            Manifest.permission.READ_PHONE_STATE)
    String getDeviceId() {
        String result = null;
        TelephonyManager manager = this.getTelephonyManager();
        if (manager != null
                && this.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            String value = manager.getDeviceId();
            if (!TextUtils.isEmpty(value)) {
                result = value;
            }
        }

        return result;
    }

    /**
     * Obtain the subscriber ID.
     *
     * @return A possibly {@code Null} subscriber ID value.
     */
    @SuppressLint("MissingPermission") // Utility method checks for permissions.
    @Nullable
    @RequiresPermission(conditional = true, value =
            Manifest.permission.READ_PHONE_STATE)
    String getSubscriberId() {
        String result = null;

        TelephonyManager manager = this.getTelephonyManager();
        if (manager != null
                && this.hasPermission(Manifest.permission.READ_PHONE_STATE)) {

            String value = manager.getSubscriberId();
            if (!TextUtils.isEmpty(value)) {
                result = value;
            }
        }

        return result;
    }

    /**
     * Obtain the SIM card serial number.
     *
     * @return A possibly {@code Null} serial number value.
     */
    @SuppressLint("MissingPermission") // Utility method checks for permissions.
    @Nullable
    @RequiresPermission(conditional = true, value =
            Manifest.permission.READ_PHONE_STATE)
    String getSimSerialNumber() {
        String result = null;

        TelephonyManager manager = this.getTelephonyManager();
        if (manager != null
                && this.hasPermission(Manifest.permission.READ_PHONE_STATE)) {

            String value = manager.getSimSerialNumber();
            if (!TextUtils.isEmpty(value)) {
                result = value;
            }
        }

        return result;
    }

    /**
     * Obtain the Hardware serial number.
     *
     * @return A possibly {@code Null} serial key.
     */
    @Nullable
    String getSerial() {
        String result = null;

        // Rejects placeholder serials matched by invalidIdPattern, such as "0000", "0123" or
        // "UNKNOWN", since the match ignores case.
        if (Build.SERIAL != null && !invalidIdPattern.matcher(Build.SERIAL)
                .matches()) {
            result = Build.SERIAL;
        }

        return result;
    }

    /**
     * Obtain the WLAN MAC address, if available.
     *
     * @return A possibly {@code Null} MAC address.
     */
    @Nullable
    String getMacAddress() {
        String result = null;

        WifiInfo wifiInfo = this.getWifiInfo();
        if (wifiInfo != null) {
            String value = wifiInfo.getMacAddress();

            // Rejects an address whose last five octets are zero, e.g. "02:00:00:00:00:00", as a
            // placeholder.
            if (!TextUtils.isEmpty(value)
                    && !value.endsWith(":00:00:00:00:00")) {
                result = value;
            }
        }

        return result;
    }

    /**
     * Obtain the Bluetooth MAC address, if available.
     *
     * @return A possibly {@code Null} bluetooth MAC address.
     */
    @Nullable
    @RequiresPermission(conditional = true, value =
            Manifest.permission.BLUETOOTH)
    String getBluetoothAddress() {
        String result = null;

        // The permission is checked before BluetoothAdapter is used at all.
        if (this.hasPermission(Manifest.permission.BLUETOOTH)) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                String value = adapter.getAddress();

                if (!TextUtils.isEmpty(value) && !value
                            .endsWith(":00:00:00:00:00")) {
                    result = value;
                }
            }
        }

        return result;
    }

    /**
     * Immutable container for "legacy identifiers". These are values that might
     * not be unique, or subject to system configurations or have other
     * limitations. The identifier is stored as an MD5 hex digest.
     */
    static class LegacyIds {
        @Nullable
        final String legacyId;

        @SuppressFBWarnings ("WEAK_MESSAGE_DIGEST")
        LegacyIds(@Nullable String value) {
            super();

            String result = null;

            if (value != null) {
                try {
                    // Signum 1 keeps the number positive, so no minus sign appears. "%032x"
                    // restores leading zeros that BigInteger drops, so the digest is always 32 hex
                    // characters.
                    result = String.format("%032x", new BigInteger(1, MessageDigest
                        .getInstance("MD5")
                        .digest(value
                            .getBytes(Charset.forName("UTF-8")))));
                }
                catch (NoSuchAlgorithmException ignore) {
                }
            }

            // If MD5 is unavailable, legacyId stays null, the same as when no identifier was
            // found.
            legacyId = result;
        }
    }

    /**
     * Device IDs implementation for API 23 (Marshmallow) and above.
     */
    @TargetApi (23)
    static class Ckp23 extends Ckp {
        Ckp23(Context context) {
            super(context);
        }

        /**
         * Always return Null on Marshmallow (API 23+).
         *
         * @return Always {@code null}.
         */
        @Nullable
        @Override
        String getBluetoothAddress() {
            // On API 23+, neither MAC source ever contributes, so resolution goes from the serial
            // straight to the Android ID.
            return null;
        }

        /**
         * Always return Null on Marshmallow (API 23+).
         *
         * @return Always {@code null}.
         */
        @Nullable
        @Override
        String getMacAddress() {
            return null;
        }
    }

    /**
     * Device IDs implementation for API 26 (Android O) and above.
     *
     * <p>Extends {@code Ckp23} by reading the IMEI and the hardware serial
     * number when the {@code READ_PHONE_STATE} permission has been granted.</p>
     */
    @TargetApi (26)
    static class Ckp26 extends Ckp23 {
        Ckp26(Context context) {
            super(context);
        }

        /**
         * Obtain the Device ID value.
         *
         * @return Returns the IMEI or {@code Null} otherwise.
         */
        @SuppressLint("MissingPermission") // Utility method checks for permissions.
        @Nullable
        @Override
        @RequiresPermission(conditional = true, value =
                Manifest.permission.READ_PHONE_STATE)
        String getDeviceId() {
            String result = null;

            TelephonyManager manager = this.getTelephonyManager();
            if (manager != null
                    && this.hasPermission(Manifest.permission.READ_PHONE_STATE)) {

                // API 26+ reads getImei() in place of getDeviceId().
                String value = manager.getImei();
                if (!TextUtils.isEmpty(value)) {
                    result = value;
                }
            }

            return result;
        }

        /**
         * Requires the permission {@link Manifest.permission#READ_PHONE_STATE}.
         *
         * @return The hardware serial number or {@code Null} if not
         * available.
         */
        @SuppressLint("MissingPermission") // Checks for permissions.
        @Nullable
        @Override
        @RequiresPermission(conditional = true, value =
                Manifest.permission.READ_PHONE_STATE)
        String getSerial() {
            String result = null;

            if (this.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                // Build.getSerial() needs READ_PHONE_STATE, which is checked above. The static
                // Build.SERIAL used by the base class is not read here.
                String value = Build.getSerial();
                if (value != null && !invalidIdPattern
                    .matcher(value)
                    .matches()) {
                    result = value;
                }
            }

            return result;
        }
    }

    /**
     * Device IDs implementation for API 29 (Android Q) and above.
     *
     * <p>None of the telephony identifiers or the hardware serial number are
     * read on this API level.</p>
     */
    @TargetApi (29)
    static class Ckp29 extends Ckp26 {
        Ckp29(Context context) {
            super(context);
        }

        /**
         * Always return Null on API 29+.
         *
         * @return Always {@code null}.
         */
        @Nullable
        @Override
        String getDeviceId() {
            // With these four overrides and the two from Ckp23, only the Android ID can supply the
            // legacy identifier on API 29+.
            return null;
        }

        /**
         * Always return Null on API 29+.
         *
         * @return Always {@code null}.
         */
        @Nullable
        @Override
        String getSerial() {
            return null;
        }

        /**
         * Always return Null on API 29+.
         *
         * @return Always {@code null}.
         */
        @Nullable
        @Override
        String getSimSerialNumber() {
            return null;
        }

        /**
         * Always return Null on API 29+.
         *
         * @return Always {@code null}.
         */
        @Nullable
        @Override
        String getSubscriberId() {
            return null;
        }
    }
}

package jp.co.valvilio.sdtd.deviceinformation;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

import jp.co.valvilio.sdtd.deviceinformation.internal.ApplicationHolder;
import jp.co.valvilio.sdtd.deviceinformation.internal.PlatformHelpers;

@Deprecated
@SuppressWarnings("unused")
public class DeviceInformation {

    @Nullable
    public static String getCkp() {
        return getPlatformHelpers().getLegacyIds().md5Hash;
    }

    /**
     * Only the initial capacity; the builder grows if the encoded digest is longer. An empty
     * buffer means the fingerprint has not been computed yet.
     */
    private static final StringBuilder fingerprintBuffer = new StringBuilder(44); // length of base64-encoded SHA-256

    public static String getFingerprint() {
        // The lock makes concurrent first callers, such as the background loader and an app
        // thread, compute the value once; later callers wait, then read the cached text. If
        // anything below throws, the buffer stays empty and the next call tries again.
        synchronized (fingerprintBuffer) {
            if (fingerprintBuffer.length() == 0) {
                final PlatformHelpers platformHelpers = getPlatformHelpers();
                final Context context = getCurrentApplication();
                final ContentResolver cr = context.getContentResolver();
                final Configuration cf = context.getResources().getConfiguration();
                final Collator uc = Collator.getInstance(Locale.ROOT);
                final String serialNumber = Build.SERIAL;

                // Sorted with a root-locale collator so the order in which the system lists input
                // methods does not change the hash; repeated IDs collapse to one entry.
                final TreeSet<String> inputMethodSubtypes = new TreeSet<String>(uc);
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    List<InputMethodInfo> infos = imm.getEnabledInputMethodList();
                    if (infos != null) {
                        for (InputMethodInfo info : infos) {
                            inputMethodSubtypes.add(info.getId());
                        }
                    }
                }

                // The set and order of these entries define the fingerprint: adding, removing or
                // reordering any of them gives a different hash for the same device. A null value
                // is appended as the text "null", so missing settings still keep their place
                // between separators.
                final String source = joinWithSeparator(Arrays.asList(
                        Build.BOARD,
                        Build.BRAND,
                        Build.DEVICE,
                        Build.HARDWARE,
                        Build.MANUFACTURER,
                        Build.MODEL,
                        Build.PRODUCT,
                        serialNumber,
                        Integer.toString(cf.mcc),
                        Integer.toString(cf.mnc),
                        platformHelpers.getDefaultRingtoneTitle(1),
                        platformHelpers.getDefaultRingtoneTitle(4),
                        platformHelpers.getDefaultRingtoneTitle(2),
                        joinWithSeparator(inputMethodSubtypes, "\n"),
                        joinWithSeparator(getPlatformHelpers().getUserPreferredLanguages(), "\n"),
                        Boolean.toString(DateFormat.is24HourFormat(context)),
                        DateFormat.getLongDateFormat(context).toString(),
                        DateFormat.getTimeFormat(context).toString(),
                        platformHelpers.getAutoTimeSetting(),
                        platformHelpers.getAutoTimeZoneSetting(),
                        getDeviceName(),
                        platformHelpers.getWifiSleepPolicySetting(),
                        platformHelpers.getWallpaperIdentifier(),
                        Float.toString(cf.fontScale),
                        Settings.System.getString(cr, "show_password"),
                        Settings.System.getString(cr, Settings.System.SCREEN_BRIGHTNESS_MODE),
                        Settings.System.getString(cr, Settings.System.SCREEN_OFF_TIMEOUT),
                        Settings.Secure.getString(cr, Settings.Secure.TTS_DEFAULT_PITCH),
                        Settings.Secure.getString(cr, Settings.Secure.TTS_DEFAULT_RATE),
                        Settings.Secure.getString(cr, Settings.Secure.TTS_DEFAULT_SYNTH),
                        Settings.Secure.getString(cr, Settings.Secure.LOCATION_MODE)
                ), "\n===\n");

                try {
                    fingerprintBuffer.setLength(0);
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    byte[] rawFingerprint = md.digest(source.getBytes(Charset.forName("UTF-8")));
                    fingerprintBuffer.append(Base64.encodeToString(rawFingerprint, 11));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException("SHA-256 not available!");
                }
            }
        }

        return fingerprintBuffer.toString();
    }

    @Nullable
    public static String getDeviceName() {
        return getPlatformHelpers().getDeviceName();
    }

    @Nullable
    public static Location getLastKnownLocation() {
        return getPlatformHelpers().getLastKnownLocation();
    }

    @Nullable
    public static String getCellularOperator() {
        return getPlatformHelpers().getCellularOperator();
    }

    @Nullable
    public static String getDataNetworkTechnology() {
        return getPlatformHelpers().getDataNetworkTechnology();
    }

    public static List<String> getUserPreferredLanguages() {
        return getPlatformHelpers().getUserPreferredLanguages();
    }

    public static int getDeviceTimezoneOffset() {
        // The raw offset is in milliseconds and ignores daylight saving; dividing by -60000 gives
        // minutes with the sign flipped. For UTC+9, 32400000 / -60000 gives -540.
        return (int) (TimeZone.getDefault().getRawOffset()/-60e3);
    }

    public static String getModelIdentifier() {
        return android.os.Build.MANUFACTURER + "/" + android.os.Build.MODEL;
    }

    @Nullable
    public static String getPlatformSpecifier() {
        return getPlatformHelpers().getPlatformSpecifier();
    }

    @Nullable
    public static FeatureInfo[] getSystemAvailableFeatures() {
        return getPlatformHelpers().getSystemAvailableFeatures();
    }

    public static Application getCurrentApplication() {
        return ApplicationHolder.getApplication();
    }

    private static PlatformHelpers getPlatformHelpers() {
        return PlatformHelpers.getInstance();
    }

    /**
     * An empty collection yields an empty string; a null element appears as "null".
     */
    private static String joinWithSeparator(@NonNull Collection<String> collection, @NonNull String separator) {
        StringBuilder result = new StringBuilder();
        boolean isFirst = true;
        for (String next : collection) {
            if (!isFirst) {
                result.append(separator);
            }
            result.append(next);
            isFirst = false;
        }
        return result.toString();
    }

    /**
     * The argument is not used; every lookup goes through the shared static helpers.
     */
    @Deprecated public DeviceInformation(Context _ignored) {}

    @Deprecated @Nullable public String getRawDeviceId() {
        return getPlatformHelpers().getLegacyIds().rawId;
    }

    @Deprecated @Nullable public String getDeviceId() {
        return getPlatformHelpers().getLegacyIds().md5Hash;
    }

    @Deprecated @Nullable public DeviceInformationType getDeviceInformationType() {
        return getPlatformHelpers().getLegacyIds().type;
    }

    @Deprecated @Nullable public String getDeviceInformationTypeString() {
        DeviceInformationType type = getDeviceInformationType();
        return type == null ? null : type.name();
    }
}

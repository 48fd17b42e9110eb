/*
 * Reads device identifiers, network state, locale, settings and wallpaper data through Android
 * system services, and picks per-SDK behaviour by subclassing. initInstance must run first: it
 * builds the one shared instance, choosing the deepest nested subclass whose API level the device
 * meets. Each subclass extends the next lower one, so overrides build up along the chain.
 * Constructing any instance immediately runs buildLegacyIds, which tries the identifier getters in
 * a fixed order and keeps the first non-null result. Most getters return null, rather than throw,
 * when a service, permission or value is missing.
 */
package jp.co.valvilio.sdtd.deviceinformation.internal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import jp.co.valvilio.sdtd.deviceinformation.DeviceInformationType;

public class PlatformHelpers
{
    /**
     * Immutable record of the chosen identifier, its MD5 hex digest and the kind of source it came
     * from; all three fields are null when no source produced a value.
     */
    public static class LegacyIds
    {
        @Nullable
        public final String md5Hash;

        @Nullable
        public final String rawId;

        @Nullable
        public final DeviceInformationType type;

        /**
         * Hashes the UTF-8 bytes of the id with MD5; md5Hash stays null when id is null or MD5 is
         * unavailable, while rawId and type are stored as given.
         */
        LegacyIds(@Nullable String id, @Nullable DeviceInformationType sourceType)
        {
            String hash;

            if (id != null)
            {
                try
                {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    byte[] messageDigest = digest.digest(id.getBytes(Charset.forName("UTF-8")));
                    // BigInteger(1, ...) reads the digest as a positive number and drops leading
                    // zero bytes, so "%032x" left-pads with zeros to restore the full 32 hex
                    // digits of a 16-byte digest.
                    hash = String.format("%032x", new BigInteger(1, messageDigest));
                }
                catch (NoSuchAlgorithmException ignored)
                {
                    hash = null;
                }
            }
            else
            {
                hash = null;
            }

            this.md5Hash = hash;
            this.rawId = id;
            type = sourceType;
        }

    }

    /**
     * Holds the Context for as long as the class stays loaded; it is null until initInstance runs.
     */
    @SuppressLint("StaticFieldLeak")
    private static PlatformHelpers instance;

    @NonNull
    protected final Context context;

    /**
     * Computed once in the constructor, so a permission granted later is not reflected in the
     * cached result.
     */
    private final LegacyIds legacyIds;


    /**
     * Matches whole strings, ignoring case: empty, a run of zeros, "unknown", "invalid", or
     * ascending hex runs starting at 1 with an optional leading 0, such as "0123" or
     * "123456789abcdef".
     */
    private static final Pattern invalidSerialPattern = Pattern.compile("^(?:0?(?:1(?:2(?:3(?:4(?:5(?:6(?:7(?:8(?:9(?:A(?:B(?:C(?:D(?:E(?:F)?)?)?)?)?)?)?)?)?)?)?)?)?)?)?|0+|unknown|invalid)?$", Pattern.CASE_INSENSITIVE);

    @Nullable
    String getAndroidId()
    {
        // An empty value is turned into null, so callers only need a null check.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        return TextUtils.isEmpty(androidId) ? null : androidId;
    }

    @Nullable
    @RequiresPermission(conditional = true, value = Manifest.permission.READ_PHONE_STATE)
    String getImei()
    {
        TelephonyManager telephonyManager = getTelephonyManager();

        // The permission is checked first so that a missing grant gives null instead of an
        // exception from TelephonyManager.
        if (telephonyManager != null && hasPermission("android.permission.READ_PHONE_STATE"))
        {
            //noinspection deprecation
            String result = telephonyManager.getDeviceId();

            if (!TextUtils.isEmpty(result))
            {
                return result;
            }
        }

        return null;
    }

    /**
     * Same permission and empty-string handling as getImei, returning the subscriber identity.
     */
    @Nullable
    @RequiresPermission(conditional = true, value = Manifest.permission.READ_PHONE_STATE)
    String getSubscriberId()
    {
        TelephonyManager telephonyManager = getTelephonyManager();

        if (telephonyManager != null && hasPermission("android.permission.READ_PHONE_STATE"))
        {
            String result = telephonyManager.getSubscriberId();

            if (!TextUtils.isEmpty(result))
            {
                return result;
            }
        }

        return null;
    }

    /**
     * Same permission and empty-string handling as getImei, returning the SIM serial number.
     */
    @Nullable
    @RequiresPermission(conditional = true, value = Manifest.permission.READ_PHONE_STATE)
    String getSimSerial()
    {
        TelephonyManager telephonyManager = getTelephonyManager();

        if (telephonyManager != null && hasPermission("android.permission.READ_PHONE_STATE"))
        {
            String result = telephonyManager.getSimSerialNumber();

            if (!TextUtils.isEmpty(result))
            {
                return result;
            }
        }

        return null;
    }

    /**
     * Needs no permission check; an empty operator name, for example with no network registered,
     * becomes null.
     */
    @Nullable
    public String getCellularOperator()
    {
        TelephonyManager telephonyManager = getTelephonyManager();

        if (telephonyManager != null)
        {
            String op = telephonyManager.getNetworkOperatorName();

            if (!TextUtils.isEmpty(op))
            {
                return op;
            }
        }

        return null;
    }

    /**
     * Returns null at this level; PlatformHelpers23 supplies the lookup for devices at API 23 and
     * above.
     */
    @Nullable
    public String getDefaultRingtoneTitle(int type)
    {
        return null;
    }

    /**
     * Returns null at this level; PlatformHelpers25 reads the name from global settings.
     */
    @Nullable
    public String getDeviceName()
    {
        return null;
    }

    @Nullable
    public String getDataNetworkTechnology()
    {
        WifiInfo wifiInfo = getWifiInfo();

        // Wi-Fi is reported when connection info can be read, which requires
        // ACCESS_WIFI_STATE, and shows a completed association; otherwise cellular types are
        // considered.
        if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED)
        {
            return "WiFi";
        }
        else
        {
            // The cases map TelephonyManager network-type codes to labels; any code above 15, such
            // as 20, is reported as "Future".
            switch (getCellularDataNetworkType())
            {
                // getCellularDataNetworkType falls back to NETWORK_TYPE_UNKNOWN, which is 0, when
                // there is no telephony service or permission, so that case gives null.
                case 0:
                    //noinspection ConstantConditions
                    return null;
                case 1:
                    return "GPRS";
                case 2:
                    return "Edge";
                case 3:
                    return "WCDMA";
                case 4:
                    return "CDMA1x";
                case 5:
                    return "CDMAEVDORev0";
                case 6:
                    return "CDMAEVDORevA";
                case 7:
                    return "1xRTT";
                case 8:
                    return "HSDPA";
                case 9:
                    return "HSUPA";
                case 10:
                    return "HSPA";
                case 11:
                    return "iDen";
                case 12:
                    return "CDMAEVDORevB";
                case 13:
                    return "LTE";
                case 14:
                    return "eHRPD";
                case 15:
                    return "HSPA+";
                default:
                    return "Future";
            }
        }
    }

    /**
     * Reads Build.SERIAL without any permission; null and placeholder values matched by
     * invalidSerialPattern, such as "unknown" or "0000", give null.
     */
    @Nullable
    String getSerial()
    {
        String serial = Build.SERIAL;

        if (serial == null || invalidSerialPattern.matcher(serial).matches())
        {
            return null;
        }

        return serial;
    }

    @Nullable
    @RequiresPermission(conditional = true, value = Manifest.permission.ACCESS_FINE_LOCATION)
    public Location getLastKnownLocation()
    {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        try
        {
            if (locationManager != null)
            {
                // The passive provider only reports fixes that other apps or the system already
                // obtained, so no new location request is started; a SecurityException or any
                // other failure is swallowed and gives null.
                return locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        }
        catch (Throwable ignored)
        {
        }

        return null;
    }

    @Nullable
    TelephonyManager getTelephonyManager()
    {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns null without ACCESS_WIFI_STATE; both getDataNetworkTechnology and getWiFiMacAddress
     * depend on this gate.
     */
    @RequiresPermission(conditional = true, value = Manifest.permission.ACCESS_WIFI_STATE)
    @Nullable
    private WifiInfo getWifiInfo()
    {
        if (hasPermission(Manifest.permission.ACCESS_WIFI_STATE))
        {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            if (wifiManager != null)
            {
                return wifiManager.getConnectionInfo();
            }
        }

        return null;
    }

    @Nullable
    String getWiFiMacAddress()
    {
        WifiInfo wifiInfo = getWifiInfo();

        if (wifiInfo != null)
        {
            String macAddress = wifiInfo.getMacAddress();

            // Addresses whose last five octets are zero, for example "02:00:00:00:00:00", are
            // treated as placeholders and rejected.
            if (!TextUtils.isEmpty(macAddress) && !macAddress.endsWith(":00:00:00:00:00"))
            {
                return macAddress;
            }
        }

        return null;
    }

    @Nullable
    @RequiresPermission(conditional = true, value = Manifest.permission.BLUETOOTH)
    String getBluetoothMacAddress()
    {
        // Gated on the BLUETOOTH permission; a device without an adapter, or a placeholder address
        // ending in five zero octets, gives null.
        if (hasPermission(Manifest.permission.BLUETOOTH))
        {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (bluetoothAdapter != null)
            {
                String result = bluetoothAdapter.getAddress();

                if (!TextUtils.isEmpty(result) && !result.endsWith(":00:00:00:00:00"))
                {
                    return result;
                }
            }
        }

        return null;
    }

    /**
     * Gives a one-element list holding the bare language code, such as "en"; the API 21 and 24
     * subclasses return fuller tags.
     */
    public List<String> getUserPreferredLanguages()
    {
        return Arrays.asList(Locale.getDefault().getLanguage());
    }


    /**
     * The checks run in priority order, so a device reporting both automotive and television
     * features is labelled "Auto"; a plain phone or tablet gives null.
     */
    @Nullable
    public String getPlatformSpecifier()
    {
        if (isAutomotive())
        {
            return "Auto";
        }
        else if (isTelevision())
        {
            return "TV";
        }
        else if (isWatch())
        {
            return "Wear";
        }
        else
        {
            return null;
        }
    }

    /**
     * Passes through PackageManager's list of features the system declares.
     */
    @Nullable
    public FeatureInfo[] getSystemAvailableFeatures()
    {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getSystemAvailableFeatures();
    }

    /**
     * context must be assigned before buildLegacyIds, because every getter it calls reads context;
     * the subclasses keep no fields of their own, so overrides called during construction see a
     * complete object.
     */
    private PlatformHelpers(@NonNull Context context)
    {
        this.context = context;
        this.legacyIds = buildLegacyIds();
    }

    /**
     * Checks the grant for this app's own package through PackageManager, so it works without an
     * Activity.
     */
    boolean hasPermission(@NonNull String permission)
    {
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses the deprecated getNetworkType here; PlatformHelpers24 switches to getDataNetworkType.
     */
    int getCellularDataNetworkType()
    {
        final TelephonyManager telephonyManager = getTelephonyManager();

        if (telephonyManager != null && hasPermission("android.permission.READ_PHONE_STATE"))
        {
            //noinspection deprecation
            return telephonyManager.getNetworkType();
        }

        return TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    private boolean isWatch()
    {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
    }

    private boolean isAutomotive()
    {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE);
    }

    /**
     * Any one of the three features is enough to count the device as a TV.
     */
    private boolean isTelevision()
    {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) ||
                packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
                packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK_ONLY);
    }

    /**
     * Reads the System settings table at this level; PlatformHelpers17 reads the same keys from
     * Settings.Global instead, and so do the two methods below.
     */
    @Nullable
    public String getAutoTimeSetting()
    {
        return Settings.System.getString(context.getContentResolver(), Settings.System.AUTO_TIME);
    }

    @Nullable
    public String getAutoTimeZoneSetting()
    {
        return Settings.System.getString(context.getContentResolver(), Settings.System.AUTO_TIME_ZONE);
    }

    @Nullable
    public String getWifiSleepPolicySetting()
    {
        return Settings.System.getString(context.getContentResolver(), Settings.System.WIFI_SLEEP_POLICY);
    }

    /**
     * Every failure, such as a missing service or a SecurityException while reading the wallpaper,
     * is caught below and gives null.
     */
    @Nullable
    public String getWallpaperIdentifier()
    {
        try
        {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();

            // A live wallpaper is identified by its component
            if (wallpaperInfo != null)
            {
                ComponentName component = wallpaperInfo.getComponent();
                return component.getPackageName() + "." + component.getClassName();
            }

            // A static wallpaper is identified by the SHA-256 of its pixels
            Drawable drawable = wallpaperManager.getDrawable();

            if (drawable instanceof BitmapDrawable)
            {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                if (bitmap == null)
                {
                    return null;
                }

                Bitmap.Config config = bitmap.getConfig();

                // Only these two pixel formats are hashed; any other config, or a null config,
                // gives null.
                if (config != Bitmap.Config.ARGB_8888 && config != Bitmap.Config.RGB_565)
                {
                    return null;
                }

                // getBitmapSize returns 0 when height or row bytes are not positive, and such a
                // bitmap yields null instead of an empty hash.
                int size = getBitmapSize(bitmap);

                if (size <= 0)
                {
                    return null;
                }

                // copyPixelsToBuffer throws when the buffer is smaller than the pixel data, and
                // the catch below turns that into null.
                ByteBuffer buffer = ByteBuffer.allocate(size);
                bitmap.copyPixelsToBuffer(buffer);

                byte[] digest = MessageDigest.getInstance("SHA-256").digest(buffer.array());
                // "%064x" pads the positive BigInteger to the full 64 hex digits of a 32-byte
                // SHA-256 digest.
                return String.format("%064x", new BigInteger(1, digest));
            }
        }
        catch (Throwable ignored)
        {
        }

        return null;
    }

    /**
     * Height times bytes per row, for example 1920 rows × 4320 bytes for a 1080-pixel-wide
     * ARGB_8888 image gives 8,294,400; a product that wraps to a negative int is turned into null
     * by the size check in getWallpaperIdentifier.
     */
    public int getBitmapSize(@NonNull Bitmap bitmap)
    {
        int height = bitmap.getHeight();
        int rowBytes = bitmap.getRowBytes();

        if (height > 0 && rowBytes > 0)
        {
            return height * rowBytes;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns null until initInstance has run.
     */
    public static PlatformHelpers getInstance()
    {
        return instance;
    }

    /**
     * Checks from the highest API level down, so a device at API 25 gets PlatformHelpers25 and
     * inherits the overrides of 24, 23, 21, 19 and 17; a device below API 17 gets the base class.
     */
    static void initInstance(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
        {
            instance = new PlatformHelpers27(context);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            instance = new PlatformHelpers26(context);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
        {
            instance = new PlatformHelpers25(context);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            instance = new PlatformHelpers24(context);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            instance = new PlatformHelpers23(context);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            instance = new PlatformHelpers21(context);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            instance = new PlatformHelpers19(context);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            instance = new PlatformHelpers17(context);
        }
        else
        {
            instance = new PlatformHelpers(context);
        }
    }

    /**
     * At API 27 and above the wallpaper identifier is null, while the telephony and serial
     * overrides are inherited from PlatformHelpers26.
     */
    @TargetApi(27)
    static class PlatformHelpers27 extends PlatformHelpers26
    {
        PlatformHelpers27(@NonNull Context context)
        {
            super(context);
        }

        @Override
        @Nullable
        public String getWallpaperIdentifier()
        {
            return null;
        }
    }

    @TargetApi(26)
    static class PlatformHelpers26 extends PlatformHelpers25
    {
        PlatformHelpers26(@NonNull Context context)
        {
            super(context);
        }

        /**
         * Uses TelephonyManager.getImei, available from API 26, with the same permission gate and
         * empty-string handling as the base method.
         */
        @Override
        @Nullable
        @RequiresPermission(conditional = true, value = Manifest.permission.READ_PHONE_STATE)
        public String getImei()
        {
            TelephonyManager telephonyManager = getTelephonyManager();

            if (telephonyManager != null && hasPermission("android.permission.READ_PHONE_STATE"))
            {
                String result = telephonyManager.getImei();

                if (!TextUtils.isEmpty(result))
                {
                    return result;
                }
            }

            return null;
        }

        @Nullable
        @Override
        @RequiresPermission(conditional = true, value = Manifest.permission.READ_PHONE_STATE)
        public String getSerial()
        {
            // From API 26, Build.getSerial needs READ_PHONE_STATE, so the getter gives null
            // without it; it applies the same placeholder filter as the base method.
            if (hasPermission("android.permission.READ_PHONE_STATE"))
            {
                String serial = Build.getSerial();

                if (serial != null && !invalidSerialPattern.matcher(serial).matches())
                {
                    return serial;
                }
            }

            return null;
        }
    }

    @TargetApi(25)
    static class PlatformHelpers25 extends PlatformHelpers24
    {
        PlatformHelpers25(Context context)
        {
            super(context);
        }

        /**
         * Reads the user-visible device name from global settings; it may be null if the setting
         * is absent.
         */
        @Override
        @Nullable
        public String getDeviceName()
        {
            return Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        }
    }

    @TargetApi(24)
    static class PlatformHelpers24 extends PlatformHelpers23
    {
        PlatformHelpers24(Context context)
        {
            super(context);
        }

        /**
         * Returns every locale in the user's preference order as BCP 47 tags, for example
         * ["ja-JP", "en-US"].
         */
        @Override
        public List<String> getUserPreferredLanguages()
        {
            LocaleList localeList = LocaleList.getDefault();
            ArrayList<String> languages = new ArrayList<>(localeList.size());

            for (int i = 0; i < localeList.size(); i++)
            {
                languages.add(localeList.get(i).toLanguageTag());
            }

            return languages;
        }

        /**
         * getDataNetworkType reports the bearer used for data, which the switch in
         * getDataNetworkTechnology labels.
         */
        @Override
        @RequiresPermission(conditional = true, value = Manifest.permission.READ_PHONE_STATE)
        int getCellularDataNetworkType()
        {
            TelephonyManager telephonyManager = getTelephonyManager();

            if (telephonyManager != null && hasPermission("android.permission.READ_PHONE_STATE"))
            {
                return telephonyManager.getDataNetworkType();
            }

            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }
    
    /**
     * From API 23 both MAC getters give null, so buildLegacyIds moves on to the Android ID when
     * every earlier source failed; ringtone titles also become available here.
     */
    @TargetApi(23)
    static class PlatformHelpers23 extends PlatformHelpers21
    {
        PlatformHelpers23(Context context)
        {
            super(context);
        }

        @Nullable
        @Override
        String getWiFiMacAddress()
        {
            // Always return null
            return null;
        }

        @Nullable
        @Override
        String getBluetoothMacAddress()
        {
            // Always return null
            return null;
        }

        /**
         * type is passed straight to RingtoneManager, so it should be one of its TYPE_ constants;
         * any failure gives null.
         */
        @Nullable
        @Override
        public String getDefaultRingtoneTitle(int type)
        {
            try
            {
                Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, type);

                if (ringtoneUri == null)
                {
                    return null;
                }

                Ringtone ringtone = RingtoneManager.getRingtone(context, ringtoneUri);

                if (ringtone == null)
                {
                    return null;
                }

                return ringtone.getTitle(context);
            }
            catch (Throwable ignored)
            {
                return null;
            }
        }
    }

    @TargetApi(21)
    static class PlatformHelpers21 extends PlatformHelpers19
    {
        PlatformHelpers21(Context context)
        {
            super(context);
        }

        /**
         * Uses the full tag of the default locale, for example "en-US" rather than "en", still as
         * a one-element list.
         */
        @Override
        public List<String> getUserPreferredLanguages()
        {
            return Arrays.asList(Locale.getDefault().toLanguageTag());
        }
    }

    @TargetApi(19)
    static class PlatformHelpers19 extends PlatformHelpers17 {
        PlatformHelpers19(Context context) {
            super(context);
        }

        /**
         * Uses the bitmap's allocated byte count, which can be larger than height × row bytes when
         * the memory was sized for a bigger image; the extra buffer bytes stay zero and are still
         * hashed.
         */
        @Override
        public int getBitmapSize(@NonNull Bitmap bitmap) {
            int result = bitmap.getAllocationByteCount();
            return result <= 0 ? 0 : result;
        }
    }

    /**
     * From API 17 these settings are read from Settings.Global instead of Settings.System.
     */
    @TargetApi(17)
    static class PlatformHelpers17 extends PlatformHelpers
    {
        PlatformHelpers17(Context context)
        {
            super(context);
        }

        @Override
        @Nullable
        public String getAutoTimeSetting()
        {
            return Settings.Global.getString(context.getContentResolver(), Settings.Global.AUTO_TIME);
        }

        @Override
        @Nullable
        public String getAutoTimeZoneSetting()
        {
            return Settings.Global.getString(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE);
        }

        @Override
        @Nullable
        public String getWifiSleepPolicySetting()
        {
            return Settings.Global.getString(context.getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY);
        }
    }

    /**
     * The do/while(false) block is a breakable scope: sourceType is set before each attempt, so on
     * break it names the getter that succeeded. The order is IMEI, subscriber ID, SIM serial,
     * hardware serial, Wi-Fi MAC, Bluetooth MAC, then Android ID. For example, an app without
     * READ_PHONE_STATE at API 26 gets null from the first four and from both MAC getters, and ends
     * with ANDROID_ID.
     */
    private LegacyIds buildLegacyIds()
    {
        String bestId = null;
        DeviceInformationType sourceType = DeviceInformationType.IMEI;

        do
        {
            if ((bestId = getImei()) != null)
            {
                break;
            }

            sourceType = DeviceInformationType.SUBSCRIBER_ID;

            if ((bestId = getSubscriberId()) != null)
            {
                break;
            }

            sourceType = DeviceInformationType.SIM_SERIAL;

            if ((bestId = getSimSerial()) != null)
            {
                break;
            }

            sourceType = DeviceInformationType.GINGERBREAD_SERIAL;

            if ((bestId = getSerial()) != null)
            {
                break;
            }

            sourceType = DeviceInformationType.WIFI_MAC;

            if ((bestId = getWiFiMacAddress()) != null)
            {
                break;
            }

            sourceType = DeviceInformationType.BLUETOOTH_MAC;

            if ((bestId = getBluetoothMacAddress()) != null)
            {
                break;
            }

            sourceType = DeviceInformationType.ANDROID_ID;

            bestId = getAndroidId();
        }
        while (false);

        // Only reached with null when even the Android ID was empty, so the type is cleared to
        // match the missing id.
        if (bestId == null)
        {
            sourceType = null;
        }

        return new LegacyIds(bestId, sourceType);
    }

    /**
     * Returns the value cached at construction; the getters are not run again.
     */
    public LegacyIds getLegacyIds()
    {
        return legacyIds;
    }
}

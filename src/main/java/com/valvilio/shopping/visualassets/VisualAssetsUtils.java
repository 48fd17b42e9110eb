/*
 * Reads the custom theme for the app's chrome. Images come from the folder the download service
 * unpacks into, and colours and file names come from the mall configuration. A static available
 * flag, set from outside through setAvailable, gates the theme getters: while it is false they
 * return null, an empty array or the caller's default. Most config lookups walk a long getter
 * chain, and they catch a missing link (NullPointerException) or a malformed colour string
 * (IllegalArgumentException from Color.parseColor) and turn it into that same fallback.
 */
package com.valvilio.shopping.visualassets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.tracking.NonFatalErrorTracker;

import java.util.Calendar;

import jp.co.valvilio.api.globalmall.model.assets.Asset;
import jp.co.valvilio.api.globalmall.model.assets.CustomVisualAssets;
import jp.co.valvilio.api.globalmall.model.assets.FontColor;

public class VisualAssetsUtils {
    /**
     * Process-wide switch that stays false until setAvailable(true) is called and is not
     * persisted.
     */
    private static boolean available = false;
    /**
     * Shared zero-length result for the no-icons case, so that case allocates nothing.
     */
    private static final String[] emptyIcons = new String[0];

    private VisualAssetsUtils() {
    }

    /**
     * The same folder that DownloadVisualAssetsService unzips into, so the two paths must stay in
     * step.
     */
    private static String getCustomAssetsDir(Context context) {
        return DownloadVisualAssetsService.getAssetsRootPath(context)
                + "CustomVisualAssets/";
    }

    /**
     * Until this is set to true, the theme getters return only fallbacks.
     */
    public static void setAvailable(boolean available) {
        VisualAssetsUtils.available = available;
    }

    public static boolean isAvailable() {
        return available;
    }

    /**
     * Whether the unpacked custom assets are on the device (the old launch screen, SplashScreen,
     * uses assets shown before only while they are).
     */
    public static boolean isDownloaded(@NonNull CustomVisualAssets customVisualAssets) {
        // list() returns null when the folder is missing, so a missing folder and an empty folder
        // both count as not downloaded; the argument is not consulted.
        String[] files = new java.io.File(getCustomAssetsDir(com.valvilio.shopping.App.get().getAppContext())).list();
        return files != null && files.length > 0;
    }

    public static boolean isWithinSchedule(@NonNull CustomVisualAssets customVisualAssets) {
        String starttime = customVisualAssets.getStartTime();
        String endTime = customVisualAssets.getEndTime();
        Calendar start = GMUtils.parseCalendar(starttime);
        Calendar end = GMUtils.parseCalendar(endTime);
        // An absent or unparsable start or end time makes the schedule inactive.
        if (start == null || end == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        // Both bounds are exclusive, so at exactly the start or end instant this returns false.
        return now.after(start) && now.before(end);
    }

    @Nullable
    public static Drawable getSearchBoxBackground(Context context) {
        try {
            String dir = VisualAssetsUtils.getCustomAssetsDir(context);
            // The image is tried first; if it is missing, cannot be decoded or assets are
            // unavailable, the configured colour is used instead, and null is returned if that
            // colour is also empty.
            Drawable searchBoxDrawable = loadBitmapDrawable(context, dir + MallConfigManager.INSTANCE.getMallConfig().getCustomVisualAssets().getTheme().getSearchBox().getBackgroundImage());
            return searchBoxDrawable != null ? searchBoxDrawable : createColorDrawable(context, MallConfigManager.INSTANCE.getMallConfig().getCustomVisualAssets().getTheme().getSearchBox().getBackgroundColor());
        } catch (NullPointerException | IllegalArgumentException e) {
            return null;
        }

    }

    @Nullable
    public static BitmapDrawable getNotificationIcon(Context context) {
        try {
            String dir = VisualAssetsUtils.getCustomAssetsDir(context);
            return loadBitmapDrawable(context,
                    dir + MallConfigManager.INSTANCE.getMallConfig().getCustomVisualAssets().getTheme().getNotification().getIcon());
        } catch (NullPointerException | IllegalArgumentException e) {
            return null;
        }

    }

    @Nullable
    public static BitmapDrawable getUnreadNotificationIcon(Context context) {
        try {
            String dir = VisualAssetsUtils.getCustomAssetsDir(context);
            return loadBitmapDrawable(context,
                    dir + MallConfigManager.INSTANCE.getMallConfig().getCustomVisualAssets().getTheme().getNotification().getUnreadIcon());
        } catch (NullPointerException | IllegalArgumentException e) {
            return null;
        }

    }

    @Nullable
    private static BitmapDrawable loadBitmapDrawable(Context context, String file) {
        // Checking the flag here gates every image getter that goes through this helper without
        // each one checking it.
        if (!isAvailable()) {
            return null;
        }
        if (!TextUtils.isEmpty(file)) {
            BitmapDrawable drawable = (decodeBitmapDrawable(context, file));
            if (drawable != null) {
                return drawable;
            }
        }
        return null;
    }

    @Nullable
    private static ColorDrawable createColorDrawable(Context context, String color) {
        if (!isAvailable()) {
            return null;
        }
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor throws IllegalArgumentException for a malformed value such as
            // "#12345", which the public callers catch.
            int searchBackgroundColor = Color.parseColor(color);
            return new ColorDrawable(searchBackgroundColor);
        }
        return null;
    }

    /**
     * Public and not gated by the available flag, so it decodes whatever path it is given.
     */
    public static BitmapDrawable decodeBitmapDrawable(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, so this gives a
        // null drawable rather than an exception.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
    }

    @NonNull
    public static Asset getAssetForDensity(Context context, CustomVisualAssets visualAssets) {
        float density = context.getResources().getDisplayMetrics().density;

        try {
            // Picks an asset by screen density using inclusive upper bounds: 1.0 maps to mdpi, 1.5
            // to hdpi and 2.0 to xhdpi; 2.625 is past 2.0 and lands in xxhdpi; anything above 3.0,
            // such as 3.5, gets xxxhdpi.
            return density <= 1.0f ? visualAssets.getDownloadLink().getAndroid().getMdpi() :
                    density <= 1.5f ? visualAssets.getDownloadLink().getAndroid().getHdpi() :
                            density <= 2.0f ? visualAssets.getDownloadLink().getAndroid().getXhdpi() :
                                    density <= 3.0f ? visualAssets.getDownloadLink().getAndroid().getXxhdpi() :
                                            visualAssets.getDownloadLink().getAndroid().getXxxhdpi();
        } catch (NullPointerException e) {
            // A missing link anywhere in the download-link chain is reported together with the
            // density that was asked for.
            NonFatalErrorTracker.reportNonFatal(NonFatalErrorTracker.Ticket.GAA143, null, "no asset for density(" + density + ")");
            // avoid crash when missing some assets
            return new Asset();
        }

    }

    @Nullable
    public static int[] getTabBarTextColor() {
        if (!isAvailable()) {
            return null;
        }
        try {
            FontColor fontColor = MallConfigManager.INSTANCE.getMallConfig().getCustomVisualAssets().getTheme().getTabBar().getFontColor();
            // The order is fixed, with index 0 the selected colour and index 1 the normal one, and
            // one bad value discards both.
            return new int[]{Color.parseColor(fontColor.getSelected()), Color.parseColor(fontColor.getNormal())};
        } catch (NullPointerException | IllegalArgumentException e) {
            return null;
        }

    }

    @Nullable
    public static Drawable getTabBarBackground(Context context) {
        if (!isAvailable()) {
            return null;
        }
        try {
            String dir = VisualAssetsUtils.getCustomAssetsDir(context);
            // Unlike the search box, a missing image goes straight to Color.parseColor, so a
            // malformed colour makes the whole call return null.
            Drawable bgDrawable = decodeBitmapDrawable(context, dir + MallConfigManager.INSTANCE.getMallConfig().getCustomVisualAssets().getTheme().getTabBar().getBackgroundImage());
            if (bgDrawable == null) {
                int tabBarBgColor = Color.parseColor(MallConfigManager.INSTANCE.getMallConfig().getCustomVisualAssets().getTheme().getTabBar().getBackgroundColor());
                bgDrawable = new ColorDrawable(tabBarBgColor);
            }
            return bgDrawable;
        } catch (NullPointerException | IllegalArgumentException e) {
            return null;
        }

    }

    @ColorInt
    public static int getBadgeTextColor(@ColorInt int defaultColor) {
        if (!isAvailable()) {
            return defaultColor;
        }
        try {
            // A missing badge setting or a malformed colour yields the caller's default instead.
            return Color.parseColor(MallConfigManager.INSTANCE.getMallConfig().getCustomVisualAssets().getTheme().getTabBar().getBadge().getFontColor());
        } catch (NullPointerException | IllegalArgumentException e) {
            return defaultColor;
        }

    }

    @ColorInt
    public static int getBadgeBackgroundColor(@ColorInt int defaultColor) {
        if (!isAvailable()) {
            return defaultColor;
        }
        try {
            return Color.parseColor(MallConfigManager.INSTANCE.getMallConfig().getCustomVisualAssets().getTheme().getTabBar().getBadge().getBackgroundColor());
        } catch (NullPointerException | IllegalArgumentException e) {
            return defaultColor;
        }

    }

    public static String getActiveIconPath(Context context, String icon) {
        // Follows a fixed naming scheme inside the assets folder, so the icon "home" gives
        // .../CustomVisualAssets/ic_home_active.png; the file is not checked for existence.
        return getCustomAssetsDir(context) + "ic_" + icon + "_active.png";
    }

    public static String getInactiveIconPath(Context context, String icon) {
        // Same scheme as above, with the _inactive suffix.
        return getCustomAssetsDir(context) + "ic_" + icon + "_inactive.png";
    }

    @NonNull
    public static String[] getTabBarIconsArray() {
        if (!isAvailable()) {
            return emptyIcons;
        }
        try {
            // Only NullPointerException is caught here, since no colour is parsed.
            return MallConfigManager.INSTANCE.getMallConfig().getCustomVisualAssets().getTheme().getTabBar().getIcons();
        } catch (NullPointerException e) {
            return emptyIcons;
        }

    }

}

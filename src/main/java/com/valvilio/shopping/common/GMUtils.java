package com.valvilio.shopping.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.SplashActivity;
import com.valvilio.shopping.applaunch.WelcomeActivity;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.navigation.NavigationStateMachine;
import com.valvilio.shopping.common.tracking.NonFatalErrorTracker;
import com.valvilio.shopping.home.HomeActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMCurrency;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMPoint;
import jp.co.valvilio.api.globalmall.model.GMUserProfile;
import jp.co.valvilio.api.globalmall.model.search.SearchDocs;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public class GMUtils {

    private static final String LOG_TAG = "GMUtils";
    /**
     * Stays null if parsing the year fails, so callers must allow for a null value.
     */
    public static final Date FAR_FUTURE_DATE = getALongTimeFromNow();

    private GMUtils() { }

    public static String formatPrice(@NonNull double input, @NonNull GMCurrency currency) {
        // The currency's subsidiary digits give the scale and must parse as an int, or
        // NumberFormatException is thrown.
        int scale = Integer.parseInt(currency.getDigit().getSubsidiary());
        // With banker's rounding, 2.125 at scale 2 gives "2.12", not "2.13".
        return formatAmount(input, currency, scale, RoundingMode.HALF_EVEN); //Round using bankers
    }

    private static String formatPriceWithMode(@NonNull double input, @NonNull GMCurrency currency, @NonNull RoundingMode mode) {
        int scale = Integer.parseInt(currency.getDigit().getSubsidiary());
        return formatAmount(input, currency, scale, mode);
    }

    public static String formatPointAmount(@NonNull final double pointAmount, @NonNull final GMCurrency currency) {
        // Point amounts use the mall's point fraction digits and round down, so 12.99 with 0
        // digits shows as "12".
        int digits = MallConfigManager.INSTANCE.getMallConfig().getPoint().getFractionDigits();
        return formatAmount(pointAmount, currency, digits, RoundingMode.FLOOR);
    }

    public static String formatAmount(@NonNull double input,
                                      @NonNull GMCurrency currency,
                                      int scale,
                                      @NonNull RoundingMode mode) {
        String decimal = currency.getSymbols().getDecimal();
        String delimiter = currency.getSymbols().getDelimiter();
        // Starts from English separators and is used as a DecimalFormat below; the currency's
        // symbols replace them only when both are non-empty.
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        nf.setMaximumFractionDigits(scale);
        // Setting both minimum and maximum pads and cuts to exactly scale digits, so 5 at scale 2
        // becomes "5.00".
        nf.setMinimumFractionDigits(scale);
        nf.setRoundingMode(mode);
        if (!TextUtils.isEmpty(decimal) && !TextUtils.isEmpty(delimiter)) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            // Only the first character of each symbol is used. With decimal "," and delimiter ".",
            // 1234.5 at scale 2 gives "1.234,50".
            symbols.setDecimalSeparator(decimal.charAt(0));
            symbols.setGroupingSeparator(delimiter.charAt(0));
            ((DecimalFormat) nf).setDecimalFormatSymbols(symbols);
        }
        return nf.format(input);
    }

    public static String formatDateTime(Date date) {
        // The pattern comes from localized resources, while Locale.US fixes the month and day
        // names.
        SimpleDateFormat dt = new SimpleDateFormat(getDateTimeFormat(), Locale.US);
        dt.setTimeZone(TimeZone.getDefault());
        return dt.format(date);
    }

    /**
     * Splits a date-time pattern such as "yyyy/MM/dd HH:mm" at its first space into the date part
     * (first) and the time part (second, empty when there is none).
     */
    public static androidx.core.util.Pair<String, String> splitDateTimeFormat(String format) {
        int space = format.indexOf(' ');
        if (space < 0) {
            return new androidx.core.util.Pair<>(format, "");
        }
        return new androidx.core.util.Pair<>(format.substring(0, space), format.substring(space + 1).trim());
    }

    public static String getDateTimeFormat() {
        return App.get().getAppContext().getString(R.string.member_service_localized_time_format);
    }

    public static String getDateFormat() {
        return App.get().getAppContext().getString(R.string.member_service_localized_date_format);
    }

    public static Uri buildShopUri(String params) {
        Uri.Builder uriBuilder = Uri.parse("https://shop-images.example/").buildUpon();
        // The params are appended as already encoded, so callers must escape them.
        uriBuilder.appendEncodedPath(params);
        return uriBuilder.build();
    }

    public static String readAssetAsString(Context context, String asset)
            throws IOException {
        final char[] buffer = new char[1024];
        StringWriter out = new StringWriter();
        try (InputStream is = context.getAssets().open(asset);
             Reader in =
                     new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
            int read;
            // Loops until read returns -1 at end of stream; a read of 0 writes nothing. Both
            // streams are closed by the try block.
            do {
                read = in.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            } while (read >= 0);
        }
        return out.toString();
    }

    /**
     * Restarts the home task and opens the home tab.
     */
    public static void restartHomeTask(Context context) {
        final ComponentName comp = new Intent(context, HomeActivity.class).getComponent();
        Intent intent = Intent.makeRestartActivityTask(comp);
        // makeRestartActivityTask clears the task and makes HomeActivity its root.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION;
        intent.addFlags(flags);
        // Sends the ordinal, so reordering TabType changes which tab a receiver reads.
        intent.putExtra("TAB_TYPE", NavigationStateMachine.TabType.HOME_TAB.ordinal());
        context.startActivity(intent);
    }

    /**
     * Restarts the home task and asks it to refresh the banners.
     */
    public static void restartHomeWithBannerRefresh(Context context) {
        final ComponentName comp = new Intent(context, HomeActivity.class).getComponent();
        Intent intent = Intent.makeRestartActivityTask(comp);
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION;
        intent.addFlags(flags);
        intent.putExtra("refresh_banner_flag", true);
        context.startActivity(intent);
    }

    public static void restartApplication(Context context) {
        // The alarm must be set before System.exit below, or nothing relaunches the app. It fires
        // 100 ms later and opens SplashActivity. FLAG_CANCEL_CURRENT replaces any earlier pending
        // intent with this request code.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 123456,
                new Intent(context, SplashActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis()+100, mPendingIntent);
        // Kill the process so the app starts fresh from the splash screen.
        System.exit(0);
    }

    public static SharedPreferences getMallConfigPrefs(Context context) {
        return getSharedPrefs(context, "mall_config_file");
    }

    public static SharedPreferences getSharedPrefs(Context context,String preferences){
        return context.getSharedPreferences(preferences,Context.MODE_PRIVATE);
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp      A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return A float value to represent px equivalent to dp depending on device density
     */
    public static float dpToPixels(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline, so 10 dp on a 480 dpi screen gives 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection and returns false.
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    @NonNull
    public static Spannable formatPriceSpan(@NonNull final Resources resources,
                                            @NonNull final GMCurrency currency,
                                            @NonNull final String amount,
                                            @NonNull final int divisor) {
        // The same string is passed as both ends, so the result is a single price, not a range.
        return formatPriceRangeSpan(resources, currency, amount, amount, divisor);
    }

    @NonNull
    public static Spannable formatPriceSpanWithMode(@NonNull final Resources resources,
                                                    @NonNull final GMCurrency currency,
                                                    @NonNull final String amount,
                                                    @NonNull RoundingMode mode,
                                                    @NonNull boolean isBoldText) {
        // The divisor is 1, so the amount string is used as it is.
        return buildPriceSpan(resources, currency, amount, amount, 1, mode, isBoldText);
    }

    @NonNull
    public static Spannable formatPriceRangeSpan(@NonNull final Resources resources,
                                                 @NonNull final GMCurrency currency,
                                                 @NonNull final String amountMin,
                                                 @NonNull final String amountMax,
                                                 @NonNull final int divisor) {
        return buildPriceSpan(resources, currency, amountMin, amountMax, divisor, RoundingMode.HALF_EVEN, true);
    }

    @NonNull
    private static Spannable buildPriceSpan(@NonNull final Resources resources,
                                            @NonNull final GMCurrency currency,
                                            @NonNull final String amountMin,
                                            @NonNull final String amountMax,
                                            @NonNull final int divisor,
                                            @NonNull final RoundingMode mode,
                                            @NonNull final boolean isBoldText) {
        // The format is set on this new instance, so the caller's currency keeps its own format.
        GMCurrency displayedCurrency = new GMCurrency(currency);
        String format = displayedCurrency.getFormat();
        if (!TextUtils.isEmpty(currency.getCurrencyCode())) {
            // use the mall config's price format for this currency code
            format = MallConfigManager.INSTANCE.getMallConfig().getPriceFormat(
                    currency.getCurrencyCode().toLowerCase()
            );
            displayedCurrency.setFormat(format);
        }

        // Amounts are numeric strings divided by the divisor, so "1250" with divisor 100 formats
        // 12.5.
        final String priceStringMin = formatPriceWithMode(Double.valueOf(amountMin) / divisor, displayedCurrency, mode);
        final String priceString;
        if (amountMin.equals(amountMax)) {
            priceString = format.replace("{price}", priceStringMin);
        } else {
            String priceStringMax = formatPriceWithMode(Double.valueOf(amountMax) / divisor, displayedCurrency, mode);
            // A range is written as "min - max" inside the one placeholder.
            priceString = format.replace("{price}", priceStringMin + " - "
                    + priceStringMax);
        }

        final SpannableStringBuilder sb = new SpannableStringBuilder(priceString);
        final int start;
        final int end;
        final int length = priceString.length();
        if (!TextUtils.isEmpty(priceString)) {
            // A leading non-digit means the currency text comes first, for example "$ 12.00", and
            // the red span runs from the first space to the end. Otherwise, for "12.00 USD", it
            // runs from the start to the last space.
            if (!Character.isDigit(priceString.charAt(0))) {
                // currency pre
                start = Math.max(priceString.indexOf(' '), 0);
                end = length;
            } else {
                // currency post
                start = 0;
                end = priceString.lastIndexOf(' ') < 0 ? length : priceString.lastIndexOf(' ');
            }
        } else {
            start = 0;
            end = length;
        }
        sb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Bold covers the whole string, currency text included.
        if( isBoldText )
            sb.setSpan(new StyleSpan(Typeface.BOLD),0,sb.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date getALongTimeFromNow() {
        final String format = "yyyy";
        SimpleDateFormat sd = new SimpleDateFormat(format);
        Date dt = null;
        try {
            // The pattern has only a year, so this parses to 1 January 9999 at midnight in the
            // default time zone.
            dt = sd.parse("9999");
        } catch (ParseException e) {
            Log.d(LOG_TAG, "exception ", e);
        }
        return dt;
    }

    public static String formatPointsText(Resources r, GMMallConfig mallConfig, SearchDocs docs) {
        return formatPointsRangeText(r, mallConfig, docs.getPriceMin(), docs.getPriceMax(), docs);
    }

    public static String formatPointsRangeText(Resources r, GMMallConfig mallConfig, String priceMin, String priceMax, SearchDocs docs) {
        GMPoint pointConfig = mallConfig.getPoint();

        if (priceMin == null || priceMax == null) {
            // Missing prices give no points text.
            return null;
        }

        // Prices come in hundredths, so "1999" becomes 19.99. A raw "-100" gives -1, which yields
        // null below.
        Double pointsMin = Double.parseDouble(priceMin) / 100.0;
        Double pointsMax = Double.parseDouble(priceMax) / 100.0;

        if (pointsMin.equals(pointsMax)) {
            if (pointsMin != -1) {
                // new BigDecimal(double) keeps the exact binary value of the double, not its
                // decimal text.
                BigDecimal points = pointConfig.calculatePoints(new BigDecimal(pointsMin));
                // For live items the points are multiplied by the item's point rate.
                if (docs.isLiveNow()) {
                    points = points.multiply(new BigDecimal(docs.getItemPointRate()));
                }
                String amount = formatPointAmount(points.doubleValue(), mallConfig.getCurrency());
                return String.format(r.getQuantityString(R.plurals.points_suffix,
                        points.round(new MathContext(0, RoundingMode.UP)).intValue()),
                        amount);
            }
        } else {
            if (pointsMin != -1 && pointsMax != -1) {
                BigDecimal pointsMinTemp = pointConfig.calculatePoints(new BigDecimal(pointsMin));
                BigDecimal pointsMaxTemp = pointConfig.calculatePoints(new BigDecimal(pointsMax));

                if (docs.isLiveNow()) {
                    BigDecimal pointRate = new BigDecimal(docs.getItemPointRate());
                    pointsMinTemp = pointsMinTemp.multiply(pointRate);
                    pointsMaxTemp = pointsMaxTemp.multiply(pointRate);
                }

                // Different prices can still produce the same points, which are then shown as a
                // single value.
                if (pointsMinTemp.equals(pointsMaxTemp)) {
                    String amount = formatPointAmount(pointsMinTemp.doubleValue(), mallConfig.getCurrency());
                    return String.format(r.getQuantityString(R.plurals.points_suffix,
                            pointsMinTemp.round(new MathContext(0, RoundingMode.UP)).intValue()),
                            amount);
                } else {
                    // Both ends use the point fraction digits and round down.
                    String amount = formatPointAmount(pointsMinTemp.doubleValue(),
                            mallConfig.getCurrency())
                            + " - " + formatPointAmount(pointsMaxTemp.doubleValue(), mallConfig.getCurrency());
                    // Quantity 2 selects the plural form for a range.
                    return String.format(r.getQuantityString(R.plurals.points_suffix, 2), amount);
                }
            }
        }
        return null;
    }

    public static boolean isProfileIncomplete(GMUserProfile profile) {
        // Any one of email, last name or first name being empty counts as incomplete.
        return TextUtils.isEmpty(profile.getEmail()) ||
                TextUtils.isEmpty(profile.getLastName()) ||
                TextUtils.isEmpty(profile.getFirstName());
    }

    public static float getScreenWidth(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Unwraps context wrappers until an Activity is found.
     *
     * @return the Activity behind the context, or null if there is none
     */
    public static Activity findActivity(Context context){
        if(context == null)
            return null;
        // Context wrappers are unwrapped by recursion until an Activity or a non-wrapper context
        // is reached.
        if( context instanceof Activity){
            return (Activity)context;
        }else if( context instanceof ContextWrapper){
            return findActivity( ((ContextWrapper)context).getBaseContext());
        }else{
            return null;
        }
    }

    public static boolean isJapaneseYen() {
        // The comparison ignores case, and a null code gives false.
        return "JPY".equalsIgnoreCase(MallConfigManager.INSTANCE.getCurrencyCode());
    }

    public static final Pair<String, String> splitSpacePair(String price){
        if (!TextUtils.isEmpty(price)){
            List<String> priceList = Arrays.asList(price.split(" "));
            return new Pair<>(priceList.get(0), priceList.size() > 1 ? priceList.get(1) : "");
        }else{
            return new Pair<>(price, "");
        }
    }

    public static String formatIntegerWithGrouping(int value){
        BigDecimal decimal = new BigDecimal(value);
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        GMCurrency currency = MallConfigManager.INSTANCE.getMallConfig().getCurrency();
        String delimiter = currency.getSymbols().getDelimiter();

        // Grouping comes from the mall currency's delimiter when it has one, while the other
        // symbols keep the default locale. With delimiter ".", 1234567 gives "1.234.567".
        if (!TextUtils.isEmpty(delimiter)) {
            symbols.setGroupingSeparator(delimiter.charAt(0));
        }
        formatter.setDecimalFormatSymbols(symbols);

        return formatter.format(decimal.longValue());
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.trim();
        return url.startsWith("https://") || url.startsWith("http://");
    }

    public static void copyToClipboard(Context context, String text) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
    }

    public static void shareText(Context context, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    @NonNull
    public static Class<?> getLandingActivity() {
        // The order matters: without a ready mall config the app must start from the splash screen
        // before welcome or home is chosen.
        if (!MallConfigManager.INSTANCE.isMallConfigLoaded()) {
            // Mall config is not ready yet, start from the splash screen
            return SplashActivity.class;
        }
        return MallConfigManager.INSTANCE.isCurrencyOrCountryMissing() ? WelcomeActivity.class : HomeActivity.class;
    }

    public static String md5Checksum(Context context, File file) {
        StringBuilder builder = new StringBuilder();
        try {
            try (FileInputStream fis = new FileInputStream(file)) {
                //Get file input stream for reading the file content
                //Get file channel in read-only mode
                FileChannel fileChannel = fis.getChannel();
                //Get direct byte buffer access using channel.map() operation
                MappedByteBuffer byteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
                //Create instance of message digest by calling getInstance
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                //Call the update method to calculate message digest for the input stream
                messageDigest.update(byteBuffer);
                //Calling digest method completes hash computation.
                byte[] hash = messageDigest.digest();
                //Convert the binary checksum into hex, byte by byte
                for (byte b : hash) {
                    // The mask makes the byte unsigned, and a single hex digit is padded, so 0x0a
                    // becomes "0a".
                    String hex = Integer.toHexString(0xff & b);
                    if (hex.length() == 1) builder.append('0');
                    builder.append(hex);
                }
            }
        } catch (Exception e) {
            // Any failure is reported and an empty string is returned, because hex is appended
            // only after the digest completes.
            NonFatalErrorTracker.reportNonFatal(NonFatalErrorTracker.Ticket.GAA143,
                    null,"calculate checksum error");
        }
        return builder.toString();
    }

    public static Date parseDateTime(String value) {
        // Input must match this pattern with milliseconds and is read in the default time zone.
        // Null, empty or unparseable input returns null.
        final String format = "yyyy-MM-dd HH:mm:ss.SSS";
        final SimpleDateFormat sd = new SimpleDateFormat(format);
        Date date = null;

        if (value != null && !TextUtils.isEmpty(value)) {
            try {
                date = sd.parse(value);

            } catch (ParseException e) {
                Log.d(LOG_TAG, "exception ", e);
            }
        }
        return date;
    }

    /** The display name of the mall with this id: the current mall's marketplace name, else the id. */
    public static String getMallName(String mallId) {
        GMMallConfig config = MallConfigManager.INSTANCE.getMallConfig();
        return config != null && mallId.equalsIgnoreCase(config.getMallId()) ? config.getMarketplaceName() : mallId;
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss.SSS" date in the localized date format (the old shop campaign
     * screen's end date); text that does not parse is returned as it is.
     */
    public static String formatDate(String value) {
        Date date = parseDateTime(value);
        if (date == null) {
            return value;
        }
        return new SimpleDateFormat(getDateFormat(), Locale.US).format(date);
    }

    public static Calendar parseCalendar(String value) {
        Date date = parseDateTime(value);
        // Passes on the null from parseDateTime.
        if (date == null)
            return null;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static void deleteRecursively(File root) {
        // Only a directory is deleted. Its contents go first, depth-first, so each directory is
        // empty when it is deleted. A plain file passed as root is left alone.
        if ( root.exists() && root.isDirectory()) {
            for (File entry : root.listFiles()) {
                if (entry.isDirectory()) {
                    deleteRecursively(entry);
                } else {
                    entry.delete();
                }
            }
            root.delete();
        }
    }

    public static int getLogoResForMarket(final String marketID) {
        switch (marketID) {
            case "tw":
                return R.drawable.logo_tw;
            case "gs":
                return R.drawable.logo_rgm;
            default:
                // 0 means no logo for an unknown market.
                return 0;
        }
    }

    // Members the old marketplace list and user migration screens call.

    /** A build of one local mall alone; this build's marketplace is the global one ("gs"). */
    public static boolean isStandaloneMallBuild() {
        return isLocalMall();
    }

    /** Every screen whose layout holds the bottom bar shows it. */
    public static boolean shouldShowBottomBar() {
        return true;
    }

    // Pickers and date helpers of the old registration and global profile forms.

    /** Gets the position that the user picked in {@link #showPickerDialog}. */
    public interface OnItemPickedListener {
        void onItemPicked(int index);
    }

    /**
     * Shows the items in a dialog under the title, with the item at selectedIndex checked; a tap
     * hands the item's position to the listener and closes the dialog.
     */
    public static void showPickerDialog(Context context, String title, String[] items, int selectedIndex,
                                        final OnItemPickedListener listener) {
        new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> {
                    listener.onItemPicked(which);
                    dialog.dismiss();
                })
                .show();
    }

    /** The month picker's label of a month given by its index (0 for January). */
    public static String getMonthLabel(int monthIndex, Resources resources) {
        return resources.getStringArray(R.array.common_label_month_xxx)[monthIndex];
    }

    /** The number (1 to 12) of a month label of the month picker, -1 for any other text. */
    public static int getMonthNumber(String monthLabel, Resources resources) {
        String[] months = resources.getStringArray(R.array.common_label_month_xxx);
        for (int i = 0; i < months.length; i++) {
            if (months[i].equals(monthLabel)) {
                return i + 1;
            }
        }
        return -1;
    }

    public static void showSoftKeyboard(final Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            // This toggles the keyboard, so calling it while the keyboard is shown may hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void hideSoftKeyboard(final Context context, final View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view is needed for its window token; without a window there is nothing to hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getCurrencyCode() {
        return MallConfigManager.INSTANCE.getCurrencyCode();
    }

    // The old QA build strategy picks its update id by mall; the marketplace is always "gs".
    public static boolean isJapanMall() {
        return "jp".equals(getCurrentMarketPlaceID());
    }

    public static String getCurrentMarketPlaceID() {
        // Always "gs", which getLogoResForMarket maps to logo_rgm.
        return "gs";
    }

    // Members the older search screens call.

    /** The mall config that the next step reads, loaded from the preferences when not yet held. */
    public static GMMallConfig prepare() {
        return MallConfigManager.INSTANCE.getMallConfig();
    }

    /** The marketplace that the market-dependent choices are made for. */
    public static String checkMarket() {
        return getCurrentMarketPlaceID();
    }

    /** The mall config of the current marketplace. */
    public static GMMallConfig checkCurrentMall() {
        return prepare();
    }

    /** A local mall is any marketplace but the global one ("gs"). */
    public static boolean isLocalMall() {
        return !"gs".equals(getCurrentMarketPlaceID());
    }

    public static boolean isUsdCurrency() {
        return "USD".equalsIgnoreCase(getCurrencyCode());
    }

    /** Only local malls sort by the latest update; the global mall offers the other sorts. */
    public static boolean supportsAllSortTypes() {
        return isLocalMall();
    }

    /** The global mall's suggest URL is used as it is; local malls put in the keyword locale. */
    public static boolean useDefaultSuggestLocale() {
        return !isLocalMall();
    }

    /** A price given as a plain amount, in the currency's format, its number in red. */
    public static Spannable formatPrice(@NonNull final Resources resources,
                                        @NonNull final GMCurrency currency,
                                        @NonNull final String amount) {
        return formatPriceSpan(resources, currency, amount, 1);
    }

    // Members the old productlistingk listing rows call.

    /** Shoppers paying in yen see the yen price alone, without a converted price. */
    public static boolean isJapanPriceOnly() {
        return isJapaneseYen();
    }

    /** A listing row's price: the amount in the currency's format. */
    public static Spannable buildPriceString(@NonNull final Resources resources,
                                             @NonNull final GMCurrency currency,
                                             @NonNull final String amount) {
        return formatPrice(resources, currency, amount);
    }

    /** A listing row's points text for the item's price range, or null without prices. */
    public static String buildPointRewardString(Resources resources, GMMallConfig mallConfig, SearchDocs docs) {
        return formatPointsText(resources, mallConfig, docs);
    }

    /** A length in density-independent pixels, in pixels of the context's display. */
    public static float dpToPx(float dp, @NonNull Context context) {
        return android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** The days of a month, "1" to "31", as the labels of a day picker. */
    public static String[] getDayLabels() {
        String[] days = new String[31];
        for (int i = 0; i < days.length; i++) {
            days[i] = Integer.toString(i + 1);
        }
        return days;
    }

    /** Gives the buttons of a shown dialog the app's accent colour. */
    public static void styleDialog(Context context, android.app.AlertDialog dialog) {
        int color = context.getResources().getColor(R.color.colorAccent);
        for (int which : new int[] {android.app.AlertDialog.BUTTON_POSITIVE,
                android.app.AlertDialog.BUTTON_NEGATIVE, android.app.AlertDialog.BUTTON_NEUTRAL}) {
            android.widget.Button button = dialog.getButton(which);
            if (button != null) {
                button.setTextColor(color);
            }
        }
    }

    // --- the old launch screen (applaunch/SplashScreen) ---

    /** The marketplace the app runs on ("gs" for the Global Shop). */
    public static String getMarketplaceType() {
        return getCurrentMarketPlaceID();
    }

    /** The welcome screen is skipped once the country and currency are chosen. */
    public static boolean shouldSkipWelcomeScreen() {
        return !MallConfigManager.INSTANCE.isCurrencyOrCountryMissing();
    }

    /** Sets up the guest cookies (the saved xb cookie) of a user who is not logged in. */
    public static void setGuestCookies() {
        com.valvilio.shopping.guest.GuestCookieManager.INSTANCE.refreshGuestCookie(false);
    }

    /**
     * The docs of the browsed items in the order of the history (the old history service,
     * SearchInflateServiceImpl); entries that have no doc are left out.
     */
    public static List<jp.co.valvilio.api.globalmall.model.GMItemSearchDocs> matchDocsToHistory(
            List<jp.co.valvilio.api.globalmall.model.GMBrowseData> history,
            List<jp.co.valvilio.api.globalmall.model.GMItemSearchDocs> docs) {
        java.util.Map<String, jp.co.valvilio.api.globalmall.model.GMItemSearchDocs> docsByKey = new java.util.HashMap<>();
        for (jp.co.valvilio.api.globalmall.model.GMItemSearchDocs doc : docs) {
            docsByKey.put(new com.valvilio.shopping.search.model.ShopIdComposite<>(doc.getItemId(), doc.getShopId(), doc).getKey(), doc);
        }
        List<jp.co.valvilio.api.globalmall.model.GMItemSearchDocs> matched = new java.util.ArrayList<>();
        for (jp.co.valvilio.api.globalmall.model.GMBrowseData entry : history) {
            jp.co.valvilio.api.globalmall.model.GMItemSearchDocs doc = docsByKey.get(
                    new com.valvilio.shopping.search.model.ShopIdComposite<>(entry.getItemId(), entry.getShopId(), entry).getKey());
            if (doc != null) {
                matched.add(doc);
            }
        }
        return matched;
    }

    // --- the old search filter (search/TWSearchFilter) ---

    /** The item labels of the mall's restrictions, or an empty list. */
    private static List<jp.co.valvilio.api.globalmall.model.GMLabel> getRestrictionLabels(GMMallConfig config) {
        if (config == null || config.getRestrictions() == null || config.getRestrictions().getLabels() == null) {
            return new java.util.ArrayList<>();
        }
        return config.getRestrictions().getLabels();
    }

    /** Searches filter by label when the mall's restrictions hold labels. */
    public static boolean isLabelFilterEnabled() {
        return !getRestrictionLabels(MallConfigManager.INSTANCE.getMallConfig()).isEmpty();
    }

    /** The mall's first restriction label, or null. */
    public static jp.co.valvilio.api.globalmall.model.GMLabel getPrimaryLabel(GMMallConfig config) {
        List<jp.co.valvilio.api.globalmall.model.GMLabel> labels = getRestrictionLabels(config);
        return labels.size() > 0 ? labels.get(0) : null;
    }

    /** The mall's second restriction label, or null. */
    public static jp.co.valvilio.api.globalmall.model.GMLabel getSecondaryLabel(GMMallConfig config) {
        List<jp.co.valvilio.api.globalmall.model.GMLabel> labels = getRestrictionLabels(config);
        return labels.size() > 1 ? labels.get(1) : null;
    }

    /** The old suggest screen switches to in-shop search: the mall config that it reads is loaded. */
    public static void prepareInShopSearch() {
        prepare();
    }

    /** The device language that searches and shop names are asked in (the old search screens). */
    public static String getLanguage() {
        return jp.co.valvilio.api.globalmall.utils.RGMUtils.getDeviceLanguage();
    }

    /** A count with the grouping of the device locale, e.g. 1,234. */
    public static String formatNumber(int number) {
        return NumberFormat.getInstance(Locale.getDefault()).format(number);
    }

    /** The mall's adult-only restriction label, or null. */
    public static jp.co.valvilio.api.globalmall.model.GMLabel getAdultLabel(GMMallConfig config) {
        for (jp.co.valvilio.api.globalmall.model.GMLabel label : getRestrictionLabels(config)) {
            if (label.getType() == jp.co.valvilio.api.globalmall.model.GMLabel.Type.TW_ADULT_ONLY) {
                return label;
            }
        }
        return null;
    }

    /** Shop categories are shown once the shop's category tree is loaded. */
    public static boolean isShopCategoryEnabled() {
        return com.valvilio.shopping.shop.search.model.ShopCategoryTree.INSTANCE.hasCategoryTree();
    }

    /** Buy-one-get-one campaigns run in the local malls (their search docs carry the campaign type). */
    public static boolean isBogoEnabled() {
        return isLocalMall();
    }

    /** Whether the search page is one of a shop (its search or its category). */
    public static boolean isShopPage(jp.co.valvilio.api.globalmall.model.GMRuleComponent.Page page) {
        return page == jp.co.valvilio.api.globalmall.model.GMRuleComponent.Page.SHOP_SEARCH
                || page == jp.co.valvilio.api.globalmall.model.GMRuleComponent.Page.SHOP_CATEGORY;
    }

    // Members the old shop screens and shop tab bars call.

    /** The app's locale, the one the mall config's texts are localized in. */
    public static Locale getLocale() {
        return jp.co.valvilio.api.globalmall.utils.RGMUtils.getLocale();
    }

    /** The shop info tab opens the native screen when the mall gives no web page for it. */
    public static boolean isNativeShopInfoEnabled() {
        GMMallConfig config = MallConfigManager.INSTANCE.getMallConfig();
        return config == null || config.getShopInfoPageUrl(getLocale(), "") == null;
    }

    /** The s-id that a shared shop page carries: the marketplace it was shared from. */
    public static String getStoreTrackingId() {
        return getCurrentMarketPlaceID();
    }

    /** The language code of the app's locale ("en", "ja"), the one shop names are shown in. */
    public static String getCurrentLanguage() {
        return getLocale().getLanguage();
    }

    /** Local malls show the shop's company overview on the shop info screen. */
    public static boolean isShopOverviewEnabled() {
        return isLocalMall();
    }

    /** Local malls show the shop's privacy policy (its template) on the shop info screen. */
    public static boolean shouldShowPrivacyPolicy() {
        return isLocalMall();
    }

    /** On the global marketplace every shop is a marketplace shop; a local mall's shops are not. */
    public static boolean isMarketplaceShop() {
        return !isLocalMall();
    }

    /** A scheme-less image URL ("//host/...") as an https URL; others unchanged. */
    public static String normalizeImageUrl(String url) {
        return url != null && url.startsWith("//") ? "https:" + url : url;
    }

    /** Cancels every request of the list that is still tracked. */
    public static void cancelRequests(List<com.android.volley.Request<?>> requests) {
        if (requests != null) {
            for (com.android.volley.Request<?> request : requests) {
                request.cancel();
            }
        }
    }

    /** Whether every API request of the list has answered (its finished flag set). */
    public static boolean allRequestsFinished(List<?> requests) {
        if (requests != null) {
            for (Object request : requests) {
                if (request instanceof jp.co.valvilio.api.BaseRequest && !((jp.co.valvilio.api.BaseRequest<?>) request).finished) {
                    return false;
                }
            }
        }
        return true;
    }

    // --- the older product listings (wishlist, recommendations, ranking) ---

    /** The points an item earns at its own price range, as its listing cell shows them. */
    public static String getPointsLabel(Resources r, GMMallConfig mallConfig, jp.co.valvilio.api.globalmall.model.ItemSearchDocs docs) {
        return getPointsLabelForPrice(r, mallConfig, docs.getPriceMin(), docs.getPriceMax(), docs);
    }

    /** The points an item earns at the given price range; null for an item that is no search document. */
    public static String getPointsLabelForPrice(Resources r, GMMallConfig mallConfig, String priceMin, String priceMax,
                                                jp.co.valvilio.api.globalmall.model.ItemSearchDocs docs) {
        return docs instanceof SearchDocs ? formatPointsRangeText(r, mallConfig, priceMin, priceMax, (SearchDocs) docs) : null;
    }
}

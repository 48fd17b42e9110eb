package jp.co.valvilio.api.ichiba.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date parsing and formatting helpers.
 */
public final class IchibaDateUtils {
    /**
     * These formats are shared static instances. The first four always format and parse in the
     * "JST" zone. The zone-suffixed ones below take the zone from the text itself.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPANESE) {{
        setTimeZone(TimeZone.getTimeZone("JST"));
        setLenient(true);
    }};
    static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.JAPANESE) {{
        setTimeZone(TimeZone.getTimeZone("JST"));
        setLenient(true);
    }};
    static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.JAPANESE) {{
        setTimeZone(TimeZone.getTimeZone("JST"));
        setLenient(true);
    }};
    static final SimpleDateFormat dateTimeSecondsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPANESE) {{
        setTimeZone(TimeZone.getTimeZone("JST"));
        setLenient(true);
    }};
    static final SimpleDateFormat dateZoneFormat = new SimpleDateFormat("yyyy-MM-dd z", Locale.JAPANESE) {{
        setLenient(true);
    }};
    static final SimpleDateFormat timeZoneFormat = new SimpleDateFormat("HH:mm z", Locale.JAPANESE) {{
        setLenient(true);
    }};
    static final SimpleDateFormat rfc822Format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH) {{
        setLenient(true);
    }};
    static final SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ") {{
        setLenient(true);
    }};
    static final SimpleDateFormat dateTimeZoneFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm z", Locale.JAPANESE) {{
        setLenient(true);
    }};
    static final SimpleDateFormat dateTimeSecondsZoneFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.JAPANESE) {{
        setLenient(true);
    }};
    /**
     * Unlike the others this format is strict, so out-of-range fields such as month 13 fail to
     * parse instead of rolling over into the next year.
     */
    static final SimpleDateFormat isoMillisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.JAPANESE) {{
        setLenient(false);
    }};

    /**
     * Parses a "yyyy-MM-dd" date after appending the UTC offset of the Japan time zone.
     *
     * @param dateText The date text. If this value is null, null will be returned
     * @return The parsed date, or null
     */
    public static Date parseJapanDate(@Nullable String dateText) {
        if (dateText == null) {
            return null;
        }
        // The text becomes "<date> +0900" before parsing, so the date is read as midnight in Japan
        // time.
        final TimeZone tz = TimeZone.getTimeZone("Japan");
        return parseDateZone(appendZoneOffset(dateText, tz));
    }

    /**
     * Parses a date in the "yyyy-MM-dd z" format.
     *
     * @param dateText The date text. If this value is null or empty, null will be returned
     * @return The parsed date, or null if it cannot be parsed
     */
    public static Date parseDateZone(@Nullable String dateText) {
        // Both empty text and unparsable text return null, so callers cannot tell the two cases
        // apart.
        if (TextUtils.isEmpty(dateText)) {
            return null;
        }

        try {
            return dateZoneFormat.parse(dateText);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Appends the UTC offset of the given time zone to the date text.
     *
     * @param date The date text. If this value is null, null will be returned
     * @param tz The time zone, or if null, " +0900" will be appended
     * @return The date text followed by the UTC offset, or null if date is null
     */
    public static String appendZoneOffset(@Nullable String date, @Nullable TimeZone tz) {
        if (date == null) {
            return null;
        }

        if (tz == null) {
            return date + " +0900";
        }

        // The raw offset excludes daylight saving, so the suffix is the zone's standard offset for
        // any date.
        final int offset = tz.getRawOffset();
        final char mod = (offset >= 0) ? '+' : '-';
        final int absOffset = Math.abs(offset);
        // Example: a raw offset of 32400000 ms gives 32400000 / 3600000 = 9 hours and 32400000 /
        // 60000 % 60 = 0 minutes, so " +0900". A raw offset of -12600000 ms gives 3 hours and 210
        // % 60 = 30 minutes, so " -0330".
        return date +
                " " +
                String.format("%s%02d%02d", mod, absOffset / 3600000, absOffset / 60000 % 60);
    }

    /**
     * Returns null for null. Otherwise the date is formatted as yyyy-MM-dd in the "JST" zone.
     */
    public static String formatDate(@Nullable Date date) {
        if (date == null) {
            return null;
        } else {
            return dateFormat.format(date);
        }
    }
}

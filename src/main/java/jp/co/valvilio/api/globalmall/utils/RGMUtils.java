package jp.co.valvilio.api.globalmall.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.co.valvilio.api.globalmall.model.GMMallConfig;

/**
 * Helpers of the mall models: dates in the search and bridge formats, the device language and
 * locale, and the mall configuration.
 */
public final class RGMUtils {

    /** The date format of the search and bridge APIs, in UTC, e.g. 2024-01-31T15:00:00.000Z. */
    private static final String SEARCH_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private RGMUtils() {
    }

    public static DateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    public static DateFormat createUtcDateFormat(String pattern) {
        DateFormat format = getDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** The date as the search API writes it, in UTC. */
    public static String formatDate(Date date) {
        return createUtcDateFormat(SEARCH_DATE_FORMAT).format(date);
    }

    public static String formatSearchDate(Date date) {
        return formatDate(date);
    }

    /** A date in the search API's format; null when it does not parse. */
    public static Date parseDate(String date) {
        try {
            return createUtcDateFormat(SEARCH_DATE_FORMAT).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String getDeviceLanguage() {
        return LangUtils.getDeviceLanguage();
    }

    public static Locale getLocale() {
        return LangUtils.getLocale();
    }

    /**
     * The value for the locale: by its full name (e.g. ja_JP), else by its language (e.g. ja),
     * else the value under the fallback key.
     */
    public static String findValueForLocale(Locale locale, Map<String, String> values, String fallbackKey) {
        if (values == null) {
            return null;
        }
        if (locale != null) {
            if (values.containsKey(locale.toString())) {
                return values.get(locale.toString());
            }
            if (values.containsKey(locale.getLanguage())) {
                return values.get(locale.getLanguage());
            }
        }
        return values.get(fallbackKey);
    }

    /** Whether the given name comes before the family name: not for Japanese, Chinese, Korean. */
    public static boolean isFirstNameFirst() {
        String language = Locale.getDefault().getLanguage();
        return !("ja".equals(language) || "zh".equals(language) || "ko".equals(language));
    }

    /** Whether a sale shows one label with its end date; the two-line label is used. */
    public static boolean useSingleSaleLabel() {
        return false;
    }

    public static GMMallConfig parseMallConfig(JSONObject json) {
        return new Gson().fromJson(json.toString(), GMMallConfig.class);
    }
}

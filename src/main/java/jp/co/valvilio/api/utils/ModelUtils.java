/*
 * Static helpers for model classes: null-aware equality, copying a Parcelable array into an array
 * of a given element type, and date parsing that falls back to a given default on failure.
 */
package jp.co.valvilio.api.utils;

import android.os.Parcelable;
import android.util.Log;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ModelUtils {
    private static final String TAG = "ModelUtils";

    private ModelUtils() {
    }

    public static boolean equalsNullSafe(Object lhs, Object rhs) {
        boolean lhs_null = lhs == null;
        boolean rhs_null = rhs == null;
        // XOR is true when exactly one side is null, so (null, "a") returns false; both null
        // returns true below.
        if (lhs_null ^ rhs_null) {
            return false;
        }
        if (lhs_null && rhs_null) {
            return true;
        }
        return lhs.equals(rhs);
    }

    public static <T extends Parcelable> T[] castToTypedArray(Class<T> cls,
                                                              Parcelable[] parcels) {
        if (parcels == null) {
            return null;
        }
        T[] converted;
        // Array.newInstance creates an array whose runtime type is cls[], so the cast holds.
        // Storing an element that is not a cls then throws ArrayStoreException.
        converted = (T[]) Array.newInstance(cls, parcels.length);
        for (int i = 0; i < converted.length; ++i) {
            converted[i] = (T) parcels[i];
        }
        return converted;
    }

    public static Date parseDateOrDefault(String pattern, String date,
                                          Date defaultDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern,
                Locale.ENGLISH);
        // Lenient parsing rolls out-of-range fields over; with pattern yyyy-MM-dd, "2020-13-01"
        // parses as January of 2021.
        simpleDateFormat.setLenient(true);

        try {
            return simpleDateFormat.parse(date);
        } catch (ParseException | NullPointerException e) {
            Log.w(TAG, String.format("Failed to parse date '%s' using format '%s': %s",
                    date, pattern, e.getMessage()));
            return defaultDate;
        }
    }
}

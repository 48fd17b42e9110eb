package com.valvilio.shopping.common.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class to handle how we interact with {@link SharedPreferences}.
 *
 */
public class SharedPreferenceManager {
    /**
     * Save a value to the dedicated mall config preferences.
     *
     * @param context The context to perform the write with.
     * @param key The key of the preference entry.
     * @param value The value of the preference entry.
     */
    public static void saveMallConfigValue(Context context, String key, String value) {
        // Readers of mall config must use the same file name, "mall_config_file".
        saveToPreferences(context, "mall_config_file", key, value);
    }

    /**
     * Save a value to a given preferences.
     *
     * @param context The context to perform the write with.
     * @param prefsName The preferences to write in.
     * @param key The key of the preference entry.
     * @param value The value of the preference entry.
     */
    public static void saveToPreferences(Context context, String prefsName, String key, String value) {
        final SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The write happens later on an AsyncTask thread, so a read right after this call may
        // still return the old value.
        new SaveSharedPreferenceTask().execute(prefs, key, value);
    }
}

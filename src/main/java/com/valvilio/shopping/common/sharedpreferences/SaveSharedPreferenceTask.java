/*
 * Writes one string preference from a background thread, taking positional arguments in the order
 * SharedPreferences, key, value.
 */
package com.valvilio.shopping.common.sharedpreferences;

import android.content.SharedPreferences;
import android.os.AsyncTask;

public class SaveSharedPreferenceTask extends AsyncTask<Object, Integer, Void> {
    @Override
    protected Void doInBackground(Object... objects) {
        return saveValue(objects);
    }

    /**
     * Arguments in the wrong order or of the wrong type throw ClassCastException, and fewer than
     * three throw ArrayIndexOutOfBoundsException; apply then persists the change asynchronously.
     */
    protected Void saveValue(Object... objects) {
        final SharedPreferences prefs = (SharedPreferences)objects[0];
        final String key = (String)objects[1];
        final String value = (String)objects[2];

        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();

        return null;
    }
}

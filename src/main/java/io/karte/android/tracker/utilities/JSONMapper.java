package io.karte.android.tracker.utilities;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Array;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON Mapper from android's {@link android.os.Bundle} and java's {@link java.util.ArrayList}.
 * We use reflection by recursion to create {@link org.json.JSONObject}.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public final class JSONMapper {

    /**
     * Converts a {@link Bundle} into json format
     *
     * @param bundle converted bundle
     * @return JSONObject
     */
    @Nullable
    public static JSONObject toJson(@Nullable Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        final JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            final Object value = bundle.get(key);
            try {
                json.put(key, wrapValue(value));
            } catch (JSONException e) {
                // A key that cannot be put is skipped; later keys are still added.
                continue;
            }
        }
        return json;
    }

    private static Object wrapValue(Object object) {
        // Use recursions when the value is array , represented by ArrayList or Array.
        if (isNestable(object)) {
            return convertNested(object);
        }

        // Values JSONObject.wrap cannot convert come back as null, and putting null under a key
        // leaves that key out of the object.
        return JSONObject.wrap(object);
    }

    /**
     * Check if the object is nestable
     *
     * @param object target object
     * @return Boolean true when the object is nestable
     */
    private static Boolean isNestable(@Nullable Object object) {
        if (object == null) {
            return false;
        }

        // Only ArrayList is walked here; any other List or Collection goes to JSONObject.wrap
        // instead.
        if (object instanceof Bundle || object instanceof ArrayList) {
            return true;
        } else if (object.getClass().isArray()) {
            return true;
        } else {
            return false;
        }
    }

    @Nullable
    private static Object convertNested(Object object) {

        if (object instanceof Bundle) {
            // A nested Bundle reuses toJson, so a failure inside it skips only the failing key of
            // that nested object.
            final JSONObject item = toJson((Bundle) object);
            return item;
        } else if (object instanceof ArrayList) {
            final JSONArray item = listToJson((ArrayList) object);
            return item;
        } else if (object.getClass().isArray()) {
            final JSONArray item = arrayToJson(object);
            return item;
        }

        return null;
    }

    /**
     * Convert array to json
     *
     * @param array target array
     * @return JSONArray converted
     */
    private static JSONArray arrayToJson(Object array) {
        JSONArray jsonArray = new JSONArray();
        // Reflection covers primitive arrays too: Array.get boxes each element, so int[]{1, 2}
        // becomes [1,2].
        final int length = Array.getLength(array);

        for (int i = 0; i < length; i++) {
            Object item = Array.get(array, i);
            jsonArray.put(wrapValue(item));
        }

        return jsonArray;
    }

    /**
     * Convert list to json
     *
     * @param array target list
     * @return JSONArray converted
     */
    private static JSONArray listToJson(ArrayList array) {
        final JSONArray jsonArray = new JSONArray();

        for (Object item : array) {
            jsonArray.put(wrapValue(item));
        }

        return jsonArray;
    }
}

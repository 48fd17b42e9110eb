/*
 * Shares one Gson with the global mall adapters registered and offers two ways to find a named
 * member while streaming a JSON object.
 */
package jp.co.valvilio.api.common.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Helpers for reading JSON with Gson.
 */
public class GsonUtils {

    private static final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GMTypeAdapterFactory()).create();

    public static Gson getDefault() {
        return gson;
    }

    /**
     * Expects the reader inside an open object; skips members until name matches and leaves the
     * reader at that member's value. Returns false on a null name or when the object ends first,
     * and the caller still owes endObject.
     */
    public static boolean skipToName(String name, JsonReader reader) throws IOException {
        if (name != null) {
            while (reader.hasNext()) {
                if (name.equals(reader.nextName())) {
                    return true;
                } else {
                    reader.skipValue();
                }
            }
        }
        return false;
    }

    /**
     * Opens and closes the object itself and calls action for each member named name, duplicates
     * included, so action must consume exactly one value. A null name reads nothing.
     */
    public static void readNamedFields(String name, JsonReader reader, Action action)
            throws IOException {
        if (name != null) {
            reader.beginObject();
            while (reader.hasNext()) {
                if (name.equals(reader.nextName())) {
                    action.readField(name, reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        }
    }

    /**
     * Interface for an action to be executed on a matching field.
     */
    public interface Action {

        void readField(String name, JsonReader reader) throws IOException;

    }
}

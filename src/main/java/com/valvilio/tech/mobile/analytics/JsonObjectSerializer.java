package com.valvilio.tech.mobile.analytics;

import androidx.annotation.RestrictTo;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Custom Gson Adapter for JSONObject instances.
 *
 * <p>Instances of {@link JSONObject} are serialized by re-parsing their
 * string form with Gson.</p>
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class JsonObjectSerializer implements JsonSerializer<JSONObject> {

    private static final JsonParser parser = new JsonParser();

    @Override
    public JsonElement serialize(
            JSONObject src,
            Type typeOfSrc,
            JsonSerializationContext context) {

        // Converts through the JSON text, so the output tree matches what JSONObject prints rather
        // than its Java fields.
        return parser.parse(src.toString());
    }
}

package jp.co.valvilio.api.rae.pnp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Helpers of the PNP requests.
 */
final class RequestUtils {

    private RequestUtils() {
    }

    /** The options as one JSON object text, e.g. {"lang":"en"}. */
    static String serializeOptions(Map<String, String> options) {
        return new Gson().toJson(options);
    }

    /**
     * Throws a {@link PnpException} when the body reports an error: an "error" field (with
     * "error_description"), or a "status" other than "success".
     */
    static void checkResponse(JsonObject response) throws PnpException {
        if (response.has("error")) {
            throw new PnpException(text(response.get("error")), text(response.get("error_description")));
        }
        if (response.has("status") && !"success".equalsIgnoreCase(text(response.get("status")))) {
            throw new PnpException(text(response.get("status")), text(response.get("message")));
        }
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}

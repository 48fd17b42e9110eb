/*
 * Sends a list of API calls as one POST to the aggregator endpoint and streams the combined answer
 * into a single model of type T. The body is `{"requests": [...]}`, and each top-level item gets
 * an `X-Client-Id` header in the constructor. On reply, `parseResponse` walks the "responses"
 * array and pairs each element with the request item at the same index, recursing into
 * "subresponses" with that item's subrequests. Each item's body is routed by HTTP status: 2xx goes
 * to `readResult`, anything else goes to `handleError`. Subclasses implement both hooks plus
 * `createModel`.
 */
package jp.co.valvilio.api.globalmall.io.aggregator;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import jp.co.valvilio.api.common.gson.GsonUtils;
import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.RAEConfig;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorBaseModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorRequestItem;
import jp.co.valvilio.api.utils.ApiUtils;

import org.json.JSONException;

public abstract class GMAggregatorRequest<T extends GMAggregatorBaseModel> extends GMBaseRequest {

    /**
     * Top-level request items. They are serialized into the body and also drive response parsing,
     * where response element i is matched with item i.
     */
    private List<GMAggregatorRequestItem> requests;

    /**
     * `requests` must be non-null, because `addHeaders` iterates over it during construction.
     */
    public GMAggregatorRequest(List<GMAggregatorRequestItem> requests, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);

        this.requests = requests;
        addHeaders();

        // Volley retry policy: 60000 ms initial timeout, one retry, backoff multiplier 1 (so the
        // retry also waits 60000 ms).
        applyRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
    }

    @Override
    public String getDefaultAuthToken() {
        return RAEConfig.DEFAULT_AUTH_TOKEN;
    }

    @Override
    public Object parseString(String jsonString) throws JsonSyntaxException, JSONException, VolleyError {
        return parseResponse(jsonString);
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=utf-8";
    }

    // Parses and deserializes the response into an instance of the model
    protected final T parseResponse(String json) {
        // A fresh model is created for each parse; every item's handler writes its part into this
        // same instance.
        final T model = createModel();

        final Gson gson = GsonUtils.getDefault();
        JsonReader reader = new JsonReader(new StringReader(json));
        try {
            // The value of the top-level "responses" field is handed to `readItems`, paired with
            // the top-level request items; the flag `false` marks these items as not being
            // subrequests.
            GsonUtils.readNamedFields("responses", reader, new GsonUtils.Action() {
                @Override
                public void readField(String name, JsonReader reader) throws IOException {
                    readItems(reader, gson, requests, model, false);
                }
            });
        } catch (Exception e) {
            Log.e(tag, "JsonReader error", e);
            // Any failure, including an I/O error or an exception thrown by a subclass hook, is
            // rethrown as a JsonSyntaxException so Volley sees a parse error.
            throw new JsonSyntaxException(e);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                Log.e(tag, "Error while closing JsonReader", e);
            }
        }

        return model;
    }

    /**
     * Consumes one JSON array, reading element i as the response to `items.get(i)`. The loop stops
     * when the items run out or the array does.
     */
    private void readItems(JsonReader reader, Gson gson, List<GMAggregatorRequestItem> items, T model, boolean parentIsSubRequest) throws IOException {
        reader.beginArray();
        for (int i = 0, size = items.size(); i < size && reader.hasNext(); i++) {
            GMAggregatorRequestItem item = items.get(i);
            readItem(reader, gson, item, model, parentIsSubRequest);
        }
        reader.endArray();
    }

    /**
     * Fields of a response object may come in any order; unknown fields are skipped so the reader
     * stays aligned.
     */
    protected void readItem(JsonReader reader, Gson gson, GMAggregatorRequestItem item, T model, boolean parentIsSubRequest) throws IOException {
        reader.beginObject();

        String jsonInput = null;
        // 0 means the status has not been read yet; `readResponse` is only called once the status
        // is positive or has just been read.
        int httpStatus = 0;
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "httpStatus":
                    httpStatus = reader.nextInt();
                    // Once we get the httpStatus, check if we already have the jsonInput
                    if (!TextUtils.isEmpty(jsonInput)) {
                        // Replays the buffered body through a separate reader, because the main
                        // reader has already moved past it.
                        try (JsonReader subReader = new JsonReader(new StringReader(jsonInput))) {
                            readResponse(subReader, gson, httpStatus, Uri.parse(item.getUrl()).getPath(), model);
                        }
                    }
                    break;
                case "response":
                    if (httpStatus > 0) {
                        // The httpStatus is already known, so the response can be read directly
                        readResponse(reader, gson, httpStatus, Uri.parse(item.getUrl()).getPath(), model);
                    } else {
                        // Since we don't know httpStatus yet, keep the response's JSON text until
                        // "httpStatus" is read
                        jsonInput = gson.toJson(gson.fromJson(reader, JsonElement.class));
                    }
                    break;
                case "subresponses":
                    // Subrequest results are read recursively with this item's own subrequest list
                    // and `parentIsSubRequest` set to true.
                    readItems(reader, gson, item.getSubrequests(), model, true);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        reader.endObject();
    }

    /**
     * Dispatches one response body by status and makes sure exactly one JSON value is consumed,
     * whether or not the handler read it.
     */
    private void readResponse(JsonReader reader, Gson gson, int httpStatus, String path, T model) throws IOException {

        String previousPath = reader.getPath();
        JsonToken previousToken = reader.peek();

        // Only 200–299 counts as success; for example, 204 goes to `readResult` while 404 goes to
        // `handleError`.
        if (httpStatus >= 200 && httpStatus <= 299) {
            readResult(path, reader, gson, model);
        } else {
            handleError(reader, gson, httpStatus, path, model);
        }

        String newPath = reader.getPath();
        // If the path and the next token are unchanged, the handler read nothing (for example, the
        // default no-op `handleError`), so the body is skipped. Otherwise the next `nextName`
        // would land on a value instead of a name.
        if (newPath.equals(previousPath) && reader.peek().equals(previousToken)) {
            // Nothing was consumed, so skip the value
            reader.skipValue();
        }
    }

    @Override
    public byte[] getBody() {
        try {
            // The request items are serialized with the shared Gson instance, including the
            // headers set in `addHeaders`.
            String json = "{ \"requests\":" + GsonUtils.getDefault().toJson(requests) + "}";
            return json.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(tag, "Error while parsing JSON", e);
            // On a serialization failure a null body is returned instead of throwing.
            return null;
        }
    }

    /**
     * Gives each top-level item its own map holding only `X-Client-Id`, built from the app
     * version. Subrequests are not touched here.
     */
    private void addHeaders() {
        for (GMAggregatorRequestItem item : requests) {
            HashMap map = new HashMap<>();
            map.put("X-Client-Id", new JsonPrimitive("smart-dev-Android-"+ ApiUtils.getAppVersion()));
            item.setHeaders(map);
        }
    }

    public List<GMAggregatorRequestItem> getRequests() {
        return requests;
    }

    protected abstract void readResult(String path, JsonReader reader, Gson gson, T resultModel) throws IOException;
    /**
     * Default no-op: error bodies are ignored and then skipped by `readResponse`.
     */
    protected void handleError(JsonReader reader, Gson gson, int httpStatus, String path, T resultModel) throws IOException {}
    protected abstract T createModel();


    /**
     * Holds the item list and builds the aggregator URL; concrete builders pass both to their
     * request constructor.
     */
    public static class AggregatorBaseBuilder extends GMRequestBuilder<AggregatorBaseBuilder> {

        protected List<GMAggregatorRequestItem> requests;

        protected AggregatorBaseBuilder() { }

        public void setRequests(List<GMAggregatorRequestItem> requests) {
            this.requests = requests;
        }

        public String getUrl() {
            return buildUrl("engine/api/Global/Aggregator");
        }
    }
}

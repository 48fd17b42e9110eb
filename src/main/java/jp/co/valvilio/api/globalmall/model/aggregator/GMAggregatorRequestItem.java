/*
 * Describes one request sent to an aggregator endpoint: url, method, query parameters, headers,
 * body, proxy, namespace and nested subrequests, each named for JSON by its @SerializedName key.
 * For Parcel transport, the maps go into a Bundle as Gson JSON strings and are parsed back as maps
 * of String to JsonElement. Subrequests are parcelled recursively through CREATOR. The nested
 * XBBridgeBuilder creates items whose url has passed through buildUrl and whose plain query values
 * have become JSON elements.
 */
package jp.co.valvilio.api.globalmall.model.aggregator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.common.io.XBBridgeRequestBuilder;

public class GMAggregatorRequestItem implements Parcelable {
    /**
     * Type token that makes Gson parse a JSON string back into a HashMap of String to JsonElement,
     * instead of its default map of plain values.
     */
    private static final Type JSON_MAP = new TypeToken<HashMap<String, JsonElement>>() {
    }.getType();

    @SerializedName("url")
    private String url;

    @SerializedName("method")
    private String method;

    /**
     * The wildcard type lets setters accept maps of JsonPrimitive or any other JsonElement
     * subtype; the Parcel constructor fills it with a plain JsonElement map.
     */
    @SerializedName("queryParams")
    private HashMap<String, ? extends JsonElement> queryParams;

    @SerializedName("proxy")
    private String proxy;

    @SerializedName("headers")
    private HashMap<String, JsonElement> headers;

    /**
     * Boxed so that unset (null) stays distinct from false; by default, Gson leaves null fields
     * out of its JSON.
     */
    @SerializedName("includeOriginalResponse")
    private Boolean includeOriginalResponse;

    @SerializedName("namespace")
    private HashMap<String, ? extends JsonElement> namespace;

    /**
     * Nested requests of the same shape, which Gson writes as a JSON array of objects.
     */
    @SerializedName("subrequests")
    private ArrayList<GMAggregatorRequestItem> subrequests;

    @SerializedName("body")
    private HashMap<String, JsonElement> body;

    public GMAggregatorRequestItem() {
        // Empty object
    }

    /**
     * Headers, body, proxy, namespace and subrequests stay null until their setters are called.
     */
    public GMAggregatorRequestItem(String url, String method,
                                   HashMap<String, JsonElement> queryParams) {
        this.url = url;
        this.method = method;
        this.queryParams = queryParams;
    }

    public GMAggregatorRequestItem(String url, String method,
                                   HashMap<String, JsonElement> queryParams,
                                   boolean includeOriginalResponse) {
        this(url, method, queryParams);
        this.includeOriginalResponse = includeOriginalResponse;
    }

    public GMAggregatorRequestItem(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.url = bundle.getString("url");
        this.method = bundle.getString("method");
        // A null map was written as the JSON text "null", which Gson parses back to null, so null
        // maps survive the round trip.
        this.queryParams = new Gson().fromJson(bundle.getString("queryParams"), JSON_MAP);
        this.headers = new Gson().fromJson(bundle.getString("headers"), JSON_MAP);
        // An absent key means the flag was unset, so it stays null after a round trip.
        this.includeOriginalResponse = bundle.containsKey("includeOriginalResponse")
                ? bundle.getBoolean("includeOriginalResponse") : null;
        this.namespace = new Gson().fromJson(bundle.getString("namespace"), JSON_MAP);
        // Nested items are rebuilt through this class's CREATOR, each from its own Bundle.
        this.subrequests = bundle.getParcelableArrayList("subrequests");
        this.body = new Gson().fromJson(bundle.getString("body"), JSON_MAP);
    }

    public static final Parcelable.Creator<GMAggregatorRequestItem> CREATOR
            = new Parcelable.Creator<GMAggregatorRequestItem>() {
        public GMAggregatorRequestItem createFromParcel(Parcel in) {
            return new GMAggregatorRequestItem(in);
        }

        public GMAggregatorRequestItem[] newArray(int size) {
            return new GMAggregatorRequestItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields share one Bundle keyed by field name, and the Parcel constructor reads the
        // same keys.
        Bundle bundle = new Bundle();
        bundle.putString("url", this.url);
        bundle.putString("method", this.method);
        bundle.putString("queryParams", new Gson().toJson(this.queryParams));
        bundle.putString("headers", new Gson().toJson(this.headers));

        // putBoolean takes a primitive, so a null flag would fail to unbox; skipping it keeps
        // unset distinct from false.
        if (this.includeOriginalResponse != null) {
            bundle.putBoolean("includeOriginalResponse", this.includeOriginalResponse);
        }

        bundle.putString("namespace", new Gson().toJson(this.namespace));
        // Each subrequest writes its own Bundle through writeToParcel, so nesting of any depth is
        // carried.
        bundle.putParcelableArrayList("subrequests", this.subrequests);
        bundle.putString("body", new Gson().toJson(this.body));
        dest.writeBundle(bundle);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public HashMap<String, ? extends JsonElement> getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(HashMap<String, ? extends JsonElement> queryParams) {
        this.queryParams = queryParams;
    }

    public void setIncludeOriginalResponse(Boolean includeOriginalResponse) {
        this.includeOriginalResponse = includeOriginalResponse;
    }

    public HashMap<String, ? extends JsonElement> getNamespace() {
        return namespace;
    }

    public void setNamespace(HashMap<String, ? extends JsonElement> namespace) {
        this.namespace = namespace;
    }

    public ArrayList<GMAggregatorRequestItem> getSubrequests() {
        return subrequests;
    }

    public void setSubrequests(ArrayList<GMAggregatorRequestItem> subrequests) {
        this.subrequests = subrequests;
    }

    public HashMap<String, JsonElement> getBody() {
        return body;
    }

    public void setBody(HashMap<String ,JsonElement> body) {
        this.body = body;
    }

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public HashMap<String, JsonElement> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, JsonElement> headers) {
        this.headers = headers;
    }

    public static class XBBridgeBuilder extends XBBridgeRequestBuilder {
        public GMAggregatorRequestItem buildItem(String url, String method,
                                                 HashMap<String, JsonElement> queryParams) {
            // The url goes through buildUrl before it is stored; the query map is passed on as
            // given.
            return new GMAggregatorRequestItem(buildUrl(url), method, queryParams);
        }

        public GMAggregatorRequestItem buildItem(String url, String method,
                                                 HashMap<String, JsonElement> queryParams,
                                                 boolean includeOriginalResponse) {
            return new GMAggregatorRequestItem(
                    buildUrl(url), method, queryParams, includeOriginalResponse);
        }

        /**
         * Same as buildItem, with query values of any kind; a value that is no JSON element is
         * converted by Gson.
         */
        public GMAggregatorRequestItem build(String url, String method, Map<String, ?> queryParams) {
            return buildItem(url, method, toJson(queryParams));
        }

        public GMAggregatorRequestItem build(String url, String method, Map<String, ?> queryParams,
                                             boolean includeOriginalResponse) {
            return buildItem(url, method, toJson(queryParams), includeOriginalResponse);
        }

        /**
         * For example, {"page": 2, "q": "bag"} becomes JsonPrimitive 2 and JsonPrimitive "bag". A
         * value that is already a JsonElement is reused, and a null value becomes JsonNull. Gson
         * turns any other object, such as a list or a map, into a JSON tree.
         */
        private static HashMap<String, JsonElement> toJson(Map<String, ?> params) {
            HashMap<String, JsonElement> json = new HashMap<>();
            for (Map.Entry<String, ?> param : params.entrySet()) {
                Object value = param.getValue();
                json.put(param.getKey(), value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
            }
            return json;
        }
    }
}

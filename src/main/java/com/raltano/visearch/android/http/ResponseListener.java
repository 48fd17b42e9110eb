/*
 * Volley success callback of a search. The body is read as JSON; a reply whose status is "OK" goes
 * through parse into a ResultList for onResult, anything else reaches onError. Any JSONException,
 * from the body or from parse, reaches onError with the raw body.
 */
package com.raltano.visearch.android.http;

import com.android.volley.Response;
import com.raltano.visearch.android.ResultList;
import com.raltano.visearch.android.ViSearch;
import com.raltano.visearch.android.api.impl.TrackOperationsImpl;
import com.raltano.visearch.android.model.Box;
import com.raltano.visearch.android.model.ImageResult;
import com.raltano.visearch.android.model.ProductType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the JSON reply of a search into a {@link ResultList} for the listener; a reply whose
 * status is not "OK" goes to the listener as an error with its messages.
 */
public class ResponseListener implements Response.Listener<String> {
    private final ViSearch.ResultListener listener;
    private final TrackOperationsImpl trackOperations;
    private final String type;

    public ResponseListener(ViSearch.ResultListener listener, TrackOperationsImpl trackOperations,
            String type) {
        this.listener = listener;
        this.trackOperations = trackOperations;
        this.type = type;
    }

    @Override
    public void onResponse(String body) {
        if (listener == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            // optString gives "" when status is missing, so a reply without it counts as an error.
            if (!"OK".equals(json.optString("status"))) {
                JSONArray errors = json.optJSONArray("error");
                // org.json's join quotes string items: ["bad key", "no image"] gives "\"bad key\",
                // \"no image\"". Without an error array, or with an empty one, the whole body is
                // passed.
                listener.onError(errors != null && errors.length() > 0 ? errors.join(", ") : body);
                return;
            }
            listener.onResult(parse(json));
        } catch (JSONException e) {
            listener.onError(body);
        }
    }

    static ResultList parse(JSONObject json) throws JSONException {
        ResultList list = new ResultList();
        // optInt gives 0 for a missing number.
        list.page = json.optInt("page");
        list.pageLimit = json.optInt("limit");
        list.total = json.optInt("total");
        // The null fallback keeps a missing id null instead of "".
        list.imId = json.optString("im_id", null);
        list.reqId = json.optString("reqid", null);
        JSONArray results = json.optJSONArray("result");
        // A missing result array leaves imageList empty.
        for (int i = 0; results != null && i < results.length(); i++) {
            JSONObject result = results.getJSONObject(i);
            Map<String, String> metaData = new HashMap<>();
            JSONObject meta = result.optJSONObject("metadata");
            if (meta != null) {
                for (Iterator<String> keys = meta.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString gives each value as text, so a nested object or array arrives as
                    // its JSON text.
                    metaData.put(key, meta.optString(key));
                }
            }
            list.imageList.add(new ImageResult(result.optString("im_name"), metaData));
        }
        JSONArray types = json.optJSONArray("product_types");
        for (int i = 0; types != null && i < types.length(); i++) {
            JSONObject productType = types.getJSONObject(i);
            // getJSONArray and getInt throw, unlike the opt calls, so a product type without a box
            // of four integers fails the whole reply, which then reaches onError. The order is x1,
            // y1, x2, y2.
            JSONArray box = productType.getJSONArray("box");
            list.productTypes.add(new ProductType(productType.optString("type"),
                    new Box(box.getInt(0), box.getInt(1), box.getInt(2), box.getInt(3))));
        }
        return list;
    }
}

package com.raltano.visearch.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains the parameters for searches using visearch database. Use this with {@link ViSearch}.
 */

public abstract class SearchParams {
    protected SearchParams() {
    }

    public void setBaseSearchParams(BaseSearchParams baseSearchParams) {
        this.baseParams = baseSearchParams;
    }

    public BaseSearchParams getBaseSearchParams() {
        return baseParams;
    }

    /**
     * Creates a list of HTTP parameters to send with the search request.
     * @return a list of HTTP query parameters to send with the search request.
     */
    protected Map<String, List<String>> buildParams() {
        // Requires a non-null baseParams; it starts non-null, but setBaseSearchParams does not
        // check its argument.
        BaseSearchParams base = baseParams;
        Map<String, List<String>> map = new HashMap<>();
        // limit and page are sent only when positive, so null, zero or negative values are left
        // out.
        if (base.limit != null && base.limit.intValue() > 0) {
            BaseSearchParams.addParam(map, "limit", base.limit.toString());
        }
        if (base.page != null && base.page.intValue() > 0) {
            BaseSearchParams.addParam(map, "page", base.page.toString());
        }
        // These values are sent whenever they are non-null, whatever the value.
        if (base.score != null) {
            BaseSearchParams.addParam(map, "score", String.valueOf(base.score));
        }
        if (base.scoreMin != null) {
            BaseSearchParams.addParam(map, "score_min", String.valueOf(base.scoreMin));
        }
        if (base.scoreMax != null) {
            BaseSearchParams.addParam(map, "score_max", String.valueOf(base.scoreMax));
        }
        if (base.qInfo != null) {
            BaseSearchParams.addParam(map, "qinfo", String.valueOf(base.qInfo));
        }
        if (base.getAllFl != null) {
            BaseSearchParams.addParam(map, "get_all_fl", String.valueOf(base.getAllFl));
        }
        if (base.custom != null && base.custom.size() > 0) {
            for (String key : base.custom.keySet()) {
                BaseSearchParams.addParam(map, key, base.custom.get(key));
            }
        }
        if (base.fq != null && base.fq.size() > 0) {
            // filter queries are sent as "key:value" entries
            List<String> fqList = new ArrayList<>();
            for (Map.Entry<String, String> entry : base.fq.entrySet()) {
                // An entry with key color and value red becomes "color:red".
                fqList.add(entry.getKey() + ":" + entry.getValue());
            }
            // fq and fl are put directly, so they replace any same-named entry added from custom.
            map.put("fq", fqList);
        }
        if (base.fl != null && base.fl.size() > 0) {
            // The list object in base.fl itself goes into the map, so changes to it show up in
            // both places.
            map.put("fl", base.fl);
        }
        return map;
    }

    /**
     * Each instance starts with its own BaseSearchParams.
     */
    protected BaseSearchParams baseParams = new BaseSearchParams();

}

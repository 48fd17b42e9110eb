/*
 * Fetches one page of the user's browsing history and drops restricted entries before handing it
 * on. The Builder sends the token as an OAuth2 header, the page number, and fixed session,
 * currency and language values. parseResponse reads "num" first; only when it is positive does it
 * map the whole body with Gson, filter the items and fill a fresh result. For a num of zero or
 * less it returns a newly constructed result with nothing set.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMAshiatoBrowseData;
import jp.co.valvilio.api.globalmall.model.GMAshiatoHistoryBrowseGetResult;
import jp.co.valvilio.api.globalmall.utils.GMHeaderUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GMHistoryBrowseAshiatoGetRequest extends BaseRequest
{
    private static final String TAG = "GMHistoryBrowseAshiatoGetRequest";

    private GMHistoryBrowseAshiatoGetRequest(Settings settings, Response.Listener<GMAshiatoHistoryBrowseGetResult> listener, Response.ErrorListener errorListener)
    {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError
    {
        GMAshiatoHistoryBrowseGetResult result = new GMAshiatoHistoryBrowseGetResult();
        JSONObject jsonObject = new JSONObject(json);
        // getInt throws JSONException when "num" is absent or not numeric, so such a body fails
        // parsing instead of yielding an empty result.
        int number = jsonObject.getInt("num");
        if (number > 0) {
            Gson gson = new Gson();
            // The body is serialized back to text and read by Gson into the result class, but only
            // its item list is kept; the result returned is the fresh object from above.
            ArrayList<GMAshiatoBrowseData> list = gson.fromJson(jsonObject.toString(), GMAshiatoHistoryBrowseGetResult.class).getItems();
            ArrayList<GMAshiatoBrowseData> listNew = new ArrayList<>(0);
            // Keeps order and drops restricted entries: items A (false), B (true), C (false) give
            // [A, C].
            for (GMAshiatoBrowseData data : list) {
                if (!data.restricted) {
                    listNew.add(data);

                }
            }
            // num keeps the server's count as a string, e.g. 3 becomes "3", so it can exceed the
            // number of items kept after filtering.
            result.setNum(new Integer(number).toString());
            result.setItems(listNew);

        }
        return result;
    }

    public static class Builder extends GMRequestBuilder<Builder>
    {
        private final String accessToken;
        /**
         * Sent as the decimal string under key "p".
         */
        private final int page;

        public Builder(String accessToken, int page)
        {
            this.accessToken = accessToken;
            this.page = page;
        }

        public final GMHistoryBrowseAshiatoGetRequest build(Response.Listener<GMAshiatoHistoryBrowseGetResult> listener, Response.ErrorListener errorListener)
        {
            Settings settings = GMHeaderUtils.createSettings(Request.Method.POST, buildUrl("engine/api/GlobalShopping/XBBrowsingHistory"), "OAuth2 " + accessToken);
            // These three values are fixed here and cannot be set through the builder.
            settings.setPostParam("sid", "64");
            settings.setPostParam("curr", "USD");
            settings.setPostParam("lang", "en_US");
            settings.setPostParam("p", Integer.toString(page));
            return new GMHistoryBrowseAshiatoGetRequest(settings, listener, errorListener);
        }
    }
}

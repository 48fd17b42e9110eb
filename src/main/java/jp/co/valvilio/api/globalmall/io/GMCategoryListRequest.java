/*
 * Requests the child categories of a given category id by sending form-style POST parameters, then
 * filters the reply by country. The Builder sends the id, mallId, languageCode, depth and
 * ancestorIncl, with depth defaulting to 2 and ancestorIncluded to false; both are public and can
 * be changed before buildRequest. countryCode is never sent to the server and is used only by
 * parseResponse to drop restricted categories.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMCategoryListResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMCategoryListRequest extends RaeBaseRequest {

    private static final String TAG = "GMCategoryListRequest";
    private final int rakutenCategoryId;
    private final String countryCode;

    private GMCategoryListRequest(BaseRequest.Settings settings, String countryCode, int rakutenCategoryId, Response.Listener<List<GMCategoryListResult>> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
        this.rakutenCategoryId = rakutenCategoryId;
        this.countryCode = countryCode;
    }

    @Override
    protected final Object parseResponse(String response) throws JsonSyntaxException, JSONException, VolleyError {
        List<GMCategoryListResult> list = new ArrayList<>();
        JSONObject jObject = new JSONObject(response);
        // getJSONArray throws JSONException when the key is missing, so a reply without the array
        // fails rather than producing an empty list.
        JSONArray array = jObject.getJSONArray("rakutenCategories");
        for (int i = 0; i < array.length(); i++) {
            JSONObject cObject = array.getJSONObject(i);
            Gson gson = new Gson();
            GMCategoryListResult result = gson.fromJson(cObject.toString(), GMCategoryListResult.class);
            boolean isRestricted = false;
            // A category with no restriction list is always kept.
            if (result.getRestrictedCountries() != null) {
                for (String country : result.getRestrictedCountries()) {
                    // The match ignores case. ["ALL"] hides the category for every country, and
                    // ["jp"] hides it when countryCode is "JP". When countryCode is null, only
                    // "all" can match, because equalsIgnoreCase(null) is false.
                    if (country.equalsIgnoreCase("all") || country.equalsIgnoreCase(countryCode)) {
                        isRestricted = true;
                        break;
                    }
                }
            }

            if (!isRestricted) {
                list.add(result);
            }
        }
        return list;
    }

    public static class Builder extends GMRequestBuilder<Builder> {
        public int depth;
        public boolean ancestorIncluded;
        private final int rakutenCategoryId;
        private final String mallId;
        private final String languageCode;
        private final String countryCode;

        public Builder(String mallId, String countryCode, String languageCode, int rakutenCategoryId) {
            this.depth = 2;
            this.rakutenCategoryId = rakutenCategoryId;
            this.mallId = mallId;
            this.languageCode = languageCode;
            this.countryCode = countryCode;
            this.ancestorIncluded = false;
        }

        public final GMCategoryListRequest buildRequest(Response.Listener<List<GMCategoryListResult>> listener, Response.ErrorListener errorListener) {
            String path = buildUrl("engine/api/GlobalShopping/CategoryList");
            BaseRequest.Settings settings = new BaseRequest.Settings(1, path);
            // Every parameter goes as a string, including the id and the depth.
            settings.setPostParam("rakutenCategoryId", String.valueOf(rakutenCategoryId));
            settings.setPostParam("mallId", mallId);
            settings.setPostParam("languageCode", languageCode);
            settings.setPostParam("depth", String.valueOf(depth));
            // The flag is sent under the key "ancestorIncl" as "true" or "false".
            settings.setPostParam("ancestorIncl", String.valueOf(ancestorIncluded));

            GMCategoryListRequest request = new GMCategoryListRequest(settings, countryCode, rakutenCategoryId, listener, errorListener);
            return request;
        }
    }
}

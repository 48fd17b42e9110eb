/*
 * Fetches a category tree and returns only the categories not restricted for one country. Builder
 * puts the mall, language, root category id, depth and ancestor flag into a POST form, adds a
 * facets field for the gs mall, and gives the country code to the request. On a reply, parseString
 * calls parseCategoryList. That method maps each array element with Gson and drops any category
 * whose restricted list names that country or "all".
 */
package jp.co.valvilio.api.globalmall.io.category;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.category.MallCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListRequest extends RaeBaseRequest {

    /**
     * Kept on the request and never added to the form. It is read only while filtering the parsed
     * list.
     */
    private final String countryCode;

    private CategoryListRequest(BaseRequest.Settings settings, String countryCode,
            Response.Listener<List<MallCategory>> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
        this.countryCode = countryCode;
    }

    @Override
    public Object parseString(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return parseCategoryList(json);
    }

    protected List<MallCategory> parseCategoryList(String json) throws JSONException, VolleyError {
        ArrayList<MallCategory> categoryList = new ArrayList<>();
        // getJSONArray below throws JSONException when the key is missing, so such a reply fails
        // and does not yield an empty list.
        JSONObject responseObject = new JSONObject(json);
        // the "rakutenCategories" list includes all the categories
        JSONArray categoryArray = responseObject.getJSONArray("rakutenCategories");

        for (int i = 0; i < categoryArray.length(); i++) {
            JSONObject categoryObj = categoryArray.getJSONObject(i);
            // Each element is written back to a string and mapped to MallCategory on its own, so
            // the result keeps the server's order.
            MallCategory category = new Gson().fromJson(categoryObj.toString(), MallCategory.class);

            // A null restricted list means the category is kept. Matching ignores case: with
            // countryCode "US", an entry "us" or "ALL" excludes the category, while ["JP"] keeps
            // it.
            boolean isCountryRestricted = false;
            if (category.getRestrictedCountries() != null) {
                for (String restrictedCountryCode : category.getRestrictedCountries()) {
                    if (restrictedCountryCode.equalsIgnoreCase("all") || restrictedCountryCode
                            .equalsIgnoreCase(countryCode)) {
                        isCountryRestricted = true;
                        // One match is enough to exclude the category, so the scan stops at the
                        // first match.
                        break;
                    }
                }
            }
            if (!isCountryRestricted) {
                categoryList.add(category);
            }
        }
        return categoryList;
    }

    public static class Builder extends GMRequestBuilder<Builder> {

        private final int rakutenCategoryId;
        private final String mallId;
        private final String languageCode;
        /**
         * Defaults: depth 3 and ancestorIncl false. Both are sent as text, for example "3" and
         * "false".
         */
        private int depth = 3;
        private boolean ancestorIncl;
        private final String countryCode;

        public Builder(String mallId, String countryCode, String langCode, int rakutenCategoryId) {
            this.rakutenCategoryId = rakutenCategoryId;
            this.mallId = mallId;
            this.languageCode = langCode;
            this.countryCode = countryCode;

            this.ancestorIncl = false;
        }

        public Builder setDepth(int depth) {
            this.depth = depth;
            return this;
        }

        public Builder setAncestorIncl(boolean ancestorIncl) {
            this.ancestorIncl = ancestorIncl;
            return this;
        }

        public CategoryListRequest build(Response.Listener<List<MallCategory>> listener,
                Response.ErrorListener errorListener) {
            String baseUrl = this.buildUrl("engine/api/GlobalShopping/CategoryList");
            BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, baseUrl);

            // The numeric id goes out as decimal text, so 0 is sent as "0".
            settings.setPostParam("rakutenCategoryId", String.valueOf(rakutenCategoryId));
            settings.setPostParam("mallId", mallId);
            settings.setPostParam("languageCode", languageCode);
            settings.setPostParam("depth", String.valueOf(this.depth));
            settings.setPostParam("ancestorIncl", String.valueOf(this.ancestorIncl));

            // add facet field when mall Id is set to gs
            if ("gs".equals(mallId)) {
                // Reached only when mallId equals "gs" exactly, case included; "GS" or null adds
                // no facets. The facet value is sent as one literal string.
                settings.setPostParam("facets",
                        "field:genre_id_list type:value.count limit:@-1 mincount:1");
            }

            // countryCode is passed to the request for filtering and is never sent to the server.
            return new CategoryListRequest(settings, countryCode, listener, errorListener);
        }
    }
}

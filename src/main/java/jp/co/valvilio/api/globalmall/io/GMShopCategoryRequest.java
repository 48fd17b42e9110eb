/*
 * Fetches the categories of one shop and returns them as a List<GMShopCategory>. The Builder sends
 * shopId, showHidden and depth, and also sends shopCategoryKey and sortOrder whatever their value.
 * parseResponse checks the body's numeric "status"; only for 200 does it map each element of
 * "categories" with Gson. Any other status yields an empty list, never null.
 */
package jp.co.valvilio.api.globalmall.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShopCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMShopCategoryRequest extends RaeBaseRequest
{
    private static final String TAG = "GMShopCategoryRequest";

    private GMShopCategoryRequest(BaseRequest.Settings settings, Response.Listener<List<GMShopCategory>> listener, Response.ErrorListener errorListener)
    {
        super(settings, listener, errorListener);
    }

    @Override
    protected final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError
    {
        List<GMShopCategory> list = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(json);
        // Read from the JSON body; a missing or non-integer value throws JSONException.
        int responseCode = jsonObject.getInt("status");

        // {"status":404} returns the empty list, while {"status":200,"categories":[...]} fills it.
        if (responseCode == 200) {
            // getJSONArray throws JSONException when "categories" is absent or not an array, so a
            // 200 reply without it fails parsing.
            JSONArray categories = jsonObject.getJSONArray("categories");
            if (categories != null)
            {
                for (int i = 0; i < categories.length(); i++)
                {
                    // Each element is serialized back to text and mapped on its own, so the list
                    // keeps the server's order.
                    JSONObject category = categories.getJSONObject(i);
                    Gson gson = new Gson();
                    GMShopCategory shopCategory = gson.fromJson(category.toString(), GMShopCategory.class);
                    list.add(shopCategory);
                }
            }
        }
        return list;
    }

    public static class Builder extends GMRequestBuilder<Builder>
    {
        private final String shopId;
        /**
         * Public and null unless the caller sets it before build().
         */
        public String shopCategoryKey;
        private String sortOrder;
        private boolean showHidden;
        public int depth;

        /**
         * showHidden starts as true and depth as 0 until the caller changes the public depth.
         */
        public Builder(String shopId)
        {
            this.shopId = shopId;
            this.showHidden = true;
            this.depth = 0;
        }

        public final GMShopCategoryRequest build(Response.Listener<List<GMShopCategory>> listener, Response.ErrorListener errorListener)
        {
            String url = buildUrl("engine/api/GlobalShopping/ShopCategoryList");
            BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
            settings.setPostParam("shopId", shopId);
            settings.setPostParam("shopCategoryKey", shopCategoryKey);
            settings.setPostParam("sortOrder", sortOrder);
            // The boolean goes out as "true" or "false", and depth as a decimal string, e.g. 2
            // becomes "2".
            settings.setPostParam("showHidden", String.valueOf(showHidden));
            settings.setPostParam("depth", String.valueOf(depth));
            return new GMShopCategoryRequest(settings, listener, errorListener);
        }
    }
}

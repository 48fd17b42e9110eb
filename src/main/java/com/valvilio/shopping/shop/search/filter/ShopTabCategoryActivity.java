/*
 * Runs the category picker inside a shop tab, but on a final choice it opens shop search results
 * instead of returning a result. The shop data and URL ride along in every restart through
 * getSelfIntent, so each level keeps them. createIntent starts it with no selected category, so
 * the base onCreate falls back to the default category.
 */
package com.valvilio.shopping.shop.search.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvilio.shopping.search.BaseSearchActivity;
import com.valvilio.shopping.search.SearchMode;
import com.valvilio.shopping.search.SearchResultActivity;
import com.valvilio.shopping.shop.search.model.BasicShopModel;
import com.valvilio.shopping.shop.search.model.ShopCategory;

public class ShopTabCategoryActivity extends ShopCategorySelectActivity {

    private static final String SHOP_DATA = "ShopTabCategoryActivity_shop_data";
    private static final String SHOP_URL = "ShopTabCategoryActivity_shop_url";

    private BasicShopModel shopData;
    private String shopUrl;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate; this still works because getSelfIntent and
        // finishWithSelection run only from click handlers, after onCreate has finished.
        shopData = getIntent().getExtras().getParcelable(SHOP_DATA);
        shopUrl = getIntent().getExtras().getString(SHOP_URL);
    }

    @Override
    protected final void finishWithSelection(ShopCategory category, int position) {
        // Builds an in-shop search for the chosen category and this shop; position is ignored.
        SearchResultActivity.IntentBuilder builder = new SearchResultActivity.IntentBuilder(SearchMode.IN_SHOP);
        builder.shopCategory = category;
        startActivity(builder.withShop(shopUrl, shopData).build(this));
        finish();
    }

    @Override
    protected Intent getSelfIntent() {
        // Copies the shop extras into every restarted instance; without them the next level would
        // lose shopData and shopUrl.
        Intent intent = new Intent(this, ShopTabCategoryActivity.class);
        intent.putExtra(SHOP_DATA, shopData);
        intent.putExtra(SHOP_URL, shopUrl);
        return intent;
    }

    public static Intent createIntent(Context context, SearchMode mode, BasicShopModel shopTabData, String shopUrl) {
        Intent intent = new Intent(context, ShopTabCategoryActivity.class);
        ShopCategory shopCategory = null;
        // A null selection makes onCreate use the default category as both the selected and the
        // traversed category.
        intent.putExtra("key_selectedshopcategory", shopCategory);
        intent.putExtra(BaseSearchActivity.modeKey, mode);
        intent.putExtra(SHOP_DATA, shopTabData);
        intent.putExtra(SHOP_URL, shopUrl);
        intent.putExtra("focus_position", 0);
        return intent;
    }
}

/*
 * Supplies the rows of the shop category picker list: the visible child categories of one category
 * in the shared ShopCategoryTree. The constructor copies the children once and drops hidden ones,
 * and every position-based method indexes that same list. Rows are indented by tree depth. A row
 * is marked checked when its id matches the selected id passed in, and it counts as a leaf when it
 * has nothing left to drill into.
 */
package com.valvilio.shopping.shop.search.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valvilio.shopping.search.filter.AbstractCategoryAdapter;
import com.valvilio.shopping.shop.search.model.ShopCategoryTree;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.globalmall.model.GMShopCategory;

class RefineShopCategoryAdapter extends AbstractCategoryAdapter {

    private final Context context;
    /**
     * Compared with each row's id in isChecked; null or a non-matching id leaves every row
     * unchecked.
     */
    private final String selectedCategoryId;
    private List<GMShopCategory> categories;
    /**
     * Tree id whose children are listed; its depth also sets the indent of every row.
     */
    private final String categoryId;

    RefineShopCategoryAdapter(Context context, String categoryId, String selectedCategoryId) {
        super(context);
        this.context = context;
        this.categoryId = categoryId;
        this.selectedCategoryId = selectedCategoryId;
        // Copies the children before filtering, so removing hidden entries never touches the
        // tree's own list; this list is fixed for the adapter's lifetime.
        ArrayList<GMShopCategory> tempCategories = new ArrayList<>(ShopCategoryTree.INSTANCE.getChildrenOf(categoryId));
        categories = new ArrayList<>();
        if (!tempCategories.isEmpty()) {
            for (GMShopCategory category : tempCategories) {
                if (!category.isHidden) {
                    categories.add(category);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    public final GMShopCategory getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the category's hashCode as the id, so two equal categories would get the same id.
        return getCategory(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View myView = super.getView(position, convertView, parent);

        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding: left = 8 + 16 + depth*8 dp. For example, at depth 1
        // and density 2.0 that is (8+16+8)*2 + 0.5 = 64.5, cast to 64 px.
        myView.setPadding((int) ((8 + (16 + ShopCategoryTree.INSTANCE.getCategoryDepth(categoryId) * 8)) * scale + 0.5f), 0, 0, 0);

        return myView;
    }

    @Override
    public final boolean isChecked(int position) {
        GMShopCategory category = getCategory(position);
        return TextUtils.equals(selectedCategoryId, category.getShopCategoryId());
    }

    @Override
    public final boolean isLeaf(int position) {
        GMShopCategory category = getCategory(position);
        // A row is a leaf when it has no children, or when ShopCategoryTree.hasUnselectedCategory
        // finds none among them; ShopCategorySelectActivity.onItemClick uses the same test to
        // decide between drilling in and finishing.
        return category.getChildren() == null || category.getChildren().isEmpty() || !ShopCategoryTree.hasUnselectedCategory(category.getChildren());
    }

    @Override
    public final String getCategoryName(int position) {
        // The display name is the "value" entry of the name map; a missing entry yields null.
        return getCategory(position).getName().get("value");
    }
}

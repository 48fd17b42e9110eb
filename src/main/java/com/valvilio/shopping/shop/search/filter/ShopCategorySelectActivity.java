/*
 * Lets the user walk down the shop category tree one level per activity instance and pick a
 * category. onCreate picks the category to show, fills the list through RefineShopCategoryAdapter,
 * and adds a breadcrumb header and an "all in this category" footer. Picking a row that still has
 * children starts a new instance for that level with FLAG_ACTIVITY_FORWARD_RESULT and finishes
 * this one, so the final choice reaches the original caller. Picking a leaf, or the footer button,
 * returns the category through finishWithSelection. The selected category travels unchanged
 * between instances while the traversed category changes.
 */
package com.valvilio.shopping.shop.search.filter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.BaseActivity;
import com.valvilio.shopping.search.SearchMode;
import com.valvilio.shopping.shop.search.model.ShopCategory;
import com.valvilio.shopping.shop.search.model.ShopCategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMShopCategory;

public class ShopCategorySelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(android.R.id.list)
    ListView list;

    @BindView(com.valvilio.shopping.R.id.category_list_bottom_edge)
    View listBottomEdge;

    /**
     * The caller's current choice; it is passed on unchanged to every restarted instance and
     * decides whether the footer shows a check mark.
     */
    private ShopCategory selectedCategory;

    /**
     * The level being browsed; its children fill the list unless it has nothing to drill into.
     */
    private ShopCategory traversedCategory;

    /**
     * Breadcrumb entries built in addCategoryHeader; the click listeners read it by index after
     * onCreate returns.
     */
    private List<GMShopCategory> categoryPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle myBundle = BaseActivity.getIntentExtras(getIntent());
        setContentView(R.layout.activity_category_search);
        ButterKnife.bind(this);



        // Falls back to the default category when no selection was passed, as with
        // ShopTabCategoryActivity.createIntent, which passes null; the traversed category then
        // starts at that same default.
        selectedCategory = myBundle.getParcelable("key_selectedshopcategory");

        int focusPosition = 0;
        traversedCategory = myBundle.getParcelable("key_traversedcategory");
        if (myBundle.containsKey("focus_position")) {
            focusPosition = myBundle.getInt("focus_position");
        }
        if (selectedCategory == null) {
            selectedCategory = ShopCategory.createDefault(this);
            traversedCategory = selectedCategory;
        }
        if (traversedCategory == null) {
            traversedCategory = selectedCategory;
        }
        ((TextView) findViewById(com.valvilio.shopping.R.id.title)).setText(R.string.search_label_shop_category_search_title);

        final String categoryId = traversedCategory.getShopCategoryId();
        final String selectedShopCategoryId = selectedCategory.getShopCategoryId();

        List<GMShopCategory> tempCategories = ShopCategoryTree.INSTANCE.getChildrenOf(categoryId);

        // When the tree is loaded and the traversed category has no children, or none that are
        // unselected, there is nothing below it to list, so its parent is shown instead.
        final boolean singleCategory = ShopCategoryTree.INSTANCE.hasCategoryTree()
                && (tempCategories.isEmpty()
                || !ShopCategoryTree.hasUnselectedCategory(tempCategories));

        // The category shown in the list: the parent when there is nothing to traverse into
        final ShopCategory shownCategory;
        if (singleCategory) {
            final String categoryId1 = traversedCategory.getShopCategoryId();
            GMShopCategory parent;
            ShopCategoryTree tree = ShopCategoryTree.INSTANCE;
            String searchedCategoryId = categoryId1;
            if (TextUtils.isEmpty(searchedCategoryId) || !tree.hasCategoryTree()) {
                parent = null;
            } else {
                // Builds a synthetic root from the default category, with the whole tree as its
                // children, so that findParentCategory can also find a parent for top-level
                // categories.
                ShopCategory allSpCat = ShopCategory.createDefault(this);
                GMShopCategory allSpCatGM = new GMShopCategory();
                allSpCatGM.setPriority(Integer.parseInt(allSpCat.getPriority()));
                allSpCatGM.setName(new HashMap<>());
                allSpCatGM.getName().put("value", allSpCat.getName());
                allSpCatGM.setShopCategoryId(allSpCat.getShopCategoryId());
                allSpCatGM.setChildren(tree.categories);
                parent =  ShopCategoryTree.findParentCategory(searchedCategoryId, allSpCatGM);
            }

            // If no parent was found, or the id was empty, or the tree is not loaded, the default
            // category is shown instead.
            if (parent == null) {
                shownCategory = ShopCategory.createDefault(this);
            } else {
                shownCategory = new ShopCategory(parent.getName().get("value"), parent.getShopCategoryId());
            }

        } else {
            shownCategory = traversedCategory;
            // A numeric id with no name gets its name from the last entry of its category path, so
            // the footer label and header can show it.
            if (shownCategory != null
                    && TextUtils.isDigitsOnly(shownCategory.getShopCategoryId())
                    && TextUtils.isEmpty(shownCategory.getName())) {
                List<GMShopCategory> categoryPath = ShopCategoryTree.INSTANCE.getCategoryPath(ShopCategorySelectActivity.this, shownCategory.getShopCategoryId());
                if (!categoryPath.isEmpty()) {
                    shownCategory.setName(categoryPath.get(categoryPath.size() - 1).getName().get("value"));
                }
            }
        }

        // A negative depth is clamped to 0 before it is reported to the tracker.
        int level = ShopCategoryTree.INSTANCE.getCategoryDepth(shownCategory.getShopCategoryId());
        if (level <= 0) {
            level = 0;
        }
        App.get().getTracker().trackCategorySearch(SearchMode.IN_SHOP, level);

        // listadapter initialise
        final RefineShopCategoryAdapter listAdapter = new RefineShopCategoryAdapter(this,
                shownCategory.getShopCategoryId(),
                this.traversedCategory.getShopCategoryId());

        // The header and the footer are added before setAdapter, so the ListView wraps listAdapter
        // in a HeaderViewListAdapter; onItemClick relies on that to shift positions by one.
        addCategoryHeader(list, shownCategory);



            ListView listView = list;
            // Captured once and handed to finishWithSelection as the focus position when the
            // footer button is pressed.
            final int totalResults = listAdapter.getCount();

            View  footer = LayoutInflater.from(this).inflate(R.layout.footer_filter_by_category, null, false);
            Holder holder = Holder.from(footer);

            final float scale = getResources().getDisplayMetrics().density;
            int categoryLevel = ShopCategoryTree.INSTANCE.getCategoryDepth(shownCategory.getShopCategoryId());
            if (categoryLevel < 0) {
                categoryLevel = 0;
            }
            // The same indent formula as the adapter rows, so the footer label lines up with them;
            // for example, depth 0 at density 3.0 gives 24*3 + 0.5, cast to 72 px.
            int leftMargin = (int) ((8 + (16 + categoryLevel * 8)) * scale + 0.5f);
            holder.allInThisCategoryButton.setVisibility(View.VISIBLE);

            // Id "0" is the root here, so the label reads as all categories instead of a prefixed
            // name.
            if (shownCategory.getShopCategoryId().equals("0")) {
                holder.allInThisCategoryLabel.setText(getString(R.string.select_all_categories));
            } else {
                holder.allInThisCategoryLabel.setText(
                        String.format(getString(R.string.prefix_select_all), shownCategory.getName()));
            }
            holder.allInThisCategoryCountLabel.setVisibility(View.GONE);

            holder.allInThisCategoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithSelection(shownCategory, totalResults);
                }
            });
            // The check mark shows only when the level being shown is itself the caller's selected
            // category.
            if (TextUtils.equals(shownCategory.getShopCategoryId(), String.valueOf(selectedShopCategoryId))) {
                holder.allInThisCategoryCheck.setVisibility(View.VISIBLE);
            } else {
                holder.allInThisCategoryCheck.setVisibility(View.GONE);
            }
            holder.allInThisCategoryLabel.setPadding(leftMargin, 0, 0, 0);
            listView.addFooterView(footer);


        TextView emptyView = (TextView) findViewById(android.R.id.empty);
        emptyView.setVisibility(View.VISIBLE);
        list.setEmptyView(emptyView);
        list.setAdapter(listAdapter);
        // Scrolls so that the previously chosen position sits two rows down; with the default of 0
        // the value passed is -2.
        list.setSelection(focusPosition - 2);
        list.setOnItemClickListener(this);

        // Hides the bottom edge when the level has no rows, leaving only the header, the footer
        // and the empty view.
        if (listAdapter.getCount() == 0) {
            listBottomEdge.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the breadcrumb header: plain root text when the category is the root, otherwise one
     * tappable row per ancestor level that restarts the picker at that level.
     */
    private void addCategoryHeader(final ListView list, final ShopCategory traversedCategory) {

        LayoutInflater inflater = getLayoutInflater();
        View headerView = LayoutInflater.from(this).inflate(R.layout.categorylist_header_list, null, false);
        HeadHolder holder = HeadHolder.from(headerView);

        final float scale = getResources().getDisplayMetrics().density;
        // At the root there is no path to show, so only the heading text is set.
        if (traversedCategory.getShopCategoryId().equals("0")) {
            holder.headerText.setText(getApplicationContext().getString(R.string.refine_default_categories));
            int level = ShopCategoryTree.INSTANCE.getCategoryDepth(traversedCategory.getShopCategoryId());
            if (level < 0) {
                level = 0;
            }
            int leftPadding = (int) ((16 + (8 * level)) * scale + 0.5f);
            int bottomPadding = (int) (8 * scale + 0.5f);
            holder.headerText.setPadding(leftPadding, 0, 0, bottomPadding);

        } else {
            final GMShopCategory category = new GMShopCategory();
            category.setShopCategoryId("0");
            // Shifts the path one place right behind a synthetic root with id "0" and drops its
            // last entry. For example, a path [A, B, C] becomes [root, A, B], and the traversed
            // category's own name goes in headerText.
            ArrayList<GMShopCategory> tempCategoryPath = new ArrayList<>(ShopCategoryTree.INSTANCE.getCategoryPath(ShopCategorySelectActivity.this, traversedCategory.getShopCategoryId()));
            categoryPath = new ArrayList<>();
            for (int i = 0; i < tempCategoryPath.size(); i++) {
                if (i == 0) {
                    categoryPath.add(i,category);
                } else {
                    categoryPath.add(i,tempCategoryPath.get(i - 1));
                }
            }

            for (int i = 0; i < categoryPath.size(); i++) {
                final int index = i;
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.header_item_layout, null, false);
                TextView textView = (TextView) layout.findViewById(com.valvilio.shopping.R.id.tagTextView);
                View mListItemBottomLine = layout.findViewById(com.valvilio.shopping.R.id.list_item_line);

                textView.setText(
                        categoryPath.get(i).getShopCategoryId().equals("0") ? getApplicationContext().getString(R.string.refine_default_categories) : categoryPath.get(i).getName().get("value"));
                // The depth of the traversed category, the same in every iteration, sets the
                // heading indent; only itemLeftPadding grows with i.
                int level = ShopCategoryTree.INSTANCE.getCategoryDepth(traversedCategory.getShopCategoryId());
                if (level < 0) {
                    level = 0;
                }
                int leftPadding = (int) ((16 + (8 * level)) * scale + 0.5f);
                // Each breadcrumb row is indented by 8 dp per step: for i = 2 at density 2.0 that
                // is (16+16)*2 + 0.5, cast to 64 px.
                int itemLeftPadding = (int) ((16 + (8 * i)) * scale + 0.5f);
                int bottomPadding = (int) (8 * scale + 0.5f);
                layout.setMinimumHeight((int) (44 * scale + 0.5f));
                layout.setPadding(itemLeftPadding, 0, 0, 0);

                // The last breadcrumb has no divider, because the heading text follows it.
                if (i == categoryPath.size() - 1) {
                    mListItemBottomLine.setVisibility(View.GONE);
                } else {
                    mListItemBottomLine.setVisibility(View.VISIBLE);
                }
                holder.headerText.setPadding(leftPadding, 0, 0, bottomPadding);

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final GMShopCategory gmCategory = categoryPath.get(index);
                        // The root entry has no name map, so it restarts with a freshly created
                        // default category instead of building one from gmCategory.
                        if (gmCategory.getShopCategoryId().equals("0")) {
                            ShopCategory tempCategory = ShopCategory.createDefault(ShopCategorySelectActivity.this);
                            Intent intent = getSelfIntent();
                            intent.putExtra("key_selectedshopcategory", selectedCategory);
                            intent.putExtra("key_traversedcategory", tempCategory);
                            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            finish();
                        } else {
                            ShopCategory category = new ShopCategory(gmCategory.getName().get("value"),
                                    Integer.toString(gmCategory.getPriority()), gmCategory.getShopCategoryId());
                            restartWithCategory(category);
                        }
                    }
                });
                // Set inside the loop, so it runs once per row with the same value; with an empty
                // path it is never set.
                holder.headerText.setText(traversedCategory.getName());
                holder.headerList.addView(layout);
            }
        }
        list.addHeaderView(headerView);
    }


    @OnClick(com.valvilio.shopping.R.id.button_cancel)
    public void cancelBtnOnClicked(View view) {
        // Returns the original intent with RESULT_CANCELED, so the caller keeps its old selection.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, View view, final int position, long itemId) {
        RefineShopCategoryAdapter listAdapter = null;
        int positionOffset = 0;
        if (adapterView.getAdapter() instanceof HeaderViewListAdapter) {
            listAdapter = (RefineShopCategoryAdapter) ((HeaderViewListAdapter) adapterView.getAdapter()).getWrappedAdapter();
            positionOffset = 1;
        } else {
            listAdapter = (RefineShopCategoryAdapter) adapterView.getAdapter();
        }
        if (position != 0 && position != listAdapter.getCount() + 1) {
            final GMShopCategory category = listAdapter.getCategory(position - positionOffset);
            ShopCategory brand = new ShopCategory(category.getName().get("value"),
                    Integer.toString(category.getPriority()), category.getShopCategoryId());
            // The same rule as RefineShopCategoryAdapter.isLeaf: drill in only when some child is
            // still unselected, otherwise finish with this category.
            if (category.getChildren() != null
                    && !category.getChildren().isEmpty()
                    && ShopCategoryTree.hasUnselectedCategory(category.getChildren())) {
                restartWithCategory(brand);
            } else {
                // Passes the raw list position, header included, as the focus position.
                finishWithSelection(brand, position);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9998 is handled; a RESULT_OK result is forwarded with just the
        // selected category, and this instance finishes whatever the result code.
        if (requestCode == 9998) {
            if (resultCode == RESULT_OK) {
                ShopCategory parcelableExtra = data.getParcelableExtra("key_selectedshopcategory");
                final Intent intent = new Intent();
                intent.putExtra("key_selectedshopcategory", parcelableExtra);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    /**
     * Subclasses override this so that restarts keep their own class and extras.
     */
    protected Intent getSelfIntent() {
        return new Intent(this, ShopCategorySelectActivity.class);
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT hands this instance's result target to the new one; finishing
     * keeps one instance on the stack however deep the user goes.
     */
    private void restartWithCategory(ShopCategory category) {
        Intent intent = getSelfIntent();
        intent.putExtra("key_selectedshopcategory", selectedCategory);
        intent.putExtra("key_traversedcategory", category);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the chosen category and position to the caller with RESULT_OK;
     * ShopTabCategoryActivity replaces this with a search launch.
     */
    protected void finishWithSelection(ShopCategory category, int position) {
        Intent intent = getSelfIntent();
        intent.putExtra("key_selectedshopcategory", category);
        intent.putExtra("focus_position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Holds the footer's "all in this category" views; it is bound by ButterKnife and cached in
     * the view's tag.
     */
    static final class Holder {
        @BindView(com.valvilio.shopping.R.id.button_all_in_this_category)
        View allInThisCategoryButton;

        @BindView(com.valvilio.shopping.R.id.label_all_in_this_category_checkmark)
        View allInThisCategoryCheck;

        @BindView(com.valvilio.shopping.R.id.label_all_in_this_category_count)
        TextView allInThisCategoryCountLabel;

        @BindView(com.valvilio.shopping.R.id.label_all_in_this_category)
        TextView allInThisCategoryLabel;

        private Holder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        /**
         * Reuses the holder stored in the tag, so binding happens at most once per view.
         */
        static Holder from(View view) {
            if (view.getTag() instanceof Holder) return ((Holder) view.getTag());
            return new Holder(view);
        }
    }

    /**
     * Holds the header's breadcrumb container and heading text, and is cached in the view's tag
     * the same way as Holder.
     */
    static final class HeadHolder {
        @BindView(com.valvilio.shopping.R.id.headerlist)
        LinearLayout headerList;

        @BindView(com.valvilio.shopping.R.id.highlightheader)
        TextView headerText;

        private HeadHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        static HeadHolder from(View view) {
            if (view.getTag() instanceof HeadHolder) return ((HeadHolder) view.getTag());
            return new HeadHolder(view);
        }
    }

}

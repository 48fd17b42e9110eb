/*
 * Lets the user pick a search category one level at a time. onCreate works out which category to
 * show from its intent extras and the shared CategoryTree, fills a RefineCategoryAdapter with that
 * category's children, and adds a breadcrumb header and an 'all in this category' footer. Tapping
 * a row either opens a fresh instance for that child, passing the selection, count map and flat
 * flag along, or ends the screen with the chosen category as its result. Each drill-down starts
 * the next instance with FLAG_ACTIVITY_FORWARD_RESULT and then finishes itself, so the chain hands
 * one result back to the first caller. While the screen is resumed, a local broadcast receiver
 * refreshes the list or relaunches the screen when the category tree changes.
 */
package com.valvilio.shopping.search.filter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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

import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.BaseActivity;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.search.CategoryLoadService;
import com.valvilio.shopping.search.SearchMode;
import com.valvilio.shopping.search.model.CategoryTree;
import com.valvilio.shopping.search.model.RakutenCategory;
import com.valvilio.shopping.search.model.category.CategoryCountMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMCategoryListResult;
import jp.co.valvilio.api.globalmall.model.GMItemSearchFacetFields;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.MultiLang;

/**
 * Acts as its own list click listener, so row clicks arrive in onItemClick with positions that
 * count the header row.
 */
public class CategorySelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = CategorySelectActivity.class.getSimpleName();
    /**
     * List position passed in by the caller as focus_position; the list is scrolled near it after
     * setup, and it is 0 when the extra is absent.
     */
    private int focusPosition;
    /**
     * Category currently chosen as the filter; it is passed unchanged to deeper instances, and its
     * id decides which row and which footer show a checkmark.
     */
    private RakutenCategory selectedCategory;
    /**
     * Category whose children are being browsed; it defaults to selectedCategory and otherwise
     * comes only from the key_traversedcategory extra.
     */
    private RakutenCategory traversedCategory;
    /**
     * Built only when both the mall config and the facet extra are present; when it is null, no
     * counts are shown or forwarded.
     */
    private CategoryCountMap categoryCountMap;
    private RefineCategoryAdapter adapter;
    /**
     * Stays -1 until returnSelection finds a top-level ancestor, so -1 is what the result carries
     * when none is found.
     */
    private int rootCategoryId = -1;
    /**
     * Breadcrumb entries shown above the list, beginning with the default category.
     */
    List<GMCategoryListResult> headerCategories = new ArrayList<>();

    @BindView(android.R.id.list)
    ListView list;
    @BindView(com.valvilio.shopping.R.id.category_list_bottom_edge)
    View listBottomEdge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = BaseActivity.getIntentExtras(getIntent());

        setContentView(R.layout.activity_category_search);

        ButterKnife.bind(this);

        // Only the presence of the extra named "1" matters; its value is never read, and
        // openCategory copies it on to deeper instances.
        boolean categoryFlatArchitecture = getIntent().hasExtra("1");
        TextView title = CategorySelectActivity.this.findViewById(com.valvilio.shopping.R.id.title);
        title.setText(R.string.search_label_category_search_title);

        // A root category id is replaced by the default category, so passing a root selects
        // everything rather than that root.
        if (extras.containsKey("key_selectedcategory")) {
            RakutenCategory category = extras.getParcelable("key_selectedcategory");
            if (category != null) {
                if (!CategoryTree.INSTANCE.isRootCategory(category.getRakutenCategoryId())) {
                    selectedCategory = extras
                            .getParcelable("key_selectedcategory");

                } else
                    selectedCategory = RakutenCategory.createDefault();
            }
        } else {
            selectedCategory = RakutenCategory.createDefault();
        }

        if (extras.containsKey("focus_position")) {
            focusPosition = extras.getInt("focus_position");
        } else {
            focusPosition = 0;
        }

        // Category counts come from the search facet and also need the mall config; if either is
        // missing, the screen simply shows no counts.
        if (extras.containsKey("key_categorycount")) {
            GMItemSearchFacetFields categoryFacet = extras
                    .getParcelable("key_categorycount");
            GMMallConfig gmMallConfig = MallConfigManager.INSTANCE.getMallConfig();

            if (gmMallConfig != null && categoryFacet != null) {
                categoryCountMap = CategoryCountMap.create(gmMallConfig, categoryFacet);
            }
        }

        if (extras.containsKey("key_traversedcategory")) {
            traversedCategory = extras.getParcelable("key_traversedcategory");
        } else {
            traversedCategory = selectedCategory;
        }

        // Both ids are parsed as integers, so category ids must be numeric strings or parseInt
        // throws.
        int selectedId = Integer.parseInt(selectedCategory.getRakutenCategoryId());
        int traversId = Integer.parseInt(traversedCategory.getRakutenCategoryId());

        List<GMCategoryListResult> GMCategoryListResultList = CategoryTree.INSTANCE.getChildCategories(traversId);
        // When the tree is loaded but the traversed category has no children, or flat mode is on,
        // the list shows the traversed category's top-level ancestor instead: a leaf under
        // top-level 100 shows the children of 100. If the tree is not loaded yet, the traversed
        // category is shown even without children, and the broadcast receiver refreshes it later.
        boolean shouldForceRefresh = CategoryTree.INSTANCE.isCategoryTreeLoaded() &&
                ((GMCategoryListResultList == null || GMCategoryListResultList.isEmpty()) || categoryFlatArchitecture);
        RakutenCategory shownCategory;
        if (shouldForceRefresh) {
            GMCategoryListResult category = CategoryTree.INSTANCE.getTopLevelCategory(traversId);

            if (category != null) {
                Locale locale = Locale.getDefault();
                shownCategory = new RakutenCategory(category.getName().localize(locale),
                        Integer.toString(category.getRakutenCategoryId()));
            } else {
                shownCategory = RakutenCategory.createDefault();
            }
        } else {
            shownCategory = traversedCategory;
            // A traversed category that arrives with a numeric id but no name takes its name from
            // the last entry of its category path, so the header and footer labels are not blank.
            if(traversedCategory !=null && TextUtils.isDigitsOnly(traversedCategory.getRakutenCategoryId()) && TextUtils.isEmpty(traversedCategory.getName())){
                List<GMCategoryListResult> parentCategoryList = CategoryTree.INSTANCE.getCategoryPath(Integer.parseInt(traversedCategory.getRakutenCategoryId()));
                if(parentCategoryList !=null && !parentCategoryList.isEmpty()){
                    traversedCategory.setName(parentCategoryList.get(parentCategoryList.size() -1).getName().localize(Locale.getDefault()));
                }
            }
        }

        Map<String, Integer> categoryCountMap = null;
        if (this.categoryCountMap != null) {
            int depth = CategoryTree.INSTANCE.getCategoryDepth(Integer.parseInt(shownCategory.getRakutenCategoryId()));
            categoryCountMap = this.categoryCountMap.getCategoryCountMap();
        }

        // Depth is clamped to at least 0 before tracking, so an id the tree does not know is
        // reported as depth 0.
        int categoryDepth = CategoryTree.INSTANCE.getCategoryDepth(Integer.parseInt(shownCategory.getRakutenCategoryId()));
        SearchMode searchMode = SearchMode.GLOBAL;
        App.get().getTracker().trackCategorySearch(searchMode, categoryDepth > 0 ? categoryDepth
                : 0);

        // The adapter lists the shown category's children and marks selectedId; the count map
        // passed here may be null.
        adapter = new RefineCategoryAdapter(this, Integer.parseInt(shownCategory.getRakutenCategoryId()),
                selectedId, categoryCountMap);

        final ListView listView = list;
        final int itemCount = adapter.getCount();
        final LayoutInflater layoutInflater = getLayoutInflater();

        //breadcrumbs in header view
        View headerBar = LayoutInflater.from(this).inflate(
                R.layout.categorylist_header_list, null, false);

        final RakutenCategory finalCategory = shownCategory;
        HeadHolder headerBarHolder = HeadHolder.from(headerBar);
        final float scale = CategorySelectActivity.this.getResources().getDisplayMetrics().density;
        // The root id "0" gets a fixed 'default categories' title and no breadcrumb rows.
        if (finalCategory.getRakutenCategoryId().equals("0")) {
            headerBarHolder.headerText.setText(getApplicationContext().getString(R.string.refine_default_categories));
            int depth = CategoryTree.INSTANCE.getCategoryDepth(Integer.parseInt(finalCategory.getRakutenCategoryId()));
            depth = depth < 0 ? 0 : depth;
            // Converts dp to pixels with rounding: depth 1 at density 2.0 gives (8 + 16) * 2 + 0.5
            // = 48.5, which truncates to 48 px.
            int px = (int) ((depth * 8 + 16) * scale + 0.5f);
            int bottom = (int) (8 * scale + 0.5f);
            headerBarHolder.headerText.setPadding(px, 0, 0, bottom);
        } else {

            List<GMCategoryListResult> parentCategoryList = CategoryTree.INSTANCE.getCategoryPath(Integer.parseInt(finalCategory.getRakutenCategoryId()));

            final RakutenCategory category = RakutenCategory.createDefault();
            GMCategoryListResult defaultCategory = new GMCategoryListResult();
            defaultCategory.setRakutenCategoryId(Integer.parseInt(category.getRakutenCategoryId()));
            defaultCategory.setName(new MultiLang(category.getName()));
            // Builds as many breadcrumbs as the path has entries: slot 0 holds the default
            // category and slot i holds path entry i - 1, so the last path entry is left out. A
            // path [A, B, C] yields [default, A, B]; a null path yields no rows.
            for (int i = 0; parentCategoryList != null && i < parentCategoryList.size(); i++) {
                if (i == 0) {
                    headerCategories.add(i, defaultCategory);
                }
                else {
                    headerCategories.add(i, parentCategoryList.get(i - 1));
                }
            }

            for (int i = 0; i < headerCategories.size(); i++) {
                final int in  = i;
                LinearLayout item = (LinearLayout) layoutInflater.inflate(
                        R.layout.header_item_layout, null, false);
                TextView tagText = (TextView) item.findViewById(com.valvilio.shopping.R.id.tagTextView);
                View divider = item.findViewById(com.valvilio.shopping.R.id.list_item_line);

                tagText.setText(headerCategories.get(i).getName().localize(Locale.getDefault()));

                int depth = CategoryTree.INSTANCE.getCategoryDepth(Integer.parseInt(finalCategory.getRakutenCategoryId()));
                depth = depth < 0 ? 0 : depth;
                int headerText = (int) ((depth * 8 + 16) * scale + 0.5f);
                // Each breadcrumb is indented 8 dp more than the one above it, starting at 16 dp,
                // so the trail reads as a staircase.
                int spacing = (int) ((i * 8 + 16) * scale + 0.5f);
                int bottom = (int) (8 * scale + 0.5f);

                item.setMinimumHeight((int) (44 * scale + 0.5f));
                item.setPadding(spacing, 0, 0, 0);
                // Only the last breadcrumb hides its divider.
                if (i == headerCategories.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                headerBarHolder.headerText.setPadding(headerText, 0, 0, bottom);

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Locale locale = Locale.getDefault();
                        // The captured index picks the breadcrumb entry at click time, and that
                        // ancestor is then opened as the new traversed category.
                        GMCategoryListResult category1 =  headerCategories.get(in);
                        openCategory(new RakutenCategory(category1.getName().localize(locale),
                                Integer.toString(category1.getPriority()),
                                Integer.toString(category1.getRakutenCategoryId()))
                        );
                    }
                });

                headerBarHolder.headerText.setText(finalCategory.getName());
                headerBarHolder.headerList.addView(item);
            }
        }

        // Adding a header and footer makes ListView wrap the adapter in a HeaderViewListAdapter,
        // which onItemClick unwraps.
        listView.addHeaderView(headerBar);

        //footer bar
        final ListView listView1 = list;
        final int itemCount1 = adapter.getCount();
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.footer_filter_by_category, null, false);
        Holder holder = Holder.from(v);
        int itemCount2 = 0;
        int depth = CategoryTree.INSTANCE.getCategoryDepth(Integer.parseInt(finalCategory.getRakutenCategoryId()));
        depth = depth < 0 ? 0 : depth;
        // The footer label sits 8 dp deeper than the header text: depth 2 gives 2 * 8 + 24 = 40
        // dp, which is 120 px at density 3.0 after adding 0.5 and truncating.
        int spacing = depth * 8 + 24;
        int px = (int) (spacing * CategorySelectActivity.this.getResources().getDisplayMetrics().density + 0.5f);

        holder.allInThisCategoryButton.setVisibility(View.VISIBLE);

        // The footer shows the shown category's own entry in the count map; a missing entry leaves
        // the count at 0.
        if (this.categoryCountMap != null) {
            int depth1 = CategoryTree.INSTANCE.getCategoryDepth(Integer.parseInt(finalCategory.getRakutenCategoryId()));
            Map<String, Integer> map = this.categoryCountMap.getCategoryCountMap();
            String categoryId = finalCategory.getRakutenCategoryId();
            if (map != null && map.containsKey(categoryId)) {
                itemCount2 = map.get(categoryId);
            }
        }

        if (finalCategory.getRakutenCategoryId().equals("0")) {
            holder.allInThisCategoryLabel.setText(getApplicationContext().getString(R.string.select_all_categories));
        } else {
            holder.allInThisCategoryLabel.setText(String.format(
                    this.getString(R.string.prefix_select_all), finalCategory.getName()));
        }
        // A count of 0 hides the label instead of showing "(0)".
        if (itemCount2 > 0) {
            holder.allInThisCategoryCountLabel.setVisibility(View.VISIBLE);
            holder.allInThisCategoryCountLabel.setText("(" + itemCount2 + ")");
        } else {
            holder.allInThisCategoryCountLabel.setVisibility(View.GONE);
        }
        // Choosing 'all in this category' returns the shown category itself, passing the adapter's
        // item count as the position.
        holder.allInThisCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection(finalCategory, itemCount1);
            }
        });

        // The checkmark appears when the shown category is itself the current selection, with the
        // ids compared as strings.
        if (TextUtils.equals(finalCategory.getRakutenCategoryId(),
                String.valueOf(selectedId))) {
            holder.allInThisCategoryCheck.setVisibility(View.VISIBLE);
        } else {
            holder.allInThisCategoryCheck.setVisibility(View.GONE);
        }

        holder.allInThisCategoryLabel.setPadding(px, 0, 0, 0);
        //Category Page footerview
        listView1.addFooterView(v);

        list.setAdapter(adapter);

        // scroll to selected position

        list.setSelection(focusPosition -2);

        list.setOnItemClickListener(this);

        // With no child rows, the bottom edge under the list is hidden.
        if (adapter.getCount() == 0) {
            listBottomEdge.setVisibility(View.GONE);
        }
    }

    /**
     * The receiver is registered here and removed in onPause, so tree broadcasts are handled only
     * while the screen is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter categoryFilter = new IntentFilter("category_tree_updated");
        categoryFilter.addAction("category_tree_error_occurred");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(categoryTreeReceiver, categoryFilter);
    }

    private BroadcastReceiver categoryTreeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the tree is updated, the list is refilled with the traversed category's
            // children. If there are still none, the screen restarts itself with the same intent
            // so that onCreate can fall back to the top-level ancestor, and
            // FLAG_ACTIVITY_FORWARD_RESULT passes the pending result target on to the new
            // instance.
            if ("category_tree_updated".equals(intent.getAction())) {
                List<GMCategoryListResult> result = CategoryTree.INSTANCE.getChildCategories(Integer.parseInt(traversedCategory.getRakutenCategoryId()));
                if (result != null && result.size() > 0) {
                    adapter.setCategories(result);
                } else {
                    Intent newIntent = CategorySelectActivity.this.getIntent();
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(newIntent);
                    finish();
                }
            } else if ("category_tree_error_occurred".equals(intent.getAction())
                    && "0".equals(traversedCategory.getRakutenCategoryId())) {
                VolleyError error = (VolleyError) intent.getSerializableExtra("category_exception");
                GMServerError.fromVolleyError(error).showErrorDialogWithMessage(CategorySelectActivity.this, CategorySelectActivity.this.getSupportFragmentManager());
            }
        }
    };

    @OnClick(com.valvilio.shopping.R.id.button_cancel)
    public void cancelBtnOnClicked(View view) {
        // Cancelling returns RESULT_CANCELED together with the intent this screen was started
        // with.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The raw facet data is saved under the same key that onCreate reads from the extras, and
        // only when counts exist.
        if (categoryCountMap != null) {
            outState.putParcelable("key_categorycount",
                    categoryCountMap.getRawCategoryCountMap());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        RefineCategoryAdapter adapter;
        int headerCount = 0;
        // Once the header and footer are added, the list's adapter is a HeaderViewListAdapter, so
        // the RefineCategoryAdapter is unwrapped and positions are shifted down by the single
        // header.
        if (adapterView.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter wrapper = (HeaderViewListAdapter) adapterView.getAdapter();
            adapter = (RefineCategoryAdapter) wrapper.getWrappedAdapter();
            headerCount = 1;
        } else {
            adapter = (RefineCategoryAdapter) adapterView.getAdapter();
        }

        // Position 0 is the breadcrumb header and adapter.getCount() + 1 is the footer; both are
        // skipped here because they have their own click handlers. With 5 children, positions 1 to
        // 5 map to categories 0 to 4.
        if (position != 0 && position != adapter.getCount() + 1) {
            int correctedPosition = position - headerCount;
            final Locale locale = Locale.getDefault();

            GMCategoryListResult category =  adapter.getCategory(correctedPosition);
            boolean categoryFlatArchitecture = getIntent().hasExtra("1");
            // A category with children is drilled into, except in flat mode, where any row is
            // returned as the selection at once.
            boolean shouldTraverse = category.getChildren() != null && !category.getChildren().isEmpty()
                    && !categoryFlatArchitecture;

            RakutenCategory category1 = new RakutenCategory(category.getName().localize(locale),
                    Integer.toString(category.getPriority()),
                    Integer.toString(category.getRakutenCategoryId()));
            if (shouldTraverse) {
                openCategory(category1);

            } else {
                // The picked category is queued with the load service before the screen closes
                // with it as the result.
                loadCategory(category1.getRakutenCategoryId());

                returnSelection(category1, position);
            }
        }
    }

    /**
     * Queues a background load of one category by its numeric id; the id string must parse as an
     * integer.
     */
    private void loadCategory(String categoryId) {
        Intent intent = new Intent(this, CategoryLoadService.class);
        intent.putExtra("category_id", Integer.parseInt(categoryId));
        CategoryLoadService.enqueueCategoryLoad(this, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 9998, a successful selection is passed on as this screen's own result,
        // and the screen finishes whatever the result code is.
        if (requestCode == 9998) {
            if (resultCode == RESULT_OK) {
                RakutenCategory category = data
                        .getParcelableExtra("key_selectedcategory");
                Intent intent = new Intent();
                intent.putExtra("key_selectedcategory", category);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    /**
     * Drills into a category: starts its data load, then launches a new instance that browses it
     * while keeping the current selection, the flat flag and the counts.
     * FLAG_ACTIVITY_FORWARD_RESULT together with finish() means the new instance answers this
     * screen's caller directly.
     */
    private void openCategory(RakutenCategory category) {
        loadCategory(category.getRakutenCategoryId());

        Intent intent = new Intent(this, CategorySelectActivity.class);
        intent.putExtra("key_selectedcategory", selectedCategory);

        intent.putExtra("key_traversedcategory", category);
        if (getIntent().hasExtra("1")) {
            intent.putExtra("1", true);
        }

        if (this.categoryCountMap != null) {
            intent.putExtra("key_categorycount",
                    this.categoryCountMap.getRawCategoryCountMap());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     * Ends the screen with RESULT_OK and the chosen category. For a non-null category it also adds
     * the top-level ancestor's id, or -1 if none is known, and the given position as
     * focus_position.
     */
    final void returnSelection(RakutenCategory selectedCategory, int position) {
        Intent intent = new Intent(this, CategorySelectActivity.class);
        intent.putExtra("key_selectedcategory", selectedCategory);
        if (selectedCategory != null) {
            GMCategoryListResult category = CategoryTree.INSTANCE.getTopLevelCategory(Integer.parseInt(selectedCategory.getRakutenCategoryId()));
            if (category != null)
                rootCategoryId = category.getRakutenCategoryId();
            intent.putExtra("root_category_id", rootCategoryId);
            intent.putExtra("focus_position", position);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(categoryTreeReceiver);
    }

    /**
     * Holds the footer views; from() reuses a holder already stored in the view's tag and
     * otherwise binds a new one.
     */
    static final class Holder {
        @BindView(com.valvilio.shopping.R.id.label_all_in_this_category)
        TextView allInThisCategoryLabel;

        @BindView(com.valvilio.shopping.R.id.label_all_in_this_category_count)
        TextView allInThisCategoryCountLabel;

        @BindView(com.valvilio.shopping.R.id.label_all_in_this_category_checkmark)
        View allInThisCategoryCheck;

        @BindView(com.valvilio.shopping.R.id.button_all_in_this_category)
        View allInThisCategoryButton;

        /**
         * Binding fills the fields from the view, and the tag lets a later from() on the same view
         * return this holder.
         */
        private Holder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        static Holder from(View view) {
            if (view.getTag() instanceof Holder) {
                return (Holder) view.getTag();
            }

            return new Holder(view);
        }
    }

    /**
     * Uses the same tag-reuse pattern as Holder, for the header's breadcrumb container and its
     * highlighted title.
     */
    static final class HeadHolder {
        @BindView(com.valvilio.shopping.R.id.headerlist)
        LinearLayout headerList;
        @BindView(com.valvilio.shopping.R.id.highlightheader) TextView headerText;

        private HeadHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        static HeadHolder from(View view) {
            if (view.getTag() instanceof HeadHolder) {
                return (HeadHolder) view.getTag();
            }

            return new HeadHolder(view);
        }
    }
}

/*
 * Lists the child categories of one parent from CategoryTree, dropping those hidden by mall
 * restrictions and, when a count map is given, those missing from it. getView adds a count label
 * to the base row, while isChecked, isLeaf and getCategoryName answer the parent's per-row
 * questions from the categories list. setCategories swaps the list, reruns both filters and asks
 * the list to redraw.
 */
package com.valvilio.shopping.search.filter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.search.model.CategoryTree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.valvilio.api.globalmall.model.GMCategoryListResult;

class BaseCategoryAdapter extends AbstractCategoryAdapter {

    /**
     * Rows in display order; getCount, getCategory and every per-position method index into this
     * list.
     */
    protected List<GMCategoryListResult> categories;

    /**
     * Keys are category ids written as decimal strings; null means no filtering by count and no
     * count labels.
     */
    private Map<String, Integer> categoryCounts;
    private final int checkedCategoryId;
    private final Context context2;

    @Override
    public Object getItem(int i) {
        return getCategory(i);
    }

    BaseCategoryAdapter(Context context, int parentCategoryId, int checkedCategoryId,
                        Map<String, Integer> categoryCounts) {
        super(context);
        context2 = context;
        this.categoryCounts = categoryCounts;
        // The child list is copied into a new ArrayList because both filters remove entries from
        // it in place.
        categories = new ArrayList<>(CategoryTree.INSTANCE.getChildCategories(parentCategoryId));

        removeRestrictedCategories();
        this.checkedCategoryId = checkedCategoryId;
        filterByCounts();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View view = super.getView(position, convertView, parent);
        final Holder holder = Holder.from(view);
        // Hidden first because a recycled row may still carry an old label; it reappears only for
        // a non-null, non-zero count, so a count of 12 shows "(12)".
        holder.count.setVisibility(View.GONE);

        if (categoryCounts != null) {
            GMCategoryListResult cat = getCategory(position);
            Integer size = categoryCounts.get(Integer.toString(cat.getRakutenCategoryId()));
            if (size != null && size != 0) {
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText("(" + size + ")");
            }
        }

        return view;
    }

    private void filterByCounts() {
        // A category stays only if its id string is a key of the map; a key mapped to 0 keeps the
        // row, but getView then shows no label.
        if (categoryCounts != null) {
            Iterator<GMCategoryListResult> itr = categories.iterator();
            Set<String> keySet = categoryCounts.keySet();

            while (itr.hasNext()) {
                GMCategoryListResult entity = itr.next();
                if (!keySet.contains(Integer.toString(entity.getRakutenCategoryId()))) {
                    itr.remove();
                }
            }
        }
    }

    private void removeRestrictedCategories() {
        Iterator<GMCategoryListResult> itr = categories.iterator();
        while (itr.hasNext()) {
            GMCategoryListResult entity = itr.next();
            // While the mall config has a non-null restrictions value, each category that
            // CategoryTree reports as adult is removed; null entries are kept.
            if (MallConfigManager.INSTANCE.getMallConfig().getRestrictions() != null &&
                    entity != null && CategoryTree.INSTANCE.isAdultCategory(entity.getRakutenCategoryId() + "")) {
                itr.remove();
            }
        }
    }

    final void setCategories(List<GMCategoryListResult> categories) {
        // Unlike the constructor, the given list is stored as is, so both filters remove entries
        // from the caller's own list.
        this.categories = categories;
        filterByCounts();
        removeRestrictedCategories();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    public final GMCategoryListResult getCategory(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the category object's hashCode, not its category id.
        return getCategory(i).hashCode();
    }

    @Override
    public final boolean isChecked(final int position) {
        final GMCategoryListResult entity = getCategory(position);
        return (checkedCategoryId == entity.getRakutenCategoryId());
    }

    @Override
    public final boolean isLeaf(final int position) {
        final GMCategoryListResult entity = getCategory(position);
        // A row is a leaf when it has no children, or for every row whenever the hosting
        // Activity's intent has the extra "1"; the cast means the adapter needs an Activity as its
        // context.
        return entity.getChildren() == null || entity.getChildren().isEmpty()
                ||  ((Activity)(context2)).getIntent().hasExtra("1");
    }

    @Override
    public final String getCategoryName(int position) {
        return getCategory(position).getName().localize(Locale.getDefault());
    }

    static final class Holder {
        @BindView(R.id.label)
        TextView title;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.arrow)
        ImageView arrow;
        @BindView(R.id.check)
        ImageView check;
        @BindView(R.id.lineLayout)
        View lineLayout;

        private Holder(View view) {
            view.setTag(this);
            ButterKnife.bind(this, view);
        }

        static Holder from(View view) {
            if ((view.getTag() instanceof Holder)) {
                return (Holder) view.getTag();
            }

            return new Holder(view);
        }
    }
}

/*
 * Renders category rows: getView inflates or reuses a row, gets its Holder from the view tag, and
 * asks the subclass's getCategoryName, isLeaf and isChecked for each position. Subclasses also
 * supply BaseAdapter's count and item methods.
 */
package com.valvilio.shopping.search.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.valvilio.Shopping.global.R;

public abstract class AbstractCategoryAdapter extends BaseAdapter {

    private Context context;

    protected AbstractCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated; a recycled convertView already carries its Holder in its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_search_by_category, parent, false);

        }

        final Holder holder = Holder.from(convertView);

        if (holder.lineLayout != null) {
            // lineLayout is hidden on row 0 and shown on all other rows, set both ways so a
            // recycled row is reset.
            if (position == 0) {
                holder.lineLayout.setVisibility(View.GONE);
            } else {
                holder.lineLayout.setVisibility(View.VISIBLE);
            }
        }

        String categoryName = getCategoryName(position);
        holder.title.setText(categoryName);
        // Reset first because a recycled row may still show the check; it turns on only for a
        // checked leaf, while a non-leaf row shows the arrow and never the check.
        holder.check.setVisibility(View.INVISIBLE);

        if (isLeaf(position)) {
            holder.arrow.setVisibility(View.GONE);
            if (isChecked(position)) {
                holder.check.setVisibility(View.VISIBLE);
            }
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public abstract boolean isLeaf(int position);

    public abstract String getCategoryName(int position);

    public abstract boolean isChecked(int position);

    public static final class Holder {
        @BindView(R.id.label)
        TextView title;
        @BindView(R.id.count)
        public TextView count;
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

        /**
         * The first call on a view binds a new holder and tags the view with it; later calls
         * return that same instance.
         */
        public static Holder from(View view) {
            if ((view.getTag() instanceof Holder)) {
                return (Holder) view.getTag();
            }

            return new Holder(view);
        }
    }
}

/*
 * Renders a single-choice list of string titles and shows a check mark on the row at
 * selectedPosition. Rows are recycled, and each row keeps its Holder in the view tag so
 * ButterKnife binds a row view only once.
 */
package com.valvilio.shopping.common.ui.listitemselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.valvilio.Shopping.global.R;

public class ListItemSelectAdapter extends ArrayAdapter<String> {

    private String[] titles;
    private Context context;

    private int selectedPosition;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Inflates only when no recycled row is offered; a recycled row already carries its Holder
        // in its tag.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.list_item_category, parent, false);
        }

        Holder holder = Holder.from(view);

        if (position == selectedPosition) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space reserved, so rows keep the
            // same layout whether selected or not.
            holder.checkMark.setVisibility(View.INVISIBLE);
        }

        holder.title.setText(titles[position]);

        return view;
    }

    protected ListItemSelectAdapter() {
        super(null, 0);
    }

    static final class Holder {

        @BindView(R.id.label)
        TextView title;

        @BindView(R.id.checkmark)
        ImageView checkMark;

        private Holder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        public static Holder from(View view) {
            // A tag that is not a Holder, including null on a fresh view, leads to a new binding,
            // which then stores itself as the tag.
            if (view.getTag() instanceof Holder) {
                return (Holder) view.getTag();
            }
            return new Holder(view);
        }
    }
}

/*
 * Adapts a list of sort options into checkable rows and marks the one equal to the selected item.
 * For each position, getView reuses the recycled row when one is given, or inflates a new one. It
 * fetches the row's holder from the view tag so binding happens once per row view. It then sets
 * the checked state, text colour and translated label. Selection is held in selectedItem through
 * its getter and setter. Rows pick up a new selection only when they are next drawn.
 */
package com.valvilio.shopping.common.ui.listitemselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.search.filter.SortType;

import java.util.List;

import jp.co.valvilio.Shopping.global.R;

public class SortAdapter extends ArrayAdapter {
    private Context context;
    private List<SortType> items;
    private SortType selectedItem;

    public SortType getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(SortType selectedItem) {
        this.selectedItem = selectedItem;
    }


    protected SortAdapter() {
        super(null, 0);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortType item = items.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sort_item_layout, parent, false);
        }

        // Reused rows already carry a Holder in their tag, so binding is skipped for them.
        Holder holder = Holder.obtain(convertView);

        // Selection is by equals, so any equal SortType counts as selected; a null selectedItem
        // leaves every row unchecked.
        if (item.equals(selectedItem)) {
            holder.sortView.setChecked(true);
            holder.sortView.setTextColor(getContext().getResources().getColor(R.color.variant_option_state_border));
        } else {
            holder.sortView.setChecked(false);
            holder.sortView.setTextColor(getContext().getResources().getColor(R.color.black));
        }
        holder.sortView.setText(item.getTranslatedDisplayString());

        return convertView;
    }

    static final class Holder {
        @BindView(R.id.sort_item) CheckedTextView sortView;

        private Holder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        /**
         * A tag of any other type is not reused: a new Holder is bound and replaces that tag.
         */
        public static Holder obtain(View v) {
            if (v.getTag() instanceof Holder) {
                return (Holder) v.getTag();
            }

            return new Holder(v);
        }
    }

}

/*
 * Feeds option names to a list or grid, where each row is a CheckedTextView whose text shrinks for
 * longer names. The constructor copies only each option's default name into values, so rows are
 * plain strings and getItem returns that name. getView sets the size and color of the text from
 * the view's current checked and enabled state. Chosen options are kept separately in
 * selectedItems; setSelectedItem adds to it and getSelectedItems reads it.
 */
package com.valvilio.shopping.productdetail;

import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption;

public class VariantOptionAdapter extends BaseAdapter {
    private static final String TAG = VariantOptionAdapter.class.getCanonicalName();

    public ArrayList<RGMItemOption> selectedItems;

    private ArrayList<String> selections;
    private List<String> values;

    private LayoutInflater inflater;
    private Resources resources;

    /** Rows are the options' default names; nothing is selected at first (old variant options view). */
    public VariantOptionAdapter(LayoutInflater inflater, ArrayList<RGMItemOption> options,
                                Resources resources) {
        this.inflater = inflater;
        this.resources = resources;
        this.values = new ArrayList<>();
        // options and each option's name must be non-null; the names are copied once, so later
        // changes to the list do not reach the rows.
        for (RGMItemOption option : options) {
            values.add(option.getName().value);
        }
        this.selections = new ArrayList<>();
        this.selectedItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return getValueAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; values does not change after construction, so they stay consistent.
        return position;
    }

    public String getValueAt(int index) {
        return values.get(index);
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout_ attributes on the row's root have no
            // parent to resolve against.
            convertView = inflater.inflate(R.layout.variant_value_item, null);
        }

        VariantOptionHolder holder = VariantOptionHolder.from(convertView);

        String value = getValueAt(position);

        // Tests run from the longest length down, and each is strictly greater-than: a
        // 28-character name gets 10 sp, a 20-character name 11 sp, and a 15-character name 12 sp.
        if (value.length() > 30) {
            holder.variantOption.setTextSize(7);
        } else if (value.length() > 25) {
            holder.variantOption.setTextSize(10);
        } else if(value.length()>15) {
            holder.variantOption.setTextSize(11);
        }else {
            holder.variantOption.setTextSize(12);
        }

        holder.variantOption.setText(value);

        // Checked rows use the border color; unchecked rows are black when enabled and gray when
        // disabled.
        if (holder.variantOption.isChecked()) {
            holder.variantOption.setChecked(true);
            holder.variantOption.setTextColor(resources.getColor(R.color.variant_option_state_border));
        } else {
            holder.variantOption.setChecked(false);

            if (holder.variantOption.isEnabled()) {
                holder.variantOption.setTextColor(resources.getColor(R.color.black));
            } else {
                holder.variantOption.setTextColor(resources.getColor(R.color.gray));
            }
        }

        // Logs each bound row's name and state on every bind.
        Log.d(TAG, "\nItem:" + value + "\t" + "Enabled:" + holder.variantOption.isEnabled() + "\t" +
                "Selected:" + holder.variantOption.isChecked() + "\t" + "Selections:" + Arrays.toString(selections.toArray()));

        return convertView;
    }

    public ArrayList<RGMItemOption> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItem(RGMItemOption selectedItem) {
        // Appends without checking for duplicates, so the same option can appear more than once.
        selectedItems.add(selectedItem);
    }

    static final class VariantOptionHolder {
        @BindView(com.valvilio.shopping.R.id.variant_option)
        CheckedTextView variantOption;

        /**
         * Looks up the view directly rather than through the annotation binder, then stores itself
         * in the tag so that recycled rows skip the lookup.
         */
        VariantOptionHolder(View view) {
            variantOption = view.findViewById(com.valvilio.shopping.R.id.variant_option);
            view.setTag(this);
        }

        static VariantOptionHolder from(View view) {
            if (view.getTag() instanceof VariantOptionHolder) {
                return (VariantOptionHolder) view.getTag();
            } else {
                return new VariantOptionHolder(view);
            }
        }
    }
}

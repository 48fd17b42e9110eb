/*
 * Renders option values as list rows, each showing the value's name, a red check mark on the
 * selected row, and a divider that depends on the row's position. Rows are recycled through
 * ProductOptionHolder, which binds a row's views once and stores itself in the row's tag. The
 * fragment changes the selection with setSelectedIndex and then calls notifyDataSetChanged to
 * redraw. Chosen options are also gathered into a static set that every instance shares.
 */
package com.valvilio.shopping.productdetail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption;

class ProductVariantOptionAdapter extends ArrayAdapter {
    /**
     * Static, so it outlives each adapter and nothing here clears it; every addSelectedOption call
     * from any instance adds to it.
     */
    public static Set<RGMItemOption> selectedOptions = new HashSet<>();

    private Activity activity;

    private ArrayList<RGMItemOption> options;

    private int selectedPosition = 0;
    private int layoutResId;

    ProductVariantOptionAdapter(Activity activity, int layoutResId, ArrayList<RGMItemOption> options, int selected) {
        super(activity, layoutResId, options);
        this.activity = activity;
        this.options = options;
        // A value of -1 matches no position, so no row shows the check mark.
        selectedPosition = selected;
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            convertView = layoutInflater.inflate(layoutResId, parent, false);
        }

        // Reuses the holder stored in a recycled row's tag, so only newly inflated rows are bound.
        ProductOptionHolder holder = ProductOptionHolder.from(convertView);

        RGMItemOption option = options.get(position);
        holder.itemText.setText(option.getName().value);

        if (selectedPosition == position) {
            holder.itemImage.setImageResource(R.drawable.item_selected_red);
            holder.itemImage.setVisibility(View.VISIBLE);
        } else {
            holder.itemImage.setVisibility(View.GONE);
        }

        // The last row gets the full-width divider and the others the indented one; with three
        // options, position 2 shows the full line and positions 0 and 1 the cut line.
        if (position == options.size() - 1) {
            holder.leftCutLine.setVisibility(View.GONE);
            holder.fullLine.setVisibility(View.VISIBLE);
        } else {
            holder.leftCutLine.setVisibility(View.VISIBLE);
            holder.fullLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setSelectedIndex(int index) {
        selectedPosition = index;
    }

    public void addSelectedOption(RGMItemOption option) {
        // As a HashSet, adding an option equal to one already held keeps a single copy, as decided
        // by RGMItemOption's equals and hashCode.
        selectedOptions.add(option);
    }

    public Set<RGMItemOption> getSelectedOptions() {
        return selectedOptions;
    }

    static final class ProductOptionHolder {
        @BindView(com.valvilio.shopping.R.id.variant_option_name)
        TextView itemText;

        @BindView(com.valvilio.shopping.R.id.variant_option_selection)
        ImageView itemImage;

        @BindView(com.valvilio.shopping.R.id.include_line_left_cutoff_id)
        View leftCutLine;

        @BindView(com.valvilio.shopping.R.id.include_line_border_id)
        View fullLine;

        ProductOptionHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        static ProductOptionHolder from(View view) {
            if (view.getTag() instanceof ProductOptionHolder) {
                return (ProductOptionHolder) view.getTag();
            } else {
                return new ProductOptionHolder(view);
            }
        }

    }
}

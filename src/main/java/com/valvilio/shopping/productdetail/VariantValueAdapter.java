/*
 * Adapter for one position of the variants' value arrays that shows each distinct value once as a
 * checkable option. The constructor collects the options from each variant's value at index
 * column. isEnabled disables values that no in-stock variant offers under the current selections,
 * unless isNormalVariant enables every option. getView sizes, checks and colours each option. The
 * owner passes the user's choices in through setSelections, which redraws, and through
 * setSelectedItem, which shows on the next redraw. A special marker string in selectedItem or
 * selections stands for no choice.
 */
package com.valvilio.shopping.productdetail;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant;

public class VariantValueAdapter extends BaseAdapter {
    private static final String TAG = "com.valvilio.shopping.productdetail.VariantValueAdapter";

    private List<String> options = new ArrayList<>();
    private int column;
    private GMBridgeShopItemVariant[] variants;
    private LayoutInflater inflater;
    private final boolean bundleMode;
    private ArrayList<String> selections = new ArrayList<>();
    /**
     * Starts as the no-choice marker, so until an item is set getView leaves each option's checked
     * state as the recycled view had it.
     */
    private String selectedItem = "!@#$%^&*";
    private Resources resources;
    private boolean allEnabled;

    public VariantValueAdapter(LayoutInflater inflater, int column, GMBridgeShopItemVariant[] variants, Resources resources, boolean isBundleModeActive, boolean isNormalVariant) {
        this.column = column;
        this.variants = variants;
        this.inflater = inflater;
        this.resources = resources;
        bundleMode = isBundleModeActive;
        allEnabled = isNormalVariant;
        populateOptions();
    }

    /**
     * Keeps first-seen order and drops duplicates and nulls; e.g. variants Red/S, Blue/S, Red/M
     * with column 0 give Red, Blue. Every variant needs more than column values, or the array
     * index throws.
     */
    private void populateOptions() {
        options.clear();
        for (int i = 0; i < variants.length; i++) {
            if (valuesOf(variants[i])[column] != null && !options.contains(valuesOf(variants[i])[column])) {
                options.add(valuesOf(variants[i])[column]);
            }
        }
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is derived from the option text; options are distinct, so ids differ except when
        // hash codes collide.
        return getOption(position).hashCode();
    }

    @Override
    public boolean isEnabled(int position) {
        if (allEnabled) {
            return true;
        }

        // An option is enabled when an in-stock variant has it and fits the other selections
        boolean hasVariant = false;
        for (GMBridgeShopItemVariant variant : variants) {

            // A variant counts when its quantity is unlimited or above zero and its value in this
            // column equals the option. With no selections yet, any such variant enables the
            // option.
            if ((variant.getQuantity().getUnlimited()
                    || !variant.getQuantity().getUnlimited() && variant.getQuantity().getValue() > 0)
                    && valuesOf(variant)[column] != null && getOption(position) != null
                    && valuesOf(variant)[column].equals(getOption(position))) {

                String[] variantSelection = valuesOf(variant);
                if (selections.isEmpty() || isVariantMatchingWithSelection(variantSelection)) {
                    hasVariant = true;
                    break;
                }
            }
        }

        return hasVariant;
    }

    private boolean isVariantMatchingWithSelection(String[] variantSelection) {
        // Compares values position by position. A marker entry or this adapter's own column
        // matches anything, so the old choice in this column does not block a new value here. E.g.
        // selections [Red, marker] for column 1 accept Red/S and Red/M but reject Blue/S. A
        // non-empty selections list of a different length matches no variant.
        if (variantSelection.length != selections.size()) {
            return false;
        }
        for (int i = 0; i < selections.size(); i++) {
            if (TextUtils.equals(selections.get(i), "!@#$%^&*") ||
                    selections.get(i).equals(variantSelection[i]) ||
                    i == column) {
                continue;
            }
            StringBuilder testBuilder = new StringBuilder();
            testBuilder.append("\nisVariantMatchingWithSelection: user:");
            testBuilder.append(selections.get(i));
            testBuilder.append("  variant:");
            testBuilder.append(variantSelection[i]);
            return false;
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Bundle mode uses a different row layout. Inflating with a null parent means the XML
            // root's layout params are not applied.
            if (bundleMode) {
                convertView = inflater.inflate(R.layout.variant_value_bundle_item, null);
            } else {
                convertView = inflater.inflate(R.layout.variant_value_item, null);
            }
        }
        VariantValueAdapter.VariantOptionHolder variantOptionHolder = VariantValueAdapter.VariantOptionHolder.getHolder(convertView);

        String option = getOption(position);

        // Longer texts get smaller sizes in sp: 7 for more than 30 characters, 10 for 26 to 30, 11
        // for 16 to 25, and 13 otherwise; e.g. a 20-character option gets 11.
        if (option.length() > 30) {
            variantOptionHolder.variantOption.setTextSize(7);
        } else if (option.length() > 25) {
            variantOptionHolder.variantOption.setTextSize(10);
        } else if (option.length() > 15) {
            variantOptionHolder.variantOption.setTextSize(11);
        } else {
            variantOptionHolder.variantOption.setTextSize(13);
        }
        variantOptionHolder.variantOption.setText(option);

        // When a real item is selected, only the matching option is checked and gets the highlight
        // colour; every other option is unchecked.
        if (!TextUtils.equals(selectedItem, "!@#$%^&*")) {
            if (TextUtils.equals(selectedItem, option)) {
                variantOptionHolder.variantOption.setChecked(true);
                variantOptionHolder.variantOption.setTextColor(resources.getColor(R.color.variant_option_state_border));
            } else {
                variantOptionHolder.variantOption.setChecked(false);
            }
        }

        variantOptionHolder.variantOption.setEnabled(isEnabled(position));

        // Checked options keep the highlight colour set above; unchecked ones are black when
        // enabled and gray when disabled. setEnabled runs first, so this reads the new state.
        if (!variantOptionHolder.variantOption.isChecked()) {
            if (variantOptionHolder.variantOption.isEnabled()) {
                variantOptionHolder.variantOption.setTextColor(resources.getColor(R.color.black));
            } else {
                variantOptionHolder.variantOption.setTextColor(resources.getColor(R.color.gray));
            }
        }

        StringBuilder testBuilder = new StringBuilder();
        testBuilder.append("\nItem:");
        testBuilder.append(option);
        testBuilder.append("\tEnabled:");
        testBuilder.append(variantOptionHolder.variantOption.isEnabled());
        testBuilder.append("\tSelected:");
        testBuilder.append(variantOptionHolder.variantOption.isChecked());
        testBuilder.append("\tSelections:");
        testBuilder.append(Arrays.toString(selections.toArray()));

        return convertView;
    }

    /** The variant's values as text, in the order of the item's variant labels. */
    static String[] valuesOf(GMBridgeShopItemVariant variant) {
        String[] values = new String[variant.getVariantValues().size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = variant.getVariantValues().get(i).getVariantValue();
        }
        return values;
    }

    private String getOption(int position) {
        return options.get(position);
    }

    /**
     * Looks up its view with findViewById and stores itself in the row tag, so getHolder reuses it
     * for recycled rows.
     */
    static final class VariantOptionHolder {

        @BindView(com.valvilio.shopping.R.id.variant_option)
        CheckedTextView variantOption;

        private VariantOptionHolder(View convertView) {
            variantOption = convertView.findViewById(com.valvilio.shopping.R.id.variant_option);
            convertView.setTag(this);
        }

        static VariantOptionHolder getHolder(View holderView) {
            if (!(holderView.getTag() instanceof VariantValueAdapter.VariantOptionHolder)) {
                return new VariantValueAdapter.VariantOptionHolder(holderView);
            } else {
                return (VariantValueAdapter.VariantOptionHolder) holderView.getTag();
            }
        }
    }

    /**
     * Copies the list, so later changes by the caller do not reach this adapter, then redraws so
     * isEnabled is checked again. Entries are compared by position with each variant's values, so
     * the list should have one entry per column, with the marker for columns not chosen.
     */
    public final void setSelections(ArrayList<String> selections) {
        this.selections.clear();
        this.selections.addAll(selections);
        notifyDataSetChanged();
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    /**
     * Does not redraw; the new checked state appears only after the next notifyDataSetChanged or
     * rebinding.
     */
    public void setSelectedItem(String item) {
        selectedItem = item;
    }
}

/*
 * Renders an item's selectable options and tracks the chosen value for each. setOptions builds one
 * row per option. Single-selection options get a button that shows the current value and opens
 * ProductVariantOptionActivity for a result. All other options get a grid of values that toggle on
 * tap. Both paths record choices in selectedOptions through selectOption or remove them from it,
 * and getListOfSelectedOptions hands out a copy of the chosen pairs. The two containers are bound
 * in the constructor, before setOptions uses them.
 */
package com.valvilio.shopping.productdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.common.ui.widget.ExpandableHeightGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.ShopItem;
import jp.co.valvilio.api.globalmall.model.rgm.ItemOptionInputType;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOptions;
import jp.co.valvilio.api.globalmall.model.rgm.RGMShopItem;

public class ProductVariantOptionsView extends LinearLayout {

    @BindView(com.valvilio.shopping.R.id.variant_options_multi)
    LinearLayout mVariantOptionsMulti;

    @BindView(com.valvilio.shopping.R.id.rgmvariant_options_single)
    LinearLayout mVariantOptionsSingle;

    /**
     * Holds the label view of the single-select button tapped most recently; this class only
     * assigns it.
     */
    TextView titleView;

    /**
     * Keyed by the option's id as a string, so each option has at most one chosen value. The map
     * keeps the order in which options were first chosen, and choosing again replaces the value
     * without moving the entry.
     */
    LinkedHashMap<String, Pair<RGMItemOptions, RGMItemOption>> selectedOptions =
            new LinkedHashMap();

    public ProductVariantOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.product_detail_variant, this);
        ButterKnife.bind(this);
    }

    final void selectOption(RGMItemOptions option, RGMItemOption optionValue) {
        this.selectedOptions.put(String.valueOf(option.getOption().getId()), new Pair<>(option, optionValue));
    }

    /**
     * Returns a new list, empty when nothing is chosen, so callers can change it without touching
     * the map.
     */
    public List<Pair<RGMItemOptions, RGMItemOption>> getListOfSelectedOptions() {
        List<Pair<RGMItemOptions, RGMItemOption>> list = new ArrayList<>();
        if (this.selectedOptions != null && !this.selectedOptions.values().isEmpty()) {
            list = new ArrayList<>(this.selectedOptions.values());
        }
        return list;
    }

    public final void setOptions(FragmentManager fragmentManager, ShopItem item) {
        // The item must be an RGMShopItem; any other ShopItem makes this cast throw.
        final ArrayList<RGMItemOptions> options =
                ((RGMShopItem) item).getItemExtension().getOptions();

        // With no options, the view is left exactly as it was, including its visibility.
        if (options == null) {
            return;
        }

        mVariantOptionsMulti.setVisibility(View.VISIBLE);
        mVariantOptionsSingle.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        // Clearing both containers keeps repeated calls from stacking duplicate rows.
        mVariantOptionsSingle.removeAllViews();
        mVariantOptionsMulti.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < options.size(); i++) {
            final RGMItemOptions option = options.get(i);
            if (option.getOption().getInputType() == ItemOptionInputType.SINGLE_SELECTION) {
                // Inflated against the multi container for its layout params, but added to the
                // single container below.
                ViewGroup optionLayout = (ViewGroup) inflater.inflate(
                        R.layout.a_variant_option_single_select,
                        mVariantOptionsMulti, false);
                RelativeLayout variantOptionLayoutTitle = (RelativeLayout)
                        optionLayout.findViewById(com.valvilio.shopping.R.id.variant_option_layout_title);
                TextView variantOptionTitle = (TextView) variantOptionLayoutTitle.findViewById(
                        com.valvilio.shopping.R.id.variant_option_title_string);

                RelativeLayout variantOptionButton = (RelativeLayout)
                        optionLayout.findViewById(com.valvilio.shopping.R.id.variant_option_button);

                TextView selectedOptionView = (TextView) variantOptionButton.findViewById(
                        com.valvilio.shopping.R.id.variant_option_title);
                String name = option.getOption().getName().value;
                variantOptionTitle.setText(name);
                // The first value is chosen up front, so a shown single-selection option always
                // has an entry in selectedOptions. An option with no values makes get(0) throw.
                RGMItemOption firstOptionValue = option.getOptionValues().get(0);

                selectOption(option, firstOptionValue);
                selectedOptionView.setText(firstOptionValue.getName().value);
                selectedOptionView.setTag(name);
                mVariantOptionsSingle.addView(optionLayout);

                // Opens the option picker screen with the currently selected value
                variantOptionButton.setOnClickListener(v -> {
                    // Only a currently added fragment tagged "productDetails" can start the
                    // picker, and the result for request code 1000 goes back to it; if there is
                    // none, the tap does nothing.
                    Fragment fragment = fragmentManager
                            .findFragmentByTag("productDetails");

                    if (fragment != null && fragment.isAdded()) {
                        FragmentActivity activity = fragment.getActivity();
                        titleView = (TextView) v.findViewById(com.valvilio.shopping.R.id.variant_option_title);
                        Intent intent = new Intent(activity, ProductVariantOptionActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("globalitem_options", option);

                        // The picker receives the option and its current value, which is null if
                        // the map has no entry for this option id.
                        RGMItemOption selectedOption = null;
                        if (!selectedOptions.isEmpty() && option != null) {
                            String optionIdStr = String.valueOf(option.getOption().getId());
                            if (selectedOptions.containsKey(optionIdStr)) {
                                selectedOption = selectedOptions.get(optionIdStr).second;
                            }
                        }

                        bundle.putParcelable("globalitem_selected_option", selectedOption);

                        intent.putExtra("bundle", bundle);

                        fragment.startActivityForResult(intent, 1000);
                    }
                });
                continue;
            }

            ViewGroup optionLayout = (ViewGroup) inflater.inflate(R.layout.a_variant_option,
                    mVariantOptionsMulti, false);
            TextView variantName = (TextView) optionLayout.findViewById(com.valvilio.shopping.R.id.variant_name);
            variantName.setText(option.getOption().getName().value);

            View lineBorder = inflater.inflate(R.layout.include_line_border, mVariantOptionsMulti,
                    false);
            mVariantOptionsMulti.addView(optionLayout);
            mVariantOptionsMulti.addView(lineBorder);

            final ArrayList<RGMItemOption> optionValues = option.getOptionValues();
            // The grid and its adapter are set up inside this loop, so an option whose values are
            // all hidden gets its name row but no working grid. Each visible value sets a new
            // adapter over the full value list, and a new listener, on the same grid.
            for (RGMItemOption optionValue : optionValues) {
                if (optionValue.getIsHidden()) {
                    continue;
                }
                final ExpandableHeightGridView gridView = (ExpandableHeightGridView) optionLayout.findViewById(com.valvilio.shopping.R.id.grid_view);
                gridView.setExpanded(true);
                final VariantOptionAdapter optionAdapter = new VariantOptionAdapter(inflater,
                        optionValues,
                        getResources());
                gridView.setAdapter(optionAdapter);
                // With one entry, its value is picked automatically. The click is posted rather
                // than run now, because right after setAdapter the grid has no child views yet.
                if (optionAdapter.getCount() == 1) {
                    Handler handler = new Handler();
                    handler.post(() -> gridView.performItemClick(gridView.getChildAt(0),
                            0, optionAdapter.getItemId(0)));
                }
                // Tapping a checked value unchecks it, turns its text black, and removes the
                // option from both the map and the adapter's selection. Tapping an unchecked value
                // records it as the choice and highlights it. Two taps on the same value therefore
                // leave the option with no entry.
                gridView.setOnItemClickListener((parent, view, position, id) -> {
                    CheckedTextView optionType = (CheckedTextView) view.findViewById(com.valvilio.shopping.R.id.variant_option);
                    if (optionType.isChecked()) {
                        optionType.setChecked(false);
                        optionType.setTextColor(ContextCompat.getColor(getContext(),
                                R.color.black));
                        selectedOptions.remove(String.valueOf(option.getOption().getId()));

                        RGMItemOption optionSelected = optionValues.get(position);
                        optionAdapter.selectedItems.remove(optionSelected);
                    } else {
                        optionAdapter.setSelectedItem(optionValues.get(position));
                        selectOption(option, optionValues.get(position));
                        optionType.setChecked(true);
                        optionType.setTextColor(ContextCompat.getColor(getContext(),
                                R.color.variant_option_state_border));
                    }
                    // Makes the grid rebind its cells to the adapter's updated selection.
                    optionAdapter.notifyDataSetChanged();
                });
            }
        }
    }

}

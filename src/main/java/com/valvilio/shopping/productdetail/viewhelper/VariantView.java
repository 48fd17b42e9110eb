/*
 * Builds one row per variant label of a ShopItem, each holding a label and an expandable grid of
 * options backed by its own VariantValueAdapter. A tap toggles an option. The view then gathers
 * the selected item of every row in row order and passes that list to every adapter and to the
 * caller's listener. It also publishes whether any option is available to a StickyCartViewModel
 * scoped to the host activity, so other views using that model see the same wishlist status.
 */
package com.valvilio.shopping.productdetail.viewhelper;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvilio.shopping.common.ui.widget.ExpandableHeightGridView;
import com.valvilio.shopping.common.ui.widget.StickyCartLayout;
import com.valvilio.shopping.productdetail.StickyCartViewModel;
import com.valvilio.shopping.productdetail.VariantValueAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.ShopItem;

/**
 * A view to display variation view of a product
 */
public class VariantView extends LinearLayout {

    /**
     * Recomputed for each variant type in bindVariants, so after the loop it reflects only the
     * last row's adapter, being true when none of that adapter's options is enabled.
     */
    private boolean allOptionsDisabled = true;
    /**
     * Obtained from the host activity; the click listener notifies the caller only while it is
     * non-null.
     */
    StickyCartViewModel viewModel;

    public interface VariantChangeListener {
        void onVariantChanged(ArrayList<String> selections);
    }

    public VariantView(final Context context) {
        super(context);
        initViewModel(context);
    }

    public VariantView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViewModel(context);

    }

    public VariantView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViewModel(context);

    }

    /**
     * The context must be an AppCompatActivity, or the cast throws; asking the activity's provider
     * returns the same model instance to every caller within that activity.
     */
    private void initViewModel(final Context context) {
        viewModel = ViewModelProviders
                .of(((AppCompatActivity) context))
                .get(StickyCartViewModel.class);
    }

    /**
     * Attaches variant options for the given product to the view.
     * This method will erase the current views and rebuild everything.
     *
     * @param product {@link ShopItem} which has variant data used to draw the views
     */
    public final void bindVariants(final ShopItem product,
            VariantChangeListener variantChangeListener,
            boolean isMovingWishlistToCart) {

        // Clear all current variations
        removeAllViews();

        // Get variant types
        final String[] variantNames = product.getVariantLabels();

        // Missing or empty labels hide the whole view, and the earlier removeAllViews means no
        // stale rows remain in either case.
        if (variantNames == null || variantNames.length <= 0) {

            // No variants, hide view
            setVisibility(GONE);

        } else {

            setVisibility(VISIBLE);
            final LayoutInflater inflater = LayoutInflater.from(getContext());

            // For each variant type
            for (int i = 0; i < variantNames.length; i++) {

                // Inflate the variant option view
                final ViewGroup variantView = (ViewGroup) inflater
                        .inflate(R.layout.a_variant_option, this, false);

                // Set the variant name
                TextView name = variantView.findViewById(com.valvilio.shopping.R.id.variant_name);
                // Rows are inflated with attachToRoot false and added with addView only at the end
                // of each iteration, so they appear in label order.
                name.setText(variantNames[i]);

                // Get grid view for this variant type
                final ExpandableHeightGridView grid = variantView.findViewById(com.valvilio.shopping.R.id.grid_view);
                grid.setExpanded(true);

                // Create variant option adapter for this variant type
                final VariantValueAdapter adapter = new VariantValueAdapter(
                        inflater,
                        i,
                        product.getVariants(),
                        getResources(),
                        false,
                        isMovingWishlistToCart);
                // Stops at the first enabled option; for example, options that are disabled then
                // enabled leave the flag false at index 1.
                allOptionsDisabled = true;
                for (int j = 0, len = adapter.getCount(); j < len; j++) {
                    if (adapter.isEnabled(j)) {
                        allOptionsDisabled = false;
                        break;
                    }
                }
                // Set the adapter
                grid.setAdapter(adapter);

                // Check if automatic selection is blocked for this product
                boolean isSelectionFeatureBlocked = product.isVariantSelectionBlocked();

                // A single option is selected automatically unless the product blocks this. The
                // click is posted to a later main-thread message, by which time the item click
                // listener below has been set; if the grid has no child by then, getChildAt
                // returns null and the listener returns early.
                if (adapter.getCount() == 1 && !isSelectionFeatureBlocked) {
                    // If there is only one option we can auto select it!
                    new Handler().post(() ->
                            grid.performItemClick(grid.getChildAt(0), 0, adapter.getItemId(0))
                    );
                }

                // Set item click listener
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView parent, final View view,
                            final int position, final long id) {

                        // If the view is null, just don't bother
                        if (view == null) {
                            // A null view can come from the posted auto-selection when the grid
                            // had no child.
                            return;
                        }

                        // Get selection
                        final CheckedTextView variantOption = view
                                .findViewById(com.valvilio.shopping.R.id.variant_option);
                        final String selection = variantOption.getText().toString();

                        // If the selection was already selected, un-select it
                        if (TextUtils.equals(adapter.getSelectedItem(), selection)) {
                            // Tapping the option that is already selected unchecks it, replaces
                            // the adapter's selected item with a fixed string and restores the
                            // black text colour.
                            adapter.setSelectedItem("!@#$%^&*");
                            variantOption.setChecked(false);
                            variantOption.setTextColor(ContextCompat.getColor(getContext(),
                                    R.color.black));
                        }

                        // If not, select it
                        else {
                            adapter.setSelectedItem(selection);
                            variantOption.setChecked(true);
                            variantOption.setTextColor(ContextCompat
                                    .getColor(getContext(), R.color.variant_option_state_border));
                        }

                        // Collect the current selections and pass them to every adapter
                        ArrayList<String> selections = new ArrayList<>();
                        List<VariantValueAdapter> adapters = new ArrayList<>();
                        // Walks all rows in order and skips children that are not ViewGroups or
                        // that hold no option grid, so selections.get(k) is the choice in the k-th
                        // row that has a grid.
                        for (int i = 0, count = getChildCount(); i < count; i++) {
                            View child = getChildAt(i);
                            if (!(child instanceof ViewGroup)) {
                                continue;
                            }
                            child = child.findViewById(com.valvilio.shopping.R.id.grid_view);
                            if (!(child instanceof ExpandableHeightGridView)) {
                                continue;
                            }
                            VariantValueAdapter variantValueAdapter = (VariantValueAdapter)
                                    ((ExpandableHeightGridView) child).getAdapter();
                            selections.add(variantValueAdapter.getSelectedItem());
                            adapters.add(variantValueAdapter);
                        }
                        // Every adapter, the tapped one included, receives the full list of
                        // selections.
                        for (VariantValueAdapter variantValueAdapter : adapters) {
                            variantValueAdapter.setSelections(selections);
                        }
                        // variantChangeListener must be non-null here, and it is notified only
                        // while viewModel is set.
                        if (viewModel != null) {
                            variantChangeListener.onVariantChanged(selections);
                        }
                    }
                });

                // Add inflated variant view
                addView(variantView);
            }
            // DISABLED when the last row had no enabled option, otherwise NOT_REGISTERED_YET.
            StickyCartLayout.WishlistDisplayAvailability
                    wishlistDisplayAvailability = allOptionsDisabled
                    ? StickyCartLayout.WishlistDisplayAvailability.DISABLED
                    : StickyCartLayout.WishlistDisplayAvailability.NOT_REGISTERED_YET;
            if (viewModel != null) {
                // Each bindVariants call for a product with variants writes this status once to
                // the shared model.
                viewModel.getCurrentWishListStatus().setValue(wishlistDisplayAvailability);
            }
            // Add view divider to bottom of options
            addView(inflater.inflate(R.layout.include_line_border, this, false));
        }
    }
}

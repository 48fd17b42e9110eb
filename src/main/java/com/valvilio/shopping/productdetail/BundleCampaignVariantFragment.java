/*
 * Shows a full-screen dialog where the shopper picks one value per variant label of a shop item,
 * adds the matching variant to a selection model one unit at a time, and hands that model to the
 * host activity on apply. newInstance seeds the model from the cart's entries for this item. It
 * stores as cart_count the bundle item count minus the quantities already held for this item's
 * variants, and onCreateView reads these back and builds one grid of values per label. Each grid
 * tap, and each QuantityLimitEvent or VariantQuantityChangeEvent from the app event bus, gathers
 * the chosen values in label order and resolves them with findVariant. The select button is
 * enabled only while the variant's own stock or purchase limit and the campaign total of
 * maxBundles times minPurchaseQuantity both leave room. updateSummary lists the chosen variants
 * and enables apply once the model holds an entry.
 */
package com.valvilio.shopping.productdetail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvilio.shopping.App;
import com.valvilio.shopping.campaigns.model.GMCartSelection;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.tracking.RATService;
import com.valvilio.shopping.common.ui.widget.ExpandableHeightGridView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.CartItem;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant;
import jp.co.valvilio.api.globalmall.model.GMItem;
import jp.co.valvilio.api.globalmall.model.GMShopItem;

public class BundleCampaignVariantFragment extends DialogFragment {
    private static final String TAG = BundleCampaignVariantFragment.class.getSimpleName();
    /**
     * Units one bundle needs, read from the campaign's first rule; multiplied by maxBundles it
     * gives the cap on units across the model and the cart together.
     */
    int minPurchaseQuantity;
    private GMBridgeCampaign campaign;
    private GMShopItem shopItem;
    /**
     * Variant-to-quantity map edited by this dialog; it is read from the arguments, is checked for
     * null before use in the limit checks, and is dropped in onDestroy.
     */
    VariantSelectionBundleModel variantModel;
    /**
     * Bundle units in the cart that variantModel does not count, added to the model's total
     * whenever the campaign cap is tested.
     */
    int cartCount;
    /**
     * Records whether the model already held entries when the view was built; onCancelButton uses
     * it to decide whether to clear the model.
     */
    private BundleCacheStatus cacheStatus;
    /**
     * Most bundles allowed, taken from the campaign parameters, or 999 when they are absent or
     * zero.
     */
    int maxBundles;
    private LayoutInflater inflater;
    @BindView(R.id.button_apply)
    View mApplyButton;
    @BindView(com.valvilio.shopping.R.id.bundle_variant_selection_status)
    TextView mBundleVariantSelectionStatus;
    @BindView(R.id.button_close)
    TextView mCloseButton;
    @BindView(com.valvilio.shopping.R.id.list_view)
    ListView mListView;
    @BindView(com.valvilio.shopping.R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(com.valvilio.shopping.R.id.select_variant_button)
    Button mSelectVariantButton;
    @BindView(com.valvilio.shopping.R.id.bundle_variants)
    LinearLayout mVariantOptionBlock;
    @BindView(com.valvilio.shopping.R.id.variant_selection_summary)
    TextView mVariantSelectionSummary;
    private BundleVariantListener listener;
    /**
     * Created by updateSummary the first time the model has entries, then only notified of
     * changes.
     */
    private VariantBundleAdapter variantAdapter;

    private ArrayList<String> currentSpinnerValue = new ArrayList<>(); // to store the current combination of
    // variants

    public static BundleCampaignVariantFragment newInstance(GMShopItem shopItem, GMBridgeCampaign campaign, GMCartSelection
            cartSelection, String shopUrl) {
        BundleCampaignVariantFragment fragment = new BundleCampaignVariantFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_shop_item", shopItem);
        bundle.putParcelable("arg_bundle_campaign", campaign);
        bundle.putString("arg_shop_url", shopUrl);
        // Sum of the quantities of this item's variants found in the cart; it is subtracted below
        // so cart_count leaves out units the model already tracks.
        int cartItemsCount = 0;

        // pass the already selected variant(s)
        List<CartItem> cartitemList = cartSelection.getSelectedProductList();
        VariantSelectionBundleModel variantModel = new VariantSelectionBundleModel();

        // Only entries with the same item id as the shop item and a non-empty variant id are
        // copied into the model; every cart entry is cast to GMItem.
        for (CartItem item : cartitemList) {
            GMItem gmProduct = (GMItem) item;
            // check if the given shop item is present in the cart
            if (shopItem != null && gmProduct != null && TextUtils.equals(shopItem.getItemId(), gmProduct.getItemId())) {
                if (!TextUtils.isEmpty(gmProduct.getItemVariantId())) {
                    GMBridgeShopItemVariant key = shopItem.findVariantById(gmProduct.getItemVariantId());
                    variantModel.put(key, gmProduct.getQuantity());
                    cartItemsCount += gmProduct.getQuantity();
                }
            }
        }
        bundle.putSerializable("arg_selected_variants", variantModel);

        //pass the cart count
        bundle.putInt("cart_count", cartSelection.getBundleItemCount() - cartItemsCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar);
        // Registers so the @Subscribe methods below receive events; the matching unregister is in
        // onDestroy.
        App.get().getEventBus().register(this);
        final String shopUrl = getArguments().getString("arg_shop_url");
        App.get().getTracker().trackGlobalCampaign(shopUrl, "Shop:full-screen flexible bundle campaign " +
                "variant", (GMBridgeCampaign) null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list height is fixed here as well as from updateSummary, once the dialog window
        // exists.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adjustListViewHeight();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, not only when the dialog first opens.
        RATService.trackPageView(RATService.PageGroup.SHOP, "shop_flexible-bundle-campaign_full-screen_variant");
    }


    // expands the list view to the full height of its items
    private void adjustListViewHeight() {
        ListView myListView = this.mListView;
        ListAdapter myListAdapter = myListView.getAdapter();
        // There is no adapter until updateSummary first sees entries, so there is nothing to size.
        if (myListAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built and measured off-screen, and the total becomes a fixed height so the
        // list shows every row inside the outer ScrollView.
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);
            listItem.measure(ListView.LayoutParams.WRAP_CONTENT, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // Dividers sit only between rows, hence count minus one: three rows of 100 px with a 2 px
        // divider give 304 px.
        int height = totalHeight + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        params.height = height;
        myListView.setLayoutParams(params);
        myListView.requestLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_bundle_campaign_variant, container, false);
        ButterKnife.bind(this, v);
        this.inflater = inflater;
        Bundle bundle = getArguments();
        shopItem = bundle.getParcelable("arg_shop_item");
        campaign = bundle.getParcelable("arg_bundle_campaign");
        variantModel = (VariantSelectionBundleModel) bundle.getSerializable("arg_selected_variants");
        cartCount = bundle.getInt("cart_count");

        // Needs the campaign to have at least one rule; only the first rule's minimum is used.
        minPurchaseQuantity = campaign.getCampaignRules().get(0).getMinimumPurchaseQuantity();
        // A missing parameters object and a maximum of 0 both make maxBundles fall back to 999.
        if (campaign.getParameters()!=null && campaign.getParameters().getMaximumQuantity() != 0) {
            maxBundles = campaign.getParameters().getMaximumQuantity();
        }
        else {
            maxBundles = 999;
        }
        if (variantModel != null) {
            // AVAILABLE means the model arrived pre-filled from the cart, which keeps cancel from
            // clearing it.
            cacheStatus = variantModel.isEmpty() ? BundleCacheStatus.NOT_AVAILABLE : BundleCacheStatus
                    .AVAILABLE;
            // The model receives the same limits and outside cart count this dialog uses.
            variantModel.setCampaignMiniPurchaseQuantity(minPurchaseQuantity);
            variantModel.setMaxBundles(maxBundles);
            variantModel.setCartCount(cartCount);
        }
        // Setting mScrollView focus when screen loads
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mVariantOptionBlock.removeAllViews(); // Setup the option block

        final String[] variantLabels = shopItem.getVariantLabels();
        // Without labels no grids are built and the option block is hidden.
        if (variantLabels != null && variantLabels.length > 0) {
            mVariantOptionBlock.setVisibility(View.VISIBLE);

            // One option block per label, added in label order; that order is the order of values
            // later passed to findVariant.
            for (int i = 0; i < variantLabels.length; i++) {
                final ViewGroup optionBlock = (ViewGroup) this.inflater.inflate(R.layout.a_bundle_variant_option,
                        mVariantOptionBlock, false);
                TextView label = (TextView) optionBlock.findViewById(com.valvilio.shopping.R.id.variant_name);
                label.setText(variantLabels[i]);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) label.getLayoutParams();
                int dimension = (int) GMUtils.dpToPx(16F, getActivity());
                // 16 dp margin on the left, top and bottom of the label, none on the right.
                lp.setMargins(dimension, dimension, 0, dimension);

                final ExpandableHeightGridView gridView = (ExpandableHeightGridView) optionBlock.findViewById(com.valvilio.shopping.R.id
                        .grid_view);
                gridView.setExpanded(true);
                final int optionIndex = i;
                // Each grid lists the values at optionIndex across all variants of the item.
                final VariantValueAdapter gridAdapter = new VariantValueAdapter(this.inflater, optionIndex, shopItem
                        .getVariants(), this.getResources(), true, false);
                gridView.setAdapter(gridAdapter);
                boolean singleVariant = shopItem.isSingleVariant();

                // Select the only available value automatically
                if (gridAdapter.getCount() == 1 && !singleVariant) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            gridView.performItemClick(gridView.getChildAt(0), 0, gridAdapter.getItemId(0));
                        }
                    });
                }
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // getChildAt(0) is null when the grid has no child views yet, so the
                        // posted click then arrives with a null view and is ignored.
                        if(view == null) return;
                        CheckedTextView checkedTextView = (CheckedTextView) view
                                .findViewById(com.valvilio.shopping.R.id.variant_option);
                        final String selectedString = checkedTextView.getText().toString();

                        // Tapping the already selected value deselects it by storing a fixed
                        // symbol string as the selection; tapping any other value makes it the
                        // selection.
                        if (TextUtils.equals(gridAdapter.getSelectedItem(), selectedString)) {
                            gridAdapter.setSelectedItem("!@#$%^&*");
                            checkedTextView.setChecked(false);
                            checkedTextView.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            gridAdapter.setSelectedItem(selectedString);
                            checkedTextView.setChecked(true);
                            checkedTextView.setTextColor(getResources().getColor(R.color
                                    .variant_option_state_border));
                        }

                        // Collects the current selection of every grid in on-screen order;
                        // dividers and other children without a grid are skipped, giving one value
                        // per label.
                        ArrayList<String> currentValues = new ArrayList<>();
                        List<VariantValueAdapter> gridAdapters = new ArrayList<>();

                        for (int i = 0, noOfVariants = mVariantOptionBlock.getChildCount(); i < noOfVariants; i++) {
                            View optionView = mVariantOptionBlock.getChildAt(i);

                            if (optionView instanceof ViewGroup) {
                                View optionGridView = optionView.findViewById(com.valvilio.shopping.R.id.grid_view);
                                if (optionGridView instanceof ExpandableHeightGridView) {
                                    VariantValueAdapter adapter = (VariantValueAdapter) ((ExpandableHeightGridView) optionGridView).getAdapter();
                                    currentValues.add(adapter.getSelectedItem());
                                    gridAdapters.add(adapter);
                                }
                            }
                        }
                        // Null until every label has a value and the combination matches an
                        // existing variant.
                        final GMBridgeShopItemVariant variant = findVariant(currentValues);
                        boolean maxLimitReached = false;
                        // For example, a minimum of 3 with maxBundles 2 gives a cap of 6 units.
                        int maxLimit = maxBundles * minPurchaseQuantity;

                        if (variant != null) {
                            Integer quantity = null;
                            if (variantModel != null) {
                                quantity = variantModel.get(variant);
                            }

                            // Per-variant limit: ignored when stock is unlimited, otherwise
                            // reached once the model's quantity meets the stock value or a
                            // non-zero purchase limit; with stock 10 and limit 2, a quantity of 2
                            // disables the button.
                            if (quantity != null) {
                                if (!variant.getQuantity().getUnlimited() && (quantity >= variant.getQuantity().getValue()
                                        || variant.getPurchaseLimit() != 0 && quantity >= variant.getPurchaseLimit())) {
                                    maxLimitReached = true;
                                }
                            }
                        }

                        // Enabled only for a complete variant with room under the cap; with a cap
                        // of 6 and cartCount 1, a model total of 4 allows another unit, while 5
                        // does not.
                        if (variant != null && (variantModel == null || variantModel.getTotalQuantity() + cartCount < maxLimit) && !maxLimitReached) {
                            mSelectVariantButton.setEnabled(true);
                        } else {
                            mSelectVariantButton.setEnabled(false);
                        }
                        // Every grid receives the full list of current values, and the list is
                        // then saved for onVariantSelection.
                        updateAdapters(currentValues, gridAdapters);
                        setCurrentSpinnerValue(currentValues);
                    }
                });

                mVariantOptionBlock.addView(optionBlock);

                if (i < variantLabels.length - 1) {
                    final View divider = inflater.inflate(R.layout.include_line_left_cutoff,
                            mVariantOptionBlock, false);
                    mVariantOptionBlock.addView(divider);
                }
            }

            if (variantLabels.length <= 0) {
                mVariantOptionBlock.setVisibility(View.GONE);
            }
        } else {
            mVariantOptionBlock.setVisibility(View.GONE);
        }

        updateSummary();
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is set only when the host activity implements BundleVariantListener;
        // otherwise it stays null and no exception is thrown.
        if (activity instanceof BundleVariantListener) {
            listener = (BundleVariantListener) activity;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("ClassCastException: ").append(activity.toString()).append(" must implement " +
                    "BundleVariantListener");
        }
    }

    /**
     * Receives the item and the chosen variant quantities when apply is tapped.
     */
    public interface BundleVariantListener {
        void onVariantsApplied(GMShopItem shopItem, VariantSelectionBundleModel model);
    }


    /*onclick method for ApplyButton*/
    @OnClick(R.id.button_apply)
    public void applyButtonOnClicked(View view) {
        // The listener is called before the model is cleared, and the dialog closes afterwards.
        listener.onVariantsApplied(shopItem, variantModel);
        variantModel.clear();
        dismiss();
    }


    /*onclick method for cancelButton*/
    @OnClick(R.id.button_close)
    public void onCancelButton(View view) {
        // Only a model that started empty is cleared; a model pre-filled from the cart is left as
        // this dialog changed it.
        if (cacheStatus == BundleCacheStatus.NOT_AVAILABLE) {
            variantModel.clear();
        }
        dismiss();
    }

    /**
     * Passes the same list of current values to every grid adapter.
     */
    static void updateAdapters(ArrayList<String> values,
                               List<VariantValueAdapter> gridAdapters) {
        for (VariantValueAdapter adapter : gridAdapters) {
            adapter.setSelections(values);
        }
    }

    /**
     * Copies into the existing list rather than keeping the caller's list, so the field always
     * refers to the same object.
     */
    final void setCurrentSpinnerValue(ArrayList<String> currentSpinnerValue) {
        this.currentSpinnerValue.clear();
        this.currentSpinnerValue.addAll(currentSpinnerValue);
    }

    // onclick method for select variant button
    @OnClick(com.valvilio.shopping.R.id.select_variant_button)
    public void onVariantSelection(View view) {
        GMBridgeShopItemVariant variant;
        // With exactly one variant it is used regardless of the grid selection; otherwise the last
        // combination saved by setCurrentSpinnerValue is resolved.
        if (shopItem.getVariants().length == 1) {
            variant = shopItem.getVariants()[0];
        } else {
            variant = findVariant(currentSpinnerValue);
        }
        int quantity;
        Integer existingQuantity = variantModel.get(variant);
        // Each tap adds one unit: an existing quantity of 2 becomes 3, and a new variant starts at
        // 1.
        if (existingQuantity != null) {
            quantity = ++existingQuantity;
        } else {
            quantity = 1;
        }
        variantModel.put(variant, quantity);
        updateSummary();
    }

    /**
     * Returns the first variant whose values, in label order, equal the given list; a null item or
     * label array, or a list whose length differs from the label count, gives null.
     */
    final GMBridgeShopItemVariant findVariant(ArrayList<String> values) {
        if (shopItem != null && shopItem.getVariantLabels() != null && values.size() == shopItem
                .getVariantLabels()
                .length) {
            for (GMBridgeShopItemVariant variant : shopItem.getVariants()) {
                if (shopItem.getVariantLabels().length <= 0) {
                    return null;
                } else {
                    List<String> variants = Arrays.asList(VariantValueAdapter.valuesOf(variant));
                    if (variants.equals(values)) {
                        return variant;
                    }
                }
            }
        }
        return null;
    }

    private void updateSummary() {
        // Holds a visibility constant: VISIBLE when the model is non-null and has at least one
        // entry.
        final int noVariantSelected = variantModel == null || variantModel.size() <= 0 ?
                View.GONE : View.VISIBLE;
        if (noVariantSelected == View.VISIBLE) {
            if (variantAdapter == null) {
                variantAdapter = new VariantBundleAdapter(getActivity(), variantModel);
                mListView.setAdapter(variantAdapter);
            } else {
                variantAdapter.notifyDataSetChanged();
            }
            mVariantSelectionSummary.setVisibility(View.VISIBLE);
            adjustListViewHeight();
            // Apply is enabled only while the model has at least one entry.
            mApplyButton.setEnabled(true);
        } else {
            mVariantSelectionSummary.setVisibility(View.GONE);
            mApplyButton.setEnabled(false);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App.get().getEventBus().unregister(this);
        this.variantModel = null;
        this.variantAdapter = null;
    }

    @Subscribe
    public void onThresholdReached(final QuantityLimitEvent event) {
        // The work is moved to the UI thread because it changes views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At the cap the status text appears and the summary's plus buttons are disabled;
                // otherwise the status is hidden but keeps its space, and null is passed to
                // setPlusButtonEnabled. Both branches rely on variantAdapter having been created
                // by updateSummary.
                if (event.getMaxLimitReached()) {
                    mBundleVariantSelectionStatus.setVisibility(View.VISIBLE);
                    variantAdapter.setPlusButtonEnabled(false);
                } else {
                    mBundleVariantSelectionStatus.setVisibility(View.INVISIBLE);
                    variantAdapter.setPlusButtonEnabled(null);
                }
                // Same recomputation as the grid click handler, so the select button reflects the
                // new totals.
                ArrayList<String> currentValues = new ArrayList<>();
                List<VariantValueAdapter> gridAdapters = new ArrayList<>();

                for (int i = 0, noOfVariants = mVariantOptionBlock.getChildCount(); i < noOfVariants; i++) {
                    View optionView = mVariantOptionBlock.getChildAt(i);

                    if (optionView instanceof ViewGroup) {
                        View optionGridView = optionView.findViewById(com.valvilio.shopping.R.id.grid_view);

                        if (optionGridView instanceof ExpandableHeightGridView) {
                            VariantValueAdapter adapter = (VariantValueAdapter) ((ExpandableHeightGridView) optionGridView).getAdapter();
                            currentValues.add(adapter.getSelectedItem());
                            gridAdapters.add(adapter);
                        }
                    }
                }

                final GMBridgeShopItemVariant variant = findVariant(currentValues);
                boolean maxLimitReached = false;
                int maxLimit = minPurchaseQuantity * maxBundles;
                if (variant != null) {
                    Integer quantity = null;
                    if (variantModel != null) {
                        quantity = variantModel.get(variant);
                    }

                    if (quantity != null) {
                        if (!variant.getQuantity().getUnlimited() && (quantity >= variant.getQuantity().getValue()
                                || variant.getPurchaseLimit() != 0 && quantity >= variant.getPurchaseLimit())) {
                            maxLimitReached = true;
                        }
                    }
                }

                if (variant != null && (variantModel == null || variantModel.getTotalQuantity() + cartCount < maxLimit) && !maxLimitReached) {
                    mSelectVariantButton.setEnabled(true);
                } else {
                    mSelectVariantButton.setEnabled(false);
                }
                updateAdapters(currentValues, gridAdapters);
                setCurrentSpinnerValue(currentValues);
                // Also refreshes the summary rows, which the click handler does not do.
                variantAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe
    public void onVariantQuantityChanged(final VariantQuantityChangeEvent event) {
        // Recomputes the select button and the grid selections after a quantity change, without
        // touching the status text or the plus buttons.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> currentValues = new ArrayList<String>();
                List<VariantValueAdapter> gridAdapters = new ArrayList<VariantValueAdapter>();

                for (int i = 0, noOfVariants = mVariantOptionBlock.getChildCount(); i < noOfVariants; i++) {
                    View optionView = mVariantOptionBlock.getChildAt(i);

                    if (optionView instanceof ViewGroup) {
                        View optionGridView = optionView.findViewById(com.valvilio.shopping.R.id.grid_view);

                        if (optionGridView instanceof ExpandableHeightGridView) {
                            VariantValueAdapter adapter = (VariantValueAdapter) ((ExpandableHeightGridView) optionGridView).getAdapter();
                            currentValues.add(adapter.getSelectedItem());
                            gridAdapters.add(adapter);
                        }
                    }
                }

                final GMBridgeShopItemVariant variant = findVariant(currentValues);
                boolean maxLimitReached = false;
                int maxLimit = minPurchaseQuantity * maxBundles;
                if (variant != null) {
                    Integer quantity = null;
                    if (variantModel != null) {
                        quantity = variantModel.get(variant);
                    }

                    if (quantity != null) {
                        if (!variant.getQuantity().getUnlimited() && (quantity >= variant.getQuantity().getValue()
                                || variant.getPurchaseLimit() != 0 && quantity >= variant.getPurchaseLimit())) {
                            maxLimitReached = true;
                        }
                    }
                }

                if (variant != null  && (variantModel == null || variantModel.getTotalQuantity() + cartCount < maxLimit) && !maxLimitReached) {
                    mSelectVariantButton.setEnabled(true);
                } else {
                    mSelectVariantButton.setEnabled(false);
                }
                updateAdapters(currentValues, gridAdapters);
                setCurrentSpinnerValue(currentValues);
            }
        });

    }

    /**
     * Whether the selection model held entries when the view was built.
     */
    public enum BundleCacheStatus {
        AVAILABLE,
        NOT_AVAILABLE
    }

}

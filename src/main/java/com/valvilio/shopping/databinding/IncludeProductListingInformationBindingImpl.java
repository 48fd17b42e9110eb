/*
 * Binds one product-listing item view model onto a block of nine views that show price, points,
 * rating and name. A caller passes the model to setProductItemViewModel or setVariable, which sets
 * a dirty flag and asks for a rebind. executeBindings then takes and clears the flags under the
 * instance lock, reads every value from the model in one pass and hands them to the binding
 * adapters. The dirty mask 0x3 is tested as a whole, so either a new model (0x1) or a full
 * invalidation (0x2) refreshes every view. No field of the model is observed, so changes inside it
 * show only after the model is set again or everything is invalidated.
 */
package com.valvilio.shopping.databinding;

import android.text.Spannable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel;

import jp.co.valvilio.api.globalmall.model.search.SearchDocs;

public class IncludeProductListingInformationBindingImpl extends IncludeProductListingInformationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 7 and 8 are located by view id; this class binds no data to either view, and the
        // constructor leaves their tags as they are.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.adult_contents_label, 7);
        sViewsWithIds.put(R.id.item_rating_layout, 8);
    }

    public IncludeProductListingInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a nine-slot array, and the private constructor casts each slot by
        // index into the matching base-class view field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private IncludeProductListingInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (com.valvilio.shopping.search.ItemListPriceTextView) bindings[2]
            , (com.valvilio.shopping.search.ProductListingPointView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RatingBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // Only the data-bound views have their tags cleared here; the root is then tagged, and
        // invalidateAll runs last so the first bind sees every field in place.
        this.pointsContainer.setTag(null);
        this.priceTextView.setTag(null);
        this.pointView.setTag(null);
        this.reviewCountText.setTag(null);
        this.ratingBar.setTag(null);
        this.reviewText.setTag(null);
        this.shopNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: a pending 0x1 is replaced by 0x2, which still passes
                // the 0x3 test in executeBindings, so every view is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
            // Only variable id 19 is handled; any other id returns false and leaves the state
            // unchanged.
            if (19 == variableId) {
                setProductItemViewModel((ProductListingItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }

    @Override
    public void setProductItemViewModel(@Nullable ProductListingItemViewModel ProductItemViewModel) {
        // The field is written outside the lock and only the flag update is synchronized; OR keeps
        // a pending 0x2 alongside the new-model bit.
        this.mProductItemViewModel = ProductItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen in one lock, so a model set while binding runs raises
            // a fresh flag and is bound on the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field value
        com.valvilio.shopping.common.productlisting.ProductListingItemViewModel productItemViewModel = mProductItemViewModel;

        // These defaults reach the views when the model is null: null strings and price, rating
        // 0.0f and both presence flags false. For example, a null model gives a zero rating bar,
        // and both pointView and reviewCountText get false for visibility.
        java.lang.String productItemViewModelItemRatingCount = null;
        Spannable productItemViewModelItemPrice = null;
        float productItemViewModelItemRating = 0.0f;
        java.lang.String productItemViewModelItemName = null;
        SearchDocs productItemViewModelSearchDocs = null;
        boolean productItemViewModelItemPriceJavaLangObjectNull = false;
        boolean productItemViewModelSearchDocsJavaLangObjectNull = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model skips every getter, so the defaults above flow on instead of
                // causing a null dereference.
                if (productItemViewModel != null) {
                    // read productItemViewModel.itemRatingCount
                    productItemViewModelItemRatingCount = productItemViewModel.getItemRatingCount();
                    // read productItemViewModel.itemName
                    productItemViewModelItemName = productItemViewModel.getItemName();
                    // read productItemViewModel.itemPrice
                    productItemViewModelItemPrice = productItemViewModel.getItemPrice();
                    // read productItemViewModel.searchDocs
                    productItemViewModelSearchDocs = productItemViewModel.getSearchDocs();
                    // read productItemViewModel.itemRating
                    productItemViewModelItemRating = productItemViewModel.getItemRating();
                }

                // read (productItemViewModel.itemPrice) != (null)
                productItemViewModelItemPriceJavaLangObjectNull = (productItemViewModelItemPrice) != (null);
                // read (productItemViewModel.searchDocs) != (null)
                productItemViewModelSearchDocsJavaLangObjectNull = (productItemViewModelSearchDocs) != (null);
        }
        // This block writes the values read in the block above; because both use the same mask,
        // reads and writes always happen together.
        if ((dirtyFlags & 0x3L) != 0) {

            // The price and point adapters receive the whole model, null included, rather than a
            // single value read from it.
            com.valvilio.shopping.common.productlisting.ProductListingBindingAdapters.setItemListPriceTextView(this.priceTextView, productItemViewModel);
            // pointView's visibility is set from whether searchDocs is non-null before its content
            // is bound.
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.pointView, productItemViewModelSearchDocsJavaLangObjectNull);
            com.valvilio.shopping.common.productlisting.ProductListingBindingAdapters.bindProductListingPointView(this.pointView, productItemViewModel);
            // reviewCountText is visible only when the price spannable is non-null and shows that
            // same spannable; reviewText gets the rating count and shopNameText the item name.
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.reviewCountText, productItemViewModelItemPriceJavaLangObjectNull);
            this.reviewCountText.setText(productItemViewModelItemPrice);
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setRating(this.ratingBar, productItemViewModelItemRating);
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setText(this.reviewText, productItemViewModelItemRatingCount);
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setText(this.shopNameText, productItemViewModelItemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productItemViewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: every value is read when the view model is set.
        return false;
    }
}

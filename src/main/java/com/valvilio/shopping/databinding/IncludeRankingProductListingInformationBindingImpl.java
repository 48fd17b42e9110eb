/*
 * Binds a product view model onto a ranking entry's information block. Setting the model, through
 * setProductItemViewModel or setVariable with id 19, raises dirty flag 0x1 and asks for a rebind;
 * invalidateAll sets 0x2 instead. executeBindings snapshots and clears the flags under the lock,
 * reads the rating count, name, price, search docs and rating from the model, and passes them to
 * the adapters. Because only the combined 0x3 mask is tested, every view is refreshed together. No
 * model field is observed, so the model must be set again for its changes to show.
 */
package com.valvilio.shopping.databinding;

import android.text.Spannable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel;

import jp.co.valvilio.api.globalmall.model.search.SearchDocs;

public class IncludeRankingProductListingInformationBindingImpl extends IncludeRankingProductListingInformationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 7, the adult-content label, and slot 8, the rating layout, are found by id and
        // receive no data here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.adult_contents_label, 7);
        sViewsWithIds.put(R.id.item_rating_layout, 8);
    }

    public IncludeRankingProductListingInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root LinearLayout is slot 0 and the item name text is slot 1; the rest
        // follow the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private IncludeRankingProductListingInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Only the data-bound views have their tags cleared; the two id-mapped views keep theirs.
        this.itemLayout.setTag(null);
        this.priceView.setTag(null);
        this.pointView.setTag(null);
        this.priceText.setTag(null);
        this.ratingBar.setTag(null);
        this.ratingCountText.setTag(null);
        this.itemNameText.setTag(null);
        setRootTag(root);
        // Placed after every field is assigned, so the first queued bind can reach all the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending 0x1 with 0x2; both bits satisfy the 0x3 test, so
                // a full refresh follows.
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
            // Any id other than 19 returns false and leaves the binding untouched.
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
        // Only the flag change is synchronized; OR keeps a pending 0x2 alongside the new-model
        // bit.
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one lock means a model set mid-bind raises a new
            // flag and is bound on the next pass.
            mDirtyFlags = 0;
        }
        // field value
        java.lang.String productItemViewModelItemRatingCount = null;
        // With a null model these stay as they are: the price is null, both presence flags are
        // false and the rating is 0.0f, so the rating bar shows zero.
        Spannable productItemViewModelItemPrice = null;
        java.lang.String productItemViewModelItemName = null;
        SearchDocs productItemViewModelSearchDocs = null;
        boolean productItemViewModelSearchDocsJavaLangObjectNull = false;
        boolean productItemViewModelItemPriceJavaLangObjectNull = false;
        com.valvilio.shopping.common.productlisting.ProductListingItemViewModel productItemViewModel = mProductItemViewModel;
        float productItemViewModelItemRating = 0.0f;

        if ((dirtyFlags & 0x3L) != 0) {

                // Skipping the getters for a null model lets the defaults above reach the views
                // instead of causing a null dereference.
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
        // Same mask as the read block, so values are never applied without being read in the same
        // pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // The price view and point view adapters take the whole model, null included.
            com.valvilio.shopping.common.productlisting.ProductListingBindingAdapters.setItemListPriceTextView(this.priceView, productItemViewModel);
            // The point view's visibility comes from searchDocs being non-null and is set before
            // its content is bound.
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.pointView, productItemViewModelSearchDocsJavaLangObjectNull);
            com.valvilio.shopping.common.productlisting.ProductListingBindingAdapters.bindProductListingPointView(this.pointView, productItemViewModel);
            // priceText is visible only when the price spannable is non-null, and it shows that
            // same spannable.
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.priceText, productItemViewModelItemPriceJavaLangObjectNull);
            this.priceText.setText(productItemViewModelItemPrice);
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setRating(this.ratingBar, productItemViewModelItemRating);
            // The rating count string goes to ratingCountText and the item name to itemNameText,
            // through the project's setText adapter.
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setText(this.ratingCountText, productItemViewModelItemRatingCount);
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setText(this.itemNameText, productItemViewModelItemName);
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

/*
 * Copies one image search result's shop name, price, item name and image URL onto its row. Two
 * dirty bits drive it: bit 0 for a new model and bit 1 for full invalidation. The setter or
 * invalidateAll sets a bit and requests a rebind. executeBindings then reads all four getters once
 * and writes them to the views.
 */
package com.valvilio.shopping.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import com.valvilio.shopping.R;
import com.valvilio.shopping.search.image.ImageSearchItemViewModel;

public class ImageSearchListingViewBindingImpl extends ImageSearchListingViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views without binding tags are reached by id and placed in slots 5, 6 and 7 of the
        // 8-slot array.
        sViewsWithIds.put(R.id.item_native_image, 5);
        sViewsWithIds.put(R.id.similar_search, 6);
        sViewsWithIds.put(R.id.info_section, 7);
    }

    public ImageSearchListingViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 8 slots: 0 to 4 come from tagged views, 5 to 7 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ImageSearchListingViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[7]
            , (com.valvilio.shopping.common.productlisting.ProductListingThumbnailView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[6]
            );
        // nativeImage, similarSearchButton and infoSection were found by id, not tag, so only the
        // tagged views are cleared.
        this.thumbnailView.setTag(null);
        this.containerLayout.setTag(null);
        this.priceText.setTag(null);
        this.itemNameText.setTag(null);
        this.shopNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 alone is enough, since the update mask 0x3 includes it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setImageSearchItemViewModel(ImageSearchItemViewModel ImageSearchItemViewModel) {
        // The model is stored before the bit is set so the coming pass reads it; listeners are
        // notified under id 9.
        this.mImageSearchItemViewModel = ImageSearchItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed slots exist, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valvilio.shopping.search.image.ImageSearchItemViewModel imageSearchItemViewModel = mImageSearchItemViewModel;
        java.lang.String imageSearchItemViewModelShopName = null;
        android.text.Spannable imageSearchItemViewModelPrice = null;
        java.lang.String imageSearchItemViewModelItemName = null;
        java.lang.String imageSearchItemViewModelImageUrl = null;

        // 0x3 is the model bit plus the invalidation bit. A null model leaves all four locals
        // null. Those nulls are then written to the views.
        if ((dirtyFlags & 0x3L) != 0) {
                if (imageSearchItemViewModel != null) {
                    // read imageSearchItemViewModel.getShopName()
                    imageSearchItemViewModelShopName = imageSearchItemViewModel.getShopName();
                    // read imageSearchItemViewModel.getPrice()
                    imageSearchItemViewModelPrice = imageSearchItemViewModel.getPrice();
                    // read imageSearchItemViewModel.getItemName()
                    imageSearchItemViewModelItemName = imageSearchItemViewModel.getItemName();
                    // read imageSearchItemViewModel.getImageUrl()
                    imageSearchItemViewModelImageUrl = imageSearchItemViewModel.getImageUrl();
                }
        }
        // The mask repeats the read block's, so both run together.
        if ((dirtyFlags & 0x3L) != 0) {

            com.valvilio.shopping.common.productlisting.ProductListingBindingAdapters.setImage(this.thumbnailView, imageSearchItemViewModelImageUrl);
            // The Spannable goes straight to setText, so any spans in the price string are kept.
            this.priceText.setText(imageSearchItemViewModelPrice);
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setText(this.itemNameText, imageSearchItemViewModelItemName);
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setText(this.shopNameText, imageSearchItemViewModelShopName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so generic variable setting never reaches the model setter.
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageSearchItemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

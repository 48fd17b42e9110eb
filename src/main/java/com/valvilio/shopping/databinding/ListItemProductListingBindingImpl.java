/*
 * Binds one product listing row to a ProductListingItemViewModel. The constructor maps five slots,
 * wraps the three stubs in proxies that know this binding, and invalidates everything, including
 * the thumbnail include. Setting the view model marks flag 0x2 and a full invalidate marks 0x4.
 * When either flag is set, executeBindings points the row's click listener at the view model, or
 * clears it if the model is null. Every pass also runs the pending bindings of the thumbnail and
 * of each stub already inflated, so the children update together with the row.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.valvilio.shopping.common.productlistingk.ProductListingItemViewModel;

import jp.co.valvilio.Shopping.global.R;

/**
 * Binds list_item_product_listing: the thumbnail include at slot 1, the stubs found by id at
 * slots 2 to 4; the row opens the product's details on a tap.
 */
public class ListItemProductListingBindingImpl extends ListItemProductListingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 5 is the slot count. The include is placed at slot 1 inside the root at slot 0,
        // registered by its layout name and layout id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] { "include_product_listing_thumbnail" },
            new int[] { 1 },
            new int[] { R.layout.include_product_listing_thumbnail });
        // The stubs are found by id at slots 2, 3 and 4, the slots the private constructor wraps
        // in ViewStubProxy.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_info_viewStub, 2);
        sViewsWithIds.put(R.id.shop_name_viewStub, 3);
        sViewsWithIds.put(R.id.add_to_cart_viewStub, 4);
    }
    /**
     * Created for the first non-null view model and then reused: each later pass repoints its
     * value instead of allocating a new listener.
     */
    private OnClickListenerImpl mProductItemViewModelOpenProductDetails;

    /**
     * -1 sets every bit, so the binding reads as pending until the first executeBindings clears
     * the flags. Bits in use: 0x1 field change, 0x2 view model set, 0x4 full invalidate.
     */
    private long dirtyFlags = -1L;

    public ListItemProductListingBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListItemProductListingBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // Declares one local field, the one onFieldChange answers for at local id 0.
        super(bindingComponent, root, 1
                , (IncludeProductListingThumbnailBinding) bindings[1]
                , new ViewStubProxy((android.view.ViewStub) bindings[2])
                , new ViewStubProxy((android.view.ViewStub) bindings[3])
                , new ViewStubProxy((android.view.ViewStub) bindings[4])
                , (LinearLayout) bindings[0]
        );
        // Each proxy is told its parent binding, so a binding inflated from the stub is attached
        // to this row.
        this.productInfoViewStub.setContainingBinding(this);
        this.shopNameViewStub.setContainingBinding(this);
        this.addToCartViewStub.setContainingBinding(this);
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        // The include is invalidated together with the row, and hasPendingBindings also consults
        // it, so a full refresh reaches the thumbnail too.
        thumbnailBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if the row has any dirty bit, or otherwise if the thumbnail still has bindings
        // to run.
        return thumbnailBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 19 is the productItemViewModel id.
        if (19 == variableId) {
            setProductItemViewModel((ProductListingItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setProductItemViewModel(@Nullable ProductListingItemViewModel productItemViewModel) {
        this.mProductItemViewModel = productItemViewModel;
        synchronized(this) {
            // 0x2 is one of the two bits in the 0x6 mask that executeBindings checks. Any new view
            // model, including null, therefore reattaches or clears the click listener.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same lifecycle owner as the row, so its observed data follows the
        // same lifecycle.
        thumbnailBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with field id 0 counts as a change and sets flag 0x1. Anything else
        // returns false.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive during this
            // pass set fresh bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProductListingItemViewModel productItemViewModel = mProductItemViewModel;
        OnClickListenerImpl openProductDetails = null;
        // Example: invalidateAll leaves 0x4, and a later setter call ORs in 0x2, giving 0x6, which
        // enters this block. With a non-null model the shared listener is attached. With null,
        // openProductDetails stays null and the row's click listener is removed.
        if ((dirtyFlags & 0x6L) != 0) {
            if (productItemViewModel != null) {
                if (mProductItemViewModelOpenProductDetails == null) {
                    mProductItemViewModelOpenProductDetails = new OnClickListenerImpl();
                }
                mProductItemViewModelOpenProductDetails.value = productItemViewModel;
                openProductDetails = mProductItemViewModelOpenProductDetails;
            }
            this.itemLayout.setOnClickListener(openProductDetails);
        }
        // The children are rebound on every pass, whatever the flags. A stub has a binding only
        // after it has been inflated, hence the null checks.
        executeBindingsOn(thumbnailBinding);
        if (productInfoViewStub.getBinding() != null) {
            executeBindingsOn(productInfoViewStub.getBinding());
        }
        if (shopNameViewStub.getBinding() != null) {
            executeBindingsOn(shopNameViewStub.getBinding());
        }
        if (addToCartViewStub.getBinding() != null) {
            executeBindingsOn(addToCartViewStub.getBinding());
        }
    }

    /**
     * Holds the view model captured at bind time and hands the clicked view to its
     * openProductDetails.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        ProductListingItemViewModel value;

        @Override
        public void onClick(View view) {
            // value is set before this listener is attached, and executeBindings attaches it only
            // for a non-null view model.
            this.value.openProductDetails(view);
        }
    }
}

/*
 * Binds a ProductListingItemViewModel to a product row that holds an included thumbnail layout, a
 * label list, payment icons and three view stubs. The setter and invalidateAll set bits in
 * dirtyFlags. executeBindings snapshots and clears those bits, turns the model's payment flags
 * into visibilities and builds a reusable click listener. It then pushes the model into the
 * thumbnail, the label list and any stub that is already inflated. The thumbnail binding is also
 * watched as local field 0, and its pending state and lifecycle owner follow this binding's. Child
 * bindings are run at the end of each pass, so the whole row updates together.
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

import com.valvilio.shopping.common.productlisting.ProductListingBindingAdapters;
import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel;

import jp.co.valvilio.Shopping.global.R;

public class ListItemProductBindingImpl extends ListItemProductBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sets up 11 slots for the row; setIncludes states that the view in slot 1 holds the
        // include_product_listing_thumbnail layout, whose binding goes in slot 10.
        sIncludes =
            new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1,
            new String[] { "include_product_listing_thumbnail" },
            new int[] { 10 },
            new int[] { R.layout.include_product_listing_thumbnail });
        sViewsWithIds = new SparseIntArray();
        // The three stubs are found by id and put in slots 2, 3 and 9.
        sViewsWithIds.put(R.id.product_info_viewStub, 2);
        sViewsWithIds.put(com.valvilio.shopping.R.id.ranking_product_info_viewStub, 3);
        sViewsWithIds.put(R.id.shop_name_viewStub, 9);
    }
    // views
    @NonNull
    private final LinearLayout thumbnailContainer;
    // listeners
    private OnClickListenerImpl mProductItemViewModelOpenProductDetailsAndroidViewViewOnClickListener;

    // Dirty Flag (thread safe with concurrency)
    private long dirtyFlags = -1L;

    public ListItemProductBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        this(bindingComponent,
                root,
                mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ListItemProductBindingImpl(DataBindingComponent bindingComponent,
                                       View root,
                                       Object[] bindings) {
        // Local field count 1 because the thumbnail binding is watched as field 0. Slots: 10
        // thumbnail, 4 label list, 7, 6 and 8 the AliPay, PayPal and UnionPay icons, 5 the payment
        // layout, 2, 3 and 9 the stubs wrapped in ViewStubProxy, 0 the item layout.
        super(bindingComponent,
                root,
                1
                ,(com.valvilio.shopping.databinding.IncludeProductListingThumbnailBinding) bindings[10]
                ,(com.valvilio.shopping.common.ui.widget.UntouchableRecyclerView) bindings[4]
                ,(android.widget.ImageView) bindings[7]
                ,(android.widget.LinearLayout) bindings[5]
                ,(android.widget.ImageView) bindings[6]
                ,(android.widget.ImageView) bindings[8]
                , new ViewStubProxy((android.view.ViewStub) bindings[2])
                , new ViewStubProxy((android.view.ViewStub) bindings[3])
                , new ViewStubProxy((android.view.ViewStub) bindings[9])
                ,(android.widget.LinearLayout) bindings[0]
        );

        this.productList.setTag(null);
        // container of the included thumbnail layout
        thumbnailContainer = (LinearLayout) bindings[1];
        // The container has no bound attribute of its own and is only the parent of the included
        // thumbnail.
        thumbnailContainer.setTag(null);

        this.aliPayIcon.setTag(null);
        this.paymentMethodsLayout.setTag(null);
        this.paypalIcon.setTag(null);
        this.unionPayIcon.setTag(null);
        // Links each stub to this binding, so the binding made when a stub inflates is connected
        // to this row.
        this.productInfoStub.setContainingBinding(this);
        this.rankingProductInfoStub.setContainingBinding(this);
        this.shopNameStub.setContainingBinding(this);
        this.itemLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-refresh bit; it lies inside the 0x6 mask, so the next pass rebinds
            // every view from the model.
            dirtyFlags = 0x4L;
        }
        // The thumbnail keeps its own flags, so a full refresh must invalidate it as well.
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
        // The row still has pending work while its thumbnail does, even when this binding's own
        // bits are clear.
        if (thumbnailBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Check for variable variants
        boolean variableSet = true;
        // 19 is the only id accepted here; the same id is used in executeBindings to hand the
        // model to the stub bindings.
        if (19 == variableId) {
            setProductItemViewModel((ProductListingItemViewModel) variable);
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setProductItemViewModel(@Nullable ProductListingItemViewModel productItemViewModel) {
        this.mProductItemViewModel = productItemViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included thumbnail the same lifecycle owner as the row.
        thumbnailBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the thumbnail binding, counted by the local field count of 1 passed
                // in the constructor.
                return onThumbnailChanged((com.valvilio.shopping.databinding.IncludeProductListingThumbnailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onThumbnailChanged(com.valvilio.shopping.databinding.IncludeProductListingThumbnailBinding Thumbnail, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and asks for a rebind. 0x1 is outside the 0x6 mask, so that
        // pass rebinds no views here and only runs the child bindings at the end.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together means a model set during this pass sets its bit
        // again and is bound on the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // variable values
        ProductListingItemViewModel productItemViewModel = mProductItemViewModel;
        boolean productItemViewModelShowPaypal = false;
        int isVisible2 = 0;
        boolean productItemViewModelShowUnionPay = false;
        int isVisible1 = 0;
        OnClickListenerImpl productItemViewModelOpenProductDetailsAndroidViewViewOnClickListener = null;
        boolean productItemViewModelShowAliPay = false;
        int isVisible0 = 0;
        int isVisible3 = 0;
        boolean productItemViewModelShowPaymentMethods = false;

        // Only a new model (0x2) or a full refresh (0x4) recomputes values. With a null model
        // every flag stays false, so all four targets get View.GONE and the listener stays null.
        if ((dirtyFlags & 0x6L) != 0) {

            if (productItemViewModel != null) {
                // read productItemViewModel.showPaypal
                productItemViewModelShowPaypal = productItemViewModel.getShowPaypal();
                // read productItemViewModel.showUnionPay
                productItemViewModelShowUnionPay = productItemViewModel.getShowUnionPay();
                // read productItemViewModel.showAliPay
                productItemViewModelShowAliPay = productItemViewModel.getShowAliPay();
                // read productItemViewModel.openProductDetails(View)
                if (mProductItemViewModelOpenProductDetailsAndroidViewViewOnClickListener == null) {
                    // One listener is created lazily and reused for every later model, so a rebind
                    // does not allocate a new one.
                    mProductItemViewModelOpenProductDetailsAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // The model is non-null here, so setValue returns the listener itself and the
                // local listener becomes non-null.
                productItemViewModelOpenProductDetailsAndroidViewViewOnClickListener = mProductItemViewModelOpenProductDetailsAndroidViewViewOnClickListener.setValue(productItemViewModel);
                // read productItemViewModel.showPaymentMethods
                productItemViewModelShowPaymentMethods = productItemViewModel.getShowPaymentMethods();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (productItemViewModelShowPaypal) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (productItemViewModelShowUnionPay) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (productItemViewModelShowAliPay) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (productItemViewModelShowPaymentMethods) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read productItemViewModel.showPaypal ? View.VISIBLE : View.GONE
                isVisible2 = productItemViewModelShowPaypal ? View.VISIBLE : View.GONE;
                // read productItemViewModel.showUnionPay ? View.VISIBLE : View.GONE
                isVisible1 = productItemViewModelShowUnionPay ? View.VISIBLE : View.GONE;
                // read productItemViewModel.showAliPay ? View.VISIBLE : View.GONE
                isVisible0 = productItemViewModelShowAliPay ? View.VISIBLE : View.GONE;
                // read productItemViewModel.showPaymentMethods ? View.VISIBLE : View.GONE
                isVisible3 = productItemViewModelShowPaymentMethods ? View.VISIBLE : View.GONE;
        }
        // Example: showPaypal true, showPaymentMethods false and the rest false gives PayPal
        // VISIBLE and AliPay and UnionPay GONE. The payment layout is GONE, so none of its icons
        // show.
        if ((dirtyFlags & 0x6L) != 0) {

            this.thumbnailBinding.setProductItemViewModel(productItemViewModel);
            // The label list receives the model, possibly null, through the project's adapter.
            ProductListingBindingAdapters.setProductLabels(this.productList, productItemViewModel);
            this.aliPayIcon.setVisibility(isVisible0);
            this.paymentMethodsLayout.setVisibility(isVisible3);
            this.paypalIcon.setVisibility(isVisible2);
            this.unionPayIcon.setVisibility(isVisible1);
            // A stub that has not inflated has no binding to receive the model, so only inflated
            // stubs get it.
            if (productInfoStub.isInflated()) {
                this.productInfoStub.getBinding().setVariable(19, productItemViewModel);
            }
            if (rankingProductInfoStub.isInflated()) {
                this.rankingProductInfoStub.getBinding().setVariable(19, productItemViewModel);
            }
            if (shopNameStub.isInflated()) {
                this.shopNameStub.getBinding().setVariable(19, productItemViewModel);
            }
            // With a null model the listener is null, which clears any earlier click handling on
            // the row.
            this.itemLayout.setOnClickListener(productItemViewModelOpenProductDetailsAndroidViewViewOnClickListener);
        }
        // The children are run within this pass, so the thumbnail and stub contents are current
        // when it returns.
        executeBindingsOn(thumbnailBinding);
        // getBinding is null for a stub that never inflated, so such stubs are skipped.
        if (this.productInfoStub.getBinding() != null) {
            executeBindingsOn(productInfoStub.getBinding());
        }
        if (this.rankingProductInfoStub.getBinding() != null) {
            executeBindingsOn(rankingProductInfoStub.getBinding());
        }
        if (this.shopNameStub.getBinding() != null) {
            executeBindingsOn(shopNameStub.getBinding());
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model the next click forwards to; it is replaced on every bind.
         */
        private ProductListingItemViewModel value;
        public OnClickListenerImpl setValue(ProductListingItemViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller set no click listener at all, rather
            // than one that would call a null model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.openProductDetails(view); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): thumbnail
        flag 1 (0x2L): productItemViewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): productItemViewModel.showPaypal ? View.VISIBLE : View.GONE
        flag 4 (0x10L): productItemViewModel.showPaypal ? View.VISIBLE : View.GONE
        flag 5 (0x20L): productItemViewModel.showUnionPay ? View.VISIBLE : View.GONE
        flag 6 (0x40L): productItemViewModel.showUnionPay ? View.VISIBLE : View.GONE
        flag 7 (0x80L): productItemViewModel.showPaymentMethods ? View.VISIBLE : View.GONE
        flag 8 (0x100L): productItemViewModel.showPaymentMethods ? View.VISIBLE : View.GONE
        flag 9 (0x200L): productItemViewModel.showAliPay ? View.VISIBLE : View.GONE
        flag 10 (0x400L): productItemViewModel.showAliPay ? View.VISIBLE : View.GONE
    flag mapping end*/
}

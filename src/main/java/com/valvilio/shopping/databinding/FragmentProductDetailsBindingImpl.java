/*
 * Keeps the product details screen in step with a ProductDetailsViewModel. The loading-indicator
 * LiveData drives the progress bar's visibility, and the enable-button LiveData drives the sticky
 * cart button. The shop-tab callback and the view model flow into the two included bindings. Three
 * local fields are observed: 0 is the loading LiveData, 1 the included content binding and 2 the
 * enable-button LiveData. Observers and setters set dirty bits; executeBindings reads only the
 * values whose masks match, writes them to the views, then runs both included bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each reach both children.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.shopping.productdetail.ProductDetailsViewModel;

import jp.co.valvilio.Shopping.global.R;

public class FragmentProductDetailsBindingImpl extends FragmentProductDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots. Slot 3, the scroll view, contains product_detail_content as slot 6; slot 2,
        // the toolbar, contains toolbar_shop_tab as slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(3, 
            new String[] {"product_detail_content"},
            new int[] {6},
            new int[] {R.layout.product_detail_content});
        sIncludes.setIncludes(2, 
            new String[] {"toolbar_shop_tab"},
            new int[] {5},
            new int[] {R.layout.toolbar_shop_tab});
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views have no binding tags and are found by id, at slots 7, 8 and 9.
        sViewsWithIds.put(com.valvilio.shopping.R.id.coordinatorLayout, 7);
        sViewsWithIds.put(com.valvilio.shopping.R.id.appBarLayout, 8);
        sViewsWithIds.put(com.valvilio.shopping.R.id.swipe_refresh, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.Toolbar mboundView2;
    @Nullable
    private final com.valvilio.shopping.databinding.ToolbarShopTabBinding mboundView5;

    public FragmentProductDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentProductDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves ids 0 to 2 for the two observed LiveData and the included
        // content binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
            , (com.valvilio.shopping.databinding.ProductDetailContentBinding) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.valvilio.shopping.common.ui.widget.StickyCartLayout) bindings[1]
            , (com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout) bindings[9]
            , (com.valvilio.shopping.home.WebViewProgressBar) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.Toolbar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (com.valvilio.shopping.databinding.ToolbarShopTabBinding) bindings[5];
        // Makes this binding the container of the toolbar binding, as the base class does for the
        // content binding.
        setContainedBinding(this.mboundView5);
        this.nestedScrollView.setTag(null);
        this.stickyCartLayout.setTag(null);
        this.webViewProgressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 forces a full pass; every mask in executeBindings includes it, so all
                // values are reread.
                mDirtyFlags = 0x10L;
        }
        mboundView5.invalidateAll();
        productDetailContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (productDetailContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 17 is the viewModel variable; any other id returns false.
        if (17 == variableId) {
            setViewModel((ProductDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProductDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every mask except the first-level split, so a new view model rereads all
            // values and re-registers both LiveData observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner so their LiveData bindings follow the same lifecycle.
        mboundView5.setLifecycleOwner(lifecycleOwner);
        productDetailContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id picks the handler; each handler reacts only to fieldId 0, which is
        // what a LiveData change reports, and sets that field's dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoadingIndicator((androidx.lifecycle.MediatorLiveData) object, fieldId);
            case 1 :
                return onChangeProductDetailContent((com.valvilio.shopping.databinding.ProductDetailContentBinding) object, fieldId);
            case 2 :
                return onChangeViewModelEnableBtn((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    // field id 0 means every property changed
    private boolean onChangeViewModelShowLoadingIndicator(androidx.lifecycle.MediatorLiveData<Boolean> ViewModelShowLoadingIndicator, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductDetailContent(com.valvilio.shopping.databinding.ProductDetailContentBinding ProductDetailContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableBtn(androidx.lifecycle.MutableLiveData<Boolean> ViewModelEnableBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so changes made during this pass schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShowLoadingIndicatorValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelShowLoadingIndicator = null;
        boolean viewModelShowLoadingIndicatorGetValue = false;
        com.valvilio.shopping.shoptab.ShopTabCallback viewModelGetShopTabCallback = null;
        com.valvilio.shopping.productdetail.ProductDetailsViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnableBtn = null;
        java.lang.Boolean viewModelEnableBtnGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnableBtnGetValue = false;

        // 0x1d is every bit except 0x2; a change reported only by the content binding skips all
        // reads, because executeBindingsOn at the end handles that child.
        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x19 is the loading LiveData, the view model or a full rebind; safeUnbox turns a
            // missing or null value into false, which the progress bar then receives.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoadingIndicator
                        viewModelShowLoadingIndicator = viewModel.getShowLoadingIndicator();
                    }
                    // Moves the observer for field 0 onto the current LiveData and drops any
                    // observer on a previous one; null only unregisters.
                    updateLiveDataRegistration(0, viewModelShowLoadingIndicator);


                    if (viewModelShowLoadingIndicator != null) {
                        // read viewModel.showLoadingIndicator.getValue()
                        viewModelShowLoadingIndicatorValue = viewModelShowLoadingIndicator.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoadingIndicator.getValue())
                    viewModelShowLoadingIndicatorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoadingIndicatorValue);
            }
            // The callback comes from a plain getter and is not observed, so it is reread only
            // when the view model changes or on a full pass.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getShopTabCallback()
                        viewModelGetShopTabCallback = viewModel.getShopTabCallback();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableBtn
                        viewModelEnableBtn = viewModel.getEnableBtn();
                    }
                    // The same registration step for field 2; safeUnbox below turns a null value
                    // into false, which sets the sticky cart button state.
                    updateLiveDataRegistration(2, viewModelEnableBtn);


                    if (viewModelEnableBtn != null) {
                        // read viewModel.enableBtn.getValue()
                        viewModelEnableBtnGetValue = viewModelEnableBtn.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableBtn.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnableBtnGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableBtnGetValue);
            }
        }
        // Worked case: enableBtn emits and onChangeViewModelEnableBtn sets 0x4. 0x4 & 0x1c is
        // nonzero, but 0x4 & 0x18 and 0x4 & 0x19 are 0, so only the sticky cart button is updated.
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView5.setCallback(viewModelGetShopTabCallback);
            this.productDetailContent.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.valvilio.shopping.common.dataBinding.BindingAdapters.setBtnEnabled(this.stickyCartLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelEnableBtnGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.webViewProgressBar, viewModelShowLoadingIndicatorGetValue);
        }
        // Children run after their inputs above are set, so they bind the new callback and view
        // model in this same pass.
        executeBindingsOn(mboundView5);
        executeBindingsOn(productDetailContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLoadingIndicator
        flag 1 (0x2L): productDetailContent
        flag 2 (0x4L): viewModel.enableBtn
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}

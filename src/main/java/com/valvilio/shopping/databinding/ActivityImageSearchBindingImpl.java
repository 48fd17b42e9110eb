/*
 * Binds the image search screen's views to an ImageSearchViewModel through one long of dirty bits.
 * Bit 0 is hasResult, bit 1 productMatches, bit 2 showLoadingIndicator, bit 3 the vm reference and
 * bit 4 a full invalidation. setVm and the LiveData change callbacks set bits and request a
 * rebind. executeBindings then snapshots the bits and clears them. Each group of view updates runs
 * only when its mask overlaps the snapshot, and it re-registers the observer for its LiveData.
 */
package com.valvilio.shopping.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import com.valvilio.shopping.R;
import com.valvilio.shopping.search.image.ImageSearchViewModel;

public class ActivityImageSearchBindingImpl extends ActivityImageSearchBinding {

    /**
     * sViewsWithIds maps plain view ids to binding-array slots 6, 7 and 8; slots 0 to 5 are filled
     * from views tagged for binding in the layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.activity_image_search, 6);
        sViewsWithIds.put(R.id.appbar_layout, 7);
        sViewsWithIds.put(R.id.network_image, 8);
    }

    public ActivityImageSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills a 9-slot array that the private
        // constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityImageSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.valvilio.shopping.common.network.CustomNetworkImageView) bindings[8]
            , (com.valvilio.shopping.search.image.ProductMatchesView) bindings[3]
            , (com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.valvilio.shopping.home.WebViewProgressBar) bindings[4]
            );
        // Clearing the tags removes the markers used to find these views while mapping, so the
        // tags are free for other uses.
        this.messageText.setTag(null);
        this.searchContainer.setTag(null);
        this.productMatchesView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.progressBar.setTag(null);
        // setRootTag lets this binding be found again from its root view; invalidateAll then
        // schedules the first full binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Plain assignment, not OR: bit 4 alone is enough because all three update masks
            // (0x19, 0x1a, 0x1c) include 0x10, so every view group is rebound.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // No contained bindings here, so any set bit is the whole answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVm(ImageSearchViewModel Vm) {
        // mVm is written before the dirty bit so the next executeBindings, which reads mVm, sees
        // the new model; bit 3 (0x8) sits in every update mask, so a new model refreshes all
        // views.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies property-change listeners under id 17 before scheduling the rebind.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 match the updateLiveDataRegistration calls for hasResult,
        // productMatches and showLoadingIndicator; returning true makes the base class request a
        // rebind, and false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onHasResultChanged(fieldId);
            case 1 :
                return onProductMatchesChanged(fieldId);
            case 2 :
                return onShowLoadingIndicatorChanged(fieldId);
        }
        return false;
    }
    private boolean onHasResultChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only fieldId 0, a change of the whole observed object such as a new
                        // LiveData value, marks hasResult dirty.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onProductMatchesChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onShowLoadingIndicatorChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean VmShowLoadingIndicatorGet = null;
        com.valvilio.shopping.search.image.ImageSearchViewModel vm = mVm;
        java.lang.Boolean VmHasResultValue = null;
        java.util.List<com.valvilio.shopping.search.image.ProductType> VmProductMatchesGetValue = null;
        boolean VmShowLoadingIndicatorBoolean = false;
        boolean VmHasResultValueUnboxed = false;
        boolean notVmHasResult = false;
        androidx.lifecycle.MutableLiveData<java.util.List<com.valvilio.shopping.search.image.ProductType>> VmProductMatchesGet = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> VmShowLoadingIndicator = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmHasResult = null;

        // 0x1f covers all five bits; the inner checks narrow it per LiveData.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10 | 0x08 | 0x01, so this runs on full invalidation, a new vm, or a
            // hasResult change. safeUnbox turns a null vm or a null value into false. In that case
            // messageText gets true and recyclerView gets false.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read Vm.hasResult
                    VmHasResult = vm != null ? vm.getHasResult() : null;
                    // Registers slot 0 on the current hasResult LiveData, replacing any earlier
                    // registration, so swapping the vm moves observation to the new object; a null
                    // argument drops the observer.
                    updateLiveDataRegistration(0, VmHasResult);
                    // read Vm.hasResult.getValue()
                    VmHasResultValue = VmHasResult != null ? VmHasResult.getValue() : null;


                    // read safeUnbox(Vm.hasResult.getValue())
                    VmHasResultValueUnboxed = ViewDataBinding.safeUnbox(VmHasResultValue);
                    // read !safeUnbox(Vm.hasResult.getValue())
                    notVmHasResult = !VmHasResultValueUnboxed;
            }
            // 0x1a is 0x10 | 0x08 | 0x02: full invalidation, new vm, or productMatches change.
            if ((dirtyFlags & 0x1aL) != 0) {


                    // read Vm.productMatches
                    VmProductMatchesGet = vm != null ? vm.getProductMatches() : null;
                    updateLiveDataRegistration(1, VmProductMatchesGet);


                    // read Vm.productMatches.getValue()
                    VmProductMatchesGetValue = VmProductMatchesGet != null ? VmProductMatchesGet.getValue() : null;
            }
            // 0x1c is 0x10 | 0x08 | 0x04: full invalidation, new vm, or showLoadingIndicator
            // change.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read Vm.showLoadingIndicator
                    VmShowLoadingIndicator = vm != null ? vm.getShowLoadingIndicator() : null;
                    updateLiveDataRegistration(2, VmShowLoadingIndicator);


                    // read Vm.showLoadingIndicator.getValue()
                    VmShowLoadingIndicatorGet = VmShowLoadingIndicator != null ? VmShowLoadingIndicator.getValue() : null;
                    // read safeUnbox(Vm.showLoadingIndicator.getValue())
                    VmShowLoadingIndicatorBoolean = ViewDataBinding.safeUnbox(VmShowLoadingIndicatorGet);
            }
        }
        // Same mask as the read block above, so the values used here were computed in this pass.
        if ((dirtyFlags & 0x19L) != 0) {

            com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.messageText, notVmHasResult);
            // searchContainer receives the boxed value, which can be null, while the other two
            // views receive unboxed booleans.
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setLayoutScrollFlags(this.searchContainer, VmHasResultValue);
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.recyclerView, VmHasResultValueUnboxed);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The list may be null when vm, the LiveData or its value is null.
            this.productMatchesView.setProductTypes(VmProductMatchesGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null loading value unboxes to false.
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.progressBar, VmShowLoadingIndicatorBoolean);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Vm.hasResult
        flag 1 (0x2L): Vm.productMatches
        flag 2 (0x4L): Vm.showLoadingIndicator
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}

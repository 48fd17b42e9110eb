/*
 * Ties the progress layout's visibility to the view model's showProgressBar LiveData.
 * setViewModel, a LiveData change and invalidateAll each set their own dirty bit, and the first
 * and last also request a rebind. executeBindings then reads the LiveData, re-registers it in
 * observed slot 0 and shows or hides the layout. Since the LiveData is observed, a value posted to
 * it reaches onFieldChange and marks the binding dirty without the view model being set again. The
 * root is the progress layout itself, so only one view is mapped.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;

import com.valvilio.shopping.common.BaseViewModel;
import com.valvilio.shopping.common.dataBinding.BindingAdapters;

public class ProgressPullupLayoutBindingImpl extends ProgressPullupLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings first
     * clears the flags.
     */
    private long mDirtyFlags = -1L;

    public ProgressPullupLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root view at index 0, found without an id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ProgressPullupLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field slot, used for showProgressBar.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            );
        // The progress layout is also the root, so clearing its tag and then calling setRootTag
        // leaves this binding on that view.
        this.progressLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        if (17 == variableId) {
            setViewModel((BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BaseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model itself as changed. notifyPropertyChanged(17) then tells
            // listeners on this binding's viewModel property.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field; a change from any other slot is ignored and
                // reported as false.
                return onChangeShowProgressBar((MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowProgressBar(MediatorLiveData<java.lang.Boolean> ShowProgressBar, int fieldId) {
        // The LiveData observer reports changes with field id 0, so each new value sets bit 0x1
        // and returns true to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseViewModel viewModel = this.viewModel;
        boolean showProgressBarViewModelGetShowProgressBarValueBoolean = false;
        MediatorLiveData<java.lang.Boolean> viewModelGetShowProgressBar = null;
        java.lang.Boolean showProgressBarViewModelGetShowProgressBarValue = null;

        // Mask 0x7 covers all three bits, so a new value, a new view model and invalidateAll all
        // lead to the same reread. Example: a posted true sets 0x1, 0x1 & 0x7 is non-zero, and the
        // layout is shown.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getShowProgressBar()
                    viewModelGetShowProgressBar = viewModel.getShowProgressBar();
                }
                // Registering even with a null reference drops the observer on any earlier
                // LiveData, so a replaced view model no longer drives this view.
                updateLiveDataRegistration(0, viewModelGetShowProgressBar);

                if (viewModelGetShowProgressBar != null) {
                    // read viewModel.getShowProgressBar().getValue()
                    showProgressBarViewModelGetShowProgressBarValue = viewModelGetShowProgressBar.getValue();
                }

                // safeUnbox turns a null value, including the case with no view model, into false,
                // which hides the layout.
                showProgressBarViewModelGetShowProgressBarValueBoolean = ViewDataBinding.safeUnbox(showProgressBarViewModelGetShowProgressBarValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Same mask as the read above, so the view is written exactly when the value was
            // recomputed.
            BindingAdapters.setViewVisibility(this.progressLayout, showProgressBarViewModelGetShowProgressBarValueBoolean);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.showProgressBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Binds the search results screen's views to a SearchResultViewModel and a hasData flag, and
 * embeds the included search box binding. Setters and observer callbacks each OR a bit into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock, then updates only the views whose bits are set. The view model's loading indicator
 * LiveData is registered as local field 0 and its suggestion ObservableBoolean as field 2, with
 * the included search box as field 1, so changes in any of them come back through onFieldChange.
 * Views are located once, at construction, from the layout's tags and id table.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;

import com.valvilio.shopping.common.dataBinding.BindingAdapters;
import com.valvilio.shopping.search.SearchMode;
import com.valvilio.shopping.search.result.SearchResultViewModel;

import jp.co.valvilio.Shopping.global.R;

public class FragmentSearchListBindingImpl extends FragmentSearchListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven binding slots: 0 to 6 are tagged views, 7 is the included search box, and 8 to 10
        // are views found by id. Slot 1, the app bar, is the parent that holds the include.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"include_search_box"},
            new int[] {7},
            new int[] {R.layout.include_search_box});
        // Views that have ids but no binding expressions get the fixed slots 8, 9 and 10, so the
        // constructor can cast them out of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 8);
        sViewsWithIds.put(com.valvilio.shopping.R.id.search_result_layout, 9);
        sViewsWithIds.put(R.id.suggest_list, 10);
    }

    public FragmentSearchListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array of 11 entries keyed by the
        // slot numbers above; the private constructor then casts each entry to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSearchListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local observable fields (loading indicator, search box include,
        // suggestion flag), matching the cases in onFieldChange. Arguments follow the superclass
        // constructor's order, not slot order; for example bindings[8], the swipe refresh layout,
        // is passed fifth.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.valvilio.shopping.databinding.IncludeSearchBoxBinding) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.valvilio.shopping.common.ui.widget.CustomToggleButton) bindings[4]
            , (com.valvilio.shopping.home.WebViewProgressBar) bindings[3]
            );
        // Clears the binding marker tags that mapBindings used to find these views.
        this.appBar.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.emptyText.setTag(null);
        this.recyclerView.setTag(null);
        this.relatedWords.setTag(null);
        this.toggleButtonSearchMode.setTag(null);
        this.webViewProgressBar.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Starts with everything dirty so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate all bit 0x20 is set, but every mask tested in
                // executeBindings (0x28, 0x35, 0x31, 0x30, 0x34) contains 0x20, so all views are
                // rebound. The search box is invalidated separately because it keeps its own
                // flags.
                mDirtyFlags = 0x20L;
        }
        this.searchBox.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Counts as pending if this binding has dirty bits or if the included search box has its
        // own pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.searchBox.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 5 is the variable id for hasData and 17 the id for viewModel. Any other id returns false
        // so the caller can tell it was not accepted. A null passed for id 5 fails the unboxing
        // cast with a NullPointerException.
        boolean variableSet = true;
        if (5 == variableId) {
            setHasData((boolean) variable);
        }
        else if (17 == variableId) {
            setViewModel((com.valvilio.shopping.search.result.SearchResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasData(boolean HasData) {
        // The field is stored before bit 0x8 is raised, so executeBindings, which reads mHasData
        // after taking the flags, sees the new value. notifyPropertyChanged(5) informs observers
        // of this binding, and requestRebind schedules executeBindings.
        this.mHasData = HasData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valvilio.shopping.search.result.SearchResultViewModel ViewModel) {
        // Bit 0x10 is inside the masks 0x35, 0x31, 0x30 and 0x34, so a new model reaches every
        // view model block in executeBindings. This also re-registers the LiveData and
        // ObservableBoolean taken from the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to the search box so LiveData in both bindings is observed under the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.searchBox.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration (0
        // and 2), or 1 for the contained search box. Each handler returns true only when fieldId
        // is 0, meaning the whole object changed, and then marks its own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoadingIndicator((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeInclude((com.valvilio.shopping.databinding.IncludeSearchBoxBinding) object, fieldId);
            case 2 :
                return onChangeViewModelShowProgressBar((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoadingIndicator(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelShowLoadingIndicator, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInclude(com.valvilio.shopping.databinding.IncludeSearchBoxBinding Include, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowProgressBar(androidx.databinding.ObservableBoolean ViewModelShowProgressBar, int fieldId) {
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
        // The flags are copied and then zeroed under the lock, so a setter running during this
        // pass adds its bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasData = mHasData;
        SearchResultViewModel viewModel = mViewModel;
        // Example: setHasData(false) sets 0x8, so 0x28 matches and notHasData is true, which shows
        // emptyText and hides recyclerView.
        boolean notHasData = (dirtyFlags & 0x28L) != 0 ? !hasData : false;
        boolean viewModelShowProgressBarGet;
        boolean viewModelShowLoadingIndicatorValue;
        boolean notInShopSearchMode;
        boolean viewModelDismissProgressBar;

        // 0x35 combines the loading indicator bit (0x1), the suggestion flag bit (0x4), viewModel
        // (0x10) and invalidate all (0x20). When none of them is set, every view model value stays
        // false.
        if ((dirtyFlags & 0x35L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                MediatorLiveData<Boolean> viewModelShowLoadingIndicator;
                if (viewModel != null) {
                    viewModelShowLoadingIndicator = viewModel.getShowLoadingIndicator();
                } else {
                    viewModelShowLoadingIndicator = null;
                }
                // Registering slot 0 with the current LiveData, or with null, drops the observer
                // on any earlier model's LiveData. safeUnbox turns a null value into false.
                updateLiveDataRegistration(0, viewModelShowLoadingIndicator);
                viewModelShowLoadingIndicatorValue = ViewDataBinding.safeUnbox(viewModelShowLoadingIndicator != null
                        ? viewModelShowLoadingIndicator.getValue() : null);
            } else {
                viewModelShowLoadingIndicatorValue = false;
            }
            if ((dirtyFlags & 0x30L) != 0) {
                SearchMode viewModelSearchMode;
                if (viewModel != null) {
                    viewModelDismissProgressBar = viewModel.isToggleButtonVisible();
                    viewModelSearchMode = viewModel.getSearchMode();
                } else {
                    viewModelDismissProgressBar = false;
                    viewModelSearchMode = null;
                }
                // A null viewModel gives a null mode, which counts as not IN_SHOP, so the toggle
                // is set to checked.
                notInShopSearchMode = viewModelSearchMode != SearchMode.IN_SHOP;
            } else {
                notInShopSearchMode = false;
                viewModelDismissProgressBar = false;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableBoolean viewModelShowProgressBar = viewModel != null ? viewModel.getShowSuggestionObservable() : null;
                // Re-registering slot 2 follows the current model's ObservableBoolean; with no
                // model the value used is false.
                updateRegistration(2, viewModelShowProgressBar);
                if (viewModelShowProgressBar != null) {
                    viewModelShowProgressBarGet = viewModelShowProgressBar.get();
                } else {
                    viewModelShowProgressBarGet = false;
                }
            } else {
                viewModelShowProgressBarGet = false;
            }
        } else {
            viewModelDismissProgressBar = false;
            notInShopSearchMode = false;
            viewModelShowProgressBarGet = false;
            viewModelShowLoadingIndicatorValue = false;
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // emptyText and recyclerView always receive opposite visibility values.
            BindingAdapters.setViewVisibility(this.emptyText, notHasData);
            BindingAdapters.setViewVisibility(this.recyclerView, hasData);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // relatedWords visibility follows viewModel.showSuggestionObservable and rebinds on bit
            // 0x4, 0x10 or 0x20.
            BindingAdapters.setViewVisibility(this.relatedWords, viewModelShowProgressBarGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The search box gets the same view model whenever the model changes or everything is
            // invalidated.
            this.searchBox.setViewModel(viewModel);
            BindingAdapters.setViewVisibility(this.toggleButtonSearchMode, viewModelDismissProgressBar);
            BindingAdapters.setCheckedToggleButton(this.toggleButtonSearchMode, notInShopSearchMode);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.setViewVisibility(this.webViewProgressBar, viewModelShowLoadingIndicatorValue);
        }
        // Runs the included binding's pending updates after this binding's own, so the view model
        // just handed to it is applied in the same pass.
        executeBindingsOn(searchBox);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLoadingIndicator
        flag 1 (0x2L): include
        flag 2 (0x4L): viewModel.showProgressBar
        flag 3 (0x8L): hasData
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}

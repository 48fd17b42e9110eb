/*
 * Keeps the search box text and a BaseSearchViewModel's keyword LiveData in step in both
 * directions. Setting the view model or a keyword change raises dirty bits and asks for a rebind.
 * executeBindings then registers observation of the current keyword LiveData and copies its value
 * into the ClearableEditText, and on a full invalidation it also installs a text watcher. Edits in
 * the field come back through keywordListener, which writes the text into the same LiveData.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.R;
import com.valvilio.shopping.search.BaseSearchViewModel;

public class IncludeSearchBoxBindingImpl extends IncludeSearchBoxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Bit 0x1 means the keyword LiveData changed, 0x2 that a view model was set, and 0x4 a full
     * invalidation. Starting with every bit set makes a binding that has never run report pending
     * work.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Runs when the text watcher sees the field change. It copies the current text into
     * viewModel.keyword, and does nothing when either the view model or its keyword is null, so
     * text typed before a model is bound is dropped.
     */
    private InverseBindingListener keywordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // searchText.getText()
            String searchTextGetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(IncludeSearchBoxBindingImpl.this.searchText);
            // viewModel.keyword.setValue(searchTextGetText)
            BaseSearchViewModel viewModel = IncludeSearchBoxBindingImpl.this.viewModel;
            // viewModel.keyword
            androidx.lifecycle.MutableLiveData<String> viewModelKeyword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.keyword != null
            boolean viewModelKeyword1 = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel != null
            if (viewModelJavaLangObjectNull) {



                viewModelKeyword = viewModel.getKeyword();
                // viewModel.keyword != null
                viewModelKeyword1 = (viewModelKeyword) != (null);
                // viewModel.keyword != null
                if (viewModelKeyword1) {




                    viewModelKeyword.setValue(searchTextGetText);
                }
            }
        }
    };
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 0 and 1 hold the root layout and the search text, which are found through their
        // tags, so the category button takes slot 2 and the cancel button slot 3 of the four-slot
        // array.
        sViewsWithIds.put(R.id.button_category_selection, 2);
        sViewsWithIds.put(jp.co.valvilio.Shopping.global.R.id.btn_cancel, 3);
    }

    public IncludeSearchBoxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeSearchBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which holds the keyword LiveData registered as
        // field 0.
        super(bindingComponent, root, 1
            , ((android.widget.Button) bindings[3])
            , ((android.widget.Button) bindings[2])
            , ((android.widget.LinearLayout) bindings[0])
            , ((com.valvilio.shopping.common.ui.widget.ClearableEditText) bindings[1])
            );
        this.layout.setTag(null);
        this.searchText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than adding to it, so the next pass treats everything
                // as changed and also reinstalls the text watcher.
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
        // Accepts only variable id 17, the id that setViewModel announces; any other id returns
        // false.
        if (17 == variableId) {
            setViewModel((BaseSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BaseSearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelKeyword((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelKeyword(androidx.lifecycle.MutableLiveData<String> ViewModelKeyword, int fieldId) {
        // A LiveData change arrives with field id 0. Only then is 0x1 raised and true returned, so
        // that a rebind follows.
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
        java.lang.String viewModelKeywordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeyword = null;
        com.valvilio.shopping.search.BaseSearchViewModel viewModel = this.viewModel;

        // Any of the three bits means the keyword may differ. With a null view model, the
        // registration is called with null, which drops observation of an earlier LiveData, and
        // the text becomes null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.keyword
                    viewModelKeyword = viewModel.getKeyword();
                }
                updateLiveDataRegistration(0, viewModelKeyword);


                if (viewModelKeyword != null) {
                    // read viewModel.keyword.getValue()
                    viewModelKeywordGetValue = viewModelKeyword.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text already matches, so
            // the listener's write-back does not echo into another setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchText, viewModelKeywordGetValue);
        }
        // Only a full invalidation installs the watcher, so setViewModel alone (0x2) does not
        // attach it again. The constructor's invalidateAll attaches it on the first pass.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, keywordListener);
        }
    }
}

/*
 * Exposes the category parent header layout's root LinearLayout and a CategoryParentViewModel
 * variable, and offers static bind methods that attach to a view already inflated from that
 * layout.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.category.CategoryParentViewModel;

import jp.co.valvilio.Shopping.global.R;

public abstract class HeaderCategoryParentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    @Bindable
    protected CategoryParentViewModel mCategoryParentViewModel;

    protected HeaderCategoryParentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
    /**
     * The concrete binding decides how setting the model updates the views.
     */
    public abstract void setCategoryParentViewModel(@Nullable CategoryParentViewModel categoryParentViewModel);
    @Nullable
    public CategoryParentViewModel getCategoryParentViewModel() {
        return mCategoryParentViewModel;
    }
    public static HeaderCategoryParentBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent from DataBindingUtil, which is null unless one has
        // been set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderCategoryParentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds against the header_category_parent layout id and casts the result to this type.
        return (HeaderCategoryParentBinding)bind(bindingComponent, view, R.layout.header_category_parent);
    }
}

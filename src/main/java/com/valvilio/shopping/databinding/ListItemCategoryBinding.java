/*
 * Base type for a category list row: it holds the row's root LinearLayout and a bindable
 * CategoryListViewModel. bind attaches to a view that is already inflated and checks it against
 * the list_item_category layout. The one-argument form supplies the default DataBindingComponent.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.category.CategoryListViewModel;

import jp.co.valvilio.Shopping.global.R;

public abstract class ListItemCategoryBinding extends ViewDataBinding {

    /**
     * Filled by the subclass's setCategoryListViewModel; it is null until then.
     */
    @Bindable
    protected CategoryListViewModel categoryListViewModel;

    @NonNull
    public final LinearLayout rootLayout;

    protected ListItemCategoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                      LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setCategoryListViewModel(@Nullable CategoryListViewModel categoryListViewModel);

    @Nullable
    public CategoryListViewModel getCategoryListViewModel() {
        return categoryListViewModel;
    }

    public static ListItemCategoryBinding bind(@NonNull View rootView) {
        return bind(rootView, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemCategoryBinding bind(@NonNull View rootView,
                                               @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the view having been inflated from list_item_category.
        return (ListItemCategoryBinding)bind(bindingComponent, rootView, R.layout.list_item_category);
    }
}

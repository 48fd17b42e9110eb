/*
 * Base type for the search box binding. It exposes the cancel button, category button, container
 * layout and ClearableEditText as final fields and keeps a bindable BaseSearchViewModel. The
 * concrete setViewModel stores the model in the protected viewModel field, and getViewModel reads
 * it back; before that it returns null.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.common.ui.widget.ClearableEditText;
import com.valvilio.shopping.search.BaseSearchViewModel;

public abstract class IncludeSearchBoxBinding extends ViewDataBinding {

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button categoryButton;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ClearableEditText searchText;

    /**
     * Protected so the subclass can assign it in setViewModel and read it while binding; it is
     * null until set.
     */
    @Bindable
    protected BaseSearchViewModel viewModel;

    protected IncludeSearchBoxBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                      Button cancelButton, Button categoryButton, LinearLayout layout,
                                      ClearableEditText searchText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.categoryButton = categoryButton;
        this.layout = layout;
        this.searchText = searchText;
    }

    public abstract void setViewModel(@Nullable BaseSearchViewModel viewModel);

    @Nullable
    public BaseSearchViewModel getViewModel() {
        return viewModel;
    }
}

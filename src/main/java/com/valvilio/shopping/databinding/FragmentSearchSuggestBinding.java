/*
 * Declares the typed view fields and the searchViewModel variable for the search suggestion
 * layout, and leaves the setter to the concrete binding class.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSearchSuggestBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout suggestContainer;

    @NonNull
    public final com.valvilio.shopping.databinding.IncludeSearchBoxBinding searchBox;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView suggestList;

    @NonNull
    public final com.valvilio.shopping.common.ui.widget.CustomToggleButton toggleButtonSearchMode;

    @Bindable
    protected com.valvilio.shopping.search.BaseSearchViewModel mSearchViewModel;

    protected FragmentSearchSuggestBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout suggestContainer
        , com.valvilio.shopping.databinding.IncludeSearchBoxBinding searchBox
        , androidx.recyclerview.widget.RecyclerView suggestList
        , com.valvilio.shopping.common.ui.widget.CustomToggleButton toggleButtonSearchMode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.suggestContainer = suggestContainer;
        this.searchBox = searchBox;
        // Registering searchBox as a contained binding makes its rebind requests go through this
        // binding.
        setContainedBinding(this.searchBox);
        this.suggestList = suggestList;
        this.toggleButtonSearchMode = toggleButtonSearchMode;
    }
    /**
     * Each implementation decides whether setting the model marks anything dirty or schedules a
     * rebind.
     */
    public abstract void setSearchViewModel(@Nullable com.valvilio.shopping.search.BaseSearchViewModel searchViewModel);
    @Nullable
    public com.valvilio.shopping.search.BaseSearchViewModel getSearchViewModel() {
        return mSearchViewModel;
    }
}

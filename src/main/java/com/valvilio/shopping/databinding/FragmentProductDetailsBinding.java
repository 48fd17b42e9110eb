/*
 * Declares the binding for the product details layout. It holds references to the app bar,
 * coordinator, scroll, sticky cart, swipe-refresh and progress views, an included
 * ProductDetailContentBinding, and a bindable ProductDetailsViewModel whose setter a subclass
 * supplies. FragmentProductDetailsBindingImpl maps the views and keeps them in step with the view
 * model's LiveData.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.valvilio.shopping.common.ui.widget.StickyCartLayout;
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;
import com.valvilio.shopping.home.WebViewProgressBar;
import com.valvilio.shopping.productdetail.ProductDetailsViewModel;

public abstract class FragmentProductDetailsBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ProductDetailContentBinding productDetailContent;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final StickyCartLayout stickyCartLayout;
    @NonNull
    public final RakutenSwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final WebViewProgressBar webViewProgressBar;
    /**
     * Stores the views in parameter order; the subclass's casts from the bindings array must line
     * up with this order.
     */
    protected FragmentProductDetailsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout,
        ProductDetailContentBinding productDetailContent, NestedScrollView nestedScrollView,
        StickyCartLayout stickyCartLayout, RakutenSwipeRefreshLayout swipeRefreshLayout,
        WebViewProgressBar webViewProgressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.productDetailContent = productDetailContent;
        // Makes this binding the container of the included content binding, so that binding's
        // rebinding runs through this one.
        setContainedBinding(this.productDetailContent);
        this.nestedScrollView = nestedScrollView;
        this.stickyCartLayout = stickyCartLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.webViewProgressBar = webViewProgressBar;
    }
    public abstract void setViewModel(@Nullable ProductDetailsViewModel viewModel);
    @Nullable
    public ProductDetailsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Null is allowed; with no view model, FragmentProductDetailsBindingImpl binds false for both
     * LiveData-driven flags and passes null to both children.
     */
    @Bindable
    @Nullable
    protected ProductDetailsViewModel mViewModel;
}

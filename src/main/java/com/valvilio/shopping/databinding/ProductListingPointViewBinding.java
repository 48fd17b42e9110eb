/*
 * Base binding type for the product listing point view layout. It holds the points TextView and
 * the points icon, and inflateView creates a new instance of the layout together with its binding.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.valvilio.Shopping.global.R;

public abstract class ProductListingPointViewBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView itemPoints;
    @NonNull
    public final android.widget.ImageView pointsIcon;
    protected ProductListingPointViewBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView itemPoints
        , android.widget.ImageView pointsIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemPoints = itemPoints;
        this.pointsIcon = pointsIcon;
    }
    @NonNull
    public static ProductListingPointViewBinding inflateView(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflateView(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProductListingPointViewBinding inflateView(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot,
        @Nullable androidx.databinding.DataBindingComponent component) {
        // Inflates product_listing_point_view under root: attachToRoot true adds the new view to
        // root, false uses root only for layout parameters.
        return (ProductListingPointViewBinding)androidx.databinding.DataBindingUtil.inflate(inflater,
            R.layout.product_listing_point_view, root, attachToRoot, component);
    }
}

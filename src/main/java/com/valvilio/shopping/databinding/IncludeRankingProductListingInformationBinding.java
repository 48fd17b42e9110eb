/*
 * Declares the binding for a ranking entry's information block. Its views are an adult-content
 * label, the item layout, a price view, a point view, price text, a rating bar, rating count text,
 * a rating layout and the item name, alongside the product view model variable. The subclass that
 * follows binds six of these views from the model. adultContentsLabel and ratingLayout are located
 * by id only and left to callers, and itemLayout is the root of the block.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel;
import com.valvilio.shopping.search.ItemListPriceTextView;
import com.valvilio.shopping.search.ProductListingPointView;

public abstract class IncludeRankingProductListingInformationBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ProductListingItemViewModel mProductItemViewModel;
    
    // views
    @NonNull
    public final TextView adultContentsLabel;
    @NonNull
    public final LinearLayout itemLayout;
    /**
     * The subclass passes the whole model to setItemListPriceTextView rather than a single value.
     */
    @NonNull
    public final ItemListPriceTextView priceView;
    @NonNull
    public final ProductListingPointView pointView;
    @NonNull
    public final TextView priceText;
    /**
     * In the subclass, this shows the model's price spannable and is visible only when that
     * spannable is non-null.
     */
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView ratingCountText;
    /**
     * Located by id; the subclass binds no data to it.
     */
    @NonNull
    public final RelativeLayout ratingLayout;
    @NonNull
    public final TextView itemNameText;

    // variable getters and setters
    public abstract void setProductItemViewModel(@Nullable ProductListingItemViewModel ProductItemViewModel);
    @Nullable
    public ProductListingItemViewModel getProductItemViewModel() {
        return mProductItemViewModel;
    }

    /**
     * The views arrive in the order in which the subclass casts them out of its binding array.
     */
    protected IncludeRankingProductListingInformationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView adultContentsLabel
        , LinearLayout itemLayout
        , ItemListPriceTextView priceView
        , ProductListingPointView pointView
        , TextView priceText
        , RatingBar ratingBar
        , TextView ratingCountText
        , RelativeLayout ratingLayout
        , TextView itemNameText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.adultContentsLabel = adultContentsLabel;
        this.itemLayout = itemLayout;
        this.priceView = priceView;
        this.pointView = pointView;
        this.priceText = priceText;
        this.ratingBar = ratingBar;
        this.ratingCountText = ratingCountText;
        this.ratingLayout = ratingLayout;
        this.itemNameText = itemNameText;
    }
    
}

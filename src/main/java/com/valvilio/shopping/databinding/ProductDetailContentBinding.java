/*
 * Abstract data-binding class for the product details content layout, holding one final reference
 * per view that the layout exposes. The views arrive through the protected constructor, which
 * stores each one unchanged. The price block comes as a separate ViewProductPriceBinding, which is
 * registered as contained in this binding. Two ProductDetailsViewModel variables are bindable; a
 * subclass implements their abstract setters, and the getters only return the stored field.
 * ProductDetailsFragment reaches these views through its productDetailContent binding to fill
 * text, lists, web content and click handlers.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.shopping.common.ui.widget.ProductQuantityView;
import com.valvilio.shopping.common.ui.widget.ReviewCountView;
import com.valvilio.shopping.productdetail.ProductDetailsViewModel;
import com.valvilio.shopping.shop.slidebanner.loopingpager.RollPagerView;

/**
 * Body of the product details screen: images, title, price block, rating, campaigns, variants,
 * options, quantity and descriptions.
 */
public abstract class ProductDetailContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView brand;

  @NonNull
  public final LinearLayout priceContainer;

  /**
   * Holds the page indicator of the image pager; initImages shows it only when there is more than
   * one image.
   */
  @NonNull
  public final FrameLayout indicatorContainer;

  @NonNull
  public final RatingBar itemRating;

  /**
   * Set from the view model's reviewList, with "0" when there are no reviews.
   */
  @NonNull
  public final ReviewCountView itemRatingCount;

  /**
   * Tapping this layout opens the item's review list, once an item has loaded.
   */
  @NonNull
  public final LinearLayout itemRatingLayout;

  /**
   * Given a vertical LinearLayoutManager and the campaign adapter in onViewCreated; its rows come
   * from the view model's buCampaigns.
   */
  @NonNull
  public final RecyclerView japanSpecificCampaigns;

  /**
   * Image carousel; initImages gives it square thumbnail URLs and allows swiping only when there
   * are two or more.
   */
  @NonNull
  public final RollPagerView pager;

  /**
   * Nested binding for the price block, registered with setContainedBinding in the constructor.
   */
  @NonNull
  public final ViewProductPriceBinding priceBinding;

  /**
   * Filled with the item's description as HTML through loadDataWithBaseURL, with a null base URL;
   * a null description loads an empty page.
   */
  @NonNull
  public final WebView productDescription;

  @NonNull
  public final LinearLayout productDescriptionBlock;

  @NonNull
  public final ImageView productDescriptionFullView;

  @NonNull
  public final RelativeLayout productDescriptionHeader;

  @NonNull
  public final TextView productTitle;

  /**
   * Bound to the item and starting quantity in displayUI; its selectedQuantity is read when a cart
   * button is tapped.
   */
  @NonNull
  public final ProductQuantityView quantity;

  /**
   * Filled with the item's subDescription as HTML, in the same way as productDescription.
   */
  @NonNull
  public final WebView salesDescription;

  @NonNull
  public final LinearLayout detailsSectionLayout;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final ImageView shopNameIcon;

  @NonNull
  public final LinearLayout infoSectionLayout;

  /**
   * Linear list of the item's options; hidden when the item has none.
   */
  @NonNull
  public final RecyclerView variantOptions;

  /**
   * Three-column grid of variant headers, value cells and dividers built by initVariantView.
   */
  @NonNull
  public final RecyclerView variantView;

  /**
   * Protected so a subclass's setter can store the value here; getMainViewModel returns it, null
   * until it is set.
   */
  @Bindable
  protected ProductDetailsViewModel mainViewModel;

  @Bindable
  protected ProductDetailsViewModel viewModel;

  protected ProductDetailContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView brand, LinearLayout priceContainer,
      FrameLayout indicatorContainer, RatingBar itemRating, ReviewCountView itemRatingCount,
      LinearLayout itemRatingLayout, RecyclerView japanSpecificCampaigns, RollPagerView pager,
      ViewProductPriceBinding priceBinding, WebView productDescription,
      LinearLayout productDescriptionBlock, ImageView productDescriptionFullView,
      RelativeLayout productDescriptionHeader, TextView productTitle, ProductQuantityView quantity,
      WebView salesDescription, LinearLayout detailsSectionLayout, TextView shopName,
      ImageView shopNameIcon, LinearLayout infoSectionLayout, RecyclerView variantOptions,
      RecyclerView variantView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brand = brand;
    this.priceContainer = priceContainer;
    this.indicatorContainer = indicatorContainer;
    this.itemRating = itemRating;
    this.itemRatingCount = itemRatingCount;
    this.itemRatingLayout = itemRatingLayout;
    this.japanSpecificCampaigns = japanSpecificCampaigns;
    this.pager = pager;
    this.priceBinding = priceBinding;
    // Marks the price binding as contained in this one, so it runs as part of this binding instead
    // of on its own.
    setContainedBinding(this.priceBinding);
    this.productDescription = productDescription;
    this.productDescriptionBlock = productDescriptionBlock;
    this.productDescriptionFullView = productDescriptionFullView;
    this.productDescriptionHeader = productDescriptionHeader;
    this.productTitle = productTitle;
    this.quantity = quantity;
    this.salesDescription = salesDescription;
    this.detailsSectionLayout = detailsSectionLayout;
    this.shopName = shopName;
    this.shopNameIcon = shopNameIcon;
    this.infoSectionLayout = infoSectionLayout;
    this.variantOptions = variantOptions;
    this.variantView = variantView;
  }

  /**
   * Implemented by a subclass; the setter stores the value in mainViewModel, and passing null is
   * allowed.
   */
  public abstract void setMainViewModel(@Nullable ProductDetailsViewModel mainViewModel);

  @Nullable
  public ProductDetailsViewModel getMainViewModel() {
    return mainViewModel;
  }

  public abstract void setViewModel(@Nullable ProductDetailsViewModel viewModel);

  @Nullable
  public ProductDetailsViewModel getViewModel() {
    return viewModel;
  }
}

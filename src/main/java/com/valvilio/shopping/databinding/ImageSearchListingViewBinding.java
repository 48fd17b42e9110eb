/*
 * Declares the view handles for one image search result row, plus a slot for its
 * ImageSearchItemViewModel. A subclass receives the views through the constructor and stores the
 * model when setImageSearchItemViewModel is called. getImageSearchItemViewModel reads the model
 * back. bind wraps an already inflated row view.
 */
package com.valvilio.shopping.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvilio.shopping.common.productlisting.ProductListingThumbnailView;
import com.valvilio.shopping.search.image.ImageSearchItemViewModel;

import jp.co.valvilio.Shopping.global.R;

public abstract class ImageSearchListingViewBinding extends ViewDataBinding {
  public final LinearLayout infoSection;

  public final ProductListingThumbnailView thumbnailView;

  public final LinearLayout containerLayout;

  public final ImageView nativeImage;

  public final TextView priceText;

  public final TextView itemNameText;

  public final TextView shopNameText;

  public final ImageButton similarSearchButton;

  /**
   * Written by the subclass setter; null until one is set.
   */
  protected ImageSearchItemViewModel mImageSearchItemViewModel;

  protected ImageSearchListingViewBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout infoSection, ProductListingThumbnailView thumbnailView,
      LinearLayout containerLayout, ImageView nativeImage, TextView priceText,
      TextView itemNameText, TextView shopNameText, ImageButton similarSearchButton) {
    // Zero observable slots: this row watches no LiveData or observable fields, so it refreshes
    // only when its model is replaced or the binding is invalidated.
    super(_bindingComponent, _root, 0);
    this.infoSection = infoSection;
    this.thumbnailView = thumbnailView;
    this.containerLayout = containerLayout;
    this.nativeImage = nativeImage;
    this.priceText = priceText;
    this.itemNameText = itemNameText;
    this.shopNameText = shopNameText;
    this.similarSearchButton = similarSearchButton;
  }

  public abstract void setImageSearchItemViewModel(
      ImageSearchItemViewModel imageSearchItemViewModel);

  public ImageSearchItemViewModel getImageSearchItemViewModel() {
    return mImageSearchItemViewModel;
  }

  /**
   * Resolves the binding through the default DataBindingComponent and the
   * image_search_listing_view layout id, then casts the result; the view must come from that
   * layout.
   */
  public static ImageSearchListingViewBinding bind(View view) {
    return (ImageSearchListingViewBinding)bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.image_search_listing_view);
  }
}

/*
 * Declares the image search screen's view handles and its view-model slot. A subclass receives
 * every view through the constructor and fills mVm in setVm. getVm reads mVm back.
 */
package com.valvilio.shopping.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvilio.shopping.common.network.CustomNetworkImageView;
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;
import com.valvilio.shopping.home.WebViewProgressBar;
import com.valvilio.shopping.search.image.ImageSearchViewModel;
import com.valvilio.shopping.search.image.ProductMatchesView;

public abstract class ActivityImageSearchBinding extends ViewDataBinding {
  public final LinearLayout activityImageSearchLayout;

  public final AppBarLayout appbarLayout;

  public final TextView messageText;

  public final LinearLayout searchContainer;

  public final CustomNetworkImageView networkImage;

  public final ProductMatchesView productMatchesView;

  public final RakutenSwipeRefreshLayout swipeRefreshLayout;

  public final RecyclerView recyclerView;

  public final WebViewProgressBar progressBar;

  /**
   * Protected so the subclass's setVm can write it; stays null until setVm is first called, and
   * getVm returns whatever was last stored.
   */
  protected ImageSearchViewModel mVm;

  protected ActivityImageSearchBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout activityImageSearchLayout, AppBarLayout appbarLayout,
      TextView messageText, LinearLayout searchContainer, CustomNetworkImageView networkImage,
      ProductMatchesView productMatchesView, RakutenSwipeRefreshLayout swipeRefreshLayout,
      RecyclerView recyclerView, WebViewProgressBar progressBar) {
    // The 3 tells the base class how many observable slots this binding can watch, matching the
    // three local field ids the subclass dispatches on in onFieldChange.
    super(_bindingComponent, _root, 3);
    this.activityImageSearchLayout = activityImageSearchLayout;
    this.appbarLayout = appbarLayout;
    this.messageText = messageText;
    this.searchContainer = searchContainer;
    this.networkImage = networkImage;
    this.productMatchesView = productMatchesView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
  }

  /**
   * Implementations must store the model in mVm and schedule a rebind so the views pick up its
   * values.
   */
  public abstract void setVm(ImageSearchViewModel vm);

  public ImageSearchViewModel getVm() {
    return mVm;
  }
}

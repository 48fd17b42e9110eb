/*
 * Abstract data-binding holder for the full-screen image screen. It keeps references to the close
 * button, the indicator container and the RollPagerView pager, each passed in by the subclass
 * constructor. It declares no bindable variables, so it carries view references only.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.shop.slidebanner.loopingpager.RollPagerView;

public abstract class ActivityFullScreenImageViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FrameLayout indicatorContainer;

  @NonNull
  public final RollPagerView pager;

  protected ActivityFullScreenImageViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton closeButton, FrameLayout indicatorContainer,
      RollPagerView pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.indicatorContainer = indicatorContainer;
    this.pager = pager;
  }
}

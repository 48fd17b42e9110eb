/*
 * Declares the view references and the notification view model slot for a notification row. The
 * views are title, subtitle and time texts, a picture image of the project's
 * FadeInNetworkImageView type and a badge image. The bindView overloads attach a binding to a view
 * inflated from notif_list_item, using the default component when none is given.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;
import com.valvilio.shopping.notification.NotificationListItemViewModel;

import jp.co.valvilio.Shopping.global.R;

public abstract class NotifListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final FadeInNetworkImageView pictureImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView timeText;

  /**
   * Null until the implementation's setItemViewModel stores a model; getItemViewModel returns it
   * unchanged.
   */
  @Bindable
  protected NotificationListItemViewModel mItemViewModel;

  protected NotifListItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, FadeInNetworkImageView pictureImage,
      TextView subtitleText, ImageView badgeImage, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.pictureImage = pictureImage;
    this.subtitleText = subtitleText;
    this.badgeImage = badgeImage;
    this.timeText = timeText;
  }

  public abstract void setItemViewModel(@Nullable NotificationListItemViewModel itemViewModel);

  @Nullable
  public NotificationListItemViewModel getItemViewModel() {
    return mItemViewModel;
  }

  public static NotifListItemBinding bindView(@NonNull View onResultView) {
    return bindView(onResultView, DataBindingUtil.getDefaultComponent());
  }

  public static NotifListItemBinding bindView(@NonNull View onResultView,
      @Nullable DataBindingComponent component) {
    // bind is given the notif_list_item layout id, and the cast assumes the view was inflated from
    // that layout.
    return ((NotifListItemBinding)bind(component, onResultView, R.layout.notif_list_item));
  }
}

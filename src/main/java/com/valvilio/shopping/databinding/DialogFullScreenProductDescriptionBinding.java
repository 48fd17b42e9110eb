/*
 * Holds the dialog layout's three views and the title string, and inflates the layout through
 * DataBindingUtil, which returns the concrete binding subclass. Callers set the title with
 * setTitleStr. The subclass stores it in mTitleStr and schedules a rebind that writes it to the
 * title view.
 */
package com.valvilio.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.Shopping.global.R;

/**
 * Views of the full-screen description dialog; its title text is bound to the titleStr variable.
 */
public abstract class DialogFullScreenProductDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final WebView productDescription;

  @NonNull
  public final TextView title;

  /**
   * Written only by the subclass setter and returned unchanged by getTitleStr. It is null until a
   * title is set.
   */
  @Bindable
  protected String mTitleStr;

  protected DialogFullScreenProductDescriptionBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, ImageView closeButton, WebView productDescription,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.productDescription = productDescription;
    this.title = title;
  }

  public abstract void setTitleStr(@Nullable String titleStr);

  @Nullable
  public String getTitleStr() {
    return mTitleStr;
  }

  @NonNull
  public static DialogFullScreenProductDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged; with false, the caller adds the returned root view
    // to a parent itself.
    return DataBindingUtil.<DialogFullScreenProductDescriptionBinding>inflate(inflater,
        R.layout.dialog_full_screen_product_description, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}

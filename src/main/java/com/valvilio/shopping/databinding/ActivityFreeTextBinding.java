/*
 * Abstract data-binding holder for the free text entry screen. It references the apply, cancel and
 * clear buttons, the input field, the name title, the hint text and the toolbar, and holds one
 * bindable FreeTextActivity. Subclasses implement setFreeTextActivity to store the activity and
 * schedule a rebind.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.productdetail.FreeTextActivity;

public abstract class ActivityFreeTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView applyButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final TextView hintText;

  /**
   * The bound views read their LiveData from this object, and the cancel and apply buttons call
   * its methods. Only setFreeTextActivity writes it.
   */
  @Bindable
  protected FreeTextActivity mFreeTextActivity;

  protected ActivityFreeTextBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView applyButton, TextView cancelButton, EditText inputField,
      TextView nameTitle, Toolbar toolbar, TextView clearButton, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.inputField = inputField;
    this.nameTitle = nameTitle;
    this.toolbar = toolbar;
    this.clearButton = clearButton;
    this.hintText = hintText;
  }

  public abstract void setFreeTextActivity(@Nullable FreeTextActivity freeTextActivity);

  @Nullable
  public FreeTextActivity getFreeTextActivity() {
    return mFreeTextActivity;
  }
}

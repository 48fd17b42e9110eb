/*
 * Holds the package-forwarding notice's four views, one button and three text views, which the
 * subclass passes in from its mapped bindings array. Callers work with the views directly through
 * these public fields.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the package-forwarding notice shown before an item goes into the cart; it declares no
 * bound variables.
 */
public abstract class FragmentFullScreenPackageForwardingIntroBinding extends ViewDataBinding {
  @NonNull
  public final Button btnProductPackageForwardAuth;

  @NonNull
  public final TextView packageForwardingText;

  @NonNull
  public final TextView txtSkipPackageForward;

  @NonNull
  public final TextView txtWhatPackageForward;

  protected FragmentFullScreenPackageForwardingIntroBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, Button btnProductPackageForwardAuth,
      TextView packageForwardingText, TextView txtSkipPackageForward,
      TextView txtWhatPackageForward) {
    // The local field count goes to ViewDataBinding unchanged; the subclass passes 0, since it
    // observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProductPackageForwardAuth = btnProductPackageForwardAuth;
    this.packageForwardingText = packageForwardingText;
    this.txtSkipPackageForward = txtSkipPackageForward;
    this.txtWhatPackageForward = txtWhatPackageForward;
  }
}

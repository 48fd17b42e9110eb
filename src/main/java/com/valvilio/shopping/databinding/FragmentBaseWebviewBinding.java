package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.valvilio.shopping.home.WebViewProgressBar;
import com.valvilio.shopping.webview.WebViewWithTitle;

/**
 * Views of the base web view fragment: the container, the placeholder that holds the fragment's
 * own web view, the progress bar and the stub of the home search area.
 */
public abstract class FragmentBaseWebviewBinding extends ViewDataBinding {
  @NonNull
  public final View placeholderView;

  @NonNull
  public final WebViewProgressBar progressBar;

  @NonNull
  public final ViewStubProxy searchAreaStub;

  public final WebViewWithTitle webView;

  @NonNull
  public final RelativeLayout webViewContainer;

  protected FragmentBaseWebviewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View placeholderView, WebViewProgressBar progressBar,
      ViewStubProxy searchAreaStub, WebViewWithTitle webView, RelativeLayout webViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeholderView = placeholderView;
    this.progressBar = progressBar;
    this.searchAreaStub = searchAreaStub;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }
}

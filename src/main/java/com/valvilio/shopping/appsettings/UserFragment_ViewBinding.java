/*
 * Wires eight clickable views in a source view to UserFragment click methods, using Butterknife's
 * debouncing listeners so that rapid repeated taps do not each run a handler. Only the app-setting
 * view is also stored in the fragment, as mAppSettingView. The constructor keeps every view it
 * wires in a field of its own, so that unbind can later remove that view's listener. unbind nulls
 * the fragment field, detaches and forgets all eight views, and throws if it is called a second
 * time.
 */
package com.valvilio.shopping.appsettings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose methods the listeners call; unbind sets it to null, which marks the binding
   * as cleared.
   */
  private UserFragment target;
  /**
   * These eight views are kept only so that unbind can detach their listeners; nothing else reads
   * them.
   */
  private View appSettingView;
  private View myOrdersView;
  private View myCouponsView;
  private View myMessagesView;
  private View myAccountView;
  private View pointClubView;
  private View signInView;
  private View registerView;

  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;
    // This is the only lookup that also fills a fragment field; the other seven views get a click
    // handler only.
    View view = Utils.findRequiredView(source, R.id.settings_app_setting, "field 'mAppSettingView' and method 'appSettingClicked'");
    target.mAppSettingView = view;
    this.appSettingView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.appSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_my_orders, "method 'myOrdersClicked'");
    this.myOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.myOrdersClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_my_coupons, "method 'myCouponsClicked'");
    this.myCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.myCouponsClicked();
      }
    });
    // UserFragmentHolder_ViewBinding also looks up settings_my_messages and settings_my_account,
    // as messagesLayout and accountLayout.
    View otherView = Utils.findRequiredView(source, R.id.settings_my_messages, "method 'myMessagesClicked'");
    this.myMessagesView = otherView;
    otherView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.myMessagesClicked();
      }
    });
    otherView = Utils.findRequiredView(source, R.id.settings_my_account, "method 'myAccountClicked'");
    this.myAccountView = otherView;
    otherView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.myAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.point_club, "method 'pointClubClicked'");
    this.pointClubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.pointClubClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'signInOnClicked'");
    this.signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.signInOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'registerClicked'");
    this.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.registerClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second call throws before touching any view, because the stored view fields are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mAppSettingView is the only fragment field this binding set, so it is the only one cleared.
    target.mAppSettingView = null;

    // Each listener is removed before its field is dropped, so the view stops holding a listener
    // that references the fragment.
    appSettingView.setOnClickListener(null);
    appSettingView = null;
    myOrdersView.setOnClickListener(null);
    myOrdersView = null;
    myCouponsView.setOnClickListener(null);
    myCouponsView = null;
    myMessagesView.setOnClickListener(null);
    myMessagesView = null;
    myAccountView.setOnClickListener(null);
    myAccountView = null;
    pointClubView.setOnClickListener(null);
    pointClubView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}

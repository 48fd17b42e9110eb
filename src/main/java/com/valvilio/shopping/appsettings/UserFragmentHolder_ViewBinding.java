/*
 * Binds ten view fields of a UserFragmentHolder to views found by id in a source view, and clears
 * them on unbind. The constructor fills every field through Butterknife's Utils, which fails when
 * a required view is missing or is of the wrong type. unbind nulls the same ten fields and allows
 * only one call. The fields hold nothing until the binding has been built.
 */
package com.valvilio.shopping.appsettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class UserFragmentHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private UserFragmentHolder holder;

  public UserFragmentHolder_ViewBinding(UserFragmentHolder target, View source) {
    this.holder = target;
    // The description string only goes into Utils' error message when the id is missing or the
    // view has another type.
    target.loggedInView = Utils.findRequiredViewAsType(source, R.id.layout_logged_in, "field 'loggedInView'", LinearLayout.class);
    target.loggedOutView = Utils.findRequiredViewAsType(source, R.id.layout_loggedout, "field 'loggedOutView'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nameSuffix = Utils.findRequiredViewAsType(source, R.id.name_suffix, "field 'nameSuffix'", TextView.class);
    target.pointsText = Utils.findRequiredViewAsType(source, R.id.text_user_points, "field 'pointsText'", TextView.class);
    target.pointsArrow = Utils.findRequiredViewAsType(source, R.id.points_arrow, "field 'pointsArrow'", ImageView.class);
    target.messagesLayout = Utils.findRequiredViewAsType(source, R.id.settings_my_messages, "field 'messagesLayout'", RelativeLayout.class);
    // These three are bound as plain View, so no type check is made for them.
    target.messagesDivider = Utils.findRequiredView(source, R.id.messages_divider, "field 'messagesDivider'");
    target.accountLayout = Utils.findRequiredView(source, R.id.settings_my_account, "field 'accountLayout'");
    target.accountDivider = Utils.findRequiredView(source, R.id.account_divider, "field 'accountDivider'");
  }

  @Override
  public void unbind() {
    UserFragmentHolder target = this.holder;
    // Guards against a second unbind, which would otherwise clear an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.loggedInView = null;
    target.loggedOutView = null;
    target.name = null;
    target.nameSuffix = null;
    target.pointsText = null;
    target.pointsArrow = null;
    target.messagesLayout = null;
    target.messagesDivider = null;
    target.accountLayout = null;
    target.accountDivider = null;
  }
}

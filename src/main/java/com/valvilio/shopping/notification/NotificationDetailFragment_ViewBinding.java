/*
 * Binds three views from a notification detail fragment's inflated layout to the fragment's title,
 * message and image fields, and clears those fields on unbind. The constructor keeps the fragment
 * so that unbind can reach it later, and unbind can succeed only once.
 */
package com.valvilio.shopping.notification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;

public class NotificationDetailFragment_ViewBinding implements Unbinder {
  private NotificationDetailFragment target;

  public NotificationDetailFragment_ViewBinding(NotificationDetailFragment target, View source) {
    this.target = target;

    target.mNotificationTitleText = Utils.b(source, R.id.notification_title, "field 'mNotificationTitleText'", TextView.class);
    target.mNotificationMessageText = Utils.b(source, R.id.notification_message, "field 'mNotificationMessageText'", TextView.class);
    target.mNotificationImageView = Utils.b(source, R.id.notification_image, "field 'mNotificationImageView'", FadeInNetworkImageView.class);
  }

  @Override
  public void unbind() {
    // The stored target is cleared before the fields are nulled, so a second unbind call throws
    // IllegalStateException instead of touching the fragment again.
    NotificationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificationTitleText = null;
    target.mNotificationMessageText = null;
    target.mNotificationImageView = null;
  }
}

/*
 * Binds a notification list fragment's list view, swipe-refresh container and message text view
 * from the inflated layout, and clears them on unbind. The list view is found by the platform id
 * android.R.id.list, and the other two are found by app ids.
 */
package com.valvilio.shopping.notification;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;

public class NotificationListFragment_ViewBinding implements Unbinder {
  private NotificationListFragment target;

  public NotificationListFragment_ViewBinding(NotificationListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.b(source, android.R.id.list, "field 'mListView'", ListView.class);
    target.mSwipeLayout = Utils.b(source, R.id.notification_list_parent, "field 'mSwipeLayout'", CustomSwipeRefreshLayout.class);
    target.messageView = Utils.b(source, R.id.no_notif_message, "field 'messageView'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so unbind works once and any repeat call
    // throws IllegalStateException.
    this.target = null;

    target.mListView = null;
    target.mSwipeLayout = null;
    target.messageView = null;
  }
}

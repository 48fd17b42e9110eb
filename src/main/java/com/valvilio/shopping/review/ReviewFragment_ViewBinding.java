/*
 * Stores the list, swipe-refresh layout and no-review message view found in source into a
 * ReviewFragment's fields, and unbind() drops the fragment reference and nulls those fields.
 */
package com.valvilio.shopping.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.common.ui.widget.CustomListView;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;

import jp.co.valvilio.Shopping.global.R;

public class ReviewFragment_ViewBinding implements Unbinder {
  private ReviewFragment target;

  public ReviewFragment_ViewBinding(ReviewFragment target, View source) {
    this.target = target;

    // The list is found by the platform id android.R.id.list, the other two by app ids.
    target.mListView = Utils.b(source, android.R.id.list, "field 'mListView'", CustomListView.class);
    target.mSwipeLayout = Utils.b(source, R.id.layout_root, "field 'mSwipeLayout'", CustomSwipeRefreshLayout.class);
    target.messageView = Utils.b(source, R.id.no_review_error_message, "field 'messageView'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewFragment target = this.target;
    // Cleared before the fields so this binding stops referencing the fragment.
    this.target = null;

    target.mListView = null;
    target.mSwipeLayout = null;
    target.messageView = null;
  }


}

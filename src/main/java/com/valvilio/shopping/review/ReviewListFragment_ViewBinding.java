package com.valvilio.shopping.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.CustomListView;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;

public class ReviewListFragment_ViewBinding implements Unbinder {
  private ReviewListFragment target;

  /**
   * The list uses the platform id android.R.id.list. The message and total views take ids from the
   * global R class, and the swipe layout takes its id from com.valvilio.shopping.R. Layout ids must
   * stay in step with these.
   */
  public ReviewListFragment_ViewBinding(ReviewListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.b(source, android.R.id.list, "field 'mListView'", CustomListView.class);
    target.mSwipeLayout = Utils.b(source, R.id.layout_root, "field 'mSwipeLayout'", CustomSwipeRefreshLayout.class);
    target.messageView = Utils.b(source, jp.co.valvilio.Shopping.global.R.id.no_review_error_message, "field 'messageView'", TextView.class);
    target.mTotalReviewsView = Utils.b(source, jp.co.valvilio.Shopping.global.R.id.total_reviews, "field 'mTotalReviewsView'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewListFragment target = this.target;
    this.target = null;

    target.mListView = null;
    target.mSwipeLayout = null;
    target.messageView = null;
    target.mTotalReviewsView = null;
  }
}

/*
 * Connects RecommendationActivity's two bound fields to views found by id in the source view, and
 * nulls them again on unbind. Binding fails if either id is missing or has another type.
 */
package com.valvilio.shopping.recommendations;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.CustomGridView;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;

public class RecommendationActivity_ViewBinding implements Unbinder {
  private RecommendationActivity target;

  public RecommendationActivity_ViewBinding(RecommendationActivity target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", CustomGridView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mSwipeLayout'", CustomSwipeRefreshLayout.class);
  }

    @Override
    public void unbind() {
        RecommendationActivity target = this.target;
        // unbind may run only once; a second call finds no target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;
        target.mSwipeLayout = null;
    }
}

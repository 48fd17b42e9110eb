/*
 * Finds the activity's six bound views by id and assigns them to its fields, failing when a
 * required view is missing or has the wrong type. ButterKnife.bind in the activity's onCreate
 * creates this object, and unbind later sets those fields to null so the activity stops holding
 * the views.
 */
package com.valvilio.shopping.ranking;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.CustomGridView;
import com.valvilio.shopping.common.ui.widget.CustomToggleButton;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;

public class ProductRankingActivity_ViewBinding implements Unbinder {
    private ProductRankingActivity target;

    /**
     * Each lookup puts the field name in its error text, so a missing layout id points straight to
     * the field.
     */
    public ProductRankingActivity_ViewBinding(ProductRankingActivity target, View view) {
        this.target = target;

        target.mSwipeLayout = Utils.findRequiredViewAsType(view, R.id.layout_root, "field 'mSwipeLayout'", CustomSwipeRefreshLayout.class);
        target.mRankingHeader = Utils.findRequiredViewAsType(view, R.id.ranking_header, "field 'mRankingHeader'", LinearLayout.class);
        target.mGridView = Utils.findRequiredViewAsType(view, R.id.gridView, "field 'mGridView'", CustomGridView.class);
        target.mRankingToggleBtn = Utils.findRequiredViewAsType(view, R.id.toggle_button_ranking, "field 'mRankingToggleBtn'", CustomToggleButton.class);
        target.mCategoryButton = Utils.findRequiredViewAsType(view, R.id.button_category_selection, "field 'mCategoryButton'", Button.class);
        target.mEmptyView = Utils.findRequiredViewAsType(view, R.id.empty_message, "field 'mEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductRankingActivity target = this.target;
        // A second unbind returns here because the first call already cleared target.
        if (target == null)
            return;
        this.target = null;

        target.mSwipeLayout = null;
        target.mRankingHeader = null;
        target.mGridView = null;
        target.mRankingToggleBtn = null;
        target.mCategoryButton = null;
        target.mEmptyView = null;
    }
}

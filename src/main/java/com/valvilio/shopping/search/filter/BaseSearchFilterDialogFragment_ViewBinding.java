/*
 * Connects BaseSearchFilterDialogFragment to its layout: the constructor looks up the price
 * fields, option toggles, age-filter views, campaign and sort views, and wires three clickable
 * views to fragment methods. unbind nulls the fragment's fields and detaches those listeners; it
 * must follow the constructor and may run only once.
 */
package com.valvilio.shopping.search.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.ExpandableHeightGridView;
import com.valvilio.shopping.common.ui.widget.ToggleSwitchCompat;

public class BaseSearchFilterDialogFragment_ViewBinding implements Unbinder {
  private BaseSearchFilterDialogFragment target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners; the close button
   * has no fragment field at all.
   */
  private View ageFilterView;

  private View applyButton;

  private View closeButton;

  public BaseSearchFilterDialogFragment_ViewBinding(final BaseSearchFilterDialogFragment target,
      View source) {
    this.target = target;

    target.mMinPrice = Utils.findRequiredViewAsType(source, R.id.min_price, "field 'mMinPrice'", EditText.class);
    target.mMaxPrice = Utils.findRequiredViewAsType(source, R.id.max_price, "field 'mMaxPrice'", EditText.class);
    target.mSaleToggle = Utils.findRequiredViewAsType(source, R.id.opt_sale, "field 'mSaleToggle'", CheckedTextView.class);
    target.mPointsToggle = Utils.findRequiredViewAsType(source, R.id.opt_points, "field 'mPointsToggle'", CheckedTextView.class);
    target.mShippingToggle = Utils.findRequiredViewAsType(source, R.id.opt_free_shipping, "field 'mShippingToggle'", CheckedTextView.class);
    target.mInventoryToggle = Utils.findRequiredViewAsType(source, R.id.opt_inventory, "field 'mInventoryToggle'", CheckedTextView.class);
    target.mReviewToggle = Utils.findRequiredViewAsType(source, R.id.opt_review, "field 'mReviewToggle'", CheckedTextView.class);
    target.mBogoToggle = Utils.findRequiredViewAsType(source, R.id.opt_bogo, "field 'mBogoToggle'", CheckedTextView.class);
    View view;
    // The age-filter view is found once as a plain View for the listener, then cast to
    // ToggleSwitchCompat for the field; castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.opt_age_filter, "field 'mAgeFilterToggle' and method 'ageFilterOnClicked'");
    target.mAgeFilterToggle = Utils.castView(view, R.id.opt_age_filter, "field 'mAgeFilterToggle'", ToggleSwitchCompat.class);
    ageFilterView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not run ageFilterOnClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.ageFilterOnClicked();
      }
    });
    target.mAgeFilterConfirm = Utils.findRequiredViewAsType(source, R.id.age_filter_checkbox, "field 'mAgeFilterConfirm'", CompoundButton.class);
    target.mAgeFilterMessage = Utils.findRequiredView(source, R.id.age_filter_msg, "field 'mAgeFilterMessage'");
    view = Utils.findRequiredView(source, R.id.button_apply, "field 'mApplyButton' and method 'applyButtonOnClicked'");
    // The apply view is stored untyped, as a plain View, both in the fragment field and in the
    // local kept for unbind.
    target.mApplyButton = view;
    applyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.applyButtonOnClicked();
      }
    });
    target.campaignTypesTitle = Utils.findRequiredViewAsType(source, R.id.campaign_types_title, "field 'campaignTypesTitle'", TextView.class);
    target.campaignTypesGroup = Utils.findRequiredViewAsType(source, R.id.campaign_types_group, "field 'campaignTypesGroup'", ViewGroup.class);
    target.sortGridView = Utils.findRequiredViewAsType(source, R.id.sort_grid_view, "field 'sortGridView'", ExpandableHeightGridView.class);
    target.safeSearchBlock = Utils.findRequiredView(source, R.id.safe_search_block, "field 'safeSearchBlock'");
    // Only the click handler is bound for the close button; the view itself is held just in
    // closeButton.
    view = Utils.findRequiredView(source, R.id.button_close, "method 'closeBtnOnClicked'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.closeBtnOnClicked();
      }
    });
  }

    @Override
    public void unbind() {
        BaseSearchFilterDialogFragment target = this.target;
        // A second unbind throws because target is cleared before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMinPrice = null;
        target.mMaxPrice = null;
        target.mSaleToggle = null;
        target.mPointsToggle = null;
        target.mShippingToggle = null;
        target.mInventoryToggle = null;
        target.mReviewToggle = null;
        target.mBogoToggle = null;
        target.mAgeFilterToggle = null;
        target.mAgeFilterConfirm = null;
        target.mAgeFilterMessage = null;
        target.mApplyButton = null;
        target.campaignTypesTitle = null;
        target.campaignTypesGroup = null;
        target.sortGridView = null;
        target.safeSearchBlock = null;
        // Listeners are removed so these views no longer call into the fragment once it is
        // unbound.
        ageFilterView.setOnClickListener(null);
        ageFilterView = null;
        applyButton.setOnClickListener(null);
        applyButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}

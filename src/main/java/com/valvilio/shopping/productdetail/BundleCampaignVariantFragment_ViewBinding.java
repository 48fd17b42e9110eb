/*
 * Connects BundleCampaignVariantFragment's annotated fields to views found by id in the inflated
 * layout. It routes clicks on the select, apply and close views to the fragment's handlers through
 * DebouncingOnClickListener. The three clickable views are kept in fields so unbind can detach
 * their listeners after nulling every bound field. unbind may run once per instance, and a second
 * call throws IllegalStateException.
 */
package com.valvilio.shopping.productdetail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class BundleCampaignVariantFragment_ViewBinding implements Unbinder {
  private BundleCampaignVariantFragment target;

  private View selectVariantView;

  private View applyView;

  private View closeView;

  /**
   * Each required view must exist in source with the expected type, or the Utils lookup throws
   * with the quoted field description. The apply and close ids come from the global R class, the
   * rest from the app's R.
   */
  public BundleCampaignVariantFragment_ViewBinding(final BundleCampaignVariantFragment target,
      View source) {
    this.target = target;

    View view;
    target.mVariantOptionBlock = Utils.findRequiredViewAsType(source, R.id.bundle_variants, "field 'mVariantOptionBlock'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_variant_button, "field 'mSelectVariantButton' and method 'onVariantSelection'");
    target.mSelectVariantButton = Utils.castView(view, R.id.select_variant_button, "field 'mSelectVariantButton'", Button.class);
    selectVariantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onVariantSelection(v);
      }
    });
    view = Utils.findRequiredView(source, jp.co.valvilio.Shopping.global.R.id.button_apply, "field 'mApplyButton' and method 'applyButtonOnClicked'");
    target.mApplyButton = view;
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.applyButtonOnClicked(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, jp.co.valvilio.Shopping.global.R.id.button_close, "field 'mCloseButton' and method 'onCancelButton'");
    target.mCloseButton = Utils.castView(view, jp.co.valvilio.Shopping.global.R.id.button_close, "field 'mCloseButton'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onCancelButton(v);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mVariantSelectionSummary = Utils.findRequiredViewAsType(source, R.id.variant_selection_summary, "field 'mVariantSelectionSummary'", TextView.class);
    target.mBundleVariantSelectionStatus = Utils.findRequiredViewAsType(source, R.id.bundle_variant_selection_status, "field 'mBundleVariantSelectionStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    BundleCampaignVariantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated call fail at the check above.
    this.target = null;

    target.mVariantOptionBlock = null;
    target.mSelectVariantButton = null;
    target.mApplyButton = null;
    target.mListView = null;
    target.mCloseButton = null;
    target.mScrollView = null;
    target.mVariantSelectionSummary = null;
    target.mBundleVariantSelectionStatus = null;

    selectVariantView.setOnClickListener(null);
    selectVariantView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

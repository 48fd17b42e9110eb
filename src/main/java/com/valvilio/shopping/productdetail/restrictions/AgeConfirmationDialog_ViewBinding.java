/*
 * Connects an AgeConfirmationDialog to its inflated layout. The constructor assigns the title,
 * message and tab view fields by id and routes clicks on both tabs and the close button to the
 * dialog's handler methods. The views that got click listeners are kept so that unbind can remove
 * those listeners and null every bound field.
 */
package com.valvilio.shopping.productdetail.restrictions;

import com.valvilio.shopping.R;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AgeConfirmationDialog_ViewBinding implements Unbinder {
  private AgeConfirmationDialog target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View tab1View;
  private View tab2View;
  private View closeView;

  public AgeConfirmationDialog_ViewBinding(final AgeConfirmationDialog target, View source) {
    this.target = target;

    // All ids come from the app's resources (com.valvilio.shopping.R).
    // The layout must use matching ids.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, com.valvilio.shopping.R.id.message, "field 'messageView'", WebView.class);
    // One lookup serves both the tab1 field and its click handler; the description string names
    // both for the error raised when the id is missing from the layout.
    View view = Utils.findRequiredView(source, com.valvilio.shopping.R.id.tab1, "field 'tab1' and method 'tab1OnClicked'");
    target.tab1 = Utils.castView(view, com.valvilio.shopping.R.id.tab1, "field 'tab1'", RelativeLayout.class);
    tab1View = view;
    // Butter Knife's debouncing listener ignores further clicks until the next frame, so a quick
    // double tap runs tab1OnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.tab1OnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.valvilio.shopping.R.id.tab2, "field 'tab2' and method 'tab2OnClicked'");
    target.tab2 = Utils.castView(view, com.valvilio.shopping.R.id.tab2, "field 'tab2'", RelativeLayout.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.tab2OnClicked(v);
      }
    });
    target.tabTitle1 = Utils.findRequiredViewAsType(source, com.valvilio.shopping.R.id.tab1_title, "field 'tabTitle1'", TextView.class);
    target.tabTitle2 = Utils.findRequiredViewAsType(source, com.valvilio.shopping.R.id.tab2_title, "field 'tabTitle2'", TextView.class);
    // The close view is bound only for its click; no field on the dialog holds it.
    view = Utils.findRequiredView(source, com.valvilio.shopping.R.id.close, "method 'closeBtnOnClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.closeBtnOnClicked(v);
      }
    });
  }

    @Override
    public void unbind() {
        AgeConfirmationDialog target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.messageView = null;
        target.tab1 = null;
        target.tab2 = null;
        target.tabTitle1 = null;
        target.tabTitle2 = null;
        tab1View.setOnClickListener(null);
        tab1View = null;
        tab2View.setOnClickListener(null);
        tab2View = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}

/*
 * Wires a RegisterGlobalProfileFragment to the views of its inflated layout. The constructor looks
 * up each view by id and stores it in a field of the fragment. It also attaches debounced click
 * listeners that forward taps to the fragment's handler methods. The binding keeps the target and
 * every view that got a listener, so that unbind can later clear the fragment's fields and detach
 * those listeners. Build it only after the layout exists, and call unbind exactly once, because a
 * second call throws IllegalStateException.
 */
package com.valvilio.shopping.memberservice.globalprofile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

/**
 * Register global profile fragment's view binding.
 */
public class RegisterGlobalProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings have already been
   * released.
   */
  private RegisterGlobalProfileFragment target;

  /**
   * Views that carry click listeners, kept so unbind can detach each one; the month picker, day
   * picker, terms and privacy views have no field on the fragment, so this binding holds their
   * only references.
   */
  private View genderRowView;
  private View monthPickerView;
  private View dayPickerView;
  private View termsButtonView;
  private View privacyButtonView;

  public RegisterGlobalProfileFragment_ViewBinding(RegisterGlobalProfileFragment target, View source) {
    this.target = target;

    // Required lookups throw, naming the field, when the id is absent or the view has a different
    // type, so each id here must exist in the layout.
    target.memberNameView = Utils.findRequiredViewAsType(source, R.id.memberservice_name_view, "field 'memberNameView'", LinearLayout.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.global_profile_email_edit_text, "field 'emailText'", EditText.class);    
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.global_profile_password_edit_text, "field 'passwordText'", EditText.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.global_profile_add_button, "field 'addButton'", Button.class);
    target.termsAndConditionsDescription = Utils.findRequiredViewAsType(source, R.id.memberservice_terms_and_conditions_label, "field 'termsAndConditionsDescription'", TextView.class);    
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");

    View view;
    // One lookup serves both the selectGenderRow field and the click handler, so the same view is
    // cast into the field and also kept in genderRowView.
    view = Utils.findRequiredView(source, R.id.select_gender_row, "field 'selectGenderRow' and method 'genderPickerOnClicked'");
    target.selectGenderRow = Utils.castView(view, R.id.select_gender_row, "field 'selectGenderRow'", RelativeLayout.class);
    genderRowView = view;
    // The debouncing listener ignores a repeat click that comes before the previous one has been
    // handled, so a quick double tap reaches genderPickerOnClicked only once.
    genderRowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.genderPickerOnClicked(v);
      }
    });

    target.genderBlock = Utils.findRequiredView(source, R.id.gender_block, "field 'genderBlock'");
    target.dobBlock = Utils.findRequiredView(source, R.id.date_picker_block, "field 'dobBlock'");
    target.genderView = Utils.findRequiredViewAsType(source, R.id.select_gender, "field 'genderView'", TextView.class);
    target.dayView = Utils.findRequiredViewAsType(source, R.id.input_day, "field 'dayView'", TextView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.input_month, "field 'monthView'", TextView.class);
    target.yearView = Utils.findRequiredViewAsType(source, R.id.input_year, "field 'yearView'", EditText.class);

    // Optional lookup: if the layout lacks this id the field stays null, so the fragment must
    // null-check nickNameView before using it.
    target.nickNameView = Utils.findOptionalViewAsType(source, R.id.global_profile_nickname_edit_text, "field 'nickNameView'", EditText.class);

    // The month and day pickers are bound only for their clicks, so each clicked view is passed to
    // its handler.
    view = Utils.findRequiredView(source, R.id.picker_month, "method 'monthPickerOnClicked'");
    monthPickerView = view;
    monthPickerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.monthPickerOnClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.picker_day, "method 'dayPickerOnClicked'");
    dayPickerView = view;
    dayPickerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.dayPickerOnClicked(v);
      }
    });

    // The terms and privacy handlers take no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.global_profile_terms_button, "method 'termsBtnOnClicked'");
    termsButtonView = view;
    termsButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.termsBtnOnClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.memberservice_privacy_button, "method 'privacyBtnOnClicked'");
    privacyButtonView = view;
    privacyButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.privacyBtnOnClicked();
      }
    });
  }

    /**
     * Clears all fourteen view fields on the fragment, then removes and forgets each of the five
     * listeners.
     */
    @Override
    public void unbind() {
        RegisterGlobalProfileFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy lets the rest of the method reach the fragment even though this.target is
        // nulled first.
        this.target = null;

        target.memberNameView = null;
        target.emailText = null;
        target.passwordText = null;
        target.addButton = null;
        target.termsAndConditionsDescription = null;
        target.progressBar = null;
        target.selectGenderRow = null;
        target.genderBlock = null;
        target.dobBlock = null;
        target.genderView = null;
        target.dayView = null;
        target.monthView = null;
        target.yearView = null;
        target.nickNameView = null;
        // Each anonymous listener captures the fragment, so the listeners are detached; otherwise
        // the views would keep the fragment reachable.
        genderRowView.setOnClickListener(null);
        genderRowView = null;
        monthPickerView.setOnClickListener(null);
        monthPickerView = null;
        dayPickerView.setOnClickListener(null);
        dayPickerView = null;
        termsButtonView.setOnClickListener(null);
        termsButtonView = null;
        privacyButtonView.setOnClickListener(null);
        privacyButtonView = null;
    }
}

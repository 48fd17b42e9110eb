/*
 * Binds a RegisterFragment to its layout. The constructor looks up each view by id into a fragment
 * field, and attaches debounced click listeners for register, cancel, terms and privacy that call
 * the fragment's handlers. The four clickable views are kept here so unbind can detach their
 * listeners. unbind also clears the fourteen fields the constructor filled. Call unbind only once,
 * because a second call throws IllegalStateException.
 */
package com.valvilio.shopping.memberservice.register;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

/**
 * View binding for registration fragment
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a repeated call.
   */
  private RegisterFragment target;

  /**
   * Only the register view is also stored on the fragment; the cancel, terms and privacy views are
   * held just here.
   */
  private View registerButtonView;
  private View cancelButtonView;
  private View termsButtonView;
  private View privacyButtonView;

  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    target.memberNameView = Utils.findRequiredViewAsType(source, R.id.memberservice_name_view, "field 'memberNameView'", LinearLayout.class);
    // Optional lookup: left null when the layout has no nickname field, so the fragment must check
    // it first.
    target.nickNameView = Utils.findOptionalViewAsType(source, R.id.memberservice_nickname_field, "field 'nickNameView'", EditText.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailView'", EditText.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwdView'", EditText.class);
    target.retypePwdView = Utils.findRequiredViewAsType(source, R.id.retype_pwd, "field 'retypePwdView'", EditText.class);

    // Required lookups throw when an id is missing; this view is both the registerButton field and
    // the source of the register click, whose handler takes no argument.
    View view = Utils.findRequiredView(source, R.id.button_register, "field 'registerButton' and method 'btnRegisterOnClicked'");
    target.registerButton = view;
    registerButtonView = view;
    registerButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.btnRegisterOnClicked();
      }
    });

    // This id comes from jp.co.valvilio.Shopping.global.R, unlike the others here. It must resolve
    // to the title view actually in this layout.
    target.titleView = Utils.findRequiredViewAsType(source, jp.co.valvilio.Shopping.global.R.id.title_text, "field 'titleView'", TextView.class);
    target.magicSpace = Utils.findRequiredView(source, R.id.magic_space, "field 'magicSpace'");

    // Typed as CompoundButton, so any checkable button in the layout satisfies the cast.
    target.newsLetterSubscribeBtn = Utils.findRequiredViewAsType(source, R.id.newsletter_subscribe, "field 'newsLetterSubscribeBtn'", CompoundButton.class);

    target.termsAndConditionsDescription = Utils.findRequiredViewAsType(source, R.id.memberservice_terms_and_conditions_label, "field 'termsAndConditionsDescription'", TextView.class);
    // The day and month pickers are bound as plain views with no click listener here.
    target.dayPicker = Utils.findRequiredView(source, R.id.picker_day, "field 'dayPicker'");
    target.monthPicker = Utils.findRequiredView(source, R.id.picker_month, "field 'monthPicker'");

    target.yearInput = Utils.findRequiredViewAsType(source, R.id.input_year, "field 'yearInput'", EditText.class);
    target.selectGenderRow = Utils.findRequiredViewAsType(source, R.id.select_gender_row, "field 'selectGenderRow'", RelativeLayout.class);

    // The cancel handler receives the clicked view.
    View view3 = Utils.findRequiredView(source, R.id.button_cancel, "method 'cancelBtnOnClicked'");
    cancelButtonView = view3;
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.cancelBtnOnClicked(v);
      }
    });

    View view4 = Utils.findRequiredView(source, R.id.memberservice_terms_button, "method 'termsButtonOnClicked'");
    termsButtonView = view4;
    termsButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.termsButtonOnClicked();
      }
    });

    View view5 = Utils.findRequiredView(source, R.id.memberservice_privacy_button, "method 'privacyBtnOnClicked'");
    privacyButtonView = view5;
    privacyButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.privacyBtnOnClicked();
      }
    });
  }

    /**
     * Clears all fourteen fields on the fragment, then detaches and forgets each of the four
     * listeners.
     */
    @Override
    public void unbind() {
        RegisterFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.memberNameView = null;
        target.nickNameView = null;
        target.emailView = null;
        target.pwdView = null;
        target.retypePwdView = null;
        target.registerButton = null;
        target.titleView = null;
        target.magicSpace = null;
        target.newsLetterSubscribeBtn = null;
        target.termsAndConditionsDescription = null;
        target.dayPicker = null;
        target.monthPicker = null;
        target.yearInput = null;
        target.selectGenderRow = null;
        // The anonymous listeners capture the fragment, so they are removed to stop the views from
        // keeping it reachable.
        registerButtonView.setOnClickListener(null);
        registerButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        termsButtonView.setOnClickListener(null);
        termsButtonView = null;
        privacyButtonView.setOnClickListener(null);
        privacyButtonView = null;
    }
}

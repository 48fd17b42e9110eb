/*
 * Runs the member sign-up form: it inflates and binds the layout, then attaches focus listeners
 * that put inline error messages on individual fields. A single shared TextWatcher re-runs a fixed
 * set of validators on every text change and enables the register button only when all of them
 * pass. Day, month and gender come from picker dialogs. Each picker keeps the chosen index in a
 * field and writes a label into a TextView, and that text change also reaches the watcher. On
 * register, the form checks that the passwords match and that the birthday is not in the future,
 * builds two listener objects, shows a progress dialog and sends the account-creation request.
 * onCreateView has to run before any handler, because it assigns progressDialog, dobValidator and
 * the name and gender views.
 */
package com.valvilio.shopping.memberservice.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.BaseActivity;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.tracking.TrackingHelper;
import com.valvilio.shopping.common.ui.widget.CustomProgressDialog;
import com.valvilio.shopping.common.validator.DOBValidator;
import com.valvilio.shopping.common.validator.EditTextValidator;
import com.valvilio.shopping.common.validator.EmailValidator;
import com.valvilio.shopping.common.validator.GenderValidator;
import com.valvilio.shopping.common.validator.NameValidator;
import com.valvilio.shopping.common.validator.NickNameValidator;
import com.valvilio.shopping.common.validator.PasswordValidator;
import com.valvilio.shopping.feature.FeatureFactory;
import com.valvilio.shopping.memberservice.NameEditTextViewtUtil;
import com.valvilio.shopping.webview.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;

public class RegisterFragment extends Fragment {
    @SuppressWarnings("unused")
    private static final String TAG = "RegisterFragment";

    @BindView(R.id.member_name_layout)
    LinearLayout memberNameView;

    @BindView(R.id.email_input)
    EditText emailView;

    @BindView(R.id.pwd_input)
    EditText pwdView;

    @BindView(R.id.retype_password_input)
    EditText retypePwdView;

    @BindView(R.id.year_input)
    EditText yearInput;

    @BindView(R.id.nick_name)
    EditText nickNameView;

    @BindView(R.id.date_picker)
    View dayPicker;

    @BindView(R.id.month_picker)
    View monthPicker;

    @BindView(R.id.btn_register)
    View registerButton;

    @BindView(R.id.magic_space)
    View magicSpace;

    @BindView(R.id.signup_textview)
    TextView titleView;

    @BindView(R.id.global_profile_terms_and_conditions_text_view)
    TextView termsAndConditionsDescription;

    @BindView(R.id.newsletter_subscription_checkbox)
    CompoundButton newsLetterSubscribeBtn;

    @BindView(R.id.select_gender_row)
    RelativeLayout selectGenderRow;

    /**
     * These three views are not bound by ButterKnife. They are looked up in onCreateView, and the
     * name fields only after NameEditTextViewtUtil.inflateNameViews(fragment) has run.
     */
    EditText firstNameView;
    EditText lastNameView;
    TextView genderView;
    private ProgressDialog progressDialog;
    /**
     * A DOBValidator over the same day, month and year views that ValidatorMediator also checks,
     * but it is a separate instance. It is read by yearEditorActionListener and validateBirthday,
     * and is assigned as the last step of onCreateView.
     */
    private EditTextValidator dobValidator;

    /**
     * Zero-based selections from the picker dialogs, passed back as the preselected row when a
     * picker reopens, so the first row is preselected before any choice. btnRegisterOnClicked
     * builds the date from dayIndex+1 and monthIndex+1; genderIndex 0 means male and any other
     * value means female.
     */
    int dayIndex;
    int monthIndex;
    int genderIndex;

    /**
     * Shared by the first, last and nick name fields. Any message is built in a StringBuilder with
     * a trailing newline that is trimmed before setError, and an empty builder clears the error.
     */
    private final View.OnFocusChangeListener nameFocusListener = (view, hasFocus) -> {
        EditText editText = (EditText) view;
        String name = String.valueOf(editText.getText());
        StringBuilder stringBuilder = new StringBuilder();

        // The check runs only when focus leaves a non-empty field, so gaining focus or emptying
        // the field leaves any earlier error on screen.
        if (hasFocus || TextUtils.isEmpty(name)) {
            return;
        }

        if (!NameValidator.isValidName(name)) {
            stringBuilder.append(getString(R.string.member_service_msg_error_name));
            stringBuilder.append("\n");
        }

        if (TextUtils.isEmpty(stringBuilder)) {
            editText.setError(null);
        } else {
            String errorMsg = stringBuilder.toString().trim();
            editText.setError(errorMsg);
        }
    };

    /**
     * Only the GO action is consumed (returns true); other actions return false so the default
     * handling still happens.
     */
    TextView.OnEditorActionListener yearEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                if (!dobValidator.isValid()) {
                    yearInput.setError(getString(R.string.member_service_msg_error_birthday_invalid));
                }
                // validateBirthday recomputes the year error when the year text is non-empty. With
                // an empty year it returns at once, so the message set just above stays.
                GMUtils.hideSoftKeyboard(getActivity(), yearInput);
                validateBirthday();
                return true;
            }
            return false;
        }
    };

    /**
     * Shared by both password fields. The email is read fresh on each blur, so it is compared
     * against the current address. Each failing check adds its own line, so a short password
     * containing an asterisk shows both the asterisk and the length messages together.
     */
    private final View.OnFocusChangeListener passwordFocusListener = (view, hasFocus) -> {
        EditText editText = (EditText) view;
        String password = String.valueOf(editText.getText());
        String email = emailView.getText().toString();
        StringBuilder stringBuilder = new StringBuilder();

        if (hasFocus || TextUtils.isEmpty(password)) {
            return;
        }

        if (!PasswordValidator.isAsteriskFree(password)) {
            stringBuilder.append(getString(R.string.member_service_msg_error_password_asterisk));
            stringBuilder.append("\n");
        }

        if (!PasswordValidator.hasMinLength(password)) {
            stringBuilder.append(getString(R.string.member_service_msg_error_password_length));
            stringBuilder.append("\n");
        }

        if (!TextUtils.isEmpty(email) && email.equalsIgnoreCase(password)) {
            stringBuilder.append(getString(R.string.member_service_msg_error_password_same_id));
            stringBuilder.append("\n");
        }

        if (PasswordValidator.containsInvalidChars(password)) {
            stringBuilder.append(getString(R.string.member_service_msg_error_password_invalid_char));
            stringBuilder.append("\n");
        }

        if (TextUtils.isEmpty(stringBuilder)) {
            editText.setError(null);
        } else {
            String errorMsg = stringBuilder.toString().trim();
            editText.setError(errorMsg);
        }
    };

    /**
     * Only attached to emailView, which is why the error is written straight to emailView rather
     * than to the view argument.
     */
    private final View.OnFocusChangeListener emailFocusListener = (view, hasFocus) -> {
        String email = String.valueOf(((EditText) view).getText());
        if (!hasFocus && !TextUtils.isEmpty(email)) {
            StringBuilder stringBuilder = new StringBuilder();
            // This flag turns false when any specific format check fails. The generic "invalid"
            // message is then held back, so the user sees the specific reasons instead of an extra
            // catch-all line.
            boolean isValidContentFormat = true;

            if (!EmailValidator.containsAtSign(email)) {
                stringBuilder.append(getString(R.string.member_service_msg_error_email_no_at));
                stringBuilder.append("\n");
                isValidContentFormat = false;
            }

            if (!EmailValidator.hasNoEdgeAt(email)) {
                stringBuilder.append(getString(R.string.member_service_msg_error_email_wrong_at));
                stringBuilder.append("\n");
                isValidContentFormat = false;
            }

            if (!EmailValidator.containsDot(email)) {
                stringBuilder.append(getString(R.string.member_service_msg_error_email_no_period));
                stringBuilder.append("\n");
                isValidContentFormat = false;
            }

            if (!EmailValidator.hasNoEdgeDot(email)) {
                stringBuilder.append(getString(R.string.member_service_msg_error_email_period));
                stringBuilder.append("\n");
                isValidContentFormat = false;
            }

            if (!EmailValidator.isAscii(email)) {
                stringBuilder.append(getString(R.string.member_service_msg_error_email_ascii));
                stringBuilder.append("\n");
                isValidContentFormat = false;
            }

            if (!EmailValidator.hasNoConsecutiveDots(email)) {
                stringBuilder.append(getString(R.string.member_service_msg_error_email_many_period));
                stringBuilder.append("\n");
                isValidContentFormat = false;
            }

            if (!EmailValidator.isWellFormed(email) && isValidContentFormat) {
                stringBuilder.append(getString(R.string.member_service_msg_error_email_invalid));
                stringBuilder.append("\n");
            }

            if (TextUtils.isEmpty(stringBuilder)) {
                emailView.setError(null);
            } else {
                String errorMsg = stringBuilder.toString().trim();
                emailView.setError(errorMsg);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment hands the view back to the
        // framework. ButterKnife.bind has to run before any bound field below is used.
        final FragmentActivity context = getActivity();
        LayoutInflater inf = LayoutInflater.from(context);
        final View fragment = inf.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, fragment);

        GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();

        titleView.setText(R.string.register_title);

        progressDialog = CustomProgressDialog.create(context);

        pwdView.setTypeface(Typeface.DEFAULT);
        pwdView.setTransformationMethod(new PasswordTransformationMethod());
        retypePwdView.setTypeface(Typeface.DEFAULT);
        retypePwdView.setTransformationMethod(new PasswordTransformationMethod());

        // These rows and pickers contain inner TextViews looked up by ids from
        // com.valvilio.shopping.R. dayView and monthView stay local and are captured by the picker
        // lambdas and the validators.
        genderView = (TextView) selectGenderRow.findViewById(com.valvilio.shopping.R.id.select_gender);

        TextView dayView = (TextView) dayPicker.findViewById(com.valvilio.shopping.R.id.input_day);
        TextView monthView = (TextView) monthPicker.findViewById(com.valvilio.shopping.R.id.input_month);

        NameEditTextViewtUtil.inflateNameViews(fragment);

        firstNameView = (EditText) fragment.findViewById(com.valvilio.shopping.R.id.memberservice_first_name_field);
        lastNameView = (EditText) fragment.findViewById(com.valvilio.shopping.R.id.memberservice_last_name_field);

        // Built only after the name fields are looked up, because its constructor reads their
        // visibility to decide which name validators to include. The same watcher instance is
        // added to every input, so a change in any field re-checks all of them.
        ValidatorMediator validatorMediator = new ValidatorMediator(firstNameView, lastNameView, nickNameView,
                pwdView, retypePwdView, emailView, dayView, monthView, yearInput, registerButton);

        // A GONE name field gets neither a listener nor a validator, so it cannot hold the
        // register button disabled.
        if (firstNameView.getVisibility() != View.GONE) {
            firstNameView.addTextChangedListener(validatorMediator);
            firstNameView.setOnFocusChangeListener(nameFocusListener);
        }
        emailView.addTextChangedListener(validatorMediator);
        emailView.setOnFocusChangeListener(emailFocusListener);

        pwdView.addTextChangedListener(validatorMediator);
        pwdView.setOnFocusChangeListener(passwordFocusListener);

        retypePwdView.addTextChangedListener(validatorMediator);
        // The retype field runs the same rule checks as the first password. Whether the two match
        // is checked only when register is tapped.
        retypePwdView.setOnFocusChangeListener(passwordFocusListener);
        // On NEXT, clearing focus triggers passwordFocusListener's blur validation. The keyboard
        // is hidden, and performClick then opens the gender picker through the listener set on
        // selectGenderRow further down.
        retypePwdView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                retypePwdView.clearFocus();

                // Hide the keyboard and continue with the gender picker
                GMUtils.hideSoftKeyboard(context, retypePwdView);

                selectGenderRow.requestFocus();

                selectGenderRow.performClick();

                return true;
            }
            return false;
        });

        if (lastNameView.getVisibility() != View.GONE) {
            lastNameView.setOnFocusChangeListener(nameFocusListener);
            lastNameView.addTextChangedListener(validatorMediator);
        }

        // When nickNameView is null, the field is never wired, and registration sends an empty
        // nickname.
        if (nickNameView != null) {
            nickNameView.setOnFocusChangeListener(nameFocusListener);
            nickNameView.addTextChangedListener(validatorMediator);
        }

        termsAndConditionsDescription.setText(R.string.global_profile_terms_and_conditions_label);

        // The newsletter checkbox is hidden when the config value is null. Otherwise it starts
        // checked unless the value is exactly "0", so "1" gives checked and "0" gives unchecked.
        if (mallConfig.getSubscribeToNewsLetter() == null) {
            newsLetterSubscribeBtn.setVisibility(View.GONE);
        } else {
            newsLetterSubscribeBtn.setVisibility(View.VISIBLE);
            newsLetterSubscribeBtn.setText(R.string.global_profile_newsletter_subscription_message);
            newsLetterSubscribeBtn.setChecked(!TextUtils.equals(mallConfig.subscribeToNewsLetter, "0"));
        }

        // The button starts disabled; only a later text change on a watched field, with every
        // validator passing, enables it.
        registerButton.setEnabled(false);

        // The gender picker sets genderView's text, so watching it re-runs the validators after a
        // choice.
        genderView.addTextChangedListener(validatorMediator);
        selectGenderRow.setOnClickListener(v -> {
            GMUtils.showPickerDialog(context,
                    getString(R.string.member_service_label_gender_head),
                    new String[]{getString(R.string.common_label_male), getString(R.string.common_label_female)},
                    genderIndex,
                    index -> {
                        genderIndex = index;
                        // The picker offers two rows: index 0 maps to the male label and any other
                        // index to the female label.
                        @StringRes int stringId = genderIndex == 0 ? R.string.common_label_male : R.string.common_label_female;
                        String selectedItem = getString(stringId);
                        genderView.setText(selectedItem);
                    });
        });

        dayView.addTextChangedListener(validatorMediator);
        dayPicker.setOnClickListener(v -> {
            // The day labels come from GMUtils, but dayView shows the number index+1 rather than
            // the label, so row 14 shows "15". validateBirthday then refreshes the year error.
            String days[] = GMUtils.getDayLabels();
            GMUtils.showPickerDialog(context,
                    getString(R.string.common_label_day),
                    days,
                    dayIndex,
                    index -> {
                        dayIndex = index;
                        String item = Integer.toString(dayIndex + 1);
                        dayView.setText(item);
                        validateBirthday();
                    });
        });

        monthView.addTextChangedListener(validatorMediator);
        monthPicker.setOnClickListener(v -> {
            // Unlike the day picker, monthView shows the month label itself. isBirthdayInvalid
            // turns that label back into a number through GMUtils.getMonthNumber.
            String months[] = getResources().getStringArray(R.array.common_label_month_xxx);
            GMUtils.showPickerDialog(context,
                    getString(R.string.common_label_month),
                    months,
                    monthIndex,
                    index -> {
                        monthIndex = index;
                        String item = months[index];
                        monthView.setText(item);
                        validateBirthday();
                    });
        });

        yearInput.addTextChangedListener(validatorMediator);
        yearInput.setOnEditorActionListener(yearEditorActionListener);
        // yearEditorActionListener and validateBirthday read dobValidator only from user events,
        // which can only arrive after this assignment.
        dobValidator = new DOBValidator(dayView, monthView, yearInput);

        return fragment;
    }

    /**
     * Ends the registration screen by finishing the host activity; the activity is finished only
     * when the fragment is still attached.
     */
    @OnClick(R.id.cancel_signup_btn)
    public void cancelBtnOnClicked(View cancelView) {
        Activity activity = getActivity();
        GMUtils.hideSoftKeyboard(activity, cancelView);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Opens the localized terms page in WebViewActivity, passing it as the "URL" extra after the
     * tracker adds the Terms page id. Nothing happens when the URL is null or the fragment is
     * detached.
     */
    @OnClick(R.id.terms_btn)
    public void termsButtonOnClicked() {
        GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();
        String url = mallConfig.getLocalizedTermsAndConditionsUrl().value;
        FragmentActivity activity = getActivity();
        if (url != null && activity != null) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            url = App.get().getTracker()
                    .buildPageUrl(url, TrackingHelper.PageID.Terms);
            intent.putExtra("URL", url);
            activity.startActivity(intent);
        }
    }

    /**
     * Same flow as the terms button, but using the privacy policy URL and the PrivacyPolicy page
     * id.
     */
    @OnClick(R.id.btn_privacy)
    public void privacyBtnOnClicked() {
        GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();
        String url = mallConfig.getLocalizedPrivacyPolicyUrl().value;
        FragmentActivity activity = getActivity();
        if (url != null && activity != null) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            url = App.get().getTracker()
                    .buildPageUrl(url, TrackingHelper.PageID.PrivacyPolicy);
            intent.putExtra("URL", url);
            activity.startActivity(intent);
        }
    }

    /**
     * Two checks run before any network work, and each returns before the progress dialog appears.
     * The first is an exact, case-sensitive password match, with its error on the retype field.
     * The second is a future birthday check, with its error on the year field.
     */
    @OnClick(R.id.btn_register)
    public void btnRegisterOnClicked() {
        String pwd = pwdView.getText().toString();
        String retypePwd = retypePwdView.getText().toString();

        if (!pwd.equals(retypePwd)) {
            retypePwdView.setError(getString(R.string.member_service_msg_error_inconsistent));
            return;
        }

        if (isBirthdayInvalid()) {
            yearInput.setError(getString(R.string.member_service_msg_error_birthday_invalid) + "\n");
            return;
        }

        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_center_layout);

        String email = emailView.getText().toString();
        String first = firstNameView.getText().toString();
        String last = lastNameView.getText().toString();
        // Stays empty when there is no nick name field.
        String nickname = "";

        if (nickNameView != null) {
            nickname = nickNameView.getText().toString();
        }

        // Defaults to the phone type and switches to the tablet type only when an attached
        // activity reports a tablet.
        TrackingHelper.DeviceType deviceType =
                TrackingHelper.DeviceType.AppAndroidSP;

        final Activity activity = getActivity();

        if (activity != null && TrackingHelper.isTablet(activity)) {
            deviceType = TrackingHelper.DeviceType.AppAndroidTab;
        }

        // Stays null when the year is empty or parsing fails, and that null is what the auth
        // listener receives.
        String formattedDob = null;
        try {
            String year = yearInput.getText().toString();
            if (!TextUtils.isEmpty(year)) {
                SimpleDateFormat dateFormat =
                        new SimpleDateFormat(GMUtils.getDateFormat(), Locale.getDefault());
                // The first + adds numbers before any string joins, so dayIndex 4, monthIndex 1
                // and year "1990" give "5/2/1990". That string is parsed with
                // GMUtils.getDateFormat() and then formatted back with the same pattern.
                String dateString = dayIndex+1 + "/" + (monthIndex+1) + "/" + year;
                Date date = dateFormat.parse(dateString);
                formattedDob = dateFormat.format(date);
            }
        } catch (ParseException ignored) {
        }

        // The listener gets the full name as first and last joined by one space, plus the gender
        // label text, the formatted date and the checkbox state.
        CreateRakutenIdAuthListener authListener =
                new CreateRakutenIdAuthListener(progressDialog,
                        (BaseActivity) getActivity(),
                        first + " " + last, nickname, email,
                        genderView.getText().toString(), formattedDob, newsLetterSubscribeBtn.isChecked());

        // Receives authListener together with the email and year fields and the typed password.
        CreateRakutenIdListener createRakutenIdListener =
                new CreateRakutenIdListener(progressDialog,
                        (BaseActivity) getActivity(), authListener, emailView, yearInput, pwd);

        // The request is built from the raw view texts: the day number, the month label rather
        // than its number, and the gender label. First and last name are sent separately here, not
        // joined as they are for authListener.
        String year = String.valueOf(yearInput.getText());
        String monthInput = String.valueOf(((TextView) monthPicker.findViewById(com.valvilio.shopping.R.id.input_month)).getText());
        String dayInput = String.valueOf(((TextView) dayPicker.findViewById(com.valvilio.shopping.R.id.input_day)).getText());
        String gender = String.valueOf(((TextView) selectGenderRow.findViewById(com.valvilio.shopping.R.id.select_gender)).getText());
        FeatureFactory.getMemberService().createRakutenId(first, last, email, dayInput,
                monthInput, gender, year, nickname,
                MallConfigManager.INSTANCE.getMallConfig().getMallId(), deviceType.toString(), getResources())
                .setResponseListener(createRakutenIdListener::onResponse)
                .setErrorListener((ErrorListener) error -> {
                    // Only VolleyError instances are forwarded to createRakutenIdListener; other
                    // error types are not forwarded.
                    if (error instanceof VolleyError) {
                        createRakutenIdListener.onErrorResponse((VolleyError) error);
                    }
                })
                .execute();
    }

    /**
     * Enables or disables the submit button from the combined result of its validators; only
     * afterTextChanged does any work.
     */
    final class ValidatorMediator implements TextWatcher {
        private final List<EditTextValidator> mValidators;
        private final View mSubmitButton;

        private ValidatorMediator(EditText firstName, EditText lastName, EditText nickName,
                                  EditText pwd, EditText retypePwd, EditText email,
                                  TextView day, TextView month, EditText year, View submitButton) {
            // The list is fixed when the object is built. It always holds the email, both
            // password, date-of-birth and gender validators, so it is never empty; the name and
            // nick name validators are added only for visible or present fields.
            List<EditTextValidator> validatorList = new ArrayList<>();
            validatorList.add(new EmailValidator(email));
            if (firstName.getVisibility() != View.GONE) {
                validatorList.add(new NameValidator(firstName));
            }
            validatorList.add(new PasswordValidator(pwd));
            validatorList.add(new PasswordValidator(retypePwd));
            // A separate DOBValidator from the fragment's dobValidator field, built over the same
            // three views.
            validatorList.add(new DOBValidator(day, month, year));
            validatorList.add(new GenderValidator());
            if (lastName.getVisibility() != View.GONE) {
                validatorList.add(new NameValidator(lastName));
            }
            if (nickName != null) {
                validatorList.add(new NickNameValidator(nickName));
            }

            mValidators = validatorList;

            mSubmitButton = submitButton;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Stays true only when every validator passes. The loop stops at the first failure, so
            // validator order changes how many checks run but not the result.
            boolean enabled = true;

            for (EditTextValidator validator : mValidators) {
                if (!validator.isValid()) {
                    enabled = false;
                    break;
                }
            }

            mSubmitButton.setEnabled(enabled);
        }
    }

    /**
     * Sets or clears the year field's error. It does nothing while the year is empty, so an error
     * already on the field stays until a year is typed.
     */
    final void validateBirthday() {
        String yearDob = yearInput.getText().toString();
        StringBuilder stringBuilder = new StringBuilder();

        if (TextUtils.isEmpty(yearDob)) {
            return;
        }

        // Each failing check appends the same birthday message on its own line.
        if (!dobValidator.isValid()) {
            stringBuilder.append(getString(R.string.member_service_msg_error_birthday_invalid));
            stringBuilder.append("\n");
        }

        if (isBirthdayInvalid()) {
            stringBuilder.append(getString(R.string.member_service_msg_error_birthday_invalid));
            stringBuilder.append("\n");
        }

        if (TextUtils.isEmpty(stringBuilder)) {
            yearInput.setError(null);
        } else {
            String errorMsg = stringBuilder.toString().trim();
            yearInput.setError(errorMsg);
        }
    }

    /**
     * Returns true only when day, month and year are all non-empty and DOBValidator.isFutureDate
     * reports a future date. An incomplete date returns false, so it is not reported here.
     */
    private boolean isBirthdayInvalid() {
        TextView dayView = (TextView) dayPicker.findViewById(com.valvilio.shopping.R.id.input_day);
        TextView monthView = (TextView) monthPicker.findViewById(com.valvilio.shopping.R.id.input_month);

        String dayStr = String.valueOf(dayView.getText());
        // The month TextView holds a label, so it is converted to its month number before the
        // check.
        String monthStr = String.valueOf(GMUtils.getMonthNumber(monthView.getText().toString(),
                getResources()));
        String yearStr = yearInput.getText().toString();

        if (!TextUtils.isEmpty(dayStr)
                && !TextUtils.isEmpty(monthStr)
                && !TextUtils.isEmpty(yearStr)) {
            return DOBValidator.isFutureDate(dayStr, monthStr, yearStr);
        } else {
            return false;
        }
    }
}

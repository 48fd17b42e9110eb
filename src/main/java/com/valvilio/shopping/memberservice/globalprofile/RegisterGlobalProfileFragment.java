/*
 * Shows a form for registering a global member profile. Fields already filled in the user profile
 * from the host activity's intent are pre-filled and locked, and the entered data is sent as a
 * member update request. One GlobalProfileValidityMediator watches the inputs and enables the add
 * button only while its validators pass. Focus and editor listeners show per-field errors and move
 * focus from the name and email fields on to the gender or date pickers. On a click,
 * OnUpdateMemberDataListener checks the birth date and the password, then queues the request on
 * the app's Volley queue. MemberUpdateListener handles the reply; on success it returns the
 * entered details as extras on the host's intent, sets that intent as the result and finishes the
 * activity.
 */
package com.valvilio.shopping.memberservice.globalprofile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.tracking.RATService;
import com.valvilio.shopping.common.tracking.TrackingHelper;
import com.valvilio.shopping.common.ui.widget.ClearableEditText;
import com.valvilio.shopping.common.validator.DOBValidator;
import com.valvilio.shopping.common.validator.EditTextValidator;
import com.valvilio.shopping.common.validator.EmailValidator;
import com.valvilio.shopping.common.validator.GenderValidator;
import com.valvilio.shopping.common.validator.NameValidator;
import com.valvilio.shopping.common.validator.NickNameValidator;
import com.valvilio.shopping.common.validator.PasswordValidator;
import com.valvilio.shopping.memberservice.NameEditTextViewtUtil;
import com.valvilio.shopping.webview.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.io.GMUserMemberUpdateRequest;
import jp.co.valvilio.api.globalmall.model.GMUserMemberUpdateResult;
import jp.co.valvilio.api.globalmall.model.GMUserProfile;

/**
 * Collects the profile details needed to register a global member profile.
 */
public class RegisterGlobalProfileFragment extends Fragment {

    private static final String TAG = RegisterGlobalProfileFragment.class.getSimpleName();
    @BindView(com.valvilio.shopping.R.id.global_profile_email_edit_text)
    EditText emailText;

    @BindView(com.valvilio.shopping.R.id.global_profile_password_edit_text)
    EditText passwordText;

    @BindView(com.valvilio.shopping.R.id.button_add_member)
    Button addButton;

    @BindView(com.valvilio.shopping.R.id.terms_and_condition_description)
    TextView termsAndConditionsDescription;

    @BindView(com.valvilio.shopping.R.id.day_view)
    TextView dayView;

    @BindView(com.valvilio.shopping.R.id.month_view)
    TextView monthView;

    @BindView(com.valvilio.shopping.R.id.year_view)
    EditText yearView;

    @BindView(com.valvilio.shopping.R.id.gender_view)
    TextView genderView;
    @BindView(com.valvilio.shopping.R.id.name_view)
    LinearLayout memberNameView;
    @BindView(com.valvilio.shopping.R.id.uicomponent_input_row_nickname)
    EditText nickNameView;

    @BindView(com.valvilio.shopping.R.id.select_gender_row)
    RelativeLayout selectGenderRow;
    @BindView(com.valvilio.shopping.R.id.dob_block)
    View dobBlock;

    private GMUserProfile userProfile;

    @BindView(com.valvilio.shopping.R.id.global_profile_progress)
    View progressBar;

    private Request<GMUserMemberUpdateResult> updateRequest;

    /**
     * Zero-based positions picked in the day, month and gender dialogs. Each starts at 0 and is
     * passed back as the preselected item the next time its picker opens.
     */
    int dayIndex;
    /**
     * onResponse also reads this index, together with dayIndex, to build the returned date of
     * birth when the profile had none.
     */
    int monthIndex;
    /**
     * 0 stands for the male label and any other index for the female label, matching the order of
     * the picker items.
     */
    int genderIndex;
    @BindView(com.valvilio.shopping.R.id.uicomponent_gender_block)
    View genderBlock;

    /**
     * Checks a name field only when it loses focus and is not empty, so the error is not shown
     * while the user is still typing. A failing check sets the name error message on the field,
     * and a passing one clears any earlier error.
     */
    private final View.OnFocusChangeListener nameFocusListener = (view, hasFocus) -> {
        EditText editText = (EditText) view;
        String name = String.valueOf(editText.getText());

        StringBuilder errorSb = new StringBuilder();

        if (hasFocus || TextUtils.isEmpty(name)) {

            return;
        }

        if (!NameValidator.isValidName(name)) {
            errorSb.append(getString(R.string.member_service_msg_error_name) + "\n");
        }


        if (!TextUtils.isEmpty(errorSb)) {
            editText.setError(errorSb.toString().trim());
        } else {
            editText.setError(null);
        }
    };

    /**
     * Works like nameFocusListener but uses NickNameValidator. A failing check shows the same name
     * error string.
     */
    private final View.OnFocusChangeListener nickNameFocusListener = (view, hasFocus) -> {
        EditText editText = (EditText) view;
        String name = String.valueOf(editText.getText());

        StringBuilder errorSb = new StringBuilder();

        if (hasFocus || TextUtils.isEmpty(name)) {

            return;
        }

        if (!NickNameValidator.isValidNickName(name)) {
            errorSb.append(getString(R.string.member_service_msg_error_name) + "\n");
        }


        if (!TextUtils.isEmpty(errorSb)) {
            editText.setError(errorSb.toString().trim());
        } else {
            editText.setError(null);
        }
    };


    /**
     * The filed to have the data for the new user account.
     */
    EditText lastNameField;
    /**
     * Read from the activity's intent in onAttach, which runs before onCreateView, so both values
     * are set by the time the submit listener copies them.
     */
    private String token;
    /**
     * The password passed in by the host. On submit, the typed password must equal this value
     * before any request is sent.
     */
    private String password;
    EditText firstNameField;
    /**
     * Created near the end of onCreateView. The DOB focus and editor listeners read it, and they
     * are attached in that same method, so they never run before it exists.
     */
    private EditTextValidator dobValidator;
    /**
     * Points at the same view as progressBar. onPause and the submit and error paths switch it on
     * and off.
     */
    private View loadingView;


    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Activity activity = getActivity();

        final View rootView = LayoutInflater
                .from(activity)
                .inflate(R.layout.fragment_register_global_profile, container, false);

        ButterKnife.bind(this, rootView);

        // The first and last name fields are looked up in the root view right after this call.
        NameEditTextViewtUtil.inflateNameViews(rootView);
        firstNameField = (EditText) rootView.findViewById(com.valvilio.shopping.R.id.memberservice_first_name_field);
        lastNameField = (EditText) rootView.findViewById(com.valvilio.shopping.R.id.memberservice_last_name_field);

        // Each field that already has a value in the profile gets that text and is locked. The
        // casts need these views to be ClearableEditText instances in the layout.
        if (userProfile != null) {
            if (!TextUtils.isEmpty(userProfile.getFirstName())) {
                firstNameField.setText(userProfile.getFirstName());
                ((ClearableEditText) firstNameField).lockInput();
            }
            if (!TextUtils.isEmpty(userProfile.getEmail())) {
                emailText.setText(userProfile.getEmail());
                ((ClearableEditText) emailText).lockInput();
            }


            if (nickNameView != null) {
                if (!TextUtils.isEmpty(userProfile.getNickName())) {
                    nickNameView.setText(userProfile.getNickName());
                    ((ClearableEditText) nickNameView).lockInput();
                }
            }
        }

        // Keeps the default typeface on the password field while the transformation method still
        // masks the typed characters.
        passwordText.setTypeface(Typeface.DEFAULT);
        passwordText.setTransformationMethod(new PasswordTransformationMethod());

        // One listener handles both success and error replies. It keeps references to the fields
        // it reads back or marks with errors.
        MemberUpdateListener updateListener = new MemberUpdateListener(progressBar,
                emailText,
                firstNameField,
                lastNameField,
                nickNameView);

        // A single mediator is attached to every input, so any text change re-checks the whole
        // form.
        GlobalProfileValidityMediator mediator =
                new GlobalProfileValidityMediator(firstNameField,
                        lastNameField,
                        nickNameView,
                        emailText,
                        passwordText,
                        dayView,
                        monthView,
                        yearView,
                        addButton);
        firstNameField.addTextChangedListener(mediator);
        firstNameField.setOnFocusChangeListener(nameFocusListener);
        emailText.addTextChangedListener(mediator);
        emailText.setOnFocusChangeListener(emailFocusListener);
        passwordText.addTextChangedListener(mediator);
        // The last name field can be hidden. In that case it gets no listeners and no prefill, and
        // the mediator skips its validator by the same visibility check.
        if (lastNameField.getVisibility() != View.GONE) {
            lastNameField.addTextChangedListener(mediator);
            lastNameField.setOnFocusChangeListener(nameFocusListener);
            if (userProfile != null) {
                if (!TextUtils.isEmpty(userProfile.getLastName())) {
                    lastNameField.setText(userProfile.getLastName());
                    ((ClearableEditText) lastNameField).lockInput();
                }
            }
        }
        // The nickname row may be missing from the layout, so every use of it is guarded by a null
        // check.
        if (nickNameView != null) {
            nickNameView.addTextChangedListener(mediator);
            nickNameView.setOnFocusChangeListener(nickNameFocusListener);
        }

        // The picker opens on the current genderIndex. Choosing item 1 stores 1 and shows the
        // female label, which fires the mediator through genderView's text watcher.
        genderBlock.setOnClickListener(gender -> {
            GMUtils.showPickerDialog(activity,
                    getString(R.string.member_service_label_gender_head),
                    new String[]{getString(R.string.common_label_male),
                            getString(R.string.common_label_female)},
                    genderIndex,
                    selectedIndex -> {
                        genderIndex = selectedIndex;
                        genderView.setText(genderIndex == 0 ?
                                getString(R.string.common_label_male) :
                                getString(R.string.common_label_female));
                    });
        });

        // Adds the mediator to genderView before any prefill, so the prefilled text is also
        // checked.
        setUpGenderView(mediator);

        //Prevent keyboard showing up.
        yearView.clearFocus();
        // Together with clearFocus and hiding the keyboard, this keeps the soft keyboard from
        // appearing for the year field when the screen opens.
        yearView.setTextIsSelectable(false);
        GMUtils.hideSoftKeyboard(activity, yearView);

        // The day label is built from the index. For example, picking position 4 stores dayIndex 4
        // and shows "5".
        dobBlock.findViewById(com.valvilio.shopping.R.id.picker_day).setOnClickListener((day) -> {
            String[] days = GMUtils.getDayLabels();
            GMUtils.showPickerDialog(activity,
                    getString(R.string.common_label_day),
                    days,
                    dayIndex,
                    selectedIndex -> {
                        dayIndex = selectedIndex;
                        dayView.setText(Integer.toString(dayIndex + 1));
                    });
        });

        // The month text is the label at the chosen index of the month string array, not a number.
        // Validators and the submit code turn it back into a number with GMUtils.getMonthNumber.
        dobBlock.findViewById(com.valvilio.shopping.R.id.picker_month).setOnClickListener((month) -> {
            String[] months1 = getResources().getStringArray(R.array.common_label_month_xxx);
            GMUtils.showPickerDialog(activity,
                    getString(R.string.common_label_month),
                    months1,
                    monthIndex,
                    selectedIndex -> {
                        monthIndex = selectedIndex;
                        monthView.setText(months1[monthIndex]);
                    });
        });

        setUpDOBView(mediator);


        loadingView = progressBar;
        loadingView.setVisibility(View.GONE);

        termsAndConditionsDescription.setText(R.string.global_profile_terms_and_conditions_label);
        // The button starts disabled. The mediator enables it on a later text change, once all
        // validators pass.
        addButton.setEnabled(false);
        // The token and password are copied into the listener now, using the values onAttach set.
        addButton.setOnClickListener(new OnUpdateMemberDataListener(token,
                password,
                firstNameField,
                lastNameField,
                nickNameView,
                emailText,
                passwordText,
                dayView,
                monthView,
                yearView,
                genderView,
                updateListener));

        dobValidator = new DOBValidator(dayView, monthView, yearView);
        // Editor-action handler shared by the last name and email fields. It always returns true,
        // so the keyboard action is consumed and focus moves on: first to email, then to gender,
        // then to the day picker, and finally to the password field.
        TextView.OnEditorActionListener listener = (v, actionId, event) -> {
            // Index 0 of this list is the last name field; the checks below rely on that order.
            List<Integer> imeIds = Arrays.asList(com.valvilio.shopping.R.id.memberservice_last_name_field,
                    com.valvilio.shopping.R.id.global_profile_email_edit_text);
            if (imeIds.contains(v.getId())) {
                // From the last name field, focus goes to email only when email is enabled. A
                // locked email falls through to the gender and date steps.
                if (imeIds.get(0).equals(v.getId())) {
                    if (emailText.isEnabled()) {
                        emailText.requestFocus();
                        return true;
                    }
                }

                // The gender picker is the next step only when its block is visible and enabled. A
                // gender prefilled from the profile disables the block, so the date picker is
                // tried instead.
                if (genderBlock.getVisibility() == View.VISIBLE) {
                    if (genderBlock.isEnabled()) {
                        // No virtual keyboard on genderBlock and DOB
                        if (v instanceof EditText) {
                            EditText editText = (EditText) v;
                            editText.clearFocus();

                            // Force to close virtual keyboard.
                            // Some case the virtual keyboard still show on the screen.
                            GMUtils.hideSoftKeyboard(activity, editText);
                        }

                        selectGenderRow.requestFocus();

                        // performClick opens the gender dialog straight away, as if the row had
                        // been tapped.
                        selectGenderRow.performClick();

                        return true;
                    }
                }

                // The day picker is tried next. It is skipped when the date of birth was
                // prefilled, because setUpDOBView disables it.
                View dayPicker = dobBlock.findViewById(com.valvilio.shopping.R.id.picker_day);
                if (dobBlock.getVisibility() == View.VISIBLE) {
                    if (dayPicker.isEnabled()) {

                        if (v instanceof EditText) {
                            EditText editText = (EditText) v;
                            editText.clearFocus();

                            // Force to close virtual keyboard.
                            // Some case the virtual keyboard still show on the screen.
                            GMUtils.hideSoftKeyboard(activity, editText);
                        }

                        dayPicker.requestFocus();

                        dayPicker.performClick();

                        return true;
                    }
                }
                // Otherwise move focus to the password field
                passwordText.requestFocus();
                return true;
            }
            // Any other view using this listener sends focus straight to the password field.
            passwordText.requestFocus();
            return true;
        };
        emailText.setOnEditorActionListener(listener);
        lastNameField.setOnEditorActionListener(listener);
        return rootView;
    }


    /**
     * Opens the same gender picker as the listener set in onCreateView and stores the choice in
     * genderIndex.
     */
    @OnClick(com.valvilio.shopping.R.id.uicomponent_gender_block)
    public void genderPickerOnClicked(View view) {
        GMUtils.showPickerDialog(getActivity(),
                getString(R.string.member_service_label_gender_head),
                new String[]{getString(R.string.common_label_male),
                        getString(R.string.common_label_female)},
                genderIndex,
                selectedIndex -> {
                    genderIndex = selectedIndex;
                    genderView.setText(genderIndex == 0 ?
                            getString(R.string.common_label_male) :
                            getString(R.string.common_label_female));
                });
    }

    /**
     * Shows the month picker and puts the chosen label in monthView.
     */
    @OnClick(com.valvilio.shopping.R.id.picker_month)
    public void monthPickerOnClicked(View view) {
        String[] months1 = getResources().getStringArray(R.array.common_label_month_xxx);
        GMUtils.showPickerDialog(getActivity(),
                getString(R.string.common_label_month),
                months1,
                monthIndex,
                selectedIndex -> {
                    monthIndex = selectedIndex;
                    monthView.setText(months1[monthIndex]);
                });
    }


    /**
     * Shows the day picker. A choice at index i is shown as the number i + 1.
     */
    @OnClick(com.valvilio.shopping.R.id.picker_day)
    public void dayPickerOnClicked(View view) {
        String[] days = GMUtils.getDayLabels();
        GMUtils.showPickerDialog(getActivity(),
                getString(R.string.common_label_day),
                days,
                dayIndex,
                selectedIndex -> {
                    dayIndex = selectedIndex;
                    dayView.setText(Integer.toString(dayIndex + 1));
                });
    }

    /**
     * Opens the localized terms page in WebViewActivity, passing the URL as the "URL" extra.
     */
    @OnClick(com.valvilio.shopping.R.id.terms_btn)
    public void termsBtnOnClicked() {
        String termsAndConditionsUrl = MallConfigManager.INSTANCE.getMallConfig()
                .getLocalizedTermsAndConditionsUrl().value;
        // Nothing opens when the mall config has no terms URL.
        if (termsAndConditionsUrl == null) return;
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The tracker rewrites the URL for the Terms page ID before it is passed on.
        termsAndConditionsUrl = App.get()
                .getTracker()
                .buildPageUrl(termsAndConditionsUrl, TrackingHelper.PageID.Terms);
        intent.putExtra("URL", termsAndConditionsUrl);
        startActivity(intent);
    }

    /**
     * Works like the terms button, but uses the privacy policy URL and page ID, and starts the
     * activity from the host activity.
     */
    @OnClick(com.valvilio.shopping.R.id.privacy_btn)
    public void privacyBtnOnClicked() {
        String privacyPolicyUrl = MallConfigManager.INSTANCE.getMallConfig()
                .getLocalizedPrivacyPolicyUrl()
                .value;
        if (privacyPolicyUrl == null) return;
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        privacyPolicyUrl = App.get()
                .getTracker()
                .buildPageUrl(privacyPolicyUrl,
                        TrackingHelper.PageID.PrivacyPolicy);
        intent.putExtra("URL", privacyPolicyUrl);
        getActivity().startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a member update still in flight, so its listener does not run while the fragment
        // is paused. The reference is cleared so the request is not cancelled twice.
        if (updateRequest != null) {
            updateRequest.cancel();
            updateRequest = null;
        }
        // Also hides the progress view, which would otherwise stay visible after the request is
        // cancelled.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The token, password and profile come from the host activity's intent. userProfile stays
        // null when the "user_profile_object" extra is missing, and the prefill steps then skip
        // it.
        Intent intent = activity.getIntent();
        token = intent.getStringExtra("token");
        password = intent.getStringExtra("password");
        userProfile = intent.getParcelableExtra("user_profile_object");
    }

    /**
     * Adds the DOB listeners before any prefill, so the mediator sees the prefilled text. A stored
     * date of birth then fills the day, month and year and locks them.
     */
    private void setUpDOBView(GlobalProfileValidityMediator mediator) {
        dayView.setOnFocusChangeListener(dobFocusListener);
        dayView.addTextChangedListener(mediator);

        monthView.setOnFocusChangeListener(dobFocusListener);
        monthView.addTextChangedListener(mediator);

        yearView.setOnFocusChangeListener(dobFocusListener);
        yearView.setOnEditorActionListener(yearEditorActionListener);
        yearView.addTextChangedListener(mediator);


        if (userProfile == null) return;
        if (!TextUtils.isEmpty(userProfile.getDob())) {
            Calendar calendar = Calendar.getInstance();
            Date date;
            // The stored date is expected as yyyyMMdd. For example, "19900315" shows day "15", the
            // label for month index 2, and year "1990".
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                date = inFormat.parse(userProfile.getDob());
                calendar.setTime(date);
                dayView.setText(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
                monthView.setText(GMUtils.getMonthLabel(calendar.get(Calendar.MONTH),
                        getResources()));
                yearView.setText(String.valueOf(calendar.get(Calendar.YEAR)));
                // After a successful parse, the year field and both pickers are made non-focusable
                // and disabled, so the stored date cannot be changed.
                yearView.setFocusable(false);
                yearView.setEnabled(false);
                yearView.setInputType(InputType.TYPE_NULL);
                yearView.setBackgroundColor(Color.TRANSPARENT);
                dobBlock.findViewById(com.valvilio.shopping.R.id.picker_day).setFocusable(false);
                dobBlock.findViewById(com.valvilio.shopping.R.id.picker_day).setEnabled(false);
                dobBlock.findViewById(com.valvilio.shopping.R.id.picker_month).setFocusable(false);
                dobBlock.findViewById(com.valvilio.shopping.R.id.picker_month).setEnabled(false);
            } catch (ParseException e) {
                // An unparseable stored date leaves the fields editable.
            }
        }
    }

    /**
     * Adds the mediator to genderView. A gender already stored in the profile, other than NOT_SET,
     * is shown and the whole gender row is locked.
     */
    private void setUpGenderView(GlobalProfileValidityMediator mediator) {
        genderView.addTextChangedListener(mediator);
        if (userProfile == null) return;
        GMUserProfile.Gender orignialGender = userProfile.getGender();
        if (orignialGender != null
                && orignialGender != GMUserProfile.Gender.NOT_SET) {
            genderView.setText(orignialGender == GMUserProfile.Gender.MALE
                    ? getString(R.string.common_label_male)
                    : getString(R.string.common_label_female));
            genderBlock.setFocusable(false);
            genderBlock.setEnabled(false);
            genderBlock.findViewById(com.valvilio.shopping.R.id.select_gender_row).setFocusable(false);
            genderBlock.findViewById(com.valvilio.shopping.R.id.select_gender_row).setEnabled(false);
            genderBlock.setClickable(false);

        }
    }

    /**
     * Runs each email check on its own, so one address can collect several messages, one per line.
     * The trailing newline is trimmed before the error is shown, and the error is cleared when
     * every check passes.
     */
    private final View.OnFocusChangeListener emailFocusListener = (view, hasFocus) -> {
        EditText editText = (EditText) view;
        String email = String.valueOf(editText.getText());

        if (hasFocus || TextUtils.isEmpty(email)) {
            return;
        }

        StringBuilder errorSb = new StringBuilder();

        if (!EmailValidator.containsAtSign(email)) {
            errorSb.append(getString(R.string.member_service_msg_error_email_no_at) + "\n");
        }

        if (!EmailValidator.hasNoEdgeAt(email)) {
            errorSb.append(getString(R.string.member_service_msg_error_email_wrong_at) + "\n");
        }

        if (!EmailValidator.containsDot(email)) {
            errorSb.append(getString(R.string.member_service_msg_error_email_no_period) + "\n");
        }

        if (!EmailValidator.hasNoEdgeDot(email)) {
            errorSb.append(getString(R.string.member_service_msg_error_email_period) + "\n");
        }

        if (!EmailValidator.isWellFormed(email)) {
            errorSb.append(getString(R.string.member_service_msg_error_email_invalid) + "\n");
        }

        if (!EmailValidator.isAscii(email)) {
            errorSb.append(getString(R.string.member_service_msg_error_email_ascii) + "\n");
        }

        if (!EmailValidator.hasNoConsecutiveDots(email)) {
            errorSb.append(getString(R.string.member_service_msg_error_email_many_period) + "\n");
        }

        if (!TextUtils.isEmpty(errorSb)) {
            editText.setError(errorSb.toString().trim());
        } else {
            editText.setError(null);
        }
    };


    /**
     * Shared by the day, month and year views. It returns early when the view that lost focus is
     * empty or is gaining focus, but the error is always placed on yearView.
     */
    private final View.OnFocusChangeListener dobFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // A year of "0000" counts as invalid even if the other checks would accept it.
            List<String> invalidYears = Arrays.asList("0000");

            String year = String.valueOf(((TextView) v).getText());

            if (hasFocus || TextUtils.isEmpty(year)) return;

            StringBuilder errorSb = new StringBuilder();

            String day = String.valueOf(dayView.getText());
            // monthView holds a label, so it is turned into a month number before the future-date
            // check.
            String month = String.valueOf(GMUtils.getMonthNumber(monthView.getText().toString(),
                    getResources()));
            String year1 = yearView.getText().toString();
            // The future-date check runs only when day, month and year are all non-empty; the &&
            // short-circuit skips the call otherwise.
            boolean isFutureDate =
                    !TextUtils.isEmpty(day) && !TextUtils.isEmpty(month) && !TextUtils
                            .isEmpty(year1) && DOBValidator.isFutureDate(day, month, year1);

            if (invalidYears.contains(yearView.getText().toString()) || isFutureDate) {
                errorSb.append(getString(R.string.member_service_msg_error_birthday_invalid)
                        + "\n");
            }

            if (!dobValidator.isValid()) {
                errorSb.append(getString(R.string.member_service_msg_error_birthday_invalid) + "\n");
            }

            if (!TextUtils.isEmpty(errorSb)) {
                yearView.setError(errorSb.toString().trim());
            } else {
                yearView.setError(null);
            }
        }
    };

    /**
     * Handles only the IME "Go" action on the year field: it shows the birthday error if the date
     * is invalid, then hides the keyboard. Returning false for any other action leaves it to the
     * default handling.
     */
    TextView.OnEditorActionListener yearEditorActionListener =
            new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        if (!dobValidator.isValid()) {
                            yearView.setError(getString(R.string.member_service_msg_error_birthday_invalid));
                        }
                        GMUtils.hideSoftKeyboard(getActivity(), yearView);
                        return true;
                    }
                    return false;
                }
            };

    /**
     * Click handler for the add button. It checks the date and password, then builds and queues
     * the member update request with the values the user entered.
     */
    final class OnUpdateMemberDataListener implements View.OnClickListener {
        private final String token;
        private final String password;
        private final EditText firstNameField;
        private final EditText lastNameField;
        private final EditText nickNameField;
        private final EditText emailField;
        private final EditText passwordField;
        private final TextView dayText;
        private final TextView monthText;
        private final EditText yearField;
        private final TextView genderText;
        private final MemberUpdateListener memberUpdateListener;

        OnUpdateMemberDataListener(String token, String password,
                                   EditText firstNameField, EditText lastNameField,
                                   EditText nickNameField,
                                   EditText emailField, EditText passwordField,
                                   TextView dayText, TextView monthText, EditText yearField,
                                   TextView genderText,
                                   MemberUpdateListener memberUpdateListener) {
            this.token = token;
            this.password = password;
            this.firstNameField = firstNameField;
            this.lastNameField = lastNameField;
            this.nickNameField = nickNameField;
            this.emailField = emailField;
            this.passwordField = passwordField;
            this.dayText = dayText;
            this.monthText = monthText;
            this.yearField = yearField;
            this.genderText = genderText;
            this.memberUpdateListener = memberUpdateListener;
        }

        @Override
        public void onClick(View v) {

            // The future-date check comes first and returns early with an error on the year field,
            // before the progress view is shown.
            String day = String.valueOf(dayView.getText());
            String month = String.valueOf(GMUtils.getMonthNumber(monthView.getText().toString(),
                    getResources()));
            String year = yearView.getText().toString();
            boolean isFutureDate =
                    !TextUtils.isEmpty(day) && !TextUtils.isEmpty(month) && !TextUtils
                            .isEmpty(year) && DOBValidator.isFutureDate(day, month, year);
            if (isFutureDate) {
                yearField.setError(getString(R.string.member_service_msg_error_birthday_invalid)
                        + "\n");
                return;
            }

            // The progress view is shown before the password check, so in the mismatch case it
            // stays visible until the dialog is closed.
            loadingView.setVisibility(View.VISIBLE);
            String actualPassword = passwordField.getText().toString();
            // TextUtils.equals also handles null. If the intent carried no password, any typed
            // text, even empty, counts as a mismatch.
            if (TextUtils.equals(password, actualPassword)) {
                // The request needs both the token from the intent and the current mall ID from
                // the mall config.
                String mallId = MallConfigManager.INSTANCE.getMallConfig().getMallId();
                GMUserMemberUpdateRequest.Builder updateMeberParams = new
                        GMUserMemberUpdateRequest
                        .Builder(token, mallId);

                updateMeberParams.firstName = String.valueOf(firstNameField.getText());
                updateMeberParams.email = String.valueOf(emailField.getText());
                String dob_year = yearField.getText().toString();
                String dob_month = monthText.getText().toString();
                String dob_day = dayText.getText().toString();

                String gender = genderText.getText().toString();
                String lastName = lastNameField.getText().toString();
                // Birth fields are sent only when day, month and year are all non-empty; a partial
                // date sends none of them.
                if (!TextUtils.isEmpty(dob_year) && !TextUtils.isEmpty(dob_month)
                        && !TextUtils.isEmpty(dob_day)) {
                    updateMeberParams.birthYear = dob_year;
                    // A month label that GMUtils.getMonthNumber cannot map returns -1, and the
                    // birth month is then left out of the request.
                    if (GMUtils.getMonthNumber(dob_month,
                            getResources())
                            != -1) {
                        // The month number is zero-padded to two digits, so 3 becomes "03".
                        updateMeberParams.birthMonth = String.format("%02d",
                                GMUtils
                                        .getMonthNumber(dob_month,
                                                getResources()));
                    }
                    // The day text is parsed and zero-padded, so "5" becomes "05" and "15" stays
                    // "15".
                    updateMeberParams.birthDay = String.format("%02d", Integer.valueOf(dob_day));
                }
                if (!TextUtils.isEmpty(gender)) {
                    // The male label maps to 0. Any other non-empty gender text maps to 1, and
                    // genderSet marks the value as present.
                    updateMeberParams.gender = !TextUtils.equals(gender,
                            getString(R.string.common_label_male))
                            ?
                            1 :
                            0;
                    updateMeberParams.genderSet = true;
                }
                // An empty or hidden last name is not sent.
                if (!TextUtils.isEmpty(lastName))
                    updateMeberParams.lastName = String.valueOf(lastNameField.getText());


                if (nickNameField != null) {
                    String nickName = nickNameField.getText().toString();
                    if (!TextUtils.isEmpty(nickName))
                        updateMeberParams.nickname = nickName;
                }
                // The request is stored in the fragment field so onPause can cancel it. The same
                // listener handles both success and error.
                updateRequest =
                        updateMeberParams.build(memberUpdateListener, memberUpdateListener);
                App.get().getQueue().add(updateRequest);
            } else {
                // When the password does not match, nothing is sent. The dialog hides the progress
                // view whether it is closed with OK or cancelled.
                final String errorContent =
                        getString(R.string.member_service_msg_dlg_wrong_id);
                final AlertDialog loginConfirmDialog =
                        new AlertDialog.Builder(getActivity()).setNeutralButton(R.string.button_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.setVisibility(View.GONE);
                                    }
                                })
                                .setOnCancelListener(dialog -> loadingView.setVisibility(View.GONE))
                                .setMessage(errorContent)
                                .show();
                // The dialog is styled after show().
                GMUtils.styleDialog(getActivity(), loginConfirmDialog);
            }
        }
    }

    /**
     * TextWatcher that re-checks the whole form after any change in a watched field and turns the
     * submit button on or off.
     */
    final class GlobalProfileValidityMediator implements TextWatcher {
        private final List<EditTextValidator> validators;
        private final Button submitButton;

        GlobalProfileValidityMediator(EditText firstNameText,
                                      EditText lastNameText,
                                      EditText nickNameText,
                                      EditText emailText,
                                      EditText passwordText,
                                      TextView dayText,
                                      TextView monthText,
                                      EditText yearText,
                                      Button button) {
            // Email, first name, password, date of birth and gender are always checked. Last name
            // and nickname are checked only when that field is shown or present.
            List<EditTextValidator> mutableValidators = new ArrayList<>();
            mutableValidators.add(new EmailValidator(emailText));
            mutableValidators.add(new NameValidator(firstNameText));
            mutableValidators.add(new PasswordValidator(passwordText));
            mutableValidators.add(new DOBValidator(dayText, monthText, yearText));
            mutableValidators.add(new GenderValidator());
            if (lastNameText.getVisibility() != View.GONE) {
                mutableValidators.add(new NameValidator(lastNameText));
            }
            if (nickNameText != null)
                mutableValidators.add(new NickNameValidator(nickNameText));
            this.validators = mutableValidators;
            this.submitButton = button;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Intentionally empty.
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Intentionally empty.
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // The loop stops at the first failing validator; the button is enabled only when every
            // one passes.
            boolean isEnable = true;
            for (EditTextValidator validator : validators) {
                if (!validator.isValid()) {
                    isEnable = false;
                    break;
                }
            }

            submitButton.setEnabled(isEnable);
        }
    }

    /**
     * Volley callbacks for the member update request. On success it returns the entered profile to
     * the host activity; on error it shows the right message.
     */
    final class MemberUpdateListener implements Response.ErrorListener,
            Response.Listener<GMUserMemberUpdateResult> {

        private final View progressView;
        private final EditText emailField;
        private final EditText firstNameField;
        private final EditText lastNameField;
        private final EditText nickNameField;

        MemberUpdateListener(View progressView, EditText emailField, EditText firstNameField,
                             EditText lastNameField, EditText nickNameField) {
            this.progressView = progressView;
            this.emailField = emailField;
            this.firstNameField = firstNameField;
            this.lastNameField = lastNameField;
            this.nickNameField = nickNameField;
        }

        /**
         * The progress view is hidden first, even when the activity is gone. The error is then
         * handled as an email conflict, an auth error or a general error dialog.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            progressView.setVisibility(View.GONE);
            // A detached fragment or a finishing activity gets no error UI, but the failure is
            // still tracked below.
            if (activity != null && !activity.isFinishing()) {
                GMServerError serverError = GMServerError.fromVolleyError(error);

                // Status 409 is shown as an email that already exists, with focus moved to the
                // email field.
                if (serverError.getStatusCode() == 409) {
                    emailField.setError(getString(R.string.member_service_msg_error_email_exist));
                    emailField.requestFocus();
                } else if (serverError.isAuthError()
                        && getActivity() instanceof RegisterGlobalProfileActivity) {
                    ((RegisterGlobalProfileActivity) getActivity()).onAuthError();
                } else {
                    serverError.showErrorDialogWithMessage(activity, activity.getSupportFragmentManager());
                }
            }
            RATService.INSTANCE.trackSignInResult(RATService.SignInResultType.SIGN_IN_INFO_FAIL);
        }

        @Override
        public void onResponse(GMUserMemberUpdateResult response) {
            progressView.setVisibility(View.GONE);
            Activity activity = getActivity();
            // Nothing is returned or tracked when the fragment is no longer attached.
            if (activity != null) {
                // The extras are added to the host's own intent, which is then passed back as the
                // result.
                Intent intent = activity.getIntent();

                // First and last name are joined with a space, so "Ana" and "Silva" give "Ana
                // Silva".
                intent.putExtra("user_name",
                        firstNameField.getText() + " " + lastNameField.getText());
                intent.putExtra("user_email", emailField.getText().toString());

                GMUserProfile.Gender gender = userProfile != null ? userProfile.getGender() : null;

                // A gender stored in the profile takes priority over the label on screen. Its
                // ordinal 0 is reported with the male label and any other value with the female
                // label.
                if (gender == null || gender == GMUserProfile.Gender.NOT_SET) {
                    intent.putExtra("user_gender",
                            genderView.getText().toString());
                } else {
                    int genderStrId = userProfile.getGender().ordinal() == 0
                            ?
                            R.string.common_label_male :
                            R.string.common_label_female;
                    intent.putExtra("user_gender",
                            getString(genderStrId));
                }


                // A stored yyyyMMdd date is reordered by the regex, so "19900315" becomes
                // "15/03/1990".
                if (userProfile != null && !TextUtils.isEmpty(userProfile.getDob())) {
                    // dd/mm/yyyy format
                    intent.putExtra("user_dob",
                            userProfile.getDob().replaceFirst(
                                    "(\\d{4})" + "(\\d{2})" + "(\\d{2})", "$3/$2/$1"));
                } else {
                    // dd/mm/yyyy
                    StringBuilder strValue = new StringBuilder();

                    // Without a stored date, the value is built from the picker indices and the
                    // year text. For example, dayIndex 4, monthIndex 2 and year 1990 give
                    // "5/3/1990", which the parse and format below turn into "05/03/1990".
                    strValue.append(String.valueOf(dayIndex + 1)).append("/")
                            .append(String.valueOf(monthIndex + 1)).append("/")
                            .append(yearView.getText());

                    Date date;
                    String newFormat = null;

                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/mm/yyyy",
                                Locale.getDefault());
                        date = dateFormat.parse(strValue.toString());
                        newFormat = dateFormat.format(date);
                    } catch (ParseException e) {
                        // An unparseable date is sent as null.
                    }

                    intent.putExtra("user_dob", newFormat);
                }
                // The nickname is returned only when its field exists, is enabled and is not
                // empty.
                if (nickNameField != null && nickNameField.isEnabled() && !TextUtils.isEmpty(nickNameField.getText().toString()))
                    intent.putExtra("nick_name", nickNameField.getText().toString());

                // RESULT_OK with the filled intent goes back to the caller before the activity
                // finishes; the success is tracked afterwards.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                RATService.INSTANCE.trackSignInResult(RATService.SignInResultType.SIGN_IN_INFO_SUCCESS);
            }
        }
    }
}

/*
 * Asks the shopper for a birth date in a full-screen dialog and records whether they meet a
 * minimum age for a restricted rule. Day and month come from a shared number-picker dialog whose
 * callbacks store 1-based values and fill the inputs, while the year is typed in. A TextWatcher
 * enables the submit button only once all three fields are filled and the year is four digits. On
 * submit the date is formatted as yyyyMMdd, turned into full years by calculateAge and compared
 * with the restriction's operand, and the result is written to the user session for the rule
 * before the dialog closes. The outcome is recorded only when the host activity implements
 * ResultListener, as checked in onAttach.
 */
package com.valvilio.shopping.checkout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.session.UserSession;
import com.valvilio.shopping.common.GMUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMRule;
import jp.co.valvilio.api.globalmall.model.GMShopperRestriction;

public class AgeVerificationDialog extends DialogFragment {

    /**
     * Supplies the heading, body, minimum-age operand and error text; set from the arguments in
     * onCreate and read from onCreateView onward.
     */
    private GMShopperRestriction restriction;
    /**
     * Key under which the verification outcome is stored in the user session.
     */
    private GMRule rule;

    /**
     * The year is parsed from the year field on submit; month and day are 1-based, set by the
     * picker callbacks, and stay 0 until a value is chosen.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    /**
     * Non-null only when the host activity implements ResultListener; submit records an outcome
     * only in that case.
     */
    private ResultListener listener;

    public AgeVerificationDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FULL_DIALOG_THEME);
        // The arguments must carry both parcelables, since onCreateView dereferences the
        // restriction without a check.
        Bundle bundle = getArguments();
        restriction = bundle.getParcelable("rule_component_definition");
        rule = bundle.getParcelable("rule");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_age_verification, container, false);
        String title = restriction.getMessage().getHeading().value;
        String message = restriction.getMessage().getBody().value;
        ((TextView) view.findViewById(com.valvilio.shopping.R.id.title)).setText(title);
        ((TextView) view.findViewById(com.valvilio.shopping.R.id.message)).setText(Html.fromHtml(message));

        // Tapping the day row opens the picker over the day labels; the chosen index is
        // zero-based, so index 0 becomes day 1.
        final View dayPicker = view.findViewById(com.valvilio.shopping.R.id.picker_day);
        final TextView dayInput = (TextView) view.findViewById(com.valvilio.shopping.R.id.input_day);
        dayPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] days = GMUtils.getDayLabels();
                showNumberPickerDialog(AgeVerificationDialog.this.getActivity(), getString(R.string.common_label_day), days, new OnNumberSetListener() {
                    @Override
                    public void onNumberSet(int integer) {
                        // Pre-increment makes this the same as index + 1, which is the
                        // day-of-month value the yyyyMMdd string needs.
                        selectedDay = ++integer;
                        dayInput.setText(Integer.toString(selectedDay));
                    }
                });
            }
        });

        final View monthPicker = view.findViewById(com.valvilio.shopping.R.id.picker_month);
        final TextView monthInput = (TextView) view.findViewById(com.valvilio.shopping.R.id.input_month);
        monthPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input shows the month label at the chosen index, while the stored value is
                // index + 1 because the MM field of the date pattern is 1-based; index 0 gives
                // month 1.
                final String[] months = getResources().getStringArray(R.array.common_label_month_xxx);
                showNumberPickerDialog(AgeVerificationDialog.this.getActivity(), getString(R.string.common_label_month), months, new OnNumberSetListener() {
                    @Override
                    public void onNumberSet(int integer) {
                        selectedMonth = integer + 1;
                        monthInput.setText(months[integer]);
                    }
                });
            }
        });

        final EditText yearInput = (EditText) view.findViewById(com.valvilio.shopping.R.id.input_year);

        view.findViewById(com.valvilio.shopping.R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener instanceof ResultListener) {
                }
                getDialog().dismiss();
            }
        });

        final View submitButton = view.findViewById(com.valvilio.shopping.R.id.button_ok);
        // Starts disabled; only the AgeValidityMediator below turns it on, so submit never sees an
        // empty field or a year that is not four digits.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener instanceof ResultListener) {
                    // The mediator requires exactly four digits here, for example 1990, so this
                    // parse yields a value from 0 to 9999.
                    selectedYear = Integer.parseInt(yearInput.getText().toString());
                    // The verification operand holds the minimum age as a decimal string; the
                    // outcome is success when the computed age is at least this value.
                    int minimumAge = Integer.parseInt(restriction.getVerification().getOperand());
                    // Zero-padded so that the month and day fields cannot be confused when parsed
                    String dob = String.format(Locale.ENGLISH, "%04d%02d%02d", selectedYear, selectedMonth, selectedDay);
                    // For year 1990, month 3 and day 7 the string is 19900307, which calculateAge
                    // turns into the number of full years since that date.
                    String age = calculateAge(dob);
                    if (Integer.parseInt(age) >= minimumAge) {
                        // Stores the outcome per rule in the shared session, where it remains
                        // after this dialog closes.
                        App.get().getUserSession().setRuleVerificationState(rule, UserSession.VerificationState.VERIFY_SUCCESS);
                    } else {
                        App.get().getUserSession().setRuleVerificationState(rule, UserSession.VerificationState.VERIFY_FAILED);
                        String errorMessage = restriction.getVerification().getErrorMessage().value;
                    }
                }
                // The dialog closes whether or not an outcome was recorded.
                getDialog().dismiss();
            }
        });

        // One watcher serves all three fields, so any edit re-evaluates the whole form; the
        // setText calls in the picker callbacks also trigger it.
        AgeValidityMediator mediator = new AgeValidityMediator(dayInput, monthInput, yearInput, submitButton);
        dayInput.addTextChangedListener(mediator);
        monthInput.addTextChangedListener(mediator);
        yearInput.addTextChangedListener(mediator);

        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity becomes the listener only if it implements ResultListener; otherwise
        // listener stays null and submitting records nothing.
        if (activity instanceof ResultListener) {
            listener = (ResultListener) activity;
        }
    }

    public interface ResultListener {
    }

    /**
     * Returns the age in full years for a birth date given as yyyyMMdd, or an empty string if it cannot be parsed.
     */
    private static String calculateAge(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        try {
            Date convertedDate = dateFormat.parse(date);
            Calendar dob = Calendar.getInstance();
            // Both calendars use the device's default time zone, so the birth date and today are
            // compared in the same zone.
            Calendar today = Calendar.getInstance();

            dob.setTime(convertedDate);
            // Starts from the difference in calendar years, then subtracts one if this year's
            // birthday has not yet come: with today on the 6th of the birth month and the birthday
            // on the 7th, the second branch removes one year.
            int year = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
            if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)) {
                year--;
            } else if (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) &&
                    today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
                year--;
            }
            return String.valueOf(year);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shows a dialog with a number picker over the given values and reports the chosen index to the listener.
     */
    private static void showNumberPickerDialog(Context context, String title, String[] values, final OnNumberSetListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_list_picker, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view).setTitle(title);
        final NumberPicker picker = (NumberPicker) view.findViewById(com.valvilio.shopping.R.id.picker);
        // Picker values are indices 0 to length - 1 into the label array, and the listener
        // receives those indices, not the labels.
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Wrapping is off, so scrolling stops at the first and last labels instead of cycling.
        picker.setWrapSelectorWheel(false);
        builder.setPositiveButton(context.getString(R.string.update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button reports a value; cancel just closes the picker and
                // leaves the earlier selection in place.
                listener.onNumberSet(picker.getValue());
            }
        }).setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        GMUtils.styleDialog(context, dialog);
    }

    public interface OnNumberSetListener {
        public void onNumberSet(int i);
    }

    /**
     * Enables the submit button only when the day, month and year fields all have text and the
     * year is exactly four digits.
     */
    final class AgeValidityMediator implements TextWatcher {
        private final List<TextView> views = new ArrayList<>();
        private final TextView yearInput;
        private final View submitButton;

        private AgeValidityMediator(TextView dayInput, TextView monthInput,
                                   TextView yearInput, View submitButton) {
            views.add(dayInput);
            views.add(monthInput);
            views.add(yearInput);
            this.yearInput = yearInput;
            this.submitButton = submitButton;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            boolean enable = true;
            // Any empty field disables submit and ends the scan early.
            for (TextView textView : views) {
                if (TextUtils.isEmpty(textView.getText())) {
                    enable = false;
                    break;
                }
            }

            // The year checks run only when every field has text; for example 199 or 19a0 keeps
            // the button disabled, while 1990 enables it.
            if (enable && (yearInput.getText().length() != 4 || !TextUtils.isDigitsOnly(yearInput.getText()))) {
                enable = false;
            }

            submitButton.setEnabled(enable);
        }
    }

}

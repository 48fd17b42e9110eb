/*
 * Shows a full-screen age check whose heading, body, minimum age and error text come from a
 * GMShopperRestriction argument, along with its GMRule. The user picks a day and a month from list
 * dialogs and types a year, and AgeValidityMediator enables OK only when all three are filled and
 * the year is four digits. On OK the date is formatted as yyyyMMdd and turned into an age by
 * calculateAge. That age is compared with the minimum, and the outcome is stored in the user
 * session as the rule's verification state before the dialog closes.
 */
package com.valvilio.shopping.productdetail.restrictions;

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

import java.text.DateFormat;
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
   * Day and month are stored 1-based from the picker position and stay 0 until picked.
   */
  private int day;
  private int month;
  private int year;
  /**
   * Read from the "rule_component_definition" argument; supplies the texts, the minimum age
   * operand and the error message.
   */
  private GMShopperRestriction restriction;

  private ResultListener listener;
  private GMRule rule;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FULL_DIALOG_THEME);

    Bundle arguments = getArguments();
    // Without arguments this throws; the restriction is used in onCreateView and on OK, the rule
    // only when storing the result.
    restriction = arguments.getParcelable("rule_component_definition");
    rule = arguments.getParcelable("rule");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view =
        inflater.inflate(R.layout.fragment_age_verification, container, false);

    String title = restriction.getMessage().getHeading().value;
    String message = restriction.getMessage().getBody().value;

    ((TextView) view.findViewById(com.valvilio.shopping.R.id.title)).setText(title);
    ((TextView) view.findViewById(com.valvilio.shopping.R.id.message)).setText(Html.fromHtml(message));

    View dayPicker = view.findViewById(com.valvilio.shopping.R.id.picker_day);
    final TextView dayInput = (TextView) view.findViewById(com.valvilio.shopping.R.id.input_day);
    // Each tap builds a new AlertDialog around a NumberPicker whose positions 0..n-1 show
    // GMUtils.getDayLabels(); only the positive button passes the picked position on, and cancel
    // leaves the current day unchanged.
    dayPicker.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final String[] listContent = GMUtils.getDayLabels();
        Context context = getActivity();
        String title = getString(R.string.common_label_day);
        final OnNumberSetListener listener = new OnNumberSetListener() {
          @Override
          public void onNumberSet(int selectedValue) {
            // Position plus one gives the day: position 0 stores 1 and shows "1".
            day = selectedValue + 1;
            dayInput.setText(Integer.toString(day));
          }
        };

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_list_picker, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(view)
            .setTitle(title);

        NumberPicker numberPicker = (NumberPicker) view.findViewById(com.valvilio.shopping.R.id.picker);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(listContent.length - 1);
        numberPicker.setDisplayedValues(listContent);
        // Without wrapping, the wheel stops at the first and last label.
        numberPicker.setWrapSelectorWheel(false);
        final NumberPicker finalNumberPicker = numberPicker;
        dialogBuilder.setPositiveButton(
                context.getString(jp.co.valvilio.Shopping.global.R.string.update), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    listener.onNumberSet(finalNumberPicker.getValue());
                  }
                })
                .setNegativeButton(context.getString(jp.co.valvilio.Shopping.global.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                          }
                        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        GMUtils.styleDialog(context, dialog);
      }
    });

    View monthPicker = view.findViewById(com.valvilio.shopping.R.id.picker_month);
    final TextView monthInput = (TextView) view.findViewById(com.valvilio.shopping.R.id.input_month);
    // Same picker flow as the day, with labels from the month string array.
    monthPicker.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final String[] listContent = getResources().getStringArray(R.array.common_label_month_xxx);
        Context context = getActivity();
        String title = getString(R.string.common_label_month);
        final OnNumberSetListener listener = new OnNumberSetListener() {
          @Override
          public void onNumberSet(int selectedValue) {
            // month is 1-based (position 0 gives 1), while the input shows the chosen label itself
            // rather than the number.
            month = selectedValue + 1;
            monthInput.setText(listContent[selectedValue]);
          }
        };

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_list_picker, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(view)
            .setTitle(title);

        NumberPicker numberPicker = (NumberPicker) view.findViewById(com.valvilio.shopping.R.id.picker);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(listContent.length - 1);
        numberPicker.setDisplayedValues(listContent);
        numberPicker.setWrapSelectorWheel(false);
        final NumberPicker finalNumberPicker = numberPicker;
        dialogBuilder.setPositiveButton(
                context.getString(jp.co.valvilio.Shopping.global.R.string.update), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    listener.onNumberSet(finalNumberPicker.getValue());
                  }
                })
                .setNegativeButton(context.getString(jp.co.valvilio.Shopping.global.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                          }
                        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        GMUtils.styleDialog(context, dialog);
      }
    });

    final EditText yearInput = (EditText) view.findViewById(com.valvilio.shopping.R.id.input_year);
    // Closing only dismisses; no verification state is stored for the rule.
    view.findViewById(com.valvilio.shopping.R.id.close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener instanceof ResultListener) {
          ResultListener tmpListener = listener;
        }
        getDialog().dismiss();
      }
    });

    View button = view.findViewById(com.valvilio.shopping.R.id.button_ok);
    // Starts disabled; AgeValidityMediator enables it once the inputs are valid, so the year
    // parsed below has four digits.
    button.setEnabled(false);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener instanceof ResultListener) {
          ResultListener tmpListener = listener;
          year = Integer.parseInt(yearInput.getText().toString());
          // The minimum age arrives as a string operand of the restriction's verification and is
          // parsed as a whole number.
          int minAge = Integer.parseInt(restriction.getVerification().getOperand());
          // Zero-padded so month and day digits cannot run into each other when parsed
          String calculatedAge = calculateAge(String.format(Locale.ENGLISH, "%04d%02d%02d", year, month, day));
          int age = Integer.parseInt(calculatedAge);
          // An age at or above the minimum records VERIFY_SUCCESS for this rule in the session,
          // and a lower one records VERIFY_FAILED. For example, minimum 20 with a computed age of
          // 19 fails.
          if (age >= minAge) {
            UserSession userSession = App.get().getUserSession();
            userSession.setRuleVerificationState(rule, UserSession.VerificationState.VERIFY_SUCCESS);
          } else {
            UserSession userSession = App.get().getUserSession();
            userSession.setRuleVerificationState(rule, UserSession.VerificationState.VERIFY_FAILED);
            String errorMessage = restriction.getVerification().getErrorMessage().value;
          }
        }
        // The dialog closes after OK whether or not the check passed.
        getDialog().dismiss();
      }
    });

    // One mediator watches all three inputs, so any edit re-evaluates the button state.
    AgeValidityMediator mediator = new AgeValidityMediator(dayInput, monthInput, yearInput, button);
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

    // The listener is set only when the host activity implements ResultListener.
    if (activity instanceof ResultListener) {
      listener = (ResultListener) activity;
    }
  }

  /**
   * Has no methods; the dialog only checks whether the host implements it.
   */
  public interface ResultListener {
  }

  public interface OnNumberSetListener {
    void onNumberSet(int selectedValue);
  }

  /**
   * Computes whole years between a yyyyMMdd birth date and now: the year difference, minus one if
   * this year's birthday is still ahead. For example, someone born in month 10 when it is now
   * month 5 gets the difference reduced by one; in the same month, one is dropped only when
   * today's day is earlier. Returns an empty string when the text cannot be parsed.
   */
  private static String calculateAge(String birthDate) {
    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    try {
      Date mDate = dateFormat.parse(birthDate);
      Calendar birthCalendar = Calendar.getInstance();
      birthCalendar.setTime(mDate);
      Calendar today = Calendar.getInstance();

      int age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
      // Calendar.MONTH is 0-based on both sides, so the comparison still orders months correctly.
      if (today.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)) {
        age--;
      } else if ((today.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH))
          && (today.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
        age--;
      }
      return String.valueOf(age);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Enables the OK button only when day, month and year all have text and the year is exactly four
   * digits; for example, a year of "199" or "19a0" keeps it disabled.
   */
  final class AgeValidityMediator implements TextWatcher {
    private final List<TextView> views = new ArrayList<TextView>();
    private final TextView yearInput;
    private final View okButton;

    private AgeValidityMediator(TextView dayInput, TextView monthInput, TextView yearInput,
        View okButton) {
      views.add(dayInput);
      views.add(monthInput);
      views.add(yearInput);
      this.yearInput = yearInput;
      this.okButton = okButton;
    }

    @Override
    public final void afterTextChanged(Editable s) {
      boolean isValidInput = true;
      // Stops at the first empty input, since one empty field already fails.
      for (TextView view : views) {
        if (TextUtils.isEmpty(view.getText())) {
          isValidInput = false;
          break;
        }
      }
      if (isValidInput) {
        isValidInput = !(yearInput.getText().length() != 4
            || !TextUtils.isDigitsOnly(yearInput.getText()));
      }
      okButton.setEnabled(isValidInput);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
  }
}

/*
 * Checks a date of birth entered across day, month and year views. All three empty passes, as does
 * all three filled with a year of exactly four characters other than "0000". Any mix of filled and
 * empty fields fails. The static isFutureDate joins three strings with "/" and parses them with
 * GMUtils.getDateFormat() in the default locale. Input that cannot be parsed counts as a future
 * date.
 */
package com.valvilio.shopping.common.validator;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.valvilio.shopping.common.GMUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DOBValidator implements EditTextValidator {

    private static final String TAG = "DOBValidator";
    private final TextView dayView;
    private final TextView monthView;
    private final EditText yearView;

    /**
     * Year texts that fail validation even when they have four characters.
     */
    private final List<String> invalidValues = Arrays.asList("0000");

    public DOBValidator(final TextView aDayView, final TextView aMonthView, final EditText aYearView) {
        this.dayView = aDayView;
        this.monthView = aMonthView;
        this.yearView = aYearView;
    }

    @Override
    public final boolean isValid() {
        String day = String.valueOf(dayView.getText());
        String month = String.valueOf(monthView.getText());
        String year = String.valueOf(yearView.getText());

        boolean isValid = true;
        final TextView yearTextView = yearView;
        final boolean hasNoEmptyFields = !TextUtils.isEmpty(day) && !TextUtils.isEmpty(month) && !TextUtils.isEmpty(year);
        // This counts characters only; digits are not checked here.
        final boolean isExactlyFourDigits = year.length() == 4;
        final boolean isNotHippy = !invalidValues.contains(yearTextView.getText().toString());

        // Examples: "", "", "" gives true; "12", "", "" gives false; "12", "3", "987" gives false;
        // "12", "3", "0000" gives false.
        if (hasNoEmptyFields) {
            isValid = isExactlyFourDigits && isNotHippy;
        } else {
            if (!TextUtils.isEmpty(day) || !TextUtils.isEmpty(month) || !TextUtils.isEmpty(year)) {
                isValid = false;
            }
        }

        return isValid;
    }

    public static boolean isFutureDate(String dateStr1, String dateStr2, String dateStr3) {

        boolean dateIsAfter = false;
        Date date1 = new Date();
        Date date2 = null;
        // The arguments must come in the order that GMUtils.getDateFormat() expects, because they
        // are joined as-is.
        String ex = dateStr1 + "/" + dateStr2 + "/" + dateStr3;
        SimpleDateFormat format = new SimpleDateFormat(GMUtils.getDateFormat(), Locale.getDefault());
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over
            // into a later date instead of failing.
            date2 = format.parse(ex);
        } catch (ParseException e) {
            // The exception is discarded and date2 stays null, which leads to the null branch
            // below.
            String.valueOf(e);
        }
        if (date2 != null) {
            dateIsAfter = date2.after(date1);
        } else {
            dateIsAfter = true;//Date is Null
        }
        return dateIsAfter;
    }
}

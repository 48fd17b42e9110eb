/*
 * Joins a first and last name with one space, in the order given by a localized format string.
 */
package com.valvilio.shopping.util;

import android.content.Context;

import jp.co.valvilio.Shopping.global.R;

public class NameFormatUtil {
    public static String formatLocalizedName(final Context context,
                                             String firstName, String lastName) {

        String format = context.getString(R.string.member_service_localized_name_format);
        StringBuilder displayName = new StringBuilder();
        if ("{First name} {Last name}".equals(format)) {
            displayName.append(firstName).append(" ").append(lastName);
        } else if ("{Last name} {First name}".contains(format)) {
            displayName.append(lastName).append(" ").append(firstName);
        }
        return displayName.toString();
    }

}

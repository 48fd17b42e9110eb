/*
 * Builds an indeterminate Holo-light progress dialog that the user can't cancel; callers are left
 * to show and dismiss it.
 */
package com.valvilio.shopping.common.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

public class CustomProgressDialog {

    public static ProgressDialog create(Context context) {
        final ProgressDialog progressDialog = new ProgressDialog(new ContextThemeWrapper(context,
                android.R.style.Theme_Holo_Light_Dialog));
        progressDialog.setIndeterminate(true);
        // With cancel disabled, back and outside touches don't close it, so the code must dismiss
        // it.
        progressDialog.setCancelable(false);

        return progressDialog;
    }
}

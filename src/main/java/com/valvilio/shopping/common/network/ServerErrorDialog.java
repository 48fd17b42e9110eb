/*
 * Shows a server error as an AlertDialog inside a DialogFragment, keeping title and message in the
 * fragment arguments so that a recreated fragment can rebuild it. An optional listener is told
 * when the dialog is dismissed. GMServerError creates it through newInstance, sets the listener,
 * then shows it.
 */
package com.valvilio.shopping.common.network;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.Shopping.global.R;

public class ServerErrorDialog extends DialogFragment {
    private CloseDialogListener listener;

    public static String ARG_TITLE = "error_title";
    public static String ARG_MESSAGE = "error_message";

    public static ServerErrorDialog newInstance(String title, String message) {
        ServerErrorDialog dialog = new ServerErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_MESSAGE, message);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the title and message stored by newInstance, so a fragment built without it has
        // null arguments here.
        Bundle bundle = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(bundle.getString(ARG_TITLE))
                .setMessage(bundle.getString(ARG_MESSAGE))
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).create();
    }

    /**
     * Allow caller passes in dialog listener to callback when dialog being dismissed
     *
     * @param listener listener notified on dismiss
     */
    public void setDialogListener(CloseDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is held only in a field, so after the fragment is recreated it is null and
     * dismissal notifies no one.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDialogClosed();
        }
    }

    public interface CloseDialogListener {
        void onDialogClosed();
    }
}

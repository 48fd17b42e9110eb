/*
 * Shows alert dialogs for errors: free-text messages, with or without a callback, and generic
 * error types whose title and message come from string resources. GenericErrorType resolves its
 * texts against the current connection and substitutes the network error texts whenever the device
 * is offline. showHttpError maps a status code onto one of these types before showing it.
 */
package com.valvilio.shopping.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import jp.co.valvilio.Shopping.global.R;

/**
 * Utility class for common error messages and error callback
 */

public class GMErrorUtils {

    public interface CallBack {
        void onAction();
    }

    // Generic set of error types each with a single resource for title and message.
    public enum GenericErrorType {
        /**
         * Each constant pairs a title resource with a message resource; ROOT_DEVICE_WARNING reuses
         * the system error title.
         */
        NETWORK_ERROR(R.string.common_label_network_error_title,
                R.string.common_msg_network_error),
        NOT_FOUND_ERROR(R.string.common_label_not_found_error_title,
                R.string.common_msg_not_found_error),
        MAINTENANCE_ERROR(R.string.common_label_maintenance_error_title,
                R.string.common_msg_maintenance_error),
        SYSTEM_ERROR(R.string.common_label_system_error_title,
                R.string.common_msg_system_error),
        ROOT_DEVICE_WARNING(R.string.common_label_system_error_title,
                R.string.common_root_device_warning);

        int titleRes;
        int messageRes;

        GenericErrorType(int titleRes, int messageRes) {
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }

        /**
         * When offline, every type shows the network error title, whatever its own title is.
         */
        String getTitle(Context context) {
            return GMUtils.isNetworkConnected(context)
                    ? context.getResources().getString(titleRes)
                    : context.getResources().getString(NETWORK_ERROR.titleRes);
        }

        String getMessage(Context context) {
            if (GMUtils.isNetworkConnected(context)) {
                // These three messages are passed through String.format with the app name; the
                // other types use their message resource as is.
                if (this == NETWORK_ERROR || this == MAINTENANCE_ERROR || this == ROOT_DEVICE_WARNING) {
                    return String.format(context.getString(messageRes), context.getString(R.string.app_name));
                } else {
                    return context.getResources().getString(messageRes);
                }
            } else {
                // Offline, the network error message is shown for every type, also formatted with
                // the app name.
                return String.format(context.getString(NETWORK_ERROR.messageRes), context.getString(R.string.app_name));
            }
        }
    }

    /**
     * Display a standard error message
     * @param context - Context
     * @param errorMessage - String
     */
    public static void showMessage(Context context, String errorMessage) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null listener on OK lets the button just dismiss the dialog.
        builder.setMessage(errorMessage)
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.button_ok),
                        null);
        final AlertDialog errorDialog = builder.create();
        errorDialog.show();
    }

    public static void showMessageWithCallback(Context context, String errorMessage, final CallBack callBack) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The callback runs when OK is pressed or when the dialog is cancelled; a null callback is
        // ignored.
        builder.setMessage(errorMessage)
                .setCancelable(true)
                .setOnCancelListener(dialog -> invokeCallbackOnCancel(callBack , dialog))
                .setPositiveButton(context.getString(R.string.button_ok), (dialog, which) -> invokeCallbackOnClick(callBack, dialog, which));
        final AlertDialog errorDialog = builder.create();
        errorDialog.show();
    }

    private static void invokeCallbackOnCancel(CallBack callBack, DialogInterface dialog) {
        if (callBack != null) { callBack.onAction(); }
    }

    private static void invokeCallbackOnClick(CallBack callBack, DialogInterface dialog, int which) {
        if (callBack != null) { callBack.onAction(); }
    }

    /**
     * Display a generic error message
     * @param context - Context
     * @param genericErrorType - {@link com.valvilio.shopping.common.GMErrorUtils.GenericErrorType}
     */
    public static void showError(Context context, GenericErrorType genericErrorType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(genericErrorType.getTitle(context))
            .setMessage(genericErrorType.getMessage(context))
            .setCancelable(true)
            .setPositiveButton(context.getString(R.string.button_ok),
                null);
        final AlertDialog errorDialog = builder.create();
        errorDialog.show();
    }

    /**
     * Display the root device warning, which cannot be cancelled
     * @param context - Context
     */
    public static void showFatalError(Context context, DialogInterface.OnClickListener buttonClicked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Being non-cancelable, the dialog closes only through its button. Its message comes from
        // ROOT_DEVICE_WARNING, so offline it shows the network error message instead.
        builder.setMessage(GenericErrorType.ROOT_DEVICE_WARNING.getMessage(context))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.button_ok), buttonClicked);
        final AlertDialog errorDialog = builder.create();
        errorDialog.show();
    }

    /**
     * Show an error based on an HTTP status code
     *
     * @param context - Context
     * @param statusCode - int
     */
    public static void showHttpError(Context context, int statusCode) {
        // Example: 404 shows the not-found error, 503 the maintenance error, and any other code,
        // such as 500, the system error.
        switch(statusCode){
            case 404:
                showError(context, GenericErrorType.NOT_FOUND_ERROR);
                break;
            case 503:
                showError(context, GenericErrorType.MAINTENANCE_ERROR);
                break;
            default:
                showError(context, GenericErrorType.SYSTEM_ERROR);
        }
    }
}

/*
 * Turns a Volley failure into a small error record of type, description and status code, and then
 * maps that code to localized dialog titles and messages. fromVolleyError tests the cases in a
 * fixed order: auth failure with no response, session timeout, missing inventory, no response, and
 * finally a response body parsed as JSON into this same class through the error and
 * error_description keys. The status code then drives getErrorTitle, getErrorMessage and
 * predicates such as isInvalidGrant and isAuthError. showErrorDialog pairs the status-based title
 * with a message chosen by the caller and shows it in a ServerErrorDialog.
 */
package com.valvilio.shopping.common.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.valvilio.shopping.common.BaseActivity;
import com.valvilio.shopping.common.GMUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.APIEnvConfig;

public class GMServerError {
    private static final String TAG = "GMServerError";

    @SerializedName("error")
    private String errorType;
    @SerializedName("error_description")
    private String errorDescription;

    /**
     * Whatever Gson might read into this is replaced by the HTTP status after parsing; synthetic
     * errors use 400, 401 or 1, and 0 for no network, no inventory and an empty body.
     */
    private int statusCode;

    public GMServerError(String errorType, String errorDescription, int statusCode) {
        this.errorType = errorType;
        this.errorDescription = errorDescription;
        this.statusCode = statusCode;
    }

    /**
     * Earlier checks win, so an AuthFailureError with no response becomes invalid_grant even if
     * its cause would match the session-timeout test.
     */
    public static GMServerError fromVolleyError(VolleyError error) {
        GMServerError serverError;

        // an auth failure without a network response is treated as an invalid grant
        if (error instanceof AuthFailureError && error.networkResponse == null) {
            serverError = new GMServerError("invalid_grant", error.getMessage(), 400);
        } else if (isSessionTimeoutError(error)) {
            Log.e(TAG, "Session timeout from volley", error);
            // getCause is non-null here because isSessionTimeoutError checked it; the 401 makes
            // isAuthError true for this case.
            serverError = new GMServerError(error.getCause().getClass().getName(),
                    error.getCause().getMessage(), 401);
        } else if (isNoInventoryError(error)) {
            serverError = new GMServerError("no inventory", "The product is no inventory", 0);
        } else if (error.networkResponse == null) {
            // Status 1 plus the exception class name as type lets isJsonSyntaxError recognize a
            // parse failure; any other missing response reads as no network with status 0.
            serverError = error.getCause() != null
                    && error.getCause().toString().contains(JsonSyntaxException.class.getName())
                    ? new GMServerError(JsonSyntaxException.class.getName(), error.getMessage(), 1)
                    : new GMServerError("0", "No network", 0);

            // sandbox builds use the staging hostname verifier
            if (APIEnvConfig.sandboxEnabled) {
                // Changes the default hostname verifier for HttpsURLConnection across the whole
                // process, not only for this request, and runs each time this branch is taken.
                HttpsURLConnection.setDefaultHostnameVerifier(new StgHostVerifier());
            }
        } else {
            Gson gson = new Gson();
            // Decodes the body with the platform default charset.
            String json = new String(error.networkResponse.data);
            GMServerError parsedError;
            try {
                // An empty body makes Gson return null rather than throw, which the null check
                // below covers.
                parsedError = gson.fromJson(json, GMServerError.class);
            } catch (JsonParseException e) {
                Log.e(TAG, e.toString());
                // Malformed JSON still keeps the real HTTP status.
                parsedError = new GMServerError("unknown", "unknown error",
                        error.networkResponse.statusCode);
            }

            if (parsedError == null) {
                parsedError = new GMServerError("0", "Generic error", 0);
            }
            // Overrides the parsed or fallback status, so a 503 body of {"error":"x"} yields type
            // x and status 503, which maps to the maintenance title.
            parsedError.setStatusCode(error.networkResponse.statusCode);
            serverError = parsedError;
        }

        return serverError;
    }

    /**
     * Only an exact message match counts; the resulting type "no inventory", with a space, is what
     * hasNoInventory compares against.
     */
    private static boolean isNoInventoryError(VolleyError error) {
        return "no_inventory".equals(error.getMessage());
    }

    /**
     * Recognized only by the exact IOException message text; other wording falls through to the
     * later branches.
     */
    private static boolean isSessionTimeoutError(VolleyError error) {
        return error.getCause() != null
                && error.getCause() instanceof IOException
                && TextUtils.equals(error.getCause().getMessage(), "No authentication challenges found");
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * True for the auth-failure-without-response case, or for a 400 response whose error field is
     * invalid_grant.
     */
    public boolean isInvalidGrant() {
        return statusCode == 400 && TextUtils.equals(errorType, "invalid_grant");
    }

    private void setStatusCode(int code) {
        statusCode = code;
    }

    /**
     * Get the error title when displaying alert dialog for this error
     *
     * @param context context
     * @return error title
     */
    public String getErrorTitle(Context context) {
        String errorTitle;
        // Connectivity is checked first, so while offline the network title is used whatever the
        // status code.
        if (!GMUtils.isNetworkConnected(context)) {
            errorTitle = context.getString(R.string.common_label_network_error_title);
        } else {
            // For example, 404 gives the not-found title, 503 the maintenance title, and anything
            // else, including 0, 1 and 401, the system-error title.
            switch (statusCode) {
                case HttpURLConnection.HTTP_NOT_FOUND:
                    errorTitle = context.getString(R.string.common_label_not_found_error_title);
                    break;
                case HttpURLConnection.HTTP_UNAVAILABLE:
                    errorTitle = context.getString(R.string.common_label_maintenance_error_title);
                    break;
                default:
                    errorTitle = context.getString(R.string.common_label_system_error_title);
            }
        }

        return errorTitle;
    }

    /**
     * Get the error message when displaying alert dialog for this error
     *
     * @param context context
     * @return error message
     */
    public String getErrorMessage(Context context) {
        String errorMessage;
        if (!GMUtils.isNetworkConnected(context)) {
            // These format strings take the app name as their argument.
            errorMessage = String.format(context.getString(R.string.common_msg_network_error),
                    context.getString(R.string.app_name));
        } else {
            // Uses the same codes as getErrorTitle, so title and message describe the same case.
            switch (statusCode) {
                case 503:
                    errorMessage = String.format(context.getString(R.string.common_msg_maintenance_error),
                            context.getString(R.string.app_name));
                    break;
                case 404:
                    errorMessage = context.getString(R.string.common_msg_not_found_error);
                    break;
                default:

                    errorMessage = context.getString(R.string.common_msg_system_error);
            }
        }

        return errorMessage;
    }

    /**
     * Show the error dialog with custom message
     *
     * @param context         context
     * @param fragmentManager fragment manager
     * @param errorMessage    custom error message
     */
    public void showErrorDialog(Context context, FragmentManager fragmentManager,
                                String errorMessage, ServerErrorDialog.CloseDialogListener listener) {
        Log.e(TAG, "Network error: " + getErrorType());
        Log.e(TAG, "Error description: " + getErrorDescription());
        Log.e(TAG, "HTML code: " + getStatusCode());

        // don't show the dialog on a finishing or paused activity
        if (context instanceof Activity) {
            WeakReference<Activity> softReference = new WeakReference<>((Activity) context);
            if (softReference.get() == null || softReference.get().isFinishing()) {
                return;
            }
        }
        if (context instanceof BaseActivity && !((BaseActivity) context).isScreenResumed()) {
            return;
        }

        // The title comes from the status code, but the message is whatever the caller passed,
        // which may differ from getErrorMessage.
        ServerErrorDialog dialog = ServerErrorDialog.newInstance(getErrorTitle(context), errorMessage);
        dialog.setDialogListener(listener);
        final String tag = "dialog";

        // check and clear fragment if exists
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A dialog already under the shared tag is removed first, so repeated errors replace it
        // instead of stacking, and the removal still commits after state has been saved.
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }

        // show commits its own transaction on the same manager, queued after the removal above.
        dialog.show(fragmentManager, tag);
    }

    /**
     * Uses the status-based message and no close listener.
     */
    public void showErrorDialogWithMessage(Context context, FragmentManager fragmentManager) {
        showErrorDialog(context, fragmentManager, getErrorMessage(context), null);
    }

    /**
     * Returns the builder unshown so the caller can adjust or show it; the empty positive-button
     * handler leaves only the default dismiss.
     */
    public AlertDialog.Builder buildErrorAlertDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getErrorTitle(context));
        builder.setMessage(getErrorMessage(context));
        builder.setPositiveButton(context.getString(R.string.network_error_action_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        return builder;
    }



    /**
     * Only 401 and 403 count, so the session-timeout case qualifies through its synthetic 401.
     */
    public boolean isAuthError() {
        return this.getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN
                || this.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED;
    }

    /**
     * Matches the type set in the no-response branch when the cause mentions JsonSyntaxException.
     */
    public boolean isJsonSyntaxError() {
        return TextUtils.equals(JsonSyntaxException.class.getName(), errorType);
    }

    public boolean hasNoInventory() {
        return TextUtils.equals("no inventory", errorType);
    }
}

/*
 * Handles the server's reply to the account creation request. On success it waits one second and
 * then requests an access token with the entered email and password. It passes the auth listener
 * it was given, so that listener handles the sign-in outcome. On failure it maps two known server
 * errors onto the email and birthday fields, and shows any other error in a dialog.
 */
package com.valvilio.shopping.memberservice.register;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvilio.shopping.common.BaseActivity;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.memberservice.GMTokenManager;

import jp.co.valvilio.Shopping.global.R;

public class CreateRakutenIdListener
    implements Response.ErrorListener, Response.Listener<Object> {

  private final ProgressDialog progressDialog;
  private final BaseActivity activity;
  private final EditText emailInput;
  private final CreateRakutenIdAuthListener authListener;
  private final String password;
  private final EditText birthdayInput;

  /**
   * Pause, in milliseconds, between a successful creation and the token request.
   */
  private final long delayMillis = 1000;

  public CreateRakutenIdListener(ProgressDialog progressDialog,
      BaseActivity activity,
      CreateRakutenIdAuthListener authListener,
      EditText emailInput,
      EditText birthdayInput,
      String password) {
    this.progressDialog = progressDialog;
    this.activity = activity;
    this.emailInput = emailInput;
    this.authListener = authListener;
    this.password = password;
    this.birthdayInput = birthdayInput;
  }

  /**
   * Both checks need error type "wrong_parameter" and a match anywhere in the lowercased
   * description; the email check runs first, and the first match sets a field error, focuses that
   * field and returns without showing a dialog.
   */
  @Override
  public final void onErrorResponse(VolleyError error) {
    progressDialog.dismiss();

    if (activity != null && !activity.isFinishing()) {
      GMServerError gmServerError = GMServerError.fromVolleyError(error);
      boolean emailExists =
          TextUtils.equals(gmServerError.getErrorType(), "wrong_parameter") && gmServerError
              .getErrorDescription()
              .toLowerCase()
              .contains("already registered".toLowerCase());
      if (emailExists) {
        emailInput.setError(activity.getString(R.string.member_service_msg_error_email_exist));
        emailInput.requestFocus();
        return;
      }

      boolean invalidBirthday =
          TextUtils.equals(gmServerError.getErrorType(), "wrong_parameter") && gmServerError
              .getErrorDescription()
              .toLowerCase()
              .contains("Parameter <pr_dob> contains invalid characters.".toLowerCase());
      if (invalidBirthday) {
        birthdayInput.setError(activity.getString(R.string.member_service_msg_error_birthday_invalid));
        birthdayInput.requestFocus();
        return;
      }

      gmServerError.showErrorDialogWithMessage(activity, activity.getSupportFragmentManager());
    }
  }

  /**
   * The response body is ignored; the progress dialog stays up until the auth listener dismisses
   * it.
   */
  @Override
  public final void onResponse(Object response) {

    if (activity != null && !activity.isFinishing()) {
      // Handler() binds to the current thread's looper, which is the main thread for default
      // Volley delivery; the email is read from the field when the task runs, a second after the
      // response.
      new Handler().postDelayed(
          new Runnable() {
            @Override
            public void run() {
              Bundle params = new Bundle();
              // Account type and auth type that GMTokenManager receives for this login.
              params.putString("ACCOUNT_TYPE", "jp.co.valvilio.Shopping.global");
              params.putString("AUTH_TYPE", "global_login_token");

              GMTokenManager.INSTANCE.requestAccessToken(params,
                  CreateRakutenIdListener.this.emailInput.getText().toString(),
                  CreateRakutenIdListener.this.password, CreateRakutenIdListener.this.authListener);
            }
          }, delayMillis);
    }
  }
}

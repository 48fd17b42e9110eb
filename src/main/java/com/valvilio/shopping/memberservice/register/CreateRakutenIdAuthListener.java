/*
 * Receives the outcome of the sign-in that follows account creation. On success it first sends a
 * newsletter subscription request built from the user's profile if the user opted in. It then
 * returns the registration details as the activity's result, finishes the activity and dismisses
 * the progress dialog. On failure it dismisses the dialog, shows the server error while the
 * activity is still active, and reports the error as non-fatal. The profile values are fixed at
 * construction, and the additional-info callback does nothing.
 */
package com.valvilio.shopping.memberservice.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.BaseActivity;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;
import com.valvilio.shopping.common.tracking.NonFatalErrorTracker;
import com.valvilio.shopping.memberservice.GMTokenManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.valvilio.api.globalmall.io.GMNewsletterSubscribeRequest;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMPerson;
import jp.co.valvilio.api.globalmall.model.GMUserMemberGetResult;
import jp.co.valvilio.api.globalmall.model.TokenResult;

/**
 * Serves as the GMLoginListener for the token request, and also as both listeners of the
 * newsletter request it builds itself.
 */
public class CreateRakutenIdAuthListener implements Response.ErrorListener,
    Response.Listener, GMTokenManager.GMLoginListener {

  private final String tag = CreateRakutenIdAuthListener.class.getSimpleName();

  private final ProgressDialog progressDialog;
  private final BaseActivity activity;
  private final String userName;
  private final String nickName;
  private final String email;
  private final String gender;
  /**
   * Expected in the format given by GMUtils.getDateFormat(); it is reparsed for the subscription
   * and returned unchanged in the result intent.
   */
  private String dateOfBirth;

  private boolean isSubscribed;

  public CreateRakutenIdAuthListener(ProgressDialog progressDialog,
      BaseActivity activity,
      String userName,
      String nickName,
      String email,
      String gender,
      String dateOfBirth,
      boolean isSubscribed) {
    this.progressDialog = progressDialog;
    this.activity = activity;
    this.userName = userName;
    this.email = email;
    this.gender = gender;
    this.dateOfBirth = dateOfBirth;
    this.nickName = nickName;
    this.isSubscribed = isSubscribed;
  }

  /**
   * Receives the newsletter request's outcome, which has no effect on the registration result.
   */
  @Override
  public final void onErrorResponse(VolleyError error) {
  }


  @Override
  public final void onResponse(Object response) {
  }

  @Override
  public final void onSuccess(TokenResult tokenResult) {

    // Runs only when the user opted in; otherwise the method goes straight to returning the
    // result.
    if (this.isSubscribed) {
      // Converts the stored birth date from the app's format to yyyy-MM-dd, reading and writing in
      // UTC so the day cannot shift with the device's time zone; 5 March 1990 becomes
      // "1990-03-05".
      SimpleDateFormat sdf = new SimpleDateFormat(GMUtils.getDateFormat(), Locale.US);
      sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
      SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
      String formattedDOB = null;
      // An empty or unparseable date leaves formattedDOB null, and the subscription is still sent
      // without a birth date.
      if (!TextUtils.isEmpty(dateOfBirth)) {
        try {
          formattedDOB = sdf2.format(sdf.parse(dateOfBirth));
        } catch (ParseException e1) {
          e1.printStackTrace();
        }
      }
      SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
      sdf3.setTimeZone(TimeZone.getTimeZone("UTC"));

      // Current time in UTC as yyyy-MM-dd HH:mm:ss, sent with the person record.
      String currentDate = sdf3.format(new Date());

      String genderCode = null;

      // Any non-empty gender other than "Female", compared without case, maps to "M"; an empty
      // gender stays null.
      if (!TextUtils.isEmpty(gender)) {
        genderCode = (gender.equalsIgnoreCase("Female") ? "F" : "M");
      }

      GMPerson person = new GMPerson(userName, email,
          genderCode, formattedDOB,
          currentDate);

      // The mall, merchant and shop ids for the subscription come from the current mall config.
      GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();

      GMNewsletterSubscribeRequest newsLetterSubscribeRequest =
          new GMNewsletterSubscribeRequest.Builder(
              mallConfig.getMallId(),
              mallConfig.getSubscribeNewsLetterMerchantId(),
              mallConfig.getSubscribeNewsLetterShopId(),
              person).build(this, this);

      // The auth token is chosen from the request's own URL.
      newsLetterSubscribeRequest.authToken =
          RaeDatacenter.getAuthTokenForUri(Uri.parse(newsLetterSubscribeRequest.getUrl()));
      // The request is queued and not waited on; the activity result below is set either way.
      App.get().getQueue().add(newsLetterSubscribeRequest);
    }

    // Reuses the activity's launch intent to carry the entered values back with RESULT_OK; skipped
    // if the activity is null or already finishing.
    if (activity != null && !activity.isFinishing()) {
      Intent intent = activity.getIntent();
      intent.putExtra("user_name", userName);
      intent.putExtra("nick_name", nickName);
      intent.putExtra("user_email", email);
      intent.putExtra("user_gender", gender);
      intent.putExtra("user_dob", dateOfBirth);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }

    // The dialog is dismissed last, and only if it is still showing.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * Shows the error only while the activity is alive, but always reports the status code, type and
   * description to the non-fatal tracker.
   */
  @Override
  public final void onError(GMServerError error) {
    progressDialog.dismiss();

    if (activity != null && !activity.isFinishing()) {
      error.showErrorDialogWithMessage(activity,
          activity.getSupportFragmentManager());
    }

    NonFatalErrorTracker.reportNonFatal(
        NonFatalErrorTracker.Ticket.MIA5851,
        "",
        "errorCode = " + error
            .getStatusCode() + ", type = " + error
            .getErrorType() + ", description = " + error.getErrorDescription());
  }

  /**
   * Not used on this path.
   */
  @Override
  public final void onAdditionalInfoRequired(String userName,
      String userEmail,
      String userGender,
      GMUserMemberGetResult memberGetResult,
      AdditionalInfoRegistrationType registrationType) {
    //do nothing. intentional.
  }
}

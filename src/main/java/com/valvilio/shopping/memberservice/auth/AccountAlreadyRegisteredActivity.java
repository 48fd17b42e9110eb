package com.valvilio.shopping.memberservice.auth;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import jp.co.valvilio.Shopping.global.R;

/**
 * Shows a message that the e-mail address is already registered, then closes.
 */
public class AccountAlreadyRegisteredActivity
    extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the application context because the activity finishes at once and the toast
        // outlives it.
        Toast.makeText(getApplicationContext(), getString(R.string.member_service_msg_error_email_exist),
                Toast.LENGTH_SHORT).show();
        finish();
    }
}

/*
 * Confirmation screen after registration. It greets the member by nickname, or by user name when
 * no nickname is given. The continue button starts the Intent passed under "intent", or
 * HomeActivity when there is none, and then finishes this screen so it leaves the back stack.
 */
package com.valvilio.shopping.memberservice.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.valvilio.shopping.common.BaseActivity;
import com.valvilio.shopping.home.HomeActivity;

import jp.co.valvilio.Shopping.global.R;

/**
 * Shown once a new member has completed registration; continuing opens the screen that asked for
 * sign-in, or Home.
 */
public class RegisterSuccessfulActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_successful);

        // An empty or missing nickname falls back to the user name, and if both are missing the
        // message gets an empty string.
        String name = getIntent().getStringExtra("nick_name");
        if (TextUtils.isEmpty(name)) {
            name = getIntent().getStringExtra("user_name");
        }
        // View ids come from a different R class than the layout and string resources.
        TextView message = findViewById(com.valvilio.shopping.R.id.register_successful_message);
        message.setText(getString(R.string.register_successful_message, name == null ? "" : name));

        findViewById(com.valvilio.shopping.R.id.register_successful_continue).setOnClickListener(view -> {
            Intent next = getIntent().getParcelableExtra("intent");
            if (next == null) {
                next = new Intent(this, HomeActivity.class);
            }
            startActivity(next);
            // Finishing here means Back from the next screen does not return to this confirmation.
            finish();
        });
    }
}

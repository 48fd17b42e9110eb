/*
 * Hosts the registration screen as a single fragment without an action bar, and records page
 * tracking each time the screen resumes.
 */
package com.valvilio.shopping.memberservice.register;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.BaseActivity;
import com.valvilio.shopping.common.tracking.RATService;
import com.valvilio.shopping.common.tracking.RegistrationStep1Task;
import com.valvilio.shopping.common.tracking.TrackingHelper;

import jp.co.valvilio.Shopping.global.R;

public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // this page only shows the register fragment
        // No Actionbar
        getSupportActionBar().hide();

        setContentView(R.layout.fragment_holder);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is looked up by tag first, so after recreation the restored instance is
        // shown instead of adding a second copy.
        final Fragment registerFragment = fm.findFragmentByTag("Register");
        if (registerFragment == null) {
            final Fragment register = new RegisterFragment();
            ft.add(com.valvilio.shopping.R.id.fragment_holder, register, "Register");
        } else {
            ft.show(registerFragment);
        }
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume submits a step-one tracking task to the tracker's executor and logs a page
        // view under the member service group.
        TrackingHelper tracker = App.get().getTracker();
        // page tracking runs on the tracker's executor
        tracker.executor.submit(new RegistrationStep1Task(tracker));
        RATService ratService = RATService.INSTANCE;
        RATService.trackPageView(RATService.PageGroup.MEMBER_SERVICE, "id-registration_create-id");
    }
}

/*
 * Base for the app's activities. It tracks whether the screen is between onResume and the next
 * pause, offers a copy of an intent's extras, and restarts sign-in after a sign-out.
 */
package com.valvilio.shopping.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valvilio.shopping.memberservice.AuthenticationServiceLocator;
import com.valvilio.shopping.memberservice.AuthenticationSessionFacade;

/**
 * Base activity that should be used as a super class for all activities.
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set only in onResume, and cleared in onStart, onPause and onStop.
     */
    private boolean resumed = false;

    public static Bundle getIntentExtras(Intent intent) {
        Bundle bundle = new Bundle();
        // A null intent or one without extras yields an empty bundle, never null.
        if (intent == null) {
            return bundle;
        }
        if (intent.getExtras() != null) {
            bundle.putAll(intent.getExtras());
        }

        return bundle;
    }

    public void reauthenticate() {
        final AuthenticationSessionFacade authenticationService =
                AuthenticationServiceLocator.INSTANCE.getAuthService();
        authenticationService.signOut();
        authenticationService.startSignIn(this, getIntent());
        finish();
        // Zero animations make this activity close without a transition as the sign-in screen
        // opens.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.resumed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    /**
     * Check if this activity is currently in an onResume state.
     *
     * @return boolean
     */
    public boolean isScreenResumed() {
        return this.resumed;
    }
}

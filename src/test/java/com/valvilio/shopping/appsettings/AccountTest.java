package com.valvilio.shopping.appsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvilio.shopping.R;
import com.valvilio.shopping.home.HomeHarness;
import com.valvilio.shopping.memberservice.GMTokenManager;
import com.valvilio.shopping.memberservice.auth.AuthenticatorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The More tab: sign in with the back end's member and see name and points, a wrong password, sign
 * out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void start() throws Exception {
        HomeHarness.startApp();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps "Sign in" on the More tab and enters the credentials on the sign-in screen. */
    private static AuthenticatorActivity signIn(Activity more, String user, String password) {
        more.findViewById(R.id.login_button).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AuthenticatorActivity login = Robolectric.buildActivity(AuthenticatorActivity.class, request).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        return login;
    }

    @Test
    public void signInShowsNameAndPointsThenSignOut() throws Exception {
        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class).setup();
        MoreActivity more = controller.get();
        assertEquals(View.VISIBLE, more.findViewById(R.id.layout_loggedout).getVisibility());

        AuthenticatorActivity login = signIn(more, "member@example.com", "tea-time-2026");
        await(login::isFinishing);
        assertTrue(GMTokenManager.INSTANCE.isSignedIn());

        controller.pause().stop().restart().start().resume();
        TextView name = more.findViewById(R.id.name);
        TextView points = more.findViewById(R.id.text_user_points);
        await(() -> name.getText().toString().contains("Hanako") && points.getText().length() > 0);
        assertEquals(View.VISIBLE, more.findViewById(R.id.layout_logged_in).getVisibility());

        more.findViewById(R.id.sign_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GMTokenManager.INSTANCE.isSignedIn());
        assertEquals(View.VISIBLE, more.findViewById(R.id.layout_loggedout).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        AuthenticatorActivity login = signIn(more, "member@example.com", "wrong");
        String error = login.getString(R.string.error_incorrect_password);
        await(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), error));
        assertFalse(GMTokenManager.INSTANCE.isSignedIn());
    }
}

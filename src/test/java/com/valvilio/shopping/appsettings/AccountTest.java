package com.valvilio.shopping.appsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvilio.shopping.R;
import com.valvilio.shopping.applaunch.PhoneStartRunner;
import com.valvilio.shopping.appsettings.oss.OSSActivity;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.fingerprint.FingerprintUtil;
import com.valvilio.shopping.home.HomeActivity;
import com.valvilio.shopping.home.HomeHarness;
import com.valvilio.shopping.memberservice.GMTokenManager;
import com.valvilio.shopping.memberservice.auth.AuthenticatorActivity;
import com.valvilio.shopping.util.ResourceUtil;

import jp.co.valvilio.api.globalmall.model.GMUserMemberGetResult;
import jp.co.valvilio.api.globalmall.model.TokenResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Timestamp;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The More tab: sign in with the back end's member and see name and points, a wrong password, sign
 * out, a change of currency, the licences and the fingerprint setting; the account kept and the
 * token's expiry.
 */
@RunWith(PhoneStartRunner.class)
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

    @Test
    public void currencyChangeIsSavedAndHomeRestarts() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.currency_row).performClick();
        Intent request = shadowOf(more).getNextStartedActivityForResult().intent;
        SelectCurrencyActivity select = Robolectric.buildActivity(SelectCurrencyActivity.class, request).setup().get();
        ListView list = select.findViewById(R.id.list_view);
        String euro = ResourceUtil.INSTANCE.getCurrencyString(select, "EUR");
        for (int i = 0; i < list.getCount(); i++) {
            if (euro.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        assertTrue(select.isFinishing());
        shadowOf(more).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("EUR", MallConfigManager.INSTANCE.getCurrencyCode());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void licencesOpenAndFingerprintSwitchIsSaved() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.settings_oss).performClick();
        Intent licences = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OSSActivity oss = Robolectric.buildActivity(OSSActivity.class, licences).setup().get();
        ListView list = oss.findViewById(android.R.id.list);
        assertTrue(list.getCount() > 1);

        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        settings.findViewById(R.id.fingerprintSettingSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FingerprintUtil.isFingerprintAuthenticationEnabled());
    }

    @Test
    public void accountKeepsTheTokenUntilItExpires() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("ACCOUNT_TYPE", "jp.co.valvilio.Shopping.global");
        AtomicBoolean signedIn = new AtomicBoolean();
        GMTokenManager.INSTANCE.requestAccessToken(extras, "member@example.com", "tea-time-2026",
                new GMTokenManager.GMLoginListener() {
                    public void onSuccess(TokenResult result) {
                        signedIn.set(true);
                    }

                    public void onAdditionalInfoRequired(String token, String user, String password,
                            GMUserMemberGetResult info, AdditionalInfoRegistrationType type) {
                    }

                    public void onError(GMServerError error) {
                    }
                });
        await(signedIn::get);
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        Account member = accounts.getAccountsByType("jp.co.valvilio.Shopping.global")[0];
        String token = GMTokenManager.INSTANCE.getAuthToken();
        assertEquals(token, accounts.peekAuthToken(member, "global_login_token"));
        Timestamp expiry = Timestamp.valueOf(accounts.getUserData(member, "TOKEN_EXPIRY_TIMESTAMP"));
        assertTrue(expiry.after(new Timestamp(System.currentTimeMillis())));
        assertTrue(accounts.getUserData(member, "TOKEN_REFRESH_TOKEN").length() > 0);

        // The next start finds the token expired: the member is signed out and the account removed.
        accounts.setUserData(member, "TOKEN_EXPIRY_TIMESTAMP", new Timestamp(System.currentTimeMillis() - 1000).toString());
        GMTokenManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        await(() -> accounts.getAccountsByType("jp.co.valvilio.Shopping.global").length == 0);
        assertNull(GMTokenManager.INSTANCE.getAuthToken());
        assertFalse(GMTokenManager.INSTANCE.isSignedIn());
    }
}

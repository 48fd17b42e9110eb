/*
 * Exercises the More tab and the member account against the back end, with each test starting from
 * HomeHarness.startApp and ending with Reprint's sensor switched off. await polls a condition
 * while running the main looper, which drives the asynchronous sign-in, profile and token steps.
 * signIn goes through the More tab and the sign-in screen, while signInMember calls GMTokenManager
 * directly after the guest token has arrived. pick taps a picker row chosen by its item.
 * GMTokenManager and MallConfigManager are single instances, so what one test signs in or saves is
 * read back through them, and expiring the token means rewriting the account's stored expiry.
 */
package com.valvilio.shopping.appsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.github.ajalt.reprint.core.Reprint;
import com.valvilio.shopping.R;
import com.valvilio.shopping.applaunch.PhoneStartRunner;
import com.valvilio.shopping.appsettings.oss.OSSActivity;
import com.valvilio.shopping.browsinghistory.BrowsingHistoryActivity;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.fingerprint.FingerprintUtil;
import com.valvilio.shopping.home.HomeActivity;
import com.valvilio.shopping.home.HomeHarness;
import com.valvilio.shopping.memberservice.GMTokenManager;
import com.valvilio.shopping.memberservice.auth.AuthenticatorActivity;
import com.valvilio.shopping.util.ResourceUtil;
import com.valvilio.shopping.webview.BaseWebViewFragment;
import com.valvilio.shopping.webview.WebViewActivity;
import com.valvilio.shopping.webview.WebViewWithTitle;

import jp.co.valvilio.api.globalmall.model.GMShipToCountry;
import jp.co.valvilio.api.globalmall.model.GMUserMemberGetResult;
import jp.co.valvilio.api.globalmall.model.TokenResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Timestamp;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

/**
 * The More tab: sign in with the back end's member and see name and points, a wrong password, sign
 * out, a change of ship-to country and currency, the licences and the fingerprint setting; the
 * account kept, the token's expiry at start and when a screen asks for it, the fingerprint lockout.
 */
@RunWith(PhoneStartRunner.class)
public class AccountTest {

    /**
     * Each test starts from the app state that HomeHarness.startApp sets up.
     */
    @Before
    public void start() throws Exception {
        HomeHarness.startApp();
    }

    /**
     * A test that turns the sensor on must not leave it on for the next test.
     */
    @After
    public void noSensor() {
        Reprint.setSensor(false);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // The 20 s deadline is on the wall clock. The condition is checked before any idling, so
        // one that already holds returns at once. A condition that never holds ends in an
        // AssertionError.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round runs the main looper's pending tasks, then sleeps 20 ms so work on other
            // threads can post its results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static boolean shows(View view, String text) {
        // Searches depth first for an exact match of the whole text; unlike LaunchHarness.find,
        // hidden views count too.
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
        // The intent that the tap started; if the tap started nothing, this is null and building
        // the screen fails.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AuthenticatorActivity login = Robolectric.buildActivity(AuthenticatorActivity.class, request).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Sign-in runs asynchronously; callers wait for its end with await.
        login.findViewById(R.id.sign_in_button).performClick();
        return login;
    }

    /** Taps the row of a picker's list that the test names. */
    private static void pick(Activity picker, Predicate<Object> row) {
        ListView list = picker.findViewById(R.id.list_view);
        // Tests each row's item against the predicate; the first match gets the click, and no
        // match fails the test.
        for (int i = 0; i < list.getCount(); i++) {
            if (row.test(list.getItemAtPosition(i))) {
                // getView builds a fresh row view for the click; the position is passed as the row
                // id too.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    /** Signs the back end's member in through the token manager, as the sign-in screen does. */
    private static void signInMember() throws Exception {
        // The start's guest token arrives first, as it does before a user can sign in.
        await(() -> GMTokenManager.INSTANCE.getAuthToken() != null);
        // The account type under which the manager keeps the member, the same type the tests later
        // look up in AccountManager.
        Bundle extras = new Bundle();
        extras.putString("ACCOUNT_TYPE", "jp.co.valvilio.Shopping.global");
        AtomicBoolean signedIn = new AtomicBoolean();
        // The credentials of the member that the back end knows.
        GMTokenManager.INSTANCE.requestAccessToken(extras, "member@example.com", "tea-time-2026",
                new GMTokenManager.GMLoginListener() {
                    public void onSuccess(TokenResult result) {
                        signedIn.set(true);
                    }

                    // Ignored: signedIn stays false, so the await below would time out.
                    public void onAdditionalInfoRequired(String token, String user, String password,
                            GMUserMemberGetResult info, AdditionalInfoRegistrationType type) {
                    }

                    public void onError(GMServerError error) {
                        // A refusal reports the server's status code.
                        throw new AssertionError("sign-in refused: " + error.getStatusCode());
                    }
                });
        // Returns only after onSuccess has run.
        await(signedIn::get);
    }

    @Test
    public void signInShowsNameAndPointsThenSignOut() throws Exception {
        // The controller is kept so that the lifecycle can be replayed after sign-in.
        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class).setup();
        MoreActivity more = controller.get();
        assertEquals(View.VISIBLE, more.findViewById(R.id.layout_loggedout).getVisibility());

        AuthenticatorActivity login = signIn(more, "member@example.com", "tea-time-2026");
        // The sign-in screen finishes once sign-in has succeeded.
        await(login::isFinishing);
        assertTrue(GMTokenManager.INSTANCE.isSignedIn());

        // More was behind the sign-in screen; stopping and resuming it makes it read the signed-in
        // state again.
        controller.pause().stop().restart().start().resume();
        TextView name = more.findViewById(R.id.name);
        TextView points = more.findViewById(R.id.text_user_points);
        // Waits for the profile: the member's name and a non-empty points text.
        await(() -> name.getText().toString().contains("Hanako") && points.getText().length() > 0);
        assertEquals(View.VISIBLE, more.findViewById(R.id.layout_logged_in).getVisibility());

        // Signing out switches back to the signed-out layout.
        more.findViewById(R.id.sign_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GMTokenManager.INSTANCE.isSignedIn());
        assertEquals(View.VISIBLE, more.findViewById(R.id.layout_loggedout).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        AuthenticatorActivity login = signIn(more, "member@example.com", "wrong");
        // The sign-in screen's error text, looked for in the latest dialog.
        String error = login.getString(R.string.error_incorrect_password);
        await(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), error));
        // A wrong password leaves the member signed out.
        assertFalse(GMTokenManager.INSTANCE.isSignedIn());
    }

    @Test
    public void countryAndCurrencyChangesAreSavedAndHomeRestarts() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.ship_to_country_row).performClick();
        // More waits for a result, so the request is taken from the started-for-result list.
        Intent request = shadowOf(more).getNextStartedActivityForResult().intent;
        ShipToCountryActivity country = Robolectric.buildActivity(ShipToCountryActivity.class, request).setup().get();
        // Picks the row whose country id is JP; the picker then finishes with its result.
        pick(country, item -> "JP".equals(((GMShipToCountry) item).getCountryId()));
        assertTrue(country.isFinishing());
        // Delivering the picker's result to More saves the country.
        shadowOf(more).receiveResult(request, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        assertEquals("JP", MallConfigManager.INSTANCE.getShipToCountryId());
        // The change restarts Home.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A new More screen for the currency change.
        more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.currency_row).performClick();
        request = shadowOf(more).getNextStartedActivityForResult().intent;
        SelectCurrencyActivity select = Robolectric.buildActivity(SelectCurrencyActivity.class, request).setup().get();
        // Rows are matched by the text that ResourceUtil gives for EUR.
        String euro = ResourceUtil.INSTANCE.getCurrencyString(select, "EUR");
        pick(select, item -> euro.equals(item.toString()));
        assertTrue(select.isFinishing());
        shadowOf(more).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("EUR", MallConfigManager.INSTANCE.getCurrencyCode());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void licencesOpenAndFingerprintIsSwitchedOnWhereTheDeviceHasASensor() {
        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class).setup();
        MoreActivity more = controller.get();
        more.findViewById(R.id.settings_oss).performClick();
        Intent licences = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OSSActivity oss = Robolectric.buildActivity(OSSActivity.class, licences).setup().get();
        ListView list = oss.findViewById(android.R.id.list);
        // More than one row: the licence list is filled.
        assertTrue(list.getCount() > 1);

        // Without a sensor the app settings are hidden; they show once the device has one.
        assertEquals(View.GONE, more.findViewById(R.id.settings_app_setting).getVisibility());
        // Pausing and resuming More makes it check the sensor again, which shows the app settings
        // row.
        Reprint.setSensor(true);
        controller.pause().resume();
        more.findViewById(R.id.settings_app_setting).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class, request).setup().get();
        SwitchCompat fingerprint = settings.findViewById(R.id.fingerprintSettingSwitch);
        // Fingerprint is off at first; one click switches it on.
        assertFalse(fingerprint.isChecked());
        fingerprint.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FingerprintUtil.isFingerprintAuthenticationEnabled());
    }

    /**
     * The first prompt asks to use the fingerprint; five unrecognised fingers lock the sensor out,
     * and no prompt shows for the next 30 s. FingerprintUtil reads the device's clock through
     * System.currentTimeMillis: instrumented, its package reads Robolectric's clock, which the
     * test sets to the real time and then moves.
     */
    @Test
    @Config(instrumentedPackages = "com.valvilio.shopping.fingerprint")
    public void fingerprintLockoutHoldsThePromptBackFor30Seconds() {
        Reprint.setSensor(true);
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        FragmentManager fragments = activity.getFragmentManager();
        String scanTag = "FingerprintAuthenticationDialogFragment";

        // The first prompt asks whether to use the fingerprint; Use enables it and opens the scan
        // dialog.
        FingerprintUtil.showFingerprintPrompt(fragments);
        DialogFragment usage = (DialogFragment) fragments.findFragmentByTag("FingerprintUsageDialogFragment");
        usage.getView().findViewById(R.id.use_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FingerprintUtil.isFingerprintAuthenticationEnabled());
        TextView status = fragments.findFragmentByTag(scanTag).getView().findViewById(R.id.fingerprint_status);
        // Five unrecognised fingers in a row lock the sensor out.
        for (int i = 0; i < 5; i++) {
            Reprint.touch(false);
        }
        // The lockout shows the stop message.
        assertEquals(activity.getString(R.string.member_service_fingerprint_error_stop), status.getText().toString());
        // 1.3 s later the scan dialog is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertNull(fragments.findFragmentByTag(scanTag));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28)); // 29.3 s after the lockout
        // 1.3 s + 28 s = 29.3 s since the lockout, under 30 s, so no scan dialog opens.
        FingerprintUtil.showFingerprintPrompt(fragments);
        assertNull(fragments.findFragmentByTag(scanTag));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 30.3 s
        // 29.3 s + 1 s = 30.3 s, past 30 s, so the prompt opens the scan dialog again.
        FingerprintUtil.showFingerprintPrompt(fragments);
        shadowOf(Looper.getMainLooper()).idle();
        status = fragments.findFragmentByTag(scanTag).getView().findViewById(R.id.fingerprint_status);
        // A recognised finger shows the success text.
        Reprint.touch(true);
        assertEquals(activity.getString(R.string.member_service_fingerprint_success), status.getText().toString());
    }

    /** A web login page the signed-in member confirms with a fingerprint gets the stored credentials. */
    @Test
    public void fingerprintOnAWebLoginPageFillsInTheStoredCredentials() throws Exception {
        signInMember();
        Reprint.setSensor(true);
        String url = "https://login1.auth.example/rms/nid/login";
        // The URL is the sign-in page on which the fingerprint prompt is expected.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("URL", url)).setup().get();
        // The first fragment is the web view fragment.
        BaseWebViewFragment fragment = (BaseWebViewFragment) page.getSupportFragmentManager().getFragments().get(0);
        WebViewWithTitle webView = fragment.getBinding().webView;
        // Called directly, as the web view would call it once the sign-in page has loaded.
        fragment.getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt to use the fingerprint opens on this page as well.
        DialogFragment usage = (DialogFragment) page.getFragmentManager().findFragmentByTag("FingerprintUsageDialogFragment");
        usage.getView().findViewById(R.id.use_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Reprint.touch(true);
        // The last script run in the web view fills the form's u and p fields with the member's
        // stored email and password.
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("['u'].value = \"member@example.com\"")
                && script.contains("['p'].value = \"tea-time-2026\""));
    }

    @Test
    public void accountKeepsTheTokenUntilItExpires() throws Exception {
        signInMember();
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        Account member = accounts.getAccountsByType("jp.co.valvilio.Shopping.global")[0];
        String token = GMTokenManager.INSTANCE.getAuthToken();
        // AccountManager keeps the same token that GMTokenManager hands out.
        assertEquals(token, accounts.peekAuthToken(member, "global_login_token"));
        // Timestamp.valueOf parses the JDBC form that Timestamp.toString writes, which is also how
        // the test writes an expiry back.
        Timestamp expiry = Timestamp.valueOf(accounts.getUserData(member, "TOKEN_EXPIRY_TIMESTAMP"));
        assertTrue(expiry.after(new Timestamp(System.currentTimeMillis())));
        // A refresh token is kept alongside.
        assertTrue(accounts.getUserData(member, "TOKEN_REFRESH_TOKEN").length() > 0);

        // The next start finds the token expired: the member is signed out and the account removed.
        accounts.setUserData(member, "TOKEN_EXPIRY_TIMESTAMP", new Timestamp(System.currentTimeMillis() - 1000).toString());
        // initialize reads the account again and finds the expiry passed.
        GMTokenManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        // Removal of the account finishes asynchronously.
        await(() -> accounts.getAccountsByType("jp.co.valvilio.Shopping.global").length == 0);
        assertNull(GMTokenManager.INSTANCE.getAuthToken());
        assertFalse(GMTokenManager.INSTANCE.isSignedIn());
    }

    /**
     * A screen opened for the member gets the kept token; once the account's token has expired,
     * the member is signed out and sent to the sign-in screen instead.
     */
    @Test
    public void screenForTheMemberGetsTheTokenUntilItExpires() throws Exception {
        signInMember();
        assertTrue(GMTokenManager.INSTANCE.isSignedIn());
        String token = GMTokenManager.INSTANCE.getAuthToken();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // A signed-in member gets the target screen straight away.
        GMTokenManager.INSTANCE.startSignIn(more, new Intent(more, BrowsingHistoryActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowsingHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The target receives the kept token as its token extra.
        assertEquals(token, history.getStringExtra("token"));

        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        Account member = accounts.getAccountsByType("jp.co.valvilio.Shopping.global")[0];
        // An expiry one second in the past.
        accounts.setUserData(member, "TOKEN_EXPIRY_TIMESTAMP", new Timestamp(System.currentTimeMillis() - 1000).toString());
        GMTokenManager.INSTANCE.startSignIn(more, new Intent(more, BrowsingHistoryActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With the expired token, startSignIn opens the sign-in screen instead of the target.
        assertEquals(AuthenticatorActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(GMTokenManager.INSTANCE.isSignedIn());
    }
}

/*
 * Decides which fingerprint dialog to show, if any, and keeps three preferences that steer the
 * choice. The first-use flag defaults to true, the enabled flag to false and the lockout timestamp
 * to 0. showFingerprintPrompt returns early when there is no hardware or enrolled fingerprint,
 * within 30 s of a lockout, or when the manager is destroyed. Otherwise, on first use it shows the
 * usage dialog; if the enabled flag is set it shows the authentication dialog instead. The two
 * dialogs write these preferences back.
 */
package com.valvilio.shopping.fingerprint;

import android.app.FragmentManager;
import android.content.SharedPreferences;

import com.github.ajalt.reprint.core.Reprint;
import com.valvilio.shopping.App;

public class FingerprintUtil {

    public static boolean isFingerprintAvailable() {
        // Both conditions must hold: the sensor exists and at least one fingerprint is enrolled.
        return Reprint.isHardwarePresent() && Reprint.hasFingerprintRegistered();
    }

    private static boolean isFirstTimeUse() {
        // The flag reads true until clearFirstTimeUse has stored false.
        return App.get().getPref().getBoolean("FIRST_TIME_USE_FINGERPRINT_KEY", true);
    }

    static void clearFirstTimeUse() {
        SharedPreferences.Editor editor = App.get().getPref().edit();
        editor.putBoolean("FIRST_TIME_USE_FINGERPRINT_KEY", false);
        editor.apply();
    }

    public static boolean isFingerprintAuthenticationEnabled() {
        return App.get().getPref().getBoolean("FINGERPRINT_AUTHENTICATION_ENABLED", false);
    }

    public static void setFingerprintAuthenticationEnabled(boolean enabled) {
        SharedPreferences.Editor editor = App.get().getPref().edit();
        editor.putBoolean("FINGERPRINT_AUTHENTICATION_ENABLED", enabled);
        editor.apply();
    }

    public static void showFingerprintPrompt(FragmentManager fragmentManager) {
        // With no stored lockout, isLockedOut compares against 0 and is false.
        if (!isFingerprintAvailable() || isLockedOut() || fragmentManager.isDestroyed()) return;

        if (isFirstTimeUse()) {
            // should show full-size dialog for the first time user
            String tag = FingerprintUsageDialogFragment.class.getSimpleName();
            // The tag check keeps a second usage dialog from being added. Running the pending
            // transaction at once makes the new fragment findable by tag in the very next call.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                new FingerprintUsageDialogFragment().show(fragmentManager, tag);
                fragmentManager.executePendingTransactions();
            }
        } else if (isFingerprintAuthenticationEnabled()) {
            // show small prompt that directly display the fingerprint scan
            showAuthenticationDialog(fragmentManager);
        }
    }

    static void showAuthenticationDialog(FragmentManager fragmentManager) {
        String tag = FingerprintAuthenticationDialogFragment.class.getSimpleName();
        // This tag check guards against duplicates in the same way, including when the usage
        // dialog's Use button calls this method.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            FingerprintAuthenticationDialogFragment smallPromptDialog =
                    new FingerprintAuthenticationDialogFragment();
            smallPromptDialog.show(fragmentManager, tag);
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * keep track of the time when the fingerprint authentication enters LOCKED_OUT state;
     * prompts are not shown for 30 seconds after that time
     *
     * @param timestamp current timestamp in millisecond
     */
    static void setLockoutTimeStamp(long timestamp) {
        SharedPreferences.Editor editor = App.get().getPref().edit();
        editor.putLong("FINGERPRINT_AUTHENTICATION_LOCKOUT_TIMESTAMP", timestamp);
        editor.apply();
    }

    private static boolean isLockedOut() {
        long lockoutTimeStamp =
                App.get().getPref().getLong("FINGERPRINT_AUTHENTICATION_LOCKOUT_TIMESTAMP", 0L);
        // Example: a stored 100000 and a current time of 120000 give 20000 < 30000, so the user is
        // locked out; at 131000 the difference is 31000 and prompts resume.
        return System.currentTimeMillis() - lockoutTimeStamp < 30000L;
    }
}

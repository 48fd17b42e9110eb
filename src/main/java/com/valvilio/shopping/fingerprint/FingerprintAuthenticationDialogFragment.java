/*
 * Shows a dialog that runs a fingerprint scan through Reprint and shows its progress in an icon, a
 * status line and a cancel button. Each onResume resets the view to the start prompt and starts a
 * scan; onPause and onDismiss cancel it, so a scan runs only while the fragment is resumed. On
 * success it posts FingerprintAuthenticationSuccessEvent on the app event bus and dismisses itself
 * after 1300 ms. A lockout records a timestamp through FingerprintUtil and then dismisses, and a
 * non-fatal failure shows a retry message that reverts to the start prompt after 1600 ms.
 */
package com.valvilio.shopping.fingerprint;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ajalt.reprint.core.AuthenticationFailureReason;
import com.github.ajalt.reprint.core.AuthenticationListener;
import com.github.ajalt.reprint.core.Reprint;
import com.valvilio.shopping.App;

import jp.co.valvilio.Shopping.global.R;

/**
 * A dialog which uses fingerprint APIs to authenticate the user.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthenticationDialogFragment extends DialogFragment {

    /**
     * These three fields are filled by the generated _ViewBinding when onCreateView calls
     * ButterKnife.bind, so they are null before that call.
     */
    @BindView(com.valvilio.shopping.R.id.fingerprint_icon) ImageView mIcon;
    @BindView(com.valvilio.shopping.R.id.fingerprint_status) TextView mStatusTextView;
    @BindView(R.id.cancel_button) View mCancelButton;

    /**
     * One shared instance is posted with a 1300 ms delay on mIcon by showSuccess and on
     * mStatusTextView by showFatalError, so onSaveInstanceState can remove it from both views.
     */
    private Runnable dismissRunnable = this::dismiss;
    private boolean authenticationSucceeded;

    /**
     * Restores the start prompt on each resume and 1600 ms after a retry error, and makes the
     * cancel button visible again after showFatalError has hidden it.
     */
    private Runnable resetStatusRunnable = new Runnable() {
        @Override
        public void run() {
            mStatusTextView.setText(R.string.member_service_fingerprint_start);
            mStatusTextView.setTextColor(
                    ContextCompat.getColor(App.get().getAppContext(), R.color.dark_gray));
            mIcon.setImageResource(R.drawable.ic_fingerprint);
            mCancelButton.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is retained across configuration changes, so its runnables and
        // fields outlive a recreated activity.
        setRetainInstance(true);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title is set here because STYLE_NORMAL keeps the dialog's title bar.
        getDialog().setTitle(getString(R.string.member_service_member_sign_in_no_dot));
        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
        ButterKnife.bind(this, v);
        getDialog().setCanceledOnTouchOutside(false); // prevent outside touches from dismissing dialog

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        authenticationSucceeded = false;
        // A reset still pending from an earlier retry error is removed first, so only one reset is
        // queued.
        mStatusTextView.removeCallbacks(resetStatusRunnable);
        mStatusTextView.post(resetStatusRunnable);

        Reprint.authenticate(new AuthenticationListener() {
            @Override
            public void onSuccess(int moduleTag) {
                showSuccess();
            }

            @Override
            public void onFailure(AuthenticationFailureReason failureReason, boolean fatal,
                             CharSequence errorMessage, int moduleTag, int errorCode) {
                // A fatal failure ends this dialog; a non-fatal one leaves the scan open for
                // another try.
                if (fatal) {
                    if (failureReason == AuthenticationFailureReason.LOCKED_OUT) {
                        // show too many attempts error and disable fingerprint feature on the screen
                        showFatalError(R.string.member_service_fingerprint_error_stop);
                        // With this timestamp stored, FingerprintUtil.isLockedOut stays true for
                        // 30000 ms. For example, a lockout at 100000 blocks prompts until the
                        // clock passes 130000.
                        FingerprintUtil.setLockoutTimeStamp(System.currentTimeMillis());
                    } else {
                        showFatalError(R.string.common_msg_system_error);
                    }
                } else {
                    showRetryError(R.string.member_service_fingerprint_error_try_again);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Every pending reset and dismiss is removed, so none of them runs against the views after
        // the state is saved.
        mStatusTextView.removeCallbacks(resetStatusRunnable);
        mIcon.removeCallbacks(dismissRunnable);
        mStatusTextView.removeCallbacks(dismissRunnable);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.cancel_button)
    void onCancelBtnClicked() {
        dismiss();
    }

    /**
     * Shows the success state and dismisses the dialog after a delay.
     */
    public void showSuccess() {
        // A pending retry reset would otherwise overwrite the success text before the dismiss.
        mStatusTextView.removeCallbacks(resetStatusRunnable);
        mIcon.setImageResource(R.drawable.ic_fingerprint_success);
        mStatusTextView.setText(R.string.member_service_fingerprint_success);
        mStatusTextView.setTextColor(
                ContextCompat.getColor(App.get().getAppContext(), R.color.fingerprint_success));
        mIcon.postDelayed(dismissRunnable, 1300L);
        App.get().getEventBus().post(new FingerprintAuthenticationSuccessEvent());
        authenticationSucceeded = true;
    }

    private void showFatalError(@StringRes int textResId) {
        mStatusTextView.removeCallbacks(resetStatusRunnable);
        mIcon.setImageResource(R.drawable.ic_fingerprint_fatal_error);
        mStatusTextView.setText(textResId);
        mStatusTextView.setTextColor(
                ContextCompat.getColor(App.get().getAppContext(), R.color.red));
        // The cancel button is hidden because the dialog closes by itself 1300 ms later.
        mCancelButton.setVisibility(View.INVISIBLE);
        mStatusTextView.postDelayed(dismissRunnable, 1300L);
    }

    private void showRetryError(@StringRes int statusResId) {
        mIcon.setImageResource(R.drawable.ic_fingerprint_error);
        mStatusTextView.setText(statusResId);
        mStatusTextView.setTextColor(
                ContextCompat.getColor(App.get().getAppContext(), R.color.fingerprint_error));
        // Removing before posting restarts the 1600 ms window, so after two quick failures the
        // prompt returns 1600 ms after the second one.
        mStatusTextView.removeCallbacks(resetStatusRunnable);
        mStatusTextView.postDelayed(resetStatusRunnable, 1600L);
        mCancelButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause; onResume calls Reprint.authenticate again when the dialog returns.
        Reprint.cancelAuthentication();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The scan is cancelled here as well, so dismissing through the cancel button or the
        // delayed runnable stops it at once.
        Reprint.cancelAuthentication();
        super.onDismiss(dialogInterface);
    }

    /**
     * Adds the dialog with a transaction committed allowing state loss.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where a plain commit would throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}

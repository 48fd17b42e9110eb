/*
 * Shows the full-size first-use dialog that asks whether to sign in with a fingerprint. Each of
 * its two buttons clears the first-use flag, so FingerprintUtil.showFingerprintPrompt never shows
 * this dialog again. Cancel dismisses and turns fingerprint sign-in off. Use opens the small
 * authentication dialog and turns sign-in on, so later prompts go straight to the scan.
 */
package com.valvilio.shopping.fingerprint;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.valvilio.Shopping.global.R;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUsageDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // STYLE_NO_TITLE removes the title bar, because this dialog's layout holds all of its
        // text.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fingerprint_usage, container, false);
        v.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                FingerprintUtil.clearFirstTimeUse();
                FingerprintUtil.setFingerprintAuthenticationEnabled(false);
            }
        });
        v.findViewById(com.valvilio.shopping.R.id.use_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The authentication dialog is opened with this fragment's manager before dismiss
                // removes this fragment.
                FingerprintUtil.showAuthenticationDialog(getFragmentManager());
                FingerprintUtil.clearFirstTimeUse();
                FingerprintUtil.setFingerprintAuthenticationEnabled(true);
                dismiss();
            }
        });
        getDialog().setCanceledOnTouchOutside(false); // prevent outside touches from dismissing dialog
        return v;
    }

    /**
     * Adds the dialog with a transaction committed allowing state loss.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // As in the authentication dialog, committing allowing state loss lets the dialog appear
        // even after the host has saved its state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}

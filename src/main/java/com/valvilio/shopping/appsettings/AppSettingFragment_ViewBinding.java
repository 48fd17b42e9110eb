/*
 * Binds the fingerprint setting switch of `AppSettingFragment` from its root view and clears it
 * again on `unbind`.
 */
package com.valvilio.shopping.appsettings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class AppSettingFragment_ViewBinding implements Unbinder {
    private AppSettingFragment target;

    public AppSettingFragment_ViewBinding(AppSettingFragment target, View source) {
        this.target = target;
        // The view is cast to the support `SwitchCompat`; a view of another type at this id makes
        // binding fail.
        target.mFingerprintSwitch = Utils.findRequiredViewAsType(source, R.id.fingerprintSettingSwitch, "field 'mFingerprintSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        AppSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing `target` first makes any later `unbind` call throw.
        this.target = null;

        target.mFingerprintSwitch = null;
    }
}

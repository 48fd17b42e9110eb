/*
 * Shows a switch for fingerprint authentication. The switch starts from the value stored by
 * FingerprintUtil, and each later toggle writes the new value back through it.
 */
package com.valvilio.shopping.appsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.valvilio.shopping.fingerprint.FingerprintUtil
import jp.co.valvilio.Shopping.global.R
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

class AppSettingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_setting,
                container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored value is applied before the listener is attached, so setting the initial
        // state does not write that same value straight back.
        requireView().findViewById<SwitchCompat>(com.valvilio.shopping.R.id.fingerprintSettingSwitch)
                .isChecked = FingerprintUtil.isFingerprintAuthenticationEnabled()
        // Each change made by the user calls setFingerprintAuthenticationEnabled with the new
        // checked state.
        requireView().findViewById<SwitchCompat>(com.valvilio.shopping.R.id.fingerprintSettingSwitch)
                .onCheckedChange { _, isChecked ->
                    FingerprintUtil.setFingerprintAuthenticationEnabled(isChecked)
                }
    }

}

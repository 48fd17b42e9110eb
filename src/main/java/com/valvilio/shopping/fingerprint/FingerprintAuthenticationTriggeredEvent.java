/*
 * Carries a FragmentManager and a WebLoginHelper.WebLoginType from the code that posts this event
 * to its receivers. Both are set only in the constructor, and the class has no setters.
 */
package com.valvilio.shopping.fingerprint;

import android.app.FragmentManager;

import com.valvilio.shopping.webview.WebLoginHelper;

public class FingerprintAuthenticationTriggeredEvent {

    private FragmentManager fragmentManager;
    private WebLoginHelper.WebLoginType webLoginType;

    public FingerprintAuthenticationTriggeredEvent(FragmentManager fragmentManager, WebLoginHelper.WebLoginType webLoginType) {
        this.fragmentManager = fragmentManager;
        this.webLoginType = webLoginType;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public WebLoginHelper.WebLoginType getWebLoginType() {
        return webLoginType;
    }
}

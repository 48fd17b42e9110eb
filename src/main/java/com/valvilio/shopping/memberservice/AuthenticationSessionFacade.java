package com.valvilio.shopping.memberservice;

import android.app.Activity;
import android.content.Intent;

/**
 * It offers an interface to use member web login functionality in app.
 */
public interface AuthenticationSessionFacade {
    boolean isSignedIn();

    void signOut();

    void startSignIn(Activity callingActivity, Intent callbackIntent);

    /**
     * Like startSignIn, but also takes a listener of type GMTokenAvailableListener.
     */
    void startSignInWithListener(Activity callingActivity,
                                 Intent callbackIntent,
                                 GMTokenManager.GMTokenAvailableListener authTokenListener);

}

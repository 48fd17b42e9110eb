/*
 * Builds a new GMAccountAuthenticator on each bind and returns its binder for the Android account
 * framework to call.
 */
package com.valvilio.shopping.memberservice.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that start to authenticate the user.
 */
public class GMAuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        GMAccountAuthenticator authenticator = new GMAccountAuthenticator(this);
        return authenticator.getIBinder();
    }
}

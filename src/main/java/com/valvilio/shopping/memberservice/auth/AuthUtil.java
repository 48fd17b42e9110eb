/*
 * Static checks of login state: isLoggedIn asks the auth service held by the locator singleton,
 * while hasTokens only looks at the stored credentials.
 */
package com.valvilio.shopping.memberservice.auth;

import android.text.TextUtils;

import com.valvilio.shopping.memberservice.AuthenticationServiceLocator;
import com.valvilio.shopping.memberservice.GMTokenManager;

public class AuthUtil {

    /**
     * Tells whether the User is currently authenticated or not.
     */
    public static boolean isLoggedIn() {
        return AuthenticationServiceLocator.INSTANCE.getAuthService().isSignedIn();
    }

    public static boolean hasTokens() {
        String userName = GMTokenManager.INSTANCE.getAccountUserName();
        String password = GMTokenManager.INSTANCE.getPassword();
        // Returns false if either value is null or empty.
        return !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password);
    }

}

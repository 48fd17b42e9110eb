package com.valvilio.shopping.memberservice;

/**
 * Hands out the member sign-in service that the screens use.
 */
public enum AuthenticationServiceLocator {
    INSTANCE;

    public AuthenticationSessionFacade getAuthService() {
        return GMTokenManager.INSTANCE;
    }
}

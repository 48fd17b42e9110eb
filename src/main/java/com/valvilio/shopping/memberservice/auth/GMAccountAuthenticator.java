/*
 * Answers AccountManager calls for the app's account type. A token request first asks
 * AccountManager for a cached token; if none is stored, or it is empty, the reply carries an
 * intent for AuthenticatorActivity instead. Adding an account always gets that sign-in intent.
 * Editing properties is unsupported, confirming or updating credentials returns null, and every
 * feature query answers false.
 */
package com.valvilio.shopping.memberservice.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Account authenticator of the app's account type. Tokens stored by GMTokenManager are handed
 * out; without one, the sign-in screen is started.
 */
public class GMAccountAuthenticator extends AbstractAccountAuthenticator {

    private final Context context;

    public GMAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // Any call to edit properties fails with this exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                             String authTokenType, String[] requiredFeatures, Bundle options) {
        return createLoginBundle(response, accountType, authTokenType);
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        // A null bundle gives the caller no result from here; the same holds for
        // updateCredentials.
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle options) {
        // peekAuthToken only reads the cache and never starts sign-in, so an empty or missing
        // token falls through to the login bundle.
        String authToken = AccountManager.get(context).peekAuthToken(account, authTokenType);
        if (!TextUtils.isEmpty(authToken)) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            return result;
        }
        return createLoginBundle(response, account.type, authTokenType);
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // The token type string is used as its own label.
        return authTokenType;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // No feature is supported, so a requested feature list is never satisfied.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    /**
     * Returns a bundle whose KEY_INTENT entry tells AccountManager to start AuthenticatorActivity.
     * The account type and token type ride along under "ACCOUNT_TYPE" and "AUTH_TYPE", with the
     * caller's response object under the standard key.
     */
    private Bundle createLoginBundle(AccountAuthenticatorResponse response, String accountType, String authTokenType) {
        Intent intent = new Intent(context, AuthenticatorActivity.class);
        intent.putExtra("ACCOUNT_TYPE", accountType);
        intent.putExtra("AUTH_TYPE", authTokenType);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }
}

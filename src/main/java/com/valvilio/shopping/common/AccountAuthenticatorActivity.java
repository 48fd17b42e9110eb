package com.valvilio.shopping.common;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

/**
 * Simple auth activity wrapper
 */
public class AccountAuthenticatorActivity extends BaseActivity {

    /**
     * Taken from the launching intent. It is null when the activity was not started with an
     * authenticator response.
     */
    private AccountAuthenticatorResponse response = null;
    private Bundle result = null;

    /**
     * Sets the result that will be sent as the result of this request.
     *
     * @param result
     */
    public final void setAccountAuthenticatorResult(Bundle result) {
        this.result = result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        response = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (response != null) {
            // Tells the caller that this activity is now handling the request.
            response.onRequestContinued();
        }
    }

    /**
     * Sends the result that was set via setAccountAuthenticatorResult. If result is null
     * or that method is never called then the request will be canceled.
     */
    @Override
    public void finish() {
        if (response != null) {
            // send the result bundle back if set, otherwise send an error.
            if (result != null) {
                response.onResult(result);
            } else {
                response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Cleared so a repeated finish() sends nothing more. Each response gets exactly one
            // result or error.
            response = null;
        }
        super.finish();
    }
}

package com.valvilio.shopping.fingerprint;

/**
 * Posted on the app's event bus when the fingerprint dialog has recognised the user.
 */
public class FingerprintAuthenticationSuccessEvent {
}

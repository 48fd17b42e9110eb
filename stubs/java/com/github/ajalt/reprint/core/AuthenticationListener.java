/*
 * Stand-in for Reprint's listener (Reprint is not served).
 */
package com.github.ajalt.reprint.core;

public interface AuthenticationListener {
    void onSuccess(int moduleTag);

    void onFailure(AuthenticationFailureReason failureReason, boolean fatal,
                   CharSequence errorMessage, int moduleTag, int errorCode);
}

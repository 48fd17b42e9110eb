/*
 * Stand-in for Reprint's failure reasons (Reprint is not served).
 */
package com.github.ajalt.reprint.core;

public enum AuthenticationFailureReason {
    NO_HARDWARE,
    AUTHENTICATION_FAILED,
    LOCKED_OUT
}

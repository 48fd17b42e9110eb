package com.raltano.visearch.android;

/**
 * A search that cannot be sent: a parameter it needs is missing.
 */
public class ViSearchException extends Exception {
    public ViSearchException(String message) {
        super(message);
    }
}

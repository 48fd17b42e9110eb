package io.karte.android.tracker.track;

/**
 * Told whether a tracked event reached the KARTE endpoint.
 */
public interface TrackResultHandler {
    void onComplete(boolean isSuccessful);
}

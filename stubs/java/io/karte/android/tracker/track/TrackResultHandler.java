/*
 * Stand-in for the KARTE SDK's track result handler (io.karte.android is not served): the type
 * that Tracker.trackWithHandler takes; nothing here passes one or calls into it.
 */
package io.karte.android.tracker.track;

public interface TrackResultHandler {
}

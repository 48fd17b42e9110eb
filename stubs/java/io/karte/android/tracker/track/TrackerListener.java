/*
 * Stand-in for the KARTE SDK's tracker listener (io.karte.android is not served): the type that
 * Tracker.setListener takes; nothing here registers one or calls into it.
 */
package io.karte.android.tracker.track;

public interface TrackerListener {
}

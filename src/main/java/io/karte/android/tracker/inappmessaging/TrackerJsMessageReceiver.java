/*
 * Receives a message name and its data as forwarded by TrackerJsBridge.
 */
package io.karte.android.tracker.inappmessaging;

interface TrackerJsMessageReceiver {
    void receiveMessage(String name, String data);
}

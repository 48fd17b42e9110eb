/*
 * Lets WebView JavaScript hand messages to a TrackerJsMessageReceiver, reposting each call to the
 * main thread.
 */
package io.karte.android.tracker.inappmessaging;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public final class TrackerJsBridge {
    private TrackerJsMessageReceiver receiver;
    private Handler handler;

    public TrackerJsBridge(TrackerJsMessageReceiver receiver) {
        this.receiver = receiver;
        handler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public final void onReceivedMessage(final String messageName, final String body) {
        // JavaScript interface calls arrive off the main thread, so the receiver runs later on the
        // main looper, in posting order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                receiver.receiveMessage(messageName, body);
            }
        });
    }
}

/*
 * Connects a message view, which pulls queued messages, with a presenter view that is started and
 * stopped. Enqueued messages go to the front of a list and are pulled from the back, so the oldest
 * is handed out first, as a Base64 payload. Open and close callbacks keep a count of open
 * messages. When a close brings it to zero, the presenter stops its view, detaches from the
 * message view and notifies its destroy listener.
 */
package io.karte.android.tracker.inappmessaging;

import io.karte.android.tracker.KRLog;

import java.util.LinkedList;

final class InAppMessagingPresenter implements MessageModel.MessageAdapter {
    interface View {
        void setPresenter(InAppMessagingPresenter presenter);

        void start();

        void stop();
    }

    interface OnDestroyListener {
        void onDestroy();
    }

    private final View presenterView;
    private final MessageModel.MessageView messageView;
    /**
     * All access goes through a lock on this list: offerFirst adds, pollLast removes, so order is
     * first in, first out.
     */
    private final LinkedList<MessageModel> messages = new LinkedList<>();
    private OnDestroyListener destroyListener;

    /**
     * The number of messages currently open.
     */
    private int openMessageCount = 0;

    /**
     * start is called only after both views hold this presenter.
     */
    InAppMessagingPresenter(View presenterView, MessageModel.MessageView messageView) {
        this.messageView = messageView;
        this.messageView.setAdapter(this);
        this.presenterView = presenterView;
        this.presenterView.setPresenter(this);
        this.presenterView.start();
    }

    @Override
    public String nextMessageData() {
        synchronized (messages) {
            // pollLast gives null on an empty queue, so the view receives null when nothing is
            // waiting.
            MessageModel msg = messages.pollLast();
            return msg != null ? msg.encodePayload() : null;
        }
    }

    @Override
    public void onMessageOpened() {
        // The count is updated without the lock used for the queue.
        final int nextOpenCount = openMessageCount + 1;
        KRLog.debug("Karte.IAMPresenter", "openMessage: opening message count from "
                + openMessageCount + " to " + nextOpenCount);
        openMessageCount = nextOpenCount;
    }

    @Override
    public void onMessageClosed() {
        final int nextOpenCount = openMessageCount - 1;
        KRLog.debug("Karte.IAMPresenter", "closeMessage: opening message count from "
                + openMessageCount + " to " + nextOpenCount);
        openMessageCount = nextOpenCount;
        // Only exactly zero triggers destruction; for example, two opens then two closes go 2, 1,
        // 0 and destroy, while a close without an open goes to -1 and does not.
        if (openMessageCount == 0) {
            destroy();
        }
    }

    //region Internal functions

    void enqueueMessage(MessageModel msg) {
        synchronized (messages) {
            messages.offerFirst(msg);
            // show is called on each enqueue while the lock is still held.
            messageView.show();
        }
    }

    void destroy() {
        KRLog.debug("Karte.IAMPresenter", "destroy");
        presenterView.stop();
        // Detaching the adapter stops the message view from pulling from this presenter.
        messageView.setAdapter(null);
        if (destroyListener != null) {
            destroyListener.onDestroy();
        }
    }

    void setDestroyListener(OnDestroyListener listener) {
        destroyListener = listener;
    }

    //endregion
}

package io.karte.android.tracker.inappmessaging;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps track of views attached to the window as panel.
 */
class PanelWindowManager {

    /**
     * The common interface for window wrapper.
     */
    interface BaseWindowWrapper {

        /**
         * Determines whether this view handles the touch event.
         *
         * @param event touch event
         * @return whether this view handles the touch event
         */
        boolean handlesTouch(MotionEvent event);

        /**
         * Forwards the touch event to the wrapped view.
         *
         * @param event touch event
         */
        void forwardTouch(MotionEvent event);

        /**
         * Checks whether the wrapped view was dismissed.
         *
         * @return whether the wrapped view was dismissed
         */
        boolean isDismissed();
    }

    /**
     * Order matters: the first non-dismissed wrapper that handles a down event takes the gesture.
     */
    private final List<BaseWindowWrapper> wrappers = new ArrayList<>();

    private BaseWindowWrapper activeWrapper;

    /**
     * Dispatches the touch event to the relevant wrapper.
     *
     * @param event the touch event.
     * @return whether the event was consumed.
     */
    boolean dispatchTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On touch-down the wrappers decide who will receive this event and every subsequent event in
            // this gesture (until touch-up).
            activeWrapper = null;
            // Dismissed wrappers are pruned only here, on a down event, and only those ahead of
            // the winner. Later ones stay until a later down.
            Iterator<BaseWindowWrapper> iterator = wrappers.iterator();
            while (iterator.hasNext()) {
                BaseWindowWrapper wrapper = iterator.next();
                if (wrapper.isDismissed()) {
                    iterator.remove();
                } else if (wrapper.handlesTouch(event)) {
                    activeWrapper = wrapper;
                    // The down event is only passed to handlesTouch, never to forwardTouch.
                    // Wrappers after the winner are not checked.
                    return true;
                }
            }
        } else if (activeWrapper != null && !activeWrapper.isDismissed()) {
            // If the view has been dismissed during this touch, stop forwarding events to it.
            activeWrapper.forwardTouch(event);
            return true;
        }
        // Not consumed: no wrapper claimed the down event, or there is no live active wrapper for
        // the rest of the gesture.
        return false;
    }
}

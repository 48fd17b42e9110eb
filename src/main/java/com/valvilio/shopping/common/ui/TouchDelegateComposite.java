/*
 * Lets one parent view forward touches to several touch targets at once: this composite is
 * installed as the parent's single TouchDelegate and passes each event to every added delegate in
 * order.
 */
package com.valvilio.shopping.common.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TouchDelegateComposite extends TouchDelegate {

    private static final Rect EMPTY_RECT = new Rect();

    private final List<TouchDelegate> delegates = new ArrayList<>();

    public TouchDelegateComposite(View view) {
        super(EMPTY_RECT, view);
    }

    public void addDelegate(TouchDelegate delegate) {
        if (delegate != null) {
            delegates.add(delegate);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float offsetX = event.getX();
        float offsetY = event.getY();

        boolean res = false;
        for (TouchDelegate delegate : delegates) {
            // A delegate may move the event into its own view's coordinates, so the original
            // position is restored before each call.
            event.setLocation(offsetX, offsetY);
            // Every delegate sees the event even after an earlier one consumed it. The result is
            // true if any delegate did.
            if (delegate.onTouchEvent(event) || res) {
                res = true;
            }
        }
        return res;
    }

}

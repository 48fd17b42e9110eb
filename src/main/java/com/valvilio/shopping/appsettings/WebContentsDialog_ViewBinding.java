/*
 * Wires WebContentsDialog's views by hand: it finds the text view and close button in the inflated
 * layout, routes clicks to closeBtnOnClicked, and undoes all of it in unbind.
 */
package com.valvilio.shopping.appsettings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class WebContentsDialog_ViewBinding implements Unbinder {
    private WebContentsDialog target;
    private View closeButtonView;

    @UiThread
    public WebContentsDialog_ViewBinding(final WebContentsDialog target, View source) {
        this.target = target;

        target.webContents = Utils.findRequiredViewAsType(source, R.id.web_contents, "field 'webContents'", TextView.class);
        closeButtonView = Utils.findRequiredView(source, R.id.close, "method 'closeBtnOnClicked'");
        // The debouncing listener ignores extra clicks that arrive before the first one is
        // handled, so a double tap dismisses only once.
        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeBtnOnClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WebContentsDialog target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webContents = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}

/*
 * Connects UserMigrationFragment's WebView and progress bar fields to views in the inflated layout
 * and clears them on unbind().
 */
package com.valvilio.shopping.usermigration;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class UserMigrationFragment_ViewBinding implements Unbinder {
    private UserMigrationFragment target;

    public UserMigrationFragment_ViewBinding(UserMigrationFragment target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // The progress bar is looked up as a plain View, so any view type with that id satisfies
        // it.
        target.progressBar = Utils.findRequiredView(source, R.id.webViewProgressBar, "field 'progressBar'");
    }

    @Override
    public void unbind() {
        UserMigrationFragment target = this.target;
        // Calling unbind() twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.progressBar = null;
    }
}

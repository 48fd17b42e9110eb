/*
 * Finds the fragment's ListView, failing if it is absent, and nulls it on unbind; a second unbind
 * throws.
 */
package com.valvilio.shopping.appsettings.oss;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OSSFragment_ViewBinding implements Unbinder {
    private OSSFragment target;

    @UiThread
    public OSSFragment_ViewBinding(OSSFragment target, View source) {
        this.target = target;

        // The id is the platform's android.R.id.list, so the layout must use that id rather than
        // an app one.
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        OSSFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}

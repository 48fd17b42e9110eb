/*
 * Fills an OSS list row holder's title, license and details fields from the row view, and nulls
 * them again on unbind.
 */
package com.valvilio.shopping.appsettings.oss;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.valvilio.shopping.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class OSSFragment$ViewHolder_ViewBinding implements Unbinder {
    private OSSFragment.ViewHolder target;

    @UiThread
    public OSSFragment$ViewHolder_ViewBinding(OSSFragment.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or has another view type, so a
        // layout change shows up at bind time rather than as a null later.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.license = Utils.findRequiredViewAsType(source, com.valvilio.shopping.R.id.license, "field 'license'", TextView.class);
        target.details = Utils.findRequiredViewAsType(source, com.valvilio.shopping.R.id.details, "field 'details'", TextView.class);
    }

    @Override
    public void unbind() {
        OSSFragment.ViewHolder target = this.target;
        // Clearing target first makes a repeat unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.license = null;
        target.details = null;
    }
}

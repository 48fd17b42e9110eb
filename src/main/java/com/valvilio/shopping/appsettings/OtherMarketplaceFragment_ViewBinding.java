/*
 * Binds the fragment's ListView from android.R.id.list, and throws if that view is absent. unbind
 * nulls it and throws when called a second time.
 */
package com.valvilio.shopping.appsettings;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OtherMarketplaceFragment_ViewBinding implements Unbinder {
    private OtherMarketplaceFragment target;

    public OtherMarketplaceFragment_ViewBinding(OtherMarketplaceFragment target, View source) {
        this.target = target;
        target.mLocalListView = Utils.findRequiredViewAsType(source,android.R.id.list, "field 'mLocalListView'",
                ListView.class);
    }

    @Override
    public void unbind() {
        OtherMarketplaceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLocalListView = null;
    }
}

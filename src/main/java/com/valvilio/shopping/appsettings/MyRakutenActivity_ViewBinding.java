/*
 * Binding for the activity's swipe layout. The constructor looks up layout_root in the source view
 * as a CustomSwipeRefreshLayout and throws if it is absent. unbind clears the field.
 */
package com.valvilio.shopping.appsettings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;

public class MyRakutenActivity_ViewBinding implements Unbinder {
    private MyRakutenActivity target;

    public MyRakutenActivity_ViewBinding(MyRakutenActivity target, View source) {
        this.target = target;

        target.mSwipeLayout = Utils.findRequiredViewAsType(source,R.id.layout_root, "field 'mSwipeLayout'", CustomSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyRakutenActivity target = this.target;
        // A second unbind throws because the target reference was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeLayout = null;
    }
}

/*
 * Binds `SelectCurrencyActivity`'s list view and clears it on `unbind`.
 */
package com.valvilio.shopping.appsettings;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectCurrencyActivity_ViewBinding implements Unbinder {
    private SelectCurrencyActivity target;

    public SelectCurrencyActivity_ViewBinding(SelectCurrencyActivity target, View source) {
        this.target = target;
        // Uses the framework id `android.R.id.list`, so the layout must give its `ListView` that
        // id.
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        SelectCurrencyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}

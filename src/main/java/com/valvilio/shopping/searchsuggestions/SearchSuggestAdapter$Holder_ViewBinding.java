/*
 * Implements ButterKnife's Unbinder for the suggestion row holder. The constructor looks up
 * android.R.id.text1, which must exist and be a TextView, and stores it in the holder; unbind
 * clears that field once and throws if it is called again.
 */
package com.valvilio.shopping.searchsuggestions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SearchSuggestAdapter$Holder_ViewBinding implements Unbinder {
    private SearchSuggestAdapter.Holder holder;

    public SearchSuggestAdapter$Holder_ViewBinding(SearchSuggestAdapter.Holder holder, View view) {
        this.holder = holder;
        holder.textView = Utils.findRequiredViewAsType(view, android.R.id.text1, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchSuggestAdapter.Holder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.textView = null;
    }
}

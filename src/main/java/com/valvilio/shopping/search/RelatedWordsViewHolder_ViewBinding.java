/*
 * Looks up the required keyword text view on the row and stores it in the holder; unbind clears
 * that field and the stored target.
 */
package com.valvilio.shopping.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class RelatedWordsViewHolder_ViewBinding implements Unbinder {
    private RelatedWordsViewHolder target;

    public RelatedWordsViewHolder_ViewBinding(RelatedWordsViewHolder target, View source) {
        this.target = target;

        target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'",  TextView.class);
    }

    @Override
    public void unbind() {
        RelatedWordsViewHolder target = this.target;
        // Only the first unbind succeeds; any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keyword = null;
    }
}

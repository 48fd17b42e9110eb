/*
 * Binds `ShipToCountryFragment`'s country list, its side index layout and the views that show the
 * alphabet letter. No click listeners are attached, so `unbind` only nulls the five target fields.
 */
package com.valvilio.shopping.appsettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class ShipToCountryFragment_ViewBinding implements Unbinder {
    private ShipToCountryFragment target;

    public ShipToCountryFragment_ViewBinding(ShipToCountryFragment target, View source) {
        this.target = target;
        // The list uses the framework id `android.R.id.list`, which the layout has to provide.
        target.listView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'listView'", ListView.class);
        target.indexLayout = Utils.findRequiredViewAsType(source, R.id.side_index, "field 'indexLayout'", LinearLayout.class);
        target.alphabetImage = Utils.findRequiredViewAsType(source, R.id.alphabet_image, "field 'alphabetImage'", ImageView.class);
        target.showAlphabetText = Utils.findRequiredViewAsType(source, R.id.show_alphabet_text, "field 'showAlphabetText'", TextView.class);
        // `showAlphabet` is kept as a plain `View`, without a type cast.
        target.showAlphabet = Utils.findRequiredView(source, R.id.show_alphabet, "field 'showAlphabet'");
    }

    @Override
    public void unbind() {
        ShipToCountryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling `target` first makes a second `unbind` throw.
        this.target = null;

        target.listView = null;
        target.indexLayout = null;
        target.alphabetImage = null;
        target.showAlphabetText = null;
        target.showAlphabet = null;
    }
}

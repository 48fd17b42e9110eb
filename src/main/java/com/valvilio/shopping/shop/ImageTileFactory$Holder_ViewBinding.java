/*
 * Connects an ImageTileFactory.Holder to its views. The constructor looks up the content image and
 * the separator space in the source view and stores them in the holder, and unbind later sets
 * those fields back to null.
 */
package com.valvilio.shopping.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;

public final class ImageTileFactory$Holder_ViewBinding implements Unbinder {
    public ImageTileFactory$Holder_ViewBinding(final ImageTileFactory.Holder target, View source) {
        this.target = target;

        target.contentImage = Utils.findRequiredViewAsType(source, R.id.tile_content_image, "field 'contentImage'", FadeInNetworkImageView.class);
        target.space = Utils.findRequiredView(source, R.id.separator_space, "field 'space'");
    }

    private ImageTileFactory.Holder target;

    @Override
    public void unbind() {
        ImageTileFactory.Holder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentImage = null;
        target.space = null;
    }
}

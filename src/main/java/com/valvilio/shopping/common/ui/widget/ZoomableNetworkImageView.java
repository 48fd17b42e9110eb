/*
 * Network image view that adds pinch zoom and panning through a PhotoViewAttacher created in every
 * constructor.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ZoomableNetworkImageView extends FadeInNetworkImageView {

    private PhotoViewAttacher attacher;

    public ZoomableNetworkImageView(Context context) {
        super(context);
        setupAttacher();
    }

    public ZoomableNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAttacher();
    }

    public ZoomableNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupAttacher();
    }

    private void setupAttacher() {
        attacher = new PhotoViewAttacher(this);
        // Zoom is limited to between 1x and 10x the fitted size.
        attacher.setMaximumScale(10f);
        attacher.setMinimumScale(1f);
    }

    @Override
    public void onImageLoaded() {
        // Refreshes the attacher once a new image arrives, so its scaling matches the new
        // drawable.
        attacher.update();
    }
}

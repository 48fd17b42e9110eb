/*
 * Image view that fades each new bitmap in from transparent. When its parent is a
 * BoundedRelativeLayout, it also passes that parent the bitmap's aspect ratio so the parent can
 * size itself to the image.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.valvilio.shopping.common.network.CustomNetworkImageView;

public class FadeInNetworkImageView extends CustomNetworkImageView {

    private static final String logTag = FadeInNetworkImageView.class.getSimpleName();

    public FadeInNetworkImageView(Context context) {
        super(context);
    }

    public FadeInNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeInNetworkImageView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The first layer is transparent, so the image appears from nothing rather than blending
        // out of the previous image.
        TransitionDrawable td = new TransitionDrawable(
                new Drawable[]{new ColorDrawable(getResources().getColor(android.R.color.transparent)),
                        new BitmapDrawable(getContext().getResources(), bm)
                });
        // crossfade from transparent to the bitmap in 250ms
        setImageDrawable(td);
        td.startTransition(250);

        ViewGroup viewGroup = (ViewGroup) this.getParent();
        // Skipped for a null bitmap or any other parent type. The ratio is width over height: an
        // 800 by 600 bitmap gives about 1.33, and a 600 by 800 one gives 0.75.
        if (bm != null && viewGroup instanceof BoundedRelativeLayout) {
            float boundFactor = (float)bm.getWidth() / (float)bm.getHeight();
            Log.v(logTag,  "applying bound factor for (" +
                    bm.getWidth() +
                    "," + bm.getHeight() + ") " + boundFactor);
            ((BoundedRelativeLayout) viewGroup).setBoundFactor(boundFactor);
        }
    }

}

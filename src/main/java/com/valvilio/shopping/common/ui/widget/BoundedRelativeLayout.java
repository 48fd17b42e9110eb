/*
 * A RelativeLayout that sets both measured sides from one base length and scales one side by
 * boundFactor. onMeasure first picks which axis supplies the base, using the incoming measure
 * specs. It then compares that choice with the configured orientation to decide which side is
 * divided or multiplied by the factor.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvilio.shopping.R;

public class BoundedRelativeLayout extends RelativeLayout {

    enum Orientation { HORIZONTAL, VERTICAL }

    private float boundFactor = 1.0f;
    private Orientation orientation = Orientation.VERTICAL;

    public BoundedRelativeLayout(Context context) {
        super(context);
    }

    public BoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.BoundedRelativeLayout, 0, 0);

        try {
            // Reads styleable index 1 as the factor and index 0 as the orientation. Without these
            // attributes the factor is 0, and orientation index 0 gives HORIZONTAL, unlike the
            // VERTICAL default of the one-argument constructor. An orientation index outside 0..1
            // throws ArrayIndexOutOfBoundsException.
            boundFactor = typedArray.getFloat(1, 0);
            final int viewOrientation = typedArray.getInteger(0, 0);
            orientation = Orientation.values()[viewOrientation];
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        final Orientation newOrientation;
        // An exact width takes priority and becomes the base length. An exact height comes next.
        // Otherwise the larger side decides, and width becomes the base when height is larger.
        if (widthMode == MeasureSpec.EXACTLY && widthSize > 0) {
            newOrientation = Orientation.HORIZONTAL;
            heightSize = widthSize;
        } else  if (heightMode == MeasureSpec.EXACTLY && heightSize > 0) {
            // heightSize already holds the base length here, so it is left unchanged.
            newOrientation = Orientation.VERTICAL;
        } else if (widthSize >= heightSize) {
            newOrientation = Orientation.VERTICAL;
        } else {
            newOrientation = Orientation.HORIZONTAL;
            heightSize = widthSize;
        }

        float widthFactor = 1f;
        float heightFactor = 1f;

        // When the orientations match, one side is divided by the factor; when they differ, the
        // other side is multiplied by it. With base 300 and factor 2, HORIZONTAL on HORIZONTAL
        // gives 300 by 150, and VERTICAL on HORIZONTAL gives 300 by 600. The int casts truncate,
        // so a base of 301 over 2 gives 150.
        if (orientation == newOrientation) {
            switch (orientation) {
                case HORIZONTAL: {
                    widthFactor = 1.0f;
                    heightFactor = 1.0f / boundFactor;
                }
                break;
                case VERTICAL: {
                    widthFactor = 1.0f / boundFactor;
                    heightFactor = 1.0f;
                }
                break;
            }
        } else {
            switch (orientation) {
                case HORIZONTAL: {
                    widthFactor = boundFactor;
                    heightFactor = 1.0f;
                }
                break;
                case VERTICAL: {
                    widthFactor = 1.0f;
                    heightFactor = boundFactor;
                }
                break;
            }
        }

        // both dimensions are derived from the same base size
        super.onMeasure(
                MeasureSpec.makeMeasureSpec((int) (heightSize * widthFactor), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (heightSize * heightFactor), MeasureSpec.EXACTLY)
        );
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setBoundFactor(float boundFactor) {
        this.boundFactor = boundFactor;
        invalidate();
    }
}

/*
 * Draws an indeterminate loading bar: every constructor inflates the bar layout into this frame
 * and starts an endless sliding animation on its progress drawable.
 */
package com.valvilio.shopping.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import jp.co.valvilio.Shopping.global.R;

public class WebViewProgressBar extends FrameLayout {

    public WebViewProgressBar(Context context) {
        super(context);
        setupProgressAnimation();
    }

    public WebViewProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupProgressAnimation();
    }

    public WebViewProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupProgressAnimation();
    }

    private void setupProgressAnimation() {
        inflate(getContext(), R.layout.webview_progressbar, this);
        // Moves from 0.3 parent widths left of the origin to one full parent width right, with no
        // vertical motion; in a 1000 px parent the drawable slides from x -300 to x 1000.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.3f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        anim.setDuration(1500);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        // Repeats without end, each pass taking 1500 ms and easing in and out.
        anim.setRepeatCount(TranslateAnimation.INFINITE);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        findViewById(com.valvilio.shopping.R.id.progressDrawable).startAnimation(anim);
    }
}

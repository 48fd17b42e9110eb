/*
 * Builds a 72 dp circular loading indicator as a FrameLayout holding three centered ImageViews: a
 * 54 dp background disc, a fixed app logo, and an image slot filled by setImageDrawable. On
 * Lollipop and later, the children get elevation. On older versions, an OvalShadow drawable drawn
 * in a software layer paints a shadow ring around a white disc. The view forwards its own
 * animation start and end callbacks to an optional listener and passes getAnimation() to it.
 */
package com.valvilio.shopping.common.ui.widget.customswipelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.co.valvilio.Shopping.global.R;

public class CircleImageView extends FrameLayout {

    ImageView backgroundView;
    ImageView logoView;
    ImageView imageView;

    public CircleImageView(Context context) {
        super(context);
        initView(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The outer 72 dp square leaves a 9 dp margin on each side around the 54 dp disc.
        setLayoutParams(new FrameLayout.LayoutParams(dpToPx(72), dpToPx(72)));

        // The MATCH_PARENT size is overridden right after by a fixed 54 dp width and height.
        LayoutParams backgroundParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundParams.gravity = Gravity.CENTER;
        backgroundParams.width = dpToPx(54);
        backgroundParams.height = dpToPx(54);
        backgroundView = new ImageView(context);
        backgroundView.setBackgroundResource(R.drawable.loading_indicator_background);
        addView(backgroundView, backgroundParams);

        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.CENTER;

        logoView = new ImageView(context);
        addView(logoView, logoParams);

        LayoutParams imageViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        imageViewParams.gravity = Gravity.CENTER;

        imageView = new ImageView(context);
        // Added last, so it draws above the logo, because a FrameLayout draws later children on
        // top.
        addView(imageView, imageViewParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setElevation(backgroundView, 5.0f);
            ViewCompat.setElevation(logoView, 5.0f);
            ViewCompat.setElevation(imageView, 5.0f);
        } else {
            // Skipped in the layout editor, so the preview keeps the resource background set
            // above.
            if (!isInEditMode()) {
                OvalShadow shadow = new OvalShadow(dpToPx(3.5f));
                ShapeDrawable drawable = new ShapeDrawable(shadow);
                // On these versions hardware acceleration does not draw Paint shadow layers on
                // shapes, so the whole view switches to a software layer.
                ViewCompat.setLayerType(CircleImageView.this, ViewCompat.LAYER_TYPE_SOFTWARE,
                        drawable.getPaint());
                // The blur is 3.5 dp, matching the OvalShadow ring width, with the shadow offset
                // 1.75 dp downward.
                drawable.getPaint().setShadowLayer(dpToPx(3.5f), dpToPx(0.0f), dpToPx(1.75f),
                        0x1e000000);
                drawable.getPaint().setColor(0xffffffff);
                // Replaces the resource background set above with the white disc and shadow
                // drawable.
                backgroundView.setBackgroundDrawable(drawable);
            }
        }

        logoView.setImageDrawable(getResources().getDrawable(R.drawable.loading_indicator_app_logo));
    }

    private Animation.AnimationListener animationListener;

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        // getAnimation() returns the animation currently set on this view, which may be null.
        if (animationListener != null) {
            // Passes this view's current animation.
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    protected final int dpToPx(float dp) {
        // Truncates toward zero: 3.5 dp at density 1.5 is 5.25, giving 5 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext()
                .getResources().getDisplayMetrics());
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    @Override
    public Drawable getBackground() {
        // Returns the logo drawable instead of this view's actual background.
        return logoView.getDrawable();
    }

    public class OvalShadow extends OvalShape {

        private RadialGradient gradient;
        private Paint paint;
        private int radius;

        public OvalShadow(int radius) {
            super();
            paint = new Paint();
            this.radius = radius;
            // The gradient is centered on the 54 dp disc and fades from the first color at the
            // center to transparent at radius. CLAMP keeps the area beyond radius transparent.
            gradient = new RadialGradient(dpToPx(54) / 2, dpToPx(54) / 2,
                    this.radius, new int[] {
                            0x3d000000, 0
                    }, null, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint circlePaint) {
            // The first circle fills the whole disc with the gradient paint. The second, drawn
            // with the drawable's white paint, covers everything except the outer radius pixels.
            // At density 2 that is 54 px minus 7 px, leaving a 7 px shadow ring.
            canvas.drawCircle(dpToPx(54) / 2, dpToPx(54) / 2, dpToPx(54) / 2, paint);
            canvas.drawCircle(dpToPx(54) / 2, dpToPx(54) / 2, dpToPx(54) / 2 - radius, circlePaint);
        }
    }
}

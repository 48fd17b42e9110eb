/*
 * Animates a badge bursting apart. The bitmap is sampled into a grid of colored circles, and over
 * 500 ms the animated value runs from 0 to 1 while each circle drifts randomly and shrinks to
 * nothing. Each frame invalidates the badge view, and draw paints all circles at the current value
 * onto the canvas it is given. The view is held weakly and is told through onBadgeAnimationEnd
 * when the animation finishes or is cancelled.
 */
package q.rorbin.badgeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Random;

public class BadgeAnimator extends ValueAnimator {
    /**
     * Weak, so a running animation does not keep a detached view alive.
     */
    private WeakReference<QBadgeView> viewRef;
    private BitmapFragment[][] fragments;

    class BitmapFragment {
        int color;
        float offsetX;
        float offsetY;
        float size;
        int maxDimension;
        Paint paint = new Paint();
        Random random;

        public BitmapFragment() {
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            random = new Random();
        }

        public void draw(float value, Canvas canvas) {
            paint.setColor(color);
            // Offsets accumulate every frame as a random walk. With maxDimension 60, each step is
            // under 0.1 × 59 × 0.5 ≈ 2.95 px in either direction.
            offsetX += random.nextInt(maxDimension) * 0.1f * (random.nextFloat() - 0.5f);
            offsetY += random.nextInt(maxDimension) * 0.1f * (random.nextFloat() - 0.5f);
            // The radius falls linearly with value. For example, size 5 gives a radius of 2.5 at
            // value 0.5 and 0 at value 1.
            canvas.drawCircle(offsetX, offsetY, size - value * size, paint);
        }
    }

    public BadgeAnimator(Bitmap bitmap, PointF center, QBadgeView badgeView) {
        viewRef = new WeakReference<>(badgeView);
        this.setFloatValues(0f, 1f);
        this.setDuration(500);
        this.fragments = createFragments(bitmap, center);
        this.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                QBadgeView badgeView = viewRef.get();
                // Stops the animation once the view is collected or no longer shown, so no frames
                // are spent on an invisible badge.
                if (badgeView != null && badgeView.isShown()) {
                    badgeView.invalidate();
                } else {
                    cancel();
                }
            }
        });
        this.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after both normal completion and cancel, since ValueAnimator calls
                // onAnimationEnd after a cancellation too.
                QBadgeView badgeView = viewRef.get();
                if (badgeView != null) {
                    badgeView.onBadgeAnimationEnd();
                }
            }
        });
    }

    public void draw(Canvas canvas) {
        // The animated value is a Float running from 0 to 1, as set by setFloatValues.
        float value = Float.parseFloat(getAnimatedValue().toString());
        for (int i = 0; i < fragments.length; i++) {
            for (int j = 0; j < fragments[i].length; j++) {
                fragments[i][j].draw(value, canvas);
            }
        }
    }

    private BitmapFragment[][] createFragments(Bitmap bitmap, PointF center) {
        int perWidth = bitmap.getWidth();
        int perHeight = bitmap.getHeight();
        // Cells are a sixth of the shorter side. A 60 × 30 bitmap gives size 5, so 6 rows and 12
        // columns, or 72 circles.
        float size = Math.min(perWidth, perHeight) / 6f;

        // startX and startY place the bitmap's top-left corner so that the grid is centered on
        // center.
        float startX = center.x - bitmap.getWidth() / 2f;
        float startY = center.y - bitmap.getHeight() / 2f;
        int rows = (int) (perHeight / size);
        int cols = (int) (perWidth / size);

        BitmapFragment[][] fragments = (BitmapFragment[][]) Array.newInstance(
                BitmapFragment.class, rows, cols);
        for (int i = 0; i < fragments.length; i++) {
            for (int j = 0; j < fragments[i].length; j++) {
                BitmapFragment fragment = new BitmapFragment();
                float dx = j * size;
                float dy = i * size;
                // Samples the pixel at each cell's top-left corner. Because rows and cols are
                // floored, j × size stays below the width and i × size stays below the height.
                fragment.color = bitmap.getPixel((int) dx, (int) dy);
                fragment.offsetX = dx + startX;
                fragment.offsetY = dy + startY;
                fragment.size = size;
                fragment.maxDimension = Math.max(perWidth, perHeight);
                fragments[i][j] = fragment;
            }
        }
        // The bitmap is recycled once sampled, so the caller must not draw or read it afterwards.
        bitmap.recycle();
        return fragments;
    }
}

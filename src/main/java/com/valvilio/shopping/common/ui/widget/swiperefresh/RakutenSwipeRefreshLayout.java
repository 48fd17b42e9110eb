/*
 * Pull-to-refresh container that lays out one content child plus a circle holding a circular
 * progress drawable. onInterceptTouchEvent takes over the gesture once the finger moves down past
 * the touch slop while the content cannot scroll up. onTouchEvent then turns the finger travel
 * into pullDistance, which sets how full the drawable is and, through requestLayout and onLayout,
 * how far down the circle sits. On release, a pull of at least totalDragDistance switches to
 * refreshing and calls the listener; a shorter pull hides the circle. While refreshing, both touch
 * handlers ignore events until the owner calls setRefreshing(false).
 */
package com.valvilio.shopping.common.ui.widget.swiperefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container: a downward pull on its content, while the embedded scroll view is at
 * its top, shows the circular progress drawable and calls the listener once pulled far enough.
 */
public class RakutenSwipeRefreshLayout extends ViewGroup {

    /**
     * Called once per pull that reaches the threshold, after refreshing is already true, so
     * isRefreshing() returns true inside the callback.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Screens whose scrolling view is not a direct child hand it over with setScrollView.
     */
    public interface onEmbededScrollView {
        void setScrollView(View view);
    }

    /**
     * Scaled by screen density in the constructor; at density 3 the circle is 120 px across.
     */
    private static final int CIRCLE_DIAMETER_DP = 40;
    /**
     * Halves the finger travel: a 200 px drag gives a 100 px pull.
     */
    private static final float DRAG_RATE = .5f;

    private final CircleImageView circleView;
    private final RakutenCircularProgressDrawable progress;
    private final int touchSlop;
    private final int circleDiameter;
    /**
     * The pull needed to trigger a refresh, 64 dp; at density 2 that is 128 px of pull, or 256 px
     * of finger travel.
     */
    private final float totalDragDistance;

    private OnRefreshListener listener;
    private View scrollView;
    /**
     * While true, touch events pass through untouched and onLayout pins the circle at half the
     * threshold.
     */
    private boolean refreshing;
    /**
     * Set by onInterceptTouchEvent once the move passes the slop; returning it as true hands the
     * rest of the gesture to onTouchEvent.
     */
    private boolean beingDragged;
    /**
     * Written by both touch handlers on ACTION_DOWN, because a down event may reach either one.
     */
    private float initialDownY;
    /**
     * Damped, never negative; onLayout reads it for the circle's offset and a release resets it to
     * 0.
     */
    private float pullDistance;

    public RakutenSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public RakutenSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circleDiameter = (int) (CIRCLE_DIAMETER_DP * density);
        totalDragDistance = 64 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The circle is added before any content child, so getTarget must skip it by identity
        // rather than by index.
        circleView = new CircleImageView(context, Color.WHITE);
        progress = new RakutenCircularProgressDrawable(context);
        circleView.setImageDrawable(progress);
        circleView.setVisibility(View.GONE);
        addView(circleView);
        // ViewGroups skip their own drawing by default; this turns drawing back on.
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public View getScrollView() {
        return scrollView;
    }

    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * True fills the drawable, restarts its rotation, shows the circle and starts the animation;
     * false stops the animation and hides the circle. Either way requestLayout moves the circle to
     * its new offset.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            progress.setProgress(1f);
            progress.resetRotation();
            circleView.setVisibility(View.VISIBLE);
            // The circle was added first and so would draw beneath the content; this moves it to
            // the top.
            circleView.bringToFront();
            progress.start();
        } else {
            progress.stop();
            circleView.setVisibility(View.GONE);
        }
        requestLayout();
    }

    /**
     * Returns the first child that is not the circle, or null when the circle is the only child;
     * the order change from bringToFront does not affect this.
     */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != circleView) {
                return child;
            }
        }
        return null;
    }

    /**
     * The embedded scroll view, when set, decides; otherwise the content child does.
     */
    private boolean canChildScrollUp() {
        // canScrollVertically(-1) is true while the view can still scroll toward its top, so a
        // pull starts only at the top.
        View view = scrollView != null ? scrollView : getTarget();
        return view != null && view.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the events with the child, so its own scrolling keeps working.
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement counts; an upward move gives a negative difference and
                // never starts a drag.
                if (ev.getY() - initialDownY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                // Claiming the down event is required to receive the moves that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // With a down at y=100 and a move to y=300, the pull is (300 − 100) × 0.5 = 100
                // px; against a 128 px threshold, the progress is about 0.78.
                pullDistance = Math.max(0f, (ev.getY() - initialDownY) * DRAG_RATE);
                progress.setProgress(Math.min(1f, pullDistance / totalDragDistance));
                circleView.setVisibility(pullDistance > 0 ? View.VISIBLE : View.GONE);
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // Evaluated before pullDistance is reset, because the reset would make every
                // release look too short.
                boolean pulledEnough = pullDistance >= totalDragDistance;
                pullDistance = 0f;
                if (pulledEnough) {
                    // Set before the listener runs, so the listener may call setRefreshing(false)
                    // and have it take effect.
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setRefreshing(false);
                }
                return false;
            default:
                return true;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // Nested scrolling children keep the parent able to start a pull at their top.
        if (scrollView == null || canChildScrollUp()) {
            super.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures this layout itself; the content is then sized to the exact inner area and the
        // circle to its fixed diameter.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View target = getTarget();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        circleView.measure(MeasureSpec.makeMeasureSpec(circleDiameter, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(circleDiameter, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + target.getMeasuredWidth(), getPaddingTop() + target.getMeasuredHeight());
        }
        // While refreshing, the circle's top sits at half the threshold; while pulling, it follows
        // pullDistance capped at the threshold, so a 100 px pull puts its top at y=100.
        int offset = refreshing ? (int) totalDragDistance / 2 : (int) Math.min(pullDistance, totalDragDistance);
        // Centres the circle across the full width; at 1080 px wide with a 120 px circle, left is
        // 480.
        int left = (getMeasuredWidth() - circleDiameter) / 2;
        circleView.layout(left, offset, left + circleDiameter, offset + circleDiameter);
    }
}

/*
 * Draws a centred row of dot indicators for a paged banner, one dot per page, with one dot
 * highlighted. createIndicators rebuilds the whole row and puts the highlight on the first dot,
 * and setCurrent then moves the highlight as pages change. Before createIndicators runs, count is
 * 0, so setCurrent rejects every position and never touches the still-null array.
 */
package com.valvilio.shopping.shop.slidebanner.indicatorview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valvilio.shopping.common.GMUtils;

import jp.co.valvilio.Shopping.global.R;

public class CircleIndicator extends LinearLayout implements IndicatorView {
    /**
     * One dot view per page, indexed by page position.
     */
    private ImageView[] indicators;
    private int count = 0;
    /**
     * Index of the highlighted dot, reset to 0 whenever the row is rebuilt.
     */
    private int currentIndex = 0;

    /**
     * Built once per createIndicators call and shared by all dots, because the getters below
     * create a new drawable on every call.
     */
    private Drawable selectedDrawable;
    private Drawable normalDrawable;

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Drawable getSelectedDrawable() {
        return createDotDrawable(getResources().getColor(R.color.red));
    }

    public Drawable getNormalDrawable() {
        return createDotDrawable(getResources().getColor(R.color.light_gray));
    }

    /**
     * An 8dp square with a 4dp corner radius, half its side, so it renders as a filled circle.
     */
    @NonNull
    private GradientDrawable createDotDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        float cornerRadius = GMUtils.dpToPixels(4.0f, getContext());
        drawable.setCornerRadius(cornerRadius);
        int size = (int) GMUtils.dpToPixels(8.0f, getContext());
        drawable.setSize(size, size);
        return drawable;
    }

    @Override
    public void createIndicators(int count) {
        this.removeAllViews();
        this.currentIndex = 0;
        this.setOrientation(HORIZONTAL);
        this.setGravity(0x11);
        this.count = count;
        indicators = new ImageView[count];
        selectedDrawable = getSelectedDrawable();
        normalDrawable = getNormalDrawable();
        for (int i = 0; i < count; i++) {
            indicators[i] = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 0);
            indicators[i].setLayoutParams(params);

            // Every dot starts unselected, and setCurrent(0) below then highlights the first one.
            indicators[i].setBackgroundDrawable(normalDrawable);
            addView(indicators[i]);
        }
        // With a count of 0 this does nothing, since 0 fails the range check.
        setCurrent(0);
    }

    @Override
    public void setCurrent(int position) {
        // Valid positions run from 0 to count-1, so with 5 dots a position of 5 or -1 is dropped
        // without any change.
        if (position < 0 || position > count - 1) {
            return;
        }
        // The old dot is cleared before the new one is marked, so when position equals
        // currentIndex the same dot simply ends up selected again.
        indicators[currentIndex].setBackgroundDrawable(normalDrawable);
        indicators[position].setBackgroundDrawable(selectedDrawable);
        currentIndex = position;

    }

}

/*
 * Stand-in for BottomNavigationViewEx (not served): a material BottomNavigationView with the few
 * extras its caller uses, under the library's names: enableAnimation, enableShiftingMode,
 * enableItemShiftingMode, setTextSize, setCurrentItem, getBottomNavigationItemView.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * enableAnimation only stores this flag and nothing in this stub reads it, so switching animation
 * off changes nothing on screen; the library's enableAnimation changes how the item views animate
 * when selected.
 */
public class BottomNavigationViewEx extends BottomNavigationView {
    private boolean animationEnabled = true;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableAnimation(boolean enable) {
        animationEnabled = enable;
    }

    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /** Sets the label text size of every item, in sp. */
    public void setTextSize(float sp) {
        for (int i = 0; i < getItemCount(); i++) {
            setTextSize(getBottomNavigationItemView(i), sp);
        }
    }

    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    public ViewGroup getBottomNavigationItemView(int position) {
        ViewGroup menuView = (ViewGroup) getChildAt(0);
        return menuView == null ? null : (ViewGroup) menuView.getChildAt(position);
    }

    /** Index of the selected item, -1 when none is. */
    public int getCurrentItem() {
        for (int i = 0; i < getItemCount(); i++) {
            if (getMenu().getItem(i).getItemId() == getSelectedItemId()) {
                return i;
            }
        }
        return -1;
    }

    public int getItemCount() {
        return getMenu().size();
    }

    private static void setTextSize(View view, float sp) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextSize(group.getChildAt(i), sp);
            }
        }
    }
}

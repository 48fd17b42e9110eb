package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

/**
 * Only views added through the two-argument addView below are widened.
 */
public class MenuToolbar extends Toolbar {

    public MenuToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public MenuToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // when the menu view is added, let it match the toolbar's width instead of wrapping its content
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child instanceof ActionMenuView) {
            // This changes the passed params object itself, not a copy.
            params.width = LayoutParams.MATCH_PARENT;
        }
        super.addView(child, params);
    }


}

package com.valvilio.shopping.common.ui.widget.customswipelayout;

import android.content.Context;
import android.util.AttributeSet;

import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;

/**
 * The pull-to-refresh container of the older screens: the current {@link RakutenSwipeRefreshLayout}
 * under the name and listener type those screens use.
 */
public class CustomSwipeRefreshLayout extends RakutenSwipeRefreshLayout {

    public interface OnRefreshListener extends RakutenSwipeRefreshLayout.OnRefreshListener {
    }

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

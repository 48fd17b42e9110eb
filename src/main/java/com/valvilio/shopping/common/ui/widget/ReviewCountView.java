/*
 * Compound view that inflates the review-count layout into itself and shows a given count string
 * in that layout's text view.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.valvilio.Shopping.global.R;

public class ReviewCountView extends LinearLayout {
    private Context context;
    private TextView ratingCountView;

    /**
     * Only this two-argument constructor exists, so the view must be built with an attribute set,
     * as layout inflation does.
     */
    public ReviewCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        View.inflate(context, R.layout.product_review_count, this);
        ratingCountView = (TextView) findViewById(com.valvilio.shopping.R.id.rating_count);
    }

    public void setCount(String count) {
        ratingCountView.setText(count);
    }
}

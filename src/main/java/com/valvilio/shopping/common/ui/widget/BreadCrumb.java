/*
 * Shows a trail of clickable titles in one TextView. setItems turns a queue of title and
 * click-handler pairs into a single styled span text and puts an arrow separator between entries.
 * Every constructor runs initView, which stores the context later used to build the style spans.
 * initView also installs the link movement method that lets the ClickableSpans react to taps.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.widget.TextView;

import com.valvilio.shopping.common.GMUtils;

import java.util.Queue;

import jp.co.valvilio.Shopping.global.R;

/**
 * A class to display the bread crumb titles from which the user had traversed
 */

public class BreadCrumb extends TextView {

    private Context context;
    /**
     * Rebuilt from scratch on each setItems call, and null until the first call.
     */
    private SpannableStringBuilder text;

    private static final String TAG = "BreadCrumb";

    public BreadCrumb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public BreadCrumb(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BreadCrumb(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER_VERTICAL);

        // Also set the line spacing so the crumb looks nicely aligned
        setLineSpacing(GMUtils.dpToPixels(12f, context), 1f);
        // Without LinkMovementMethod the ClickableSpans would still render but would not receive
        // taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setItems(Queue<Pair<String, ClickableSpan>> items) {
        text = new SpannableStringBuilder();

        // Iterating the Queue leaves its items in place, and entries appear in the queue's
        // iteration order; an empty queue gives empty text.
        for (Pair<String, ClickableSpan> item : items) {
            // New span objects are made on each pass because setting the same span instance again
            // moves it to the new range instead of copying it.
            TextAppearanceSpan textStyleSpan = new TextAppearanceSpan(context, R.style.breadCrumbText);
            TextAppearanceSpan arrowStyleSpan = new TextAppearanceSpan(context, R.style.breadCrumbArrow);

            int preLength = text.length();
            // Don't add the arrow if this is the first breadcrumb chip
            if (preLength > 0) {
                // Example: after the title Home (length 4), the five-character separator spans
                // indices 4 to 9, and the next title starts at 9.
                int beforeLength = text.length();
                text.append("  ❯  ");
                text.setSpan(arrowStyleSpan, beforeLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            int beforeLength = text.length();
            text.append(item.first);
            text.setSpan(textStyleSpan, beforeLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The click span covers only the title and not the arrow, so a tap on a separator
            // triggers no handler.
            text.setSpan(item.second, beforeLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(text);
    }
}

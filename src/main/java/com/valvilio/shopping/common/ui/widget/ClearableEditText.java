/*
 * Text field that puts a clear icon in the right compound-drawable slot while it holds text, and
 * empties itself when that icon is tapped. A text watcher and the shared focus listener decide
 * when the icon appears. The touch listener handles the tap and then calls the optional clear
 * listener. While an error is set, the right slot is left alone and taps there do not clear. A
 * back-key release, caught before the input method sees it, reports the current text to the
 * optional listener and drops focus.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import jp.co.valvilio.Shopping.global.R;

public class ClearableEditText extends AppCompatEditText {
    private static final String logTag = ClearableEditText.class.getSimpleName();

    private EditTextImeBackListener imeBackListener;
    /**
     * Icon placed in the right slot; the layout attribute replaces it when given. It is given
     * bounds in initView because setCompoundDrawables draws a drawable at its own bounds.
     */
    private Drawable clearDrawable;
    private ClearTextListener clearTextListener;

    public ClearableEditText(Context context) {
        super(context);
        clearDrawable = getResources().getDrawable(R.drawable.ic_search_delete);
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(R.drawable.ic_search_delete);
        // Runs before initView so the bounds are set on whichever drawable ends up being used.
        setImageResourceFromAttri(context, attrs);
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = getResources().getDrawable(R.drawable.ic_search_delete);
        setImageResourceFromAttri(context, attrs);
        initView();
    }

    /**
     * Shared by every instance and holds no state of its own; it reads everything from the view
     * passed in. On gaining focus the icon returns only if there is text, and the cursor shows
     * only while focused.
     */
    private static final OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        Log.v(logTag, "focus changed: " + hasFocus);
        final ClearableEditText editText = (ClearableEditText) v;
        if (!hasFocus) {
            editText.hideClearButton();
        } else {
            if (!TextUtils.isEmpty(editText.getText())) {
                editText.showClearButton();
            }
        }

        editText.setCursorVisible(hasFocus);
    };

    private void setImageResourceFromAttri(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        // Reads index 0 of the styleable; -1 means the attribute is absent, so the default icon
        // stays.
        final TypedArray typedArray = theme.obtainStyledAttributes(attrs, com.valvilio.shopping.R.styleable.ClearableEditText, 0, 0);
        try {
            final int resID = typedArray.getResourceId(0, -1);
            if (resID != -1) {
                clearDrawable = getResources().getDrawable(resID);
            }
        } finally {
            typedArray.recycle();
        }
    }

    private void initView() {
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Starts with the icon hidden, because the watcher has not yet seen any text.
        onTextLengthChanged(0);

        setOnTouchListener((v, event) -> ClearableEditText.this.onTouchClear(v, event));

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLengthChanged(s.length());
                Log.v(logTag, "text changed");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setOnFocusChangeListener(focusChangeListener);
    }

    private boolean onTouchClear(View view, MotionEvent event) {
        // Index 2 is the right slot; with no icon there the touch falls through to normal editing.
        if (getCompoundDrawables()[2] == null) {
            return false;
        }

        final int drawableWidth = clearDrawable.getIntrinsicWidth();
        // Left edge of the icon area. For example, width 600, right padding 20 and a 48-wide icon
        // give 532, so a touch at x 540 clears and one at 500 does not.
        final int drawableEndX = getWidth() - getPaddingRight() - drawableWidth;

        // a touch on the clear icon empties the text, unless an error is shown
        if (event.getX() > drawableEndX && TextUtils.isEmpty(getError())) {
            setText("");
            // Runs after the text is already empty; returning true consumes the touch so no
            // editing gesture follows.
            if (clearTextListener != null) {
                clearTextListener.onClear();
            }
            hideClearButton();
            return true;
        }

        return false;
    }

    private void onTextLengthChanged(int length) {
        if (length == 0) {
            hideClearButton();
        } else {
            showClearButton();
        }
    }

    private void showClearButton() {
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearDrawable, getCompoundDrawables()[3]);
        Log.v(logTag, "show clear");
    }

    /**
     * Keeps the text as it is: the field takes no more input and shows no clear icon (a value the
     * old global profile form got from the member's profile).
     */
    public void lockInput() {
        setEnabled(false);
        setFocusable(false);
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
    }

    public void hideClearButton() {
        // While an error is set the right slot is not cleared, so the icon shown there stays.
        if (TextUtils.isEmpty(getError())) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        }
        Log.v(logTag, "hide clear");
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (imeBackListener != null) {
                imeBackListener.onImeBack(ClearableEditText.this, getText().toString());
            }

            // Dropping focus runs the focus listener, which hides the icon and the cursor; the
            // event still goes to super so the input method closes as usual.
            this.clearFocus();
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public interface EditTextImeBackListener {
        void onImeBack(ClearableEditText ctrl, String text);
    }

    public interface ClearTextListener {
        void onClear();
    }

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        imeBackListener = listener;
    }

    public void setClearTextListener(ClearTextListener listener) {
        clearTextListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Wraps the caller's listener so the built-in icon and cursor handling runs after it on
        // every focus change.
        super.setOnFocusChangeListener((v, hasFocus) -> {
            l.onFocusChange(v, hasFocus);
            ClearableEditText.focusChangeListener.onFocusChange(v, hasFocus);
        });
    }
}

/*
 * Two-segment selector built from two ToggleButtons in an inflated layout, with exactly one side
 * checked and shown in bold. Labels come from layout attributes and are set for both states, so a
 * side's text never changes when it toggles. A click on either side forces that side checked
 * through setChecked and then notifies the optional listener. Tapping the side already chosen
 * therefore keeps it chosen and still fires the callback.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvilio.shopping.R;

public class CustomToggleButton extends LinearLayout {
    public enum Button {
        LEFT, RIGHT
    }

    public interface CustomToggleButtonsListener{
        void onLeftSelected();
        void onRightSelected();
    }

    @BindView(R.id.toggle_left)
    ToggleButton leftButton;

    @BindView(R.id.toggle_right)
    ToggleButton rightButton;

    private CustomToggleButtonsListener listener;

    private String leftText;
    private String rightText;

    public CustomToggleButton(Context context) {
        super(context);
        init(context);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CustomToggleButton, 0, 0);

        try {
            // Indexes 0 and 1 of the styleable give the left and right labels; with the
            // one-argument constructor both stay null.
            leftText = attributes.getString(0);
            rightText = attributes.getString(1);
        } finally {
            attributes.recycle();
        }

        init(context);
    }

    private void init(Context context){
        inflate(context, jp.co.valvilio.Shopping.global.R.layout.custom_toggle_buttons, this);
        // Binding must follow inflation, since it looks the two buttons up among the inflated
        // children.
        ButterKnife.bind(this);

        leftButton.setTextOff(leftText);
        leftButton.setTextOn(leftText);

        rightButton.setTextOff(rightText);
        rightButton.setTextOn(rightText);

        // set default state
        setChecked(Button.LEFT);
    }

    public void setListener(CustomToggleButtonsListener listener){
        this.listener = listener;
    }


    /**
     * Sets both buttons on every call, so the pair never ends up with both or neither checked.
     */
    public void setChecked(Button button){
        if (button == Button.LEFT){
            leftButton.setChecked(true);
            leftButton.setTypeface(Typeface.DEFAULT_BOLD);
            rightButton.setChecked(false);
            rightButton.setTypeface(Typeface.DEFAULT);
        } else {
            leftButton.setChecked(false);
            leftButton.setTypeface(Typeface.DEFAULT);
            rightButton.setChecked(true);
            rightButton.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public Button getChecked(){
        // Only the left button is read; any state other than left checked is reported as RIGHT.
        if (leftButton.isChecked()){
            return Button.LEFT;
        } else{
            return Button.RIGHT;
        }
    }

    @OnClick(R.id.toggle_left)
    public void onClickToggleLeft(View view){
        setChecked(Button.LEFT);
        if (listener != null){
            listener.onLeftSelected();
        }
    }

    @OnClick(R.id.toggle_right)
    public void onClickToggleRight(View view){
        setChecked(Button.RIGHT);
        if (listener != null){
            listener.onRightSelected();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the state down, because disabling the container alone would not stop the child
        // buttons from taking clicks.
        super.setEnabled(enabled);
        leftButton.setEnabled(enabled);
        rightButton.setEnabled(enabled);
    }
}

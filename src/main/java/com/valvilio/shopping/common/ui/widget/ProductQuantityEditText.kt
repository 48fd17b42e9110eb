/*
 * Keeps a quantity field holding a canonical integer string and drops focus when editing ends.
 * Each constructor registers the view as its own TextWatcher, so afterTextChanged rewrites the
 * buffer after every edit. Pressing Back before the IME handles it, or triggering an editor
 * action, both call clearFocus.
 */
package com.valvilio.shopping.common.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatEditText

/**
 * Custom EditText for Product quantity.
 * Normalizes the text to a plain integer; empty or invalid text becomes "0".
 * Clears focus when the user presses Back or triggers an editor action.
 */
class ProductQuantityEditText : AppCompatEditText, TextWatcher {
    constructor(context: Context) : super(context) {
        attachTextWatcher()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        attachTextWatcher()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr) {
        attachTextWatcher()
    }

    private
    fun attachTextWatcher() {
        addTextChangedListener(this)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus()
        }
        // Returning false lets Back continue on to the IME, so the keyboard can still close after
        // focus is cleared.
        return false
    }

    override fun onEditorAction(actionCode: Int) {
        super.onEditorAction(actionCode)
        // Focus is cleared only after the superclass has dispatched the action.
        clearFocus()
    }

    override fun onTextChanged(
        text: CharSequence,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
        // Nothing to do here.
    }

    override fun afterTextChanged(editable: Editable?) {
        editable?.apply {
            val intStr = toString()
            intStr?.apply {
                // Blank, non-numeric or out-of-Int-range text parses to null and becomes 0, while
                // "007" parses to 7.
                val intVal = toIntOrNull() ?: 0

                val newIntStr = intVal.toString()
                // The replace re-enters afterTextChanged, but the rewritten text already equals
                // its canonical form, so the second pass changes nothing: "007" becomes "7", then
                // "7" stays "7".
                if (newIntStr != intStr) {
                    editable.replace(0, intStr.length, newIntStr)
                }
            }
        }
    }
}

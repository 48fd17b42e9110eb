/*
 * Data-binding adapters for the product detail screen's option inputs and variant chips, each
 * setting text, enabled state, colors or backgrounds on the bound view from the attribute values.
 * They share no state. When deciding enabled state and field background, null, empty and
 * StringUtils.isBlank text all count alike as no input.
 */
package com.valvilio.shopping.common.productdetail

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.valvilio.shopping.common.StringUtils
import com.valvilio.shopping.productdetail.variants.ProductVariantsAdapter

import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.rgm.ItemOptionInputType

import org.jetbrains.anko.singleLine

object ProductDetailBindingAdapters {

    /**
     * Update input text layout state.
     */
    @JvmStatic
    @BindingAdapter("inputText", "isRequired", "isValidText")
    fun setInputTextState(view: TextView, text: String?, isRequired: Boolean, isValidText: Boolean) {
        // The view is enabled only when isValidText holds and either the option is not required or
        // the text passes both the null-or-empty and StringUtils.isBlank checks; for example, a
        // required option with null text stays disabled.
        var shouldEnable = false

        if (isValidText) {
            shouldEnable = if (!isRequired) {
                true
            } else {
                !text.isNullOrEmpty() && !StringUtils.isBlank(text)
            }
        }

        // The enabled state is shown in red and the disabled state in gray1.
        val colorId = if (shouldEnable) {
            view.setEnabled(true)
            R.color.red
        } else {
            view.isEnabled = false
            R.color.gray1
        }
        view.setTextColor(ContextCompat.getColor(view.context, colorId))
    }

    @JvmStatic
    @BindingAdapter("adjustBackgroundByText")
    fun setBackgroundByText(view: EditText, text: String?) {
        if (text.isNullOrEmpty() || StringUtils.isBlank(text)) {
            view.background = ContextCompat.getDrawable(view.context, R.drawable.free_text_field_no_data_bg)
        } else {
            view.background = ContextCompat.getDrawable(view.context, R.drawable.free_text_field_has_data_bg)
        }
    }

    @JvmStatic
    @BindingAdapter("showFreeTextCount")
    fun setFreeTextCount(view: TextView, text: String?) {
        val template = view.context.getString(R.string.free_textfield_number_of_characters)
        // The length is zero-padded to at least two digits before it goes into the template: null
        // gives 00, 7 gives 07, and 123 stays 123.
        val counter = String.format("%02d", text?.length ?: 0)
        val result = String.format(template, counter)
        view.text = result
    }

    @JvmStatic
    @BindingAdapter("setText")
    fun setText(view: EditText, text: String?) {
        // Null or empty text leaves the field's current contents untouched.
        if (!text.isNullOrEmpty()) {
            view.text = Editable.Factory.getInstance().newEditable(text)
            // Puts the cursor after the last character of the newly set text, so typing continues
            // at the end.
            view.setSelection(text.length)
        }
    }

    @JvmStatic
    @BindingAdapter("title", "required")
    fun setOptionTitle(view: TextView, title: String, required: Boolean) {
        if (required) {
            val required = view.context.getString(R.string.common_required_option)
            val stringBuilder = SpannableStringBuilder()
            val requiredOptionSpannable = SpannableString(required)
            // The red color covers only the required label, across its whole length;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored, and the label
            // is appended after the title.
            requiredOptionSpannable.setSpan(
                ForegroundColorSpan(view.context.getColor(R.color.red)), 0,
                required.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            stringBuilder.append(title)
            stringBuilder.append(requiredOptionSpannable)
            view.text = stringBuilder
        } else {
            view.text = title
        }
    }

    @JvmStatic
    @BindingAdapter("setSingleLine")
    fun setSingleLine(view: TextView, inputType : ItemOptionInputType) {
        // Only FREE_TEXT options become single-line; every other input type allows multiple lines.
        view.singleLine = inputType == ItemOptionInputType.FREE_TEXT
    }

    @JvmStatic
    @BindingAdapter("setApperance")
    fun setApperance(view: TextView, status : ProductVariantsAdapter.Status) {
        // Both when expressions cover all three statuses without an else branch, so adding a
        // status to the enum stops this from compiling until each mapping is extended.
        view.setBackgroundResource(
            when (status) {
                ProductVariantsAdapter.Status.SELECTED -> R.drawable.bg_variant_selected
                ProductVariantsAdapter.Status.SELECTABLE -> R.drawable.bg_variant_selectable
                ProductVariantsAdapter.Status.UNAVAILABLE -> R.drawable.bg_variant_disabled
            }
        )

        view.setTextColor(
            ContextCompat.getColor(
                view.context, when (status) {
                    ProductVariantsAdapter.Status.SELECTED -> R.color.variant_option_state_border
                    ProductVariantsAdapter.Status.SELECTABLE -> R.color.black
                    ProductVariantsAdapter.Status.UNAVAILABLE -> R.color.gray
                }
            )
        )
    }
}

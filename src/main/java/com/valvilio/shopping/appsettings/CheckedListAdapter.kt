package com.valvilio.shopping.appsettings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView

/**
 * Single-choice list of items shown by their toString; the checked row carries a check mark.
 */
class CheckedListAdapter<T>(context: Context, items: List<T>?) :
    ArrayAdapter<T>(context, android.R.layout.simple_list_item_single_choice, items ?: emptyList()) {

    private var checkedPosition = -1

    /**
     * Checks the row at [position]; -1 clears the check.
     */
    fun setChecked(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view as? CheckedTextView)?.isChecked = position == checkedPosition
        return view
    }
}

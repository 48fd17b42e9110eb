package com.valvilio.shopping.productdetail

import androidx.fragment.app.FragmentActivity
import com.valvilio.shopping.common.GMErrorUtils

class ProductDetailsFragmentObserveViewModel4Action(private val activity: FragmentActivity): GMErrorUtils.CallBack {

    /**
     * Closes the whole host activity, not only this fragment.
     */
    override fun onAction() { activity.finish() }
}

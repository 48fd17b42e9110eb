package com.valvilio.shopping.productdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.Observer
import com.valvilio.shopping.productdetail.variants.VariantLabelAxis
import jp.co.valvilio.api.globalmall.model.search.SearchDocs

class ProductDetailsFragmentOnViewStateRestoredLambda1<T>(private val bundle: Bundle,
                            private val fragment: ProductDetailsFragment) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) = restoreViewState(t)

    fun restoreViewState(value: Boolean?) {
        // This is always overwritten, so a bundle without search_result leaves searchDocs null.
        fragment.viewModel.searchDocs = bundle.getParcelable<SearchDocs>("search_result")
        val selectedOptions = bundle.getParcelableArrayList<Parcelable>("selected_options")
        // If the options are missing, the current selection is kept.
        if (selectedOptions != null) {
            fragment.viewModel.selectedOptions = selectedOptions
        }
        val viewModel = fragment.viewModel
        // A missing quantity becomes an empty string.
        viewModel.selectedQuantity = bundle.getString("selected_quantity") ?: ""
        // only the variant axis keys carry selected variant values
        for (key in bundle.keySet()) {
            if (VariantLabelAxis.AxisX.value != key && VariantLabelAxis.AxisY.value != key) {
                continue
            }
            // Each value is stored in its toString form.
            fragment.viewModel.selectedVariantValue.put(key, bundle.getSerializable(key).toString())
        }
        // This runs last so the fragment sees every restored field.
        ProductDetailsFragment.applyRestoredState(fragment)
    }
}

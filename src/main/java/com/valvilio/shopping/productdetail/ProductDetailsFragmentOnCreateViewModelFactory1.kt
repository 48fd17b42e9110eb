package com.valvilio.shopping.productdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProductDetailsFragmentOnCreateViewModelFactory1 : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the cast to T is unchecked, so this suits only
     * ProductDetailsViewModel requests.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProductDetailsViewModel(RGMProductDetailsService()) as T

}

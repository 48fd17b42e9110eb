/*
 * Holds the display fields of one image search result, all null until set, plus a mall config
 * taken from the shared MallConfigManager instance.
 */
package com.valvilio.shopping.search.image

import android.content.Context
import android.text.Spannable
import com.valvilio.shopping.common.mall.MallConfigManager
import jp.co.valvilio.api.globalmall.model.GMMallConfig

/**
 * A model for each search result item in image search.
 */
class ImageSearchItemViewModel (val context: Context) {

    var imageUrl: String? = null

    var price: Spannable? = null

    var shopName: String? = null
    var itemName: String? = null
    var brandName: String? = null

    var itemCode: String? = null

    /**
     * Lazy, so the config is read once per item on first access rather than at construction.
     */
    val mallConfig: GMMallConfig by lazy {
        MallConfigManager.INSTANCE.getMallConfig()
    }

}

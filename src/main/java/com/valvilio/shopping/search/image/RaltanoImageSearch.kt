/*
 * Wraps the outcome of one image search: either a result list together with the scale factor used
 * when the image was uploaded, or an error message. The two constructors set exactly one of these.
 * Paging, totals, detected product boxes and product items are all read from the result list, and
 * each falls back to 0 or null when there is none.
 */
package com.valvilio.shopping.search.image

import android.graphics.Rect
import com.raltano.visearch.android.ResultList
import kotlin.math.ceil

class RaltanoImageSearch : ImageSearch {

    private var errorMessage: String? = null

    override fun getErrorMessage(): String? = errorMessage

    private var resultList: ResultList? = null
    /**
     * Ratio of the uploaded image to the original image. Result boxes are divided by it to map
     * them back to original coordinates.
     */
    private var scaleFactor = 1F

    override fun isLoading(): Boolean = errorMessage == null && resultList != null

    override fun getPage(): Int = resultList?.page ?: 0

    override fun hasNextPage(): Boolean {
        return resultList?.let {
            it.page == ceil(it.total / it.pageLimit.toFloat()).toInt()
        } ?: false
    }

    override fun getTotal(): Int = resultList?.total ?: 0

    /**
     * Each box coordinate is divided by scaleFactor and truncated toward zero. For example, with a
     * factor of 0.5 an x1 of 100 becomes 200.
     */
    override fun getProductTypes(): List<ProductType>? {
            return resultList?.productTypes?.map {
                val box = it.box
                val x1: Int = (box.x1 / scaleFactor).toInt()
                val y1: Int = (box.y1 / scaleFactor).toInt()
                val x2: Int = (box.x2 / scaleFactor).toInt()
                val y2: Int = (box.y2 / scaleFactor).toInt()

                ProductType(it.type, Rect(x1, y1, x2, y2))
            }
        }

    override fun getProducts(): List<ImageSearchItem>? {
            return resultList?.imageList?.map {
                // Fields are looked up by key in the result metadata, so a missing key puts null
                // in that position.
                val metaData = it.metaData
                ImageSearchItem(
                    it.imageName, metaData["item_name"],
                    metaData["shop_url"],
                    metaData["price"],
                    metaData["im_url"],
                    metaData["item_url"]
                )
            }
        }

    constructor(resultList: ResultList, scaleFactor: Float) {
        this.resultList = resultList
        this.scaleFactor = scaleFactor
    }

    /**
     * Error instance: resultList stays null, so page and total return 0, and product types and
     * products return null.
     */
    constructor(errorMessage: String) {
        this.errorMessage = errorMessage
    }
}

/*
 * Runs ViSearch image searches, either by uploading image bytes with an optional crop box or by an
 * image name. Results are filtered by the category ids configured for a category name. The first
 * result's image id is stored, along with the scale factor of the first upload. After that, rect
 * searches send that id and a rescaled box instead of uploading the bytes again. Each search
 * cancels pending requests and replaces the single listener on viSearch before it starts. Every
 * result or error is wrapped as a RaltanoImageSearch and handed to the caller's listener.
 */
package com.valvilio.shopping.search.image

import android.graphics.Rect
import com.valvilio.shopping.common.mall.MallConfigManager
import com.raltano.visearch.android.BaseSearchParams
import com.raltano.visearch.android.IdSearchParams
import com.raltano.visearch.android.ResultList
import com.raltano.visearch.android.UploadSearchParams
import com.raltano.visearch.android.ViSearch
import com.raltano.visearch.android.model.Box
import com.raltano.visearch.android.model.Image
import com.raltano.visearch.android.model.ProductType
import jp.co.valvilio.api.globalmall.model.search.image.RaltanoSimilarityScore
import java.nio.charset.Charset

class RaltanoImageSearchService(val viSearch: ViSearch) : ImageSearchService {

    /**
     * Set from the first result's imId. Once it is set, searchImageByRect sends this id and
     * imageBytes is no longer read.
     */
    var imageId: String? = null

    /**
     * searchImageByRect throws IllegalStateException when both this and imageId are null.
     */
    var imageBytes: ByteArray? = null

    /**
     * First non-empty product type list seen in an upload result. It is copied into later upload
     * results that return an empty list.
     */
    private var productTypes: List<ProductType>? = null

    /**
     * Taken from the Image built on upload. Rects sent with an image id are multiplied by it.
     */
    private var scaleFactor = 1F

    /**
     * Read from the mall config on first access. If it is null, no score bounds are sent.
     */
    private val raltanoSimilarityScore: RaltanoSimilarityScore? by lazy {
        MallConfigManager.INSTANCE.mallConfig.raltanoSimilarityScore
    }

    /**
     * Category name to its configured id list. It is filled once in init; if two entries share a
     * name, the later one wins.
     */
    private val categoryMap = HashMap<String, List<String>?>()

    companion object {
        private const val CATEGORY_FIELD = "cate_1"
        val IMAGE_QUALITY: Image.ResizeSettings = Image.ResizeSettings.HIGH

        private fun buildCategoryFilter(categoryIds: List<String>?): Map<String, String> {
            return if (categoryIds.isNullOrEmpty()) {
                emptyMap()
            } else {
                // The ids are joined into one query on cate_1. For example, ["12","34"] gives
                // cate_1 -> "12 OR 34".
                mapOf(CATEGORY_FIELD to categoryIds.joinToString(" OR "))
            }
        }

        private fun buildBaseParams(
            service: RaltanoImageSearchService,
            page: Int,
            filter: Map<String, String>
        ): BaseSearchParams {
            val similarityScore = service.raltanoSimilarityScore

            return BaseSearchParams()
                .setGetAllFl(true)
                .apply {
                    // Page 0, which callers get by passing null, leaves the page unset.
                    if (page > 0) {
                        setPage(page)
                    }
                    if (!filter.isNullOrEmpty()) {
                        setFq(filter)
                    }
                    setScore(true)
                    // Scores are always requested, but min and max are sent only when a similarity
                    // score is configured.
                    if (similarityScore != null) {
                        setScoreMin(similarityScore.min)
                        setScoreMax(similarityScore.max)
                    }
                    charset = Charset.defaultCharset()
                }
        }
    }

    init {
        // A null category list in the config leaves the map empty, so every lookup yields null and
        // no filter is applied.
        for (cat in MallConfigManager.INSTANCE.mallConfig.raltanoCategory ?: emptyList()) {
            categoryMap[cat.name] = cat.categories
        }
    }

    override fun searchImageByRect(
        category: String?,
        rect: Rect?,
        page: Int?,
        listener: (ImageSearch) -> Unit
    ) {
        // A category that is not in the map gives null ids, which means an unfiltered search.
        val categoryIds: List<String>? = categoryMap[category]

        var params: UploadSearchParams

        if (imageId != null) {
            params = createUploadParams(page, categoryIds)
            params.setImId(imageId!!)
            // Map the rect back onto the scale of the uploaded image
            rect?.let {
                // For example, with a factor of 0.5 a left of 200 becomes 100.
                val left: Int = (it.left * scaleFactor).toInt()
                val top: Int = (it.top * scaleFactor).toInt()
                val right: Int = (it.right * scaleFactor).toInt()
                val bottom: Int = (it.bottom * scaleFactor).toInt()
                params.setBox(Box(left, top, right, bottom))
            }
        } else {
            val data = imageBytes ?: throw IllegalStateException("No image reference present")

            val image = Image(data, IMAGE_QUALITY)
            // On this path the rect is passed to Image without scaling, unlike the id path above.
            rect?.let { image.setBox(it.left, it.top, it.right, it.bottom) }

            // Stored for later id-based rect searches and passed to this result's wrapper.
            scaleFactor = image.scaleFactor

            params = createUploadParams(page, categoryIds)
            params.setImage(image)
        }

        // Cancels pending requests before swapping the one shared listener.
        viSearch.cancelAll()
        viSearch.setListener(object : ViSearch.ResultListener {
            override fun onResult(resultList: ResultList) {
                // Remember the first detected product types and reuse them when a later result has none
                when {
                    // Only the first non-empty list is stored. Later non-empty lists pass through
                    // unchanged and do not replace it.
                    productTypes == null && resultList.productTypes.isNotEmpty() -> {
                        productTypes = resultList.productTypes
                    }
                    productTypes != null && resultList.productTypes.isEmpty() -> {
                        resultList.productTypes = productTypes
                    }
                }

                // Only the first returned id is kept, so later rect searches keep referring to
                // that image.
                if (imageId == null) imageId = resultList.imId

                listener(RaltanoImageSearch(resultList, scaleFactor))
            }

            override fun onError(errorMessage: String) {
                listener(RaltanoImageSearch(errorMessage))
            }
        })
        viSearch.searchByUpload(params)
    }

    override fun searchImageByCategory(
        category: String?,
        page: Int?,
        imageName: String,
        listener: (ImageSearch) -> Unit
    ) {
        // Uses the same category filter as the upload search, but looks the image up by name
        // instead of bytes.
        val categoryIds: List<String>? = categoryMap[category]

        val filter = buildCategoryFilter(categoryIds)
        val params = IdSearchParams(imageName).apply {
            setBaseSearchParams(buildBaseParams(this@RaltanoImageSearchService, page ?: 0, filter))
        }

        viSearch.cancelAll()
        viSearch.setListener(object : ViSearch.ResultListener {
            override fun onResult(resultList: ResultList) {
                // An id search can also set imageId, which makes later rect searches go through
                // the id path.
                if (imageId == null) imageId = resultList.imId
                // scaleFactor here is whatever the last upload left, or 1 if there has been no
                // upload.
                listener(RaltanoImageSearch(resultList, scaleFactor))
            }

            override fun onError(errorMessage: String) {
                listener(RaltanoImageSearch(errorMessage))
            }
        })
        viSearch.searchById(params)
    }

    /**
     * Shared by both branches of searchImageByRect. A null page becomes 0, which buildBaseParams
     * leaves unset.
     */
    private fun createUploadParams(
        page: Int?,
        categoryIds: List<String>?
    ): UploadSearchParams {

        val filter = buildCategoryFilter(categoryIds)
        val baseSearchParams = buildBaseParams(this, page ?: 0, filter)
        return UploadSearchParams().apply {
            setBaseSearchParams(baseSearchParams)
        }
    }
}

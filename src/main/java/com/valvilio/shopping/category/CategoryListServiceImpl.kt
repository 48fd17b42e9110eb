package com.valvilio.shopping.category

import com.android.volley.toolbox.RequestFuture
import com.valvilio.shopping.App
import com.valvilio.shopping.CustomConfig
import com.valvilio.shopping.common.mall.MallConfigManager
import jp.co.valvilio.api.globalmall.io.category.CategoryListRequest
import jp.co.valvilio.api.globalmall.model.category.MallCategory
import jp.co.valvilio.api.globalmall.utils.LangUtils

/**
 * Service implementation for category.
 */

internal class CategoryListServiceImpl {

    /**
     * Function to fetch list of parents and children based on category id.
     *
     * @param categoryId int
     * @param depth      int
     * @param ancestorIncl boolean
     *
     * @return list of [MallCategory].
     */

    fun fetchCategories(categoryId: Int, depth: Int, ancestorIncl: Boolean): List<MallCategory> {
        // The future serves as both the success and the error listener. Errors therefore surface
        // from get() as an ExecutionException.
        val future = RequestFuture.newFuture<List<MallCategory>>()
        val config = MallConfigManager.INSTANCE.mallConfig

        val mallId = config.mallId
        val language = LangUtils.getDeviceLanguage()
        val countryCode = CustomConfig.getShipToCountryCode()

        CategoryListRequest.Builder(
                mallId, countryCode, language, categoryId)
                .setDepth(depth)
                .setAncestorIncl(ancestorIncl)
                .build(future, future)
                .addToQueue(App.get().queue)

        // This blocks the calling thread until Volley delivers a response. It must not run on the
        // thread Volley delivers on.
        return future.get()
    }

    /**
     * Function for fetching category data from api with specific category id.
     *
     * @param categoryId  int.
     * @return [MallCategory] object, or null if none was returned.
     */

    fun fetchCategory(categoryId: Int): MallCategory? {
        // Depth 2 including ancestors. Only the first result is used, and an empty result gives
        // null.
        val results = fetchCategories(categoryId, 2, true)

        return if (results.isNotEmpty()) {
            results[0]
        } else {
            null
        }
    }

    /**
     * Ensure that category children are loaded for the provided category.
     * This will result in a category_updated broadcast action.
     */

    fun setCategoryChildren(categoryId: Int) {
        // Depth 3 without ancestors. Only the first result is used, and only when one is returned.
        val results = fetchCategories(categoryId, 3, false)

        val categories = CategoryTree.getCategoryPath(categoryId.toString())

        // The children are attached to the last node of the path, which is the category itself. If
        // the category is not in the tree, nothing changes and no broadcast is sent.
        if (categories.isNotEmpty()) {
            val lastCategory = categories[categories.size - 1]
            if (results.isNotEmpty()) {
                lastCategory.children = results[0].children
            }
            CategoryJobService.broadcastStatus("category_updated")
        }
    }
}

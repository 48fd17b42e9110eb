package com.valvilio.shopping.search.image

import androidx.lifecycle.MutableLiveData
import com.valvilio.shopping.common.BaseViewModel

/**
 * ViewModel for image search
 */
class ImageSearchViewModel(val imageSearchService: ImageSearchService) : BaseViewModel() {

    /** search attributes **/

    var selectedCategory: String? = null
    var nextPage: Int = 1
    var imageName: String? = null
    var selectedProduct: ProductType? = null

    /** product matches -- the regions of the image being detected **/
    var productMatches: MutableLiveData<List<ProductType>> = MutableLiveData()

    /** search results **/
    val searchResults: MutableLiveData<List<ImageSearchItem>> = MutableLiveData()
    val searchResultCount: MutableLiveData<Int> = MutableLiveData()
    val searchResultError: MutableLiveData<String> = MutableLiveData()
    val hasResult: MutableLiveData<Boolean> = MutableLiveData()

    /** True from a search request until applySearchResult takes its response. */
    var isLoading = false

    init {
        observeLoading(searchResultCount)
        hasResult.value = true
    }

    /**
     * Refresh the search result.
     */
    fun refresh() {
        resetPagination()
        nextProductMatches()
    }

    override fun resetPagination() {
        super.resetPagination()
        // applySearchResult treats page 1 as a fresh search that replaces results and clears them
        // on failure.
        nextPage = 1
    }

    /**
     * Call image search to get the product matches in the image.
     */
    fun nextProductMatches() {
        // Calls made while a request is loading are dropped, so no page is requested twice.
        if (isLoading) {
            return
        }

        isLoading = true
        showProgressBar.postValue(true)

        // A named image is searched by category. Otherwise the selected product's bounds choose
        // the region, and null bounds are passed when nothing is selected.
        if (!imageName.isNullOrEmpty()) {
            imageSearchService.searchImageByCategory(
                selectedCategory, nextPage, imageName!!,
                ImageSearchResultCallback(this)
            )
        } else {
            imageSearchService.searchImageByRect(selectedCategory, selectedProduct?.bounds,
                nextPage, ImageSearchResultCallback(this))
        }
    }

    companion object {
        /**
         * Applies an image search response to the given [ImageSearchViewModel]:
         * product matches, results, paging and error state.
         */
        @JvmStatic
        fun applySearchResult(model: ImageSearchViewModel, imageSearch: ImageSearch) {
            model.isLoading = false
            if (imageSearch.isLoading) {
                // show image search results
                if (model.productMatches.value == null && imageSearch.productTypes != null) {
                    // Regions are taken only while none are set, so later pages keep the first
                    // response's matches.
                    model.productMatches.postValue(imageSearch.productTypes.toList())
                }

                // set hasResult to display the results message
                model.hasResult.postValue(imageSearch.total != 0 || model.nextPage != 1)

                val productMatch = imageSearch.products
                if (productMatch != null) {
                    // copy the products into an ArrayList
                    val products = ArrayList(productMatch)

                    // Later pages are appended after the results already shown, so 20 shown plus
                    // 20 new posts 40. Page 1 replaces them.
                    if (model.nextPage > 1 && model.searchResults.value != null) {
                        products.addAll(0, model.searchResults.value!!)
                    }

                    // update searchResults
                    model.searchResults.postValue(products)
                    // The page advances only when products arrive, so a response without products
                    // leaves the same page to request next.
                    model.nextPage++
                    model.reachLastPage = imageSearch.hasNextPage()
                }

                // update searchResultCount
                model.searchResultCount.postValue(imageSearch.total)
            } else {
                // A failure on a later page keeps the loaded results and only posts the error.
                if (model.nextPage == 1) {
                    model.hasResult.postValue(false)
                    model.searchResultCount.postValue(0)
                    model.searchResults.postValue(ArrayList())
                }

                // post the error message
                model.searchResultError.postValue(imageSearch.errorMessage)
            }
        }
    }
}

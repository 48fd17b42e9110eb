/*
 * Holds the browsing history list for the UI and pages through it by calling the service inside
 * BaseViewModel's async requests. A page counter starting at 1 is passed to getHistoryDocs and
 * advances only after a successful load. Page 1 replaces the list in historyData, later pages are
 * appended to it, and the service's end flag sets reachLastPage. A deletion removes the product
 * from the current list once the server call succeeds, and every failure is posted to serverError.
 */
package com.valvilio.shopping.browsinghistory

import androidx.lifecycle.MutableLiveData
import com.valvilio.shopping.common.BaseViewModel
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.common.productlisting.SearchProduct
import com.valvilio.shopping.common.productlisting.toSearchProduct
import kotlinx.coroutines.Job

class BrowsingHistoryViewModel(browsingHistoryService: BrowsingHistoryService) :
    BaseViewModel() {

    var requestJob: Job? = null
    var deleteJob: Job? = null

    private val service = browsingHistoryService

    /**
     * LiveData to communicate view state.
     */
    var historyData: MutableLiveData<MutableList<SearchProduct>> = MutableLiveData()
    var serverError: MutableLiveData<GMServerError> = MutableLiveData()

    private var page = 1

    init {
        observeLoading(historyData)
        observeLoading(serverError)
    }

    override fun onCleared() {
        super.onCleared()
        // Only the fetch job is cancelled here; a running deleteJob is left alone.
        requestJob?.cancel()
    }

    fun reloadHistory() {
        // The page must return to 1 before fetching, so the result replaces the list instead of
        // being appended.
        resetPagination()
        fetchBrowsingHistory()
    }

    override fun resetPagination() {
        super.resetPagination()

        page = 1
    }

    /**
     * Fetches the next page of the browsing history.
     */
    fun fetchBrowsingHistory() {
        // Cancelling the previous fetch keeps one page load in flight, so two loads cannot both
        // append or advance page.
        requestJob?.cancel()

        requestJob = createAsyncRequest().performRequest(
            block = {
                showProgressBar.postValue(true)
                service.getHistoryDocs(page)
            },
            onSuccess = { dataResult ->
                reachLastPage = dataResult.isEnd

                val data = dataResult.data
                val productList = mutableListOf<SearchProduct>().apply {
                    data.forEach {
                        this.add(it.toSearchProduct())
                    }
                }.toMutableList()

                if (page == 1) {
                    historyData.postValue(productList)
                } else {
                    // New items are appended to the existing list object in place, and that same
                    // object is posted again.
                    val oldValue = historyData.value ?: mutableListOf()
                    oldValue.addAll(productList)
                    historyData.postValue(oldValue)
                }
                page += 1
            },
            onError = createErrorHandler()
        )
    }

    fun deleteBrowsingHistory(product: SearchProduct) {
        deleteJob = createAsyncRequest().performRequest(
            block = {
                service.deleteBrowsingHistory(product.searchDocs)
            },
            onSuccess = {
                historyData.value?.remove(product)
                historyData.postValue(historyData.value)
            },
            onError = createErrorHandler()
        )
    }

    private fun createErrorHandler(): ((GMServerError) -> Unit) = {
        serverError.postValue(it)
    }

}

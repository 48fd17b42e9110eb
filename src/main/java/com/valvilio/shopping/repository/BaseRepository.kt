package com.valvilio.shopping.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.valvilio.shopping.common.async.BaseAsyncRequest
import com.valvilio.shopping.common.network.GMServerError

/**
 * Generic repository implementation for loading data either from database or from network
 *
 * @param[ResultType] object type which is being finally returned by repository
 * @param[RequestType] request object type of the repository
 */
abstract class BaseRepository<ResultType, RequestType>
/**
 * Call this from subclass to trigger data loading
 */
constructor() {
    //  internal mediator live data which is handled by data loading
    //  life data object is returned as callback for data loading
    private val resultLiveData: MediatorLiveData<Resource<ResultType>> = MediatorLiveData()

    /**
     * Loading starts from the base constructor. Subclass overrides therefore run before the
     * subclass's own properties are initialised and must not depend on them.
     */
    init {
        loadData()
    }

    //  main entry point for data loading
    fun loadData() {
        if (shouldFetch()) {
            fetchFromNetwork()
        } else {
            val dbSource = loadFromDatabase()
            // Sources are never removed. Each call adds another observer to the mediator.
            resultLiveData.addSource(dbSource) { data -> setValue(Resource.success(data)) }
        }
    }

    /**
     * Load data from network
     * Data is retrieved in background and the result or the error is then dispatched
     * in internal mediator live data object
     */
    private fun fetchFromNetwork() {
        // No loading status is emitted. Observers see only a success or an error.
        BaseAsyncRequest()
                .performRequest(
                        { fetchRemoteData() },
                        { data -> setValue(Resource.success(data)) },
                        { response: GMServerError ->
                            onFetchError()
                            // postValue may be called from any thread. The value reaches observers
                            // later on the main thread.
                            resultLiveData.postValue(Resource.error<ResultType>(response.errorDescription))
                        })
    }

    /**
     * Internal mediator callback for processing result
     * @param[resource] Loading resource containing processing result
     */
    private fun setValue(resource: Resource<ResultType>) {
        // LiveData.setValue throws if called off the main thread.
        resultLiveData.value = resource
    }

    /**
     * @return [LiveData] object for registering listeners and observe for data
     */
    val result : MutableLiveData<Resource<ResultType>>
        get() = resultLiveData

    /**
     * Called to decide whether the data has to be fetched from network.
     *
     * @return `true` if data has to be refreshed.
     */
    protected abstract fun shouldFetch(): Boolean

    /**
     * Called to get the cached data from the database.
     *
     * @return [LiveData] object containing data.
     */
    protected abstract fun loadFromDatabase(): LiveData<ResultType>

    /**
     * Called in background to fetch the data from network.
     *
     * @return fetched data
     */
    protected abstract fun fetchRemoteData(): ResultType

    /**
     * Called when the fetch fails.
     */
    protected abstract fun onFetchError()
}

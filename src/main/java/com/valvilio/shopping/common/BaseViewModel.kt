/*
 * Base ViewModel that gives subclasses a coroutine scope on Dispatchers.Default, a last-page flag
 * for paging and two loading flags. The scope is tied to one job that is cancelled in onCleared.
 * observeLoading links a data LiveData to both loading flags, so that source's emissions turn them
 * off.
 */
package com.valvilio.shopping.common

import androidx.annotation.CallSuper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.valvilio.shopping.common.async.BaseAsyncRequest

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

open class BaseViewModel : ViewModel(), CoroutineScope {

    /**
     * Parent of every coroutine launched in this scope and of the context handed to
     * BaseAsyncRequest. Cancelling it in onCleared cancels those children.
     */
    private val masterJob: CompletableJob = Job()
    val showProgressBar = MediatorLiveData<Boolean>()
    var reachLastPage = false

    open fun showLoadingIndicator() {
        showLoadingIndicator.postValue(true)
    }

    val showLoadingIndicator: MediatorLiveData<Boolean> = MediatorLiveData()

    init {
        // The indicator starts on, so hideLoadingIndicator has a true value to clear on the first
        // emission.
        showLoadingIndicator.value = true
    }

    @CallSuper
    open fun resetPagination() {
        reachLastPage = false
    }

    public override fun onCleared() {
        super.onCleared()
        masterJob.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = masterJob + Dispatchers.Default

    fun <T : Any?> observeLoading(liveData: MutableLiveData<T>) {

        showProgressBar.addSource(liveData, Observer {
            dismissProgressBar()
        })

        showLoadingIndicator.addSource(liveData, Observer {
            hideLoadingIndicator()
        })
    }

    /**
     * Shared across all sources passed to observeLoading, so only the first emission overall
     * leaves showProgressBar untouched.
     */
    var firstTime = true
    fun dismissProgressBar() {
        if (!firstTime) {
            showProgressBar.postValue(false)
        } else {
            firstTime = false
        }
    }

    fun hideLoadingIndicator() {
        // Checks the current value, so nothing is posted while the indicator is already off or
        // unset.
        if (showLoadingIndicator.value == true) {
            showLoadingIndicator.postValue(false)
        }
    }

    fun createAsyncRequest(): BaseAsyncRequest = BaseAsyncRequest(coroutineContext)
}

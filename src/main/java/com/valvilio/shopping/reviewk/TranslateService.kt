/*
 * Translates an array of strings through a Volley request on the app queue. requestTranslation
 * builds and enqueues the request and returns a future. getTranslateResult wraps that future in an
 * AsyncRequest whose loadData waits on it.
 */
package com.valvilio.shopping.reviewk

import android.net.Uri
import com.android.volley.Response
import com.android.volley.toolbox.RequestFuture
import com.valvilio.shopping.App
import com.valvilio.shopping.common.async.AsyncRequest
import com.valvilio.shopping.common.async.BaseAsyncService
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter
import jp.co.valvilio.api.globalmall.io.review.GMTranslateRequest
import jp.co.valvilio.api.globalmall.model.review.TranslateResult

/**
 * Service class to get translations.
 */
class TranslateService : BaseAsyncService() {

    /**
     * Creates an async request that translates the given keys.
     */
    fun getTranslateResult(keys: Array<String>, sourceLanguageCode: String, targetLanguageCode: String): AsyncRequest<TranslateResult> {
        return object : BaseAsyncRequest<TranslateResult>() {
            override fun loadData(): TranslateResult {
                // get blocks the thread running loadData until Volley delivers the result or the
                // error.
                return requestTranslation(keys, sourceLanguageCode, targetLanguageCode).get() as TranslateResult
            }
        }
    }

    companion object {
        @JvmStatic
        fun requestTranslation(translateTextList: Array<String>, sourceLangCode: String, targetLangCode: String): RequestFuture<TranslateResult> {
            val futureListener = RequestFuture.newFuture<TranslateResult>()

            var request = GMTranslateRequest.Builder(translateTextList, sourceLangCode, targetLangCode)
                    .buildRequest(futureListener as Response.Listener<TranslateResult>, futureListener)
            // The auth token depends on the request URL and must be set before the request is
            // enqueued.
            request = request.setAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(request.url)))
            request.enqueue(App.get().queue)
            return futureListener
        }
    }
}

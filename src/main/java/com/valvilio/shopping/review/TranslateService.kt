/*
 * Sends the given texts to the translation endpoint through the app's shared Volley queue. It
 * returns the future at once, without waiting, and the caller reads the result from it.
 */
package com.valvilio.shopping.review

import com.android.volley.toolbox.RequestFuture
import com.valvilio.shopping.App
import jp.co.valvilio.api.globalmall.io.review.TranslationRequest
import jp.co.valvilio.api.globalmall.model.review.TranslationResult

class TranslateService {

    fun translate(
        keys: ArrayList<String>,
        sourceLanguageCode: String,
        targetLanguageCode: String,
    ): RequestFuture<TranslationResult> {
        val future = RequestFuture.newFuture<TranslationResult>()
        val params = keys.toTypedArray()
        val translationRequest = TranslationRequest
            .Builder(params, sourceLanguageCode, targetLanguageCode)
            .build(future, future)
        translationRequest.addToQueue(App.get().queue)
        return future
    }
}

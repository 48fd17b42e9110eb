/*
 * Translates the title and body of each review in one request and suspends until the request
 * answers. translateReviews flattens the reviews into a list of strings and hands it to
 * TranslateService, translating from Japanese to the device language. On a response it writes the
 * translated texts back into the same GMReview objects and resumes with them. On an error it
 * resumes with a GMServerError instead.
 */
package com.valvilio.shopping.reviewk

import com.android.volley.VolleyError
import com.valvilio.shopping.common.async.ErrorListener
import com.valvilio.shopping.common.async.ResponseListener
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker
import jp.co.valvilio.api.globalmall.model.review.GMReview
import jp.co.valvilio.api.globalmall.model.review.TranslateResult
import jp.co.valvilio.api.globalmall.utils.RGMUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Repository for fetching translated reviews
 * Collects the title and content of each review
 * Translates title and content using TranslateService
 */
class TranslateRepository {

    companion object {
        suspend fun translateReviews(reviews: List<GMReview>,tracker: FirebaseLatencyTracker?): Result<List<GMReview>> {
            return suspendCoroutine {
                continuation ->
                val translateTextList = ArrayList<String>();
                val reviewsSize = reviews.size
                for (i in 0 until reviewsSize) {
                    translateTextList.add(reviews[i].title)
                    translateTextList.add(reviews[i].review)
                }
                TranslateService().getTranslateResult(translateTextList.toTypedArray(), "ja_JP", RGMUtils.getDeviceLanguage())
                        .setResponseListener(object: ResponseListener<TranslateResult> {
                            override fun onResponse(responseBody: TranslateResult?) {
                                val translateResult = responseBody
                                if (translateResult != null && translateResult.translations != null) {
                                    val translations = translateResult.translations
                                    for (i in 0 until reviewsSize) {
                                        // Writes into the passed reviews in place, so callers see
                                        // the changes on their own objects. For review 1, the
                                        // title comes from translations[2] and the body from
                                        // translations[3].
                                        reviews[i].title = translations[i * 2].translatedText
                                        reviews[i].review = translations[i * 2 + 1].translatedText
                                    }
                                }
                                // A response without translations returns the reviews untranslated.
                                continuation.resume(Result.Success(reviews))
                                // TODO Error state handling
                            }
                        })
                        .setErrorListener(object : ErrorListener {
                            override fun onErrorResponse(exception: Exception?) {
                                // Any exception that is not a VolleyError is wrapped in one so
                                // that GMServerError can convert it.
                                val error = exception as? VolleyError ?: VolleyError(exception)
                                val serverError = GMServerError.fromVolleyError(error)
                                continuation.resume(Result.Error(serverError))
                            }
                        })
                        .setLatencyTracker(tracker).execute()
            }
        }
    }
}

/*
 * Fetches related search words for a keyword from the mall-configured URL, blocking the calling
 * thread until the Volley request completes. It returns null without sending anything when no URL
 * is configured.
 */
package com.valvilio.shopping.search

import com.android.volley.toolbox.RequestFuture
import com.valvilio.shopping.App
import com.valvilio.shopping.common.mall.MallConfigManager
import jp.co.valvilio.api.globalmall.io.search.RelatedWordsRequest
import jp.co.valvilio.api.globalmall.model.search.relatedwords.RelatedWords

class RelatedWordsService {
    private val relatedKeywordUrl: String = MallConfigManager.INSTANCE.mallConfig.relatedKeywordUrl

    fun fetchRelatedWords(keyword: String): RelatedWords? {
        if (relatedKeywordUrl.isEmpty())
            return null
        val future = RequestFuture.newFuture<RelatedWords>()
        val request = RelatedWordsRequest.Builder(keyword, relatedKeywordUrl)
            .build(future, future)
        request.addToQueue(App.get().queue)
        // get with no timeout waits for as long as the request takes and rethrows a request
        // failure as an ExecutionException.
        return future.get()
    }
}

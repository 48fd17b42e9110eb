/*
 * Turns a search keyword into an ordered map from display strings to optional categories.
 * suggestCategories sends a suggest request through the app's request queue, waits on its future,
 * and then refills the shared categories map. Each suggestion adds one term-only entry, and some
 * also add keyword-plus-genre entries. addCategory enforces the overall cap on entries. The
 * returned map is the service's own field, so the next call clears and refills it.
 */
package com.valvilio.shopping.search.suggest

import com.android.volley.toolbox.RequestFuture
import com.valvilio.shopping.App
import com.valvilio.shopping.category.RakutenCategory
import com.valvilio.shopping.common.mall.MallConfigManager
import jp.co.valvilio.api.globalmall.io.search.SearchSuggestRequest
import jp.co.valvilio.api.globalmall.model.search.suggest.Genre
import jp.co.valvilio.api.globalmall.model.search.suggest.SearchSuggest
import jp.co.valvilio.api.globalmall.utils.LangUtils

class SearchSuggestService {

    /**
     * Insertion order is kept, so entries appear in the order suggestions and genres were added. A
     * repeated key replaces its value but keeps its first position.
     */
    private val categories: LinkedHashMap<String, RakutenCategory?> = LinkedHashMap()

    private fun addCategory(keyword: String, genre: Genre?) {
        // Entries past five are dropped here, and this bounds the result even though terms and
        // genres each have their own limits.
        if (categories.size < MAX_CATEGORIES) {
            // if no genre, use keyword(suggests) as displayed string, otherwise display keyword(suggests) + " / " + genre
            // if no genre, do not set category for RakutenCategory (term only)
            val rakutenKey: String = if (genre != null) {
                "$keyword / ${genre.genreName}"
            } else {
                keyword
            }

            val rakutenCategory = genre?.let {
                RakutenCategory(genre.genreId.toString(), genre.genreName)
            }

            categories[rakutenKey] = rakutenCategory
        }
    }

    fun suggestCategories(keyword: String): LinkedHashMap<String, RakutenCategory?> {
        val futureObj = requestSuggestions(keyword)
        // get() blocks the calling thread until the response arrives and rethrows request
        // failures, so categories stays untouched when it throws.
        val suggest = futureObj.get()
        categories.clear()

        // 1.keyword Only
        val suggestions = suggest.suggestions
        // genres are limited over all suggestions together
        var maxCount = MAX_GENRE
        suggestions.take(MAX_TERM).forEach {
            val suggestKey = it.keyword
            addCategory(suggestKey, null)

            // 2.keyword+genreName
            val genres = it.genres
            val genresCount = if (genres.size < maxCount) {
                genres.size
            } else {
                maxCount
            }
            genres.subList(0, genresCount).forEach { genre ->
                addCategory(it.keyword, genre)
                maxCount--
            }
        }
        return categories
    }

    private fun requestSuggestions(keyword: String): RequestFuture<SearchSuggest> {
        val future = RequestFuture.newFuture<SearchSuggest>()
        SearchSuggestRequest.Builder(
            keyword,
            MallConfigManager.INSTANCE.mallConfig.getSupportedLanguage(LangUtils.getDeviceLanguage())
        )
            .build(future, future)
            .addToQueue(App.get().queue)
        return future
    }

    companion object {
        private const val MAX_CATEGORIES = 5
        private const val MAX_TERM = 5
        private const val MAX_GENRE = 2
    }
}

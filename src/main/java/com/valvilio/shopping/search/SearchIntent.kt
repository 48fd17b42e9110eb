/*
 * Packs a search request into an Intent. A Builder collects an optional category, genre ids, shop
 * category key, search settings and list position through chained setters that change and return
 * the same instance. createIntentFor or createIntent then passes that Builder to buildIntent.
 * buildIntent always writes the search mode and copies only the values that are set, so the
 * receiving screen must treat every other extra as optional.
 */
package com.valvilio.shopping.search

import android.content.Context
import android.content.Intent
import com.valvilio.shopping.category.RakutenCategory
import com.valvilio.shopping.search.filter.SearchSettings
import com.valvilio.shopping.search.result.SearchResultActivity

object SearchIntent {

    fun buildIntent(context: Context, mode: SearchMode, builder: Builder, destClass: Class<*>): Intent {
        val intent = Intent(context, destClass)
        intent.putExtra("search_mode", mode)

        builder.rakutenCategory?.let {
            intent.putExtra("search_category", it)
        }

        // An empty genre list is skipped just like null, so the receiver never sees an empty
        // search_genre_ids extra.
        if (builder.genreIds?.isNotEmpty() == true) {
            intent.putStringArrayListExtra("search_genre_ids", builder.genreIds)
        }

        builder.shopCategoryKey?.let {
            intent.putExtra("search_shop_category", it)
        }

        builder.searchSettings?.let {
            // The settingsModel is sent, not the SearchSettings object itself.
            intent.putExtra("user_search_settings", it.settingsModel)
        }

        builder.position?.let {
            intent.putExtra("position", it)
        }
        return intent
    }

    /**
     * position defaults to 0, so the position extra is written unless withPosition(null) clears
     * it.
     */
    data class Builder(
        internal var rakutenCategory: RakutenCategory? = null,
        internal var genreIds: ArrayList<String>? = null,
        internal var shopCategoryKey: String? = null,
        internal var searchSettings: SearchSettings? = null,
        internal var position: Int? = 0) {

        fun withRakutenCategory(rakutenCategory: RakutenCategory?): Builder {
            this.rakutenCategory = rakutenCategory
            return this
        }

        fun withGenreIds(genreIds: ArrayList<String>?): Builder {
            this.genreIds = genreIds
            return this
        }

        fun withShopCategoryKey(shopCategoryKey: String?): Builder {
            this.shopCategoryKey = shopCategoryKey
            return this
        }

        fun withSearchSettings(searchSettings: SearchSettings?): Builder {
            this.searchSettings = searchSettings
            return this
        }

        fun withPosition(position: Int?): Builder {
            this.position = position
            return this
        }

        fun createIntentFor(context: Context,
                            mode: SearchMode,
                            destClass: Class<*> = SearchResultActivity::class.java): Intent {
            return buildIntent(context, mode, this, destClass)
        }

        /**
         * Same as createIntentFor with its default destination, SearchResultActivity.
         */
        fun createIntent(context: Context,
                         mode: SearchMode): Intent {
            return createIntentFor(context, mode)
        }
    }
}

package com.valvilio.shopping.search.image

/**
 * Callback that hands an image search response to the given [ImageSearchViewModel].
 */
internal class ImageSearchResultCallback(private val model: ImageSearchViewModel) : Function1<ImageSearch, Unit> {

    /**
     * Both search calls in ImageSearchViewModel deliver their response here.
     */
    override fun invoke(imageSearch: ImageSearch) {
        ImageSearchViewModel.applySearchResult(model, imageSearch)
    }
}

package com.valvilio.shopping.productdetail

import android.net.Uri
import kotlin.math.min

/**
 * For different size of image, there is a new image url built base on main part of its original image url
 * Max allowable thumbnail size is [MAX_LIMIT_SIZE_PIXEL]
 * There are some rules to convert original image url to shop image url
 * - If the host contains the secondary shop image host -> Replace with the shop image main domain
 * - If the host contains the shop image domain -> Replace with the shop image main domain
 * - If the url contains "@0_mall/" -> Replace with the shop image main domain
 * - If the url contains "@0_gold/" -> Replace with the shop image main domain followed by "gold/"
 * Urls matching none of these rules are returned unchanged.
 */
object ThumbnailUrlBuilder {

    /**
     * build thumbnail url
     * @param srcUrl original image url
     * @param width image thumbnail width
     * @param height image thumbnail height
     */
    @JvmStatic
    fun buildThumbnailUrl(srcUrl: String, width: Int, height: Int): String {
        // Only the domain part is rewritten here, and the size query is appended afterwards.
        val uriBuilder = buildMainPartBuilder(srcUrl)

        // Each side is capped at 700 px with no lower bound. For example, 1080x1920 becomes
        // 700:700 and 300x200 stays 300:200.
        val finalHeight = min(MAX_LIMIT_SIZE_PIXEL, height)
        val finalWidth = min(MAX_LIMIT_SIZE_PIXEL, width)

        val thumbnailBuilder = Uri.parse(uriBuilder.toString() + buildQueryParam(finalWidth, finalHeight)).buildUpon()

        return thumbnailBuilder.build().toString()
    }

    private fun buildMainPartBuilder(srcUrl: String): Uri.Builder {
        val uriBuilder = Uri.parse(toMainPartUrl(srcUrl)).buildUpon()
        return uriBuilder
    }

    @JvmStatic
    fun toMainPartUrl(srcUrl: String): String {
        return when {
            // The first matching rule wins, so "@0_mall/" takes precedence over "@0_gold/". Only
            // the marker text is replaced, and whatever precedes it is kept.
            srcUrl.contains(SHOP_PREFIX_REGEX_BASE) -> {
                srcUrl.replace(
                    Regex(SHOP_PREFIX_REGEX_BASE),
                    "https://thumbs.cdn.example/"
                )
            }
            srcUrl.contains(SHOP_GOLD_PREFIX_REGEX_BASE) -> {
                srcUrl.replace(
                    Regex(SHOP_GOLD_PREFIX_REGEX_BASE),
                    "https://thumbs.cdn.example/" + GOLD_SUFFIX
                )
            }
            else -> {
                val mainPartUrl = srcUrl.replace("https://", "").replace("http://", "")
                when {
                    mainPartUrl.contains(SHOP_IMAGE_DOMAIN) -> mainPartUrl.replace(
                        Regex(SHOP_IMAGE_DOMAIN),
                        "https://thumbs.cdn.example/"
                    )
                    mainPartUrl.contains("assets.store.example/") -> mainPartUrl.replace(
                        Regex("assets.store.example/"),
                        "https://thumbs.cdn.example/"
                    )
                    else -> srcUrl
                }
            }
        }
    }

    // The limit of thumbnail size request
    private const val MAX_LIMIT_SIZE_PIXEL = 700
    private const val SHOP_PREFIX_REGEX_BASE = "@0_mall/"
    private const val SHOP_GOLD_PREFIX_REGEX_BASE = "@0_gold/"
    private const val GOLD_SUFFIX = "gold/"
    private const val SHOP_IMAGE_DOMAIN = "pictures.store.example/"

    /**
     * Width comes first, e.g. (700, 500) gives "?fitin=700:500".
     */
    private fun buildQueryParam(width: Int, height: Int): String {
        return "?fitin=$width:$height"
    }
}

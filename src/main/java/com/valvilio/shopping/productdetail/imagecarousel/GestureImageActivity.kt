/*
 * Shows a product's images full screen in a swipeable pager. onCreate takes the start position and
 * URL list from the intent and lets saved state override both. It turns each non-empty URL into a
 * screen-width thumbnail URL through ThumbnailUrlBuilder and hands the list to a looping pager
 * adapter, or finishes at once when there is no list. onResume moves the pager to currentPosition
 * and logs the page view, onPause reads back the page on screen, and onSaveInstanceState stores
 * the position and built URLs so a recreated activity restores them.
 */
package com.valvilio.shopping.productdetail.imagecarousel

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.valvilio.shopping.common.BaseActivity
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.databinding.ActivityFullScreenImageViewBinding
import com.valvilio.shopping.productdetail.ThumbnailUrlBuilder
import com.valvilio.shopping.shop.slidebanner.adapter.SlideBannerLoopPagerAdapter
import jp.co.valvilio.Shopping.global.R

/**
 * An activity that allows the user to preview and switch/scroll through the available images (URLs)
 * of a product in full screen.
 */
class GestureImageActivity : BaseActivity() {

    /**
     * Page shown on resume; set in onCreate from the intent or saved state and refreshed from the
     * pager in onPause.
     */
    private var currentPosition: Int = 0
    /**
     * Thumbnail URLs actually shown; empty input strings are dropped, so indices here can differ
     * from the caller's list.
     */
    private val imageUrls = ArrayList<String>()
    lateinit var binding: ActivityFullScreenImageViewBinding

    companion object {
        const val KEY_CURRENT_POSITION = "CURRENT_POSITION"
        const val KEY_ALL_IMAGE_URLS = "allImageUrls"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_full_screen_image_view)

        setContentView(binding.root)

        supportActionBar?.hide()

        // Saved state is read after the intent, so after recreation its values replace the
        // intent's; if the URL list comes back null or empty, the activity finishes.
        var urls: ArrayList<String>? = arrayListOf()
        intent?.let {
            currentPosition = it.getIntExtra(KEY_CURRENT_POSITION, 0)
            urls = it.getStringArrayListExtra(KEY_ALL_IMAGE_URLS)
        }

        savedInstanceState?.let {
            currentPosition = it.getInt(KEY_CURRENT_POSITION)
            urls = it.getStringArrayList(KEY_ALL_IMAGE_URLS)
        }

        val loadedUrls = urls
        if (loadedUrls != null && loadedUrls.isNotEmpty()) {
            // The screen width is passed as both width and height, so the request is square; for
            // example a 1080-pixel-wide screen asks for fitin=700:700, because the builder caps
            // each side at 700.
            val ws = resources.displayMetrics.widthPixels

            loadedUrls.forEach { imageUrl ->
                if (imageUrl.isNotEmpty()) {
                    val uri = ThumbnailUrlBuilder.buildThumbnailUrl(imageUrl, ws, ws)
                    imageUrls.add(uri)
                }
            }

            val pagerAdapter = SlideBannerLoopPagerAdapter(binding.pager, true)
            binding.pager.setAdapter(pagerAdapter, binding.indicatorContainer)
            pagerAdapter.setUrls(imageUrls)

            // With a single image the indicator is hidden and swiping is switched off.
            if (imageUrls.size > 1) {
                binding.indicatorContainer.visibility = View.VISIBLE
                binding.pager.setPagingEnable(true)
            } else {
                binding.indicatorContainer.visibility = View.GONE
                binding.pager.setPagingEnable(false)
            }

            binding.closeButton.setOnClickListener { finish() }
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.pager.setCurrentItem(currentPosition)

        // Track in RAT
        RATService.trackShopPage("product-detail_full-screen_product-image")
    }

    override fun onPause() {
        super.onPause()
        // The page the user swiped to is shown again on resume and kept across a rotation.
        currentPosition = binding.pager.viewPager.currentItem
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the already-built thumbnail URLs, not the URLs received in the intent.
        outState.putInt(KEY_CURRENT_POSITION, currentPosition)
        outState.putStringArrayList(KEY_ALL_IMAGE_URLS, imageUrls)
    }
}

/*
 * Shows products that look like a given image, taking either a local image URI or an image URL
 * plus name from the launching intent. A URI is decoded, shrunk to the service's size limits,
 * rotated upright and PNG-encoded, then searched through the view model's refresh; a URL and name
 * are shown in a network image view and searched by category with a result callback. Results,
 * counts and errors come back through view model LiveData observers that feed the grid adapter,
 * and scrolling asks the view model for further matches. searchService must be assigned before the
 * lazy viewModel is first read, because its factory captures that service.
 */
package com.valvilio.shopping.search.image

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import android.content.Intent
import androidx.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import com.google.android.material.appbar.AppBarLayout
import androidx.recyclerview.widget.GridLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.android.volley.VolleyError
import com.valvilio.shopping.App
import com.valvilio.shopping.common.CollectionExt
import com.valvilio.shopping.common.camera.CameraPreviewActivity
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.common.productlisting.ProductListingListener
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout
import com.valvilio.shopping.databinding.ActivityImageSearchBinding
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher
import com.valvilio.shopping.search.GridSpacingItemDecoration
import com.valvilio.shopping.util.ext.observe
import com.raltano.visearch.android.ViSearch

import jp.co.valvilio.Shopping.global.R

import org.jetbrains.anko.AnkoLogger

import java.io.ByteArrayOutputStream

/**
 * This activity is responsible for ascertain the type of image passed to it
 * and perform a search based on the requirement.
 */
class ImageSearchActivity : BaseSplitActionBarActivity(),
        RakutenSwipeRefreshLayout.OnRefreshListener, ImageSearchItemListener, AnkoLogger {

    private lateinit var dataBinding: ActivityImageSearchBinding
    private lateinit var listAdapter: ImageSearchAdapter
    lateinit var searchService: RaltanoImageSearchService
    /**
     * Set from the "image_uri" extra; when it decodes, the resulting bytes take precedence over
     * the URL and name in startSearch.
     */
    private var imageUri: Uri? = null
    private var imageUrl: String? = null
    private var imageName: String? = null
    /**
     * PNG bytes of the scaled, rotated image; a non-null value selects the upload branch of
     * startSearch.
     */
    private var compressedImage: ByteArray? = null
    /**
     * Assigned only in the upload branch of startSearch, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageBytes: ByteArray
    private val className = ImageSearchActivity::class.java.simpleName
    /**
     * Cleared when the camera screen returns cancelled, so the next onResume skips tracking once
     * and then sets it back.
     */
    private var trackOnResume = true
    /**
     * The factory runs only when no view model is stored for this activity, so a model kept from
     * an earlier instance keeps the service it was first built with.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            // The unchecked cast holds only because get below asks for ImageSearchViewModel.
            override fun <T : ViewModel> create(aClass: Class<T>) =
                    ImageSearchViewModel(searchService) as T
        }).get(ImageSearchViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_search)

        // The binding is attached to the refresh_layout view inside the layout set above rather
        // than to the root; the !! throws if that view carries no binding.
        dataBinding = DataBindingUtil.bind<ActivityImageSearchBinding>(
                findViewById(R.id.refresh_layout))!!.apply {
            setLifecycleOwner(this@ImageSearchActivity)
        }

        title = getString(R.string.image_search_result_title)

        // Must run before the observers below, since the first viewModel access builds the model
        // with this service.
        searchService = RaltanoImageSearchService(ViSearch
                .Builder("YOUR_RALTANO_APP_KEY")
                .build(this))

        // Each emission stops the refresh spinner and hands a non-null list to the adapter.
        viewModel.searchResults.observe(this) {
            dataBinding.swipeRefreshLayout.setRefreshing(false)
            it?.let { setResults(it) }
        }

        viewModel.searchResultCount.observe(this) { count ->
            if (count != null) {
                viewModel.apply {
                    // Tracks the count only while nextPage is 2, not on every count change.
                    if (nextPage == 2) {
                        RATService.trackImageSearchResults(selectedCategory, count)
                    }
                }
            }
        }

        viewModel.searchResultError.observe(this) { error ->
            dataBinding.swipeRefreshLayout.setRefreshing(false)
            // The dialog is built from a new empty VolleyError rather than the emitted error, so
            // every failure shows the same message.
            GMServerError.fromVolleyError(VolleyError()).showErrorDialogWithMessage(this, supportFragmentManager)
            if (Log.isLoggable(loggerTag, Log.INFO)) {
                error?.toString()
            }
        }

        viewModel.showLoadingIndicator.observe(this) {}

        // Every position change reported by the adapter asks the view model for the next matches,
        // which drives loading as the user scrolls.
        listAdapter = ImageSearchAdapter(viewModel).apply {
            setHasStableIds(true)
            imageSearchItemListener = this@ImageSearchActivity
            listener = object : ProductListingListener {
                override fun onPositionChanged(targetPosition: Int) {
                    viewModel.nextProductMatches()
                }
            }
        }

        dataBinding.vm = viewModel

        dataBinding.productMatchesView.apply {
            // Choosing an object type tracks the tap, stores it on the view model, reloads results
            // and highlights the choice.
            setOnSelectionClickListener { productType ->
                RATService.trackClick("search-by-image_image-search-results:object-switcher-button.tap")
                viewModel.selectedProduct = productType
                viewModel.refresh()
                setSelectedProductType(productType)
            }
        }

        // Two-column grid
        dataBinding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@ImageSearchActivity, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Items of view type 1 fill both columns; every other item takes one, giving
                    // two items per row.
                    override fun getSpanSize(position: Int): Int {
                        val ad = adapter
                        // Items of view type 1 take the whole row
                        if (ad != null && ad.getItemViewType(position) == 1) {
                            return 2
                        } else {
                            return 1
                        }
                    }
                }
            }

            val gridSpace = resources.getDimensionPixelSize(R.dimen.spacing_12dp)
            addItemDecoration(GridSpacingItemDecoration(2, gridSpace, 0))

            adapter = listAdapter
        }

        dataBinding.swipeRefreshLayout.setOnRefreshListener(this)
        // Disable swipe to refresh when scrolling up
        dataBinding.appbarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                // An offset of 0 means the app bar is fully expanded; only then can a pull start a
                // refresh instead of scrolling.
                dataBinding.swipeRefreshLayout.isEnabled = offset == 0
            }
        })

        if (intent != null) {
            imageUri = intent.getParcelableExtra("image_uri")
            if (imageUri != null) {
                val imageQuality = RaltanoImageSearchService.IMAGE_QUALITY
                val options = BitmapFactory.Options()
                // This first pass reads only outWidth and outHeight without allocating pixels; the
                // stream is opened again for the real decode because this one is consumed.
                options.inJustDecodeBounds = true
                contentResolver.openInputStream(imageUri)?.use {
                    BitmapFactory.decodeStream(it, null, options)
                }
                val imageHeight = options.outHeight
                val imageWidth = options.outWidth
                val scaledHeight = imageQuality.maxHeight
                val scaledWidth = imageQuality.maxWidth
                // With a 4000x3000 image and limits of 1000x1000, the ratios are 0.25 and 0.333;
                // the smaller, 0.25, keeps both sides within the limits and keeps the aspect
                // ratio.
                val heightRatio = scaledWidth.toFloat() / imageWidth
                val widthRatio = scaledHeight.toFloat() / imageHeight
                val smallestRatio: Float = if (heightRatio < widthRatio) {
                    heightRatio
                } else {
                    widthRatio
                }
                // Clamped to 1 so images already within the limits are never enlarged.
                val scale = if (smallestRatio > 1) {
                    1f
                } else {
                    smallestRatio
                }
                options.inJustDecodeBounds = false
                // The decoder scales by inTargetDensity / inDensity, so 10000 gives fine steps: a
                // scale of 0.25 yields 2500 and a 1000x750 bitmap from the example above.
                options.inDensity = 10000
                options.inTargetDensity = (options.inDensity * scale).toInt()
                var scaledBitmap = contentResolver.openInputStream(imageUri)?.use {
                    BitmapFactory.decodeStream(it, null, options)
                }
                val baos = ByteArrayOutputStream()
                // A nonzero orientation rebuilds the bitmap rotated by that many degrees with
                // filtering, swapping width and height for 90 or 270.
                val orientation = ImageHelper.queryOrientation(imageUri!!, this)
                if (orientation != 0) {
                    val matrix = Matrix()
                    matrix.postRotate(orientation.toFloat())
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap!!, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
                }
                // PNG is lossless and ignores the quality argument, so these bytes can be large.
                scaledBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, baos)
                compressedImage = baos.toByteArray()
            }
            // Read even when a URI was given; startSearch still prefers compressedImage.
            imageUrl = intent.getStringExtra("image_url")
            imageName = intent.getStringExtra("image_name")
            startSearch()
        }
    }

    override fun onRefresh() {
        // The refreshing flag is posted to the view's message queue instead of being set directly,
        // while the search starts at once.
        dataBinding.swipeRefreshLayout.post {
            dataBinding.swipeRefreshLayout.isRefreshing = true
        }
        startSearch()
    }

    /**
     * Executes the search depending on the data provided through the intent.
     */
    private fun startSearch() {
        // Upload branch: the service gets the new bytes and its imageId is cleared so no earlier
        // id stays set beside them.
        if (compressedImage != null) {
            val image = compressedImage!!
            imageBytes = image
            // Perform visual search on the uploaded image.
            searchService.imageBytes = image
            searchService.imageId = null
            // Resets the match view to no object types and an empty myRect, and shows the uploaded
            // bytes.
            dataBinding.productMatchesView.apply {
                setProductTypes(emptyList())
                myRect.clear()
                setImageUri(imageBytes)
                setSelectedProductView(R.layout.image_search_selected_product)
                setUnselectedProductView(R.layout.image_search_selected_product)
            }
            dataBinding.productMatchesView.visibility = View.VISIBLE
            dataBinding.networkImage.visibility = View.GONE

            // Old rows, matches and loading state are cleared before refresh so results from an
            // earlier search do not linger; postValue delivers these asynchronously.
            listAdapter.clearData()
            viewModel.productMatches.postValue(null)
            viewModel.showLoadingIndicator.postValue(true)
            viewModel.refresh()
        } else {
            CollectionExt.letIfBothNonNull(imageUrl, imageName) { url, name ->
                dataBinding.apply {
                    networkImage.setImageUrl(url, App.get().imageLoader)
                    networkImage.visibility = View.VISIBLE
                    productMatchesView.visibility = View.GONE
                }

                viewModel.apply {
                    // Pagination restarts, and the request is sent only when searchResults holds
                    // no value, so results already present, as in a retained model, are not
                    // fetched again.
                    resetPagination()
                    imageName = name
                    if (searchResults.value == null) {
                        imageName?.let {
                            // Requests the page held in nextPage just after the reset; the
                            // callback writes its outcome into the view model that the observers
                            // watch.
                            imageSearchService.searchImageByCategory(selectedCategory, nextPage, it,
                                    ImageSearchResultCallback(viewModel))
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resume tracking reports the latest count unless the camera was just cancelled.
        if (trackOnResume) {
            viewModel.searchResultCount.value?.let {
                RATService.trackImageSearchResults(viewModel.selectedCategory, it)
            }
        } else {
            trackOnResume = true
        }
    }

    override fun onStop() {
        super.onStop()
        dataBinding.swipeRefreshLayout.setRefreshing(false)
    }

    override fun onItemSelected(itemUrl: String, shopName: String) {
        // The item code is the second-to-last path segment: ".../shop/abc123/" gives "abc123", but
        // without the trailing slash it gives "shop"; a URL with no "/" throws
        // IndexOutOfBoundsException.
        val itemUrlSplit = itemUrl.split("/")
        val itemCode = itemUrlSplit[itemUrlSplit.size - 2]
        val config = MallConfigManager.INSTANCE.mallConfig
        val mallUrl = config.getItemUrl(shopName, itemCode)
        val urlType = MallConfigManager.INSTANCE.urlTypeMatcher.matchUrl(mallUrl)
        ActivityLauncher.open(this, urlType, mallUrl)
    }

    /**
     * Starts a new instance of this screen with the chosen item's URL and name, so each similar
     * search stacks on top of the current one.
     */
    override fun onItemChanged(imageName: String, imageUrl: String) {
        RATService.trackClick("search-by-image_image-search-results:similar-search-button.tap")
        Intent(this, ImageSearchActivity::class.java).also {
            it.putExtra("image_url", imageUrl)
            it.putExtra("image_name", imageName)
            startActivity(it)
        }
    }

    private fun setResults(results: List<ImageSearchItem>) {
        listAdapter.setData(results)
    }

    override fun getCustomTitle(): String {
        return getString(R.string.search_label_search_result_title)
    }

    override fun createActionBarView(contentView: ViewGroup): View {
        return LayoutInflater.from(this)
                .inflate(R.layout.actionbar_image_search, contentView, false)
                .apply {
                    // The camera button opens the camera preview with request code 100, which
                    // onActivityResult checks.
                    findViewById<ImageView>(com.valvilio.shopping.R.id.image_search_camera).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            startActivityForResult(Intent(this@ImageSearchActivity, CameraPreviewActivity::class.java),
                                    100)
                        }
                    })
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a cancelled camera result is handled: it clears trackOnResume so the onResume that
        // follows skips tracking once.
        if (requestCode == 100 && resultCode == Activity.RESULT_CANCELED) {
            trackOnResume = false
        }
    }

    companion object
}

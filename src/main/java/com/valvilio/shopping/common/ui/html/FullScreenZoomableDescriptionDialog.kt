package com.valvilio.shopping.common.ui.html

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.common.ui.ViewUtils
import com.valvilio.shopping.databinding.DialogFullScreenProductDescriptionBinding
import com.valvilio.shopping.productdetail.DescriptionWebViewClient
import jp.co.valvilio.Shopping.global.R

class FullScreenZoomableDescriptionDialog : DialogFragment() {

    lateinit var binding : DialogFullScreenProductDescriptionBinding

    /**
     * Type of content to display
     */
    enum class ContentType {
        PRODUCT_DETAIL,
        POINT_USAGE_INFO,
        BOGO_USAGE_INFO
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogFullScreenProductDescriptionBinding.inflate(inflater, container, false)

        val args = arguments
        var description : String? = ""
        var title : String? = ""
        var type : ContentType? = null

        if (args != null) {
            description = args.getString("key_product_description")
            title = args.getString("key_dialog_title")
            type = args.getSerializable("key_content_type") as? ContentType
        }

        binding.titleStr = title

        // Set up the close button.
        binding.closeButton.setOnClickListener { dismiss() }

        // Set up the web view.
        val webView = binding.productDescription
        webView.webViewClient = DescriptionWebViewClient()
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.defaultFontSize = binding.root.context.resources.getInteger(R.integer.webview_large_font_size)
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

        // Set up zooming.
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webView.setInitialScale(1)
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true

        // Load the description to the content view.
        if (description != null) {
            if (type == ContentType.PRODUCT_DETAIL) {
                ViewUtils.loadContent(webView, description, ViewUtils.ScreenType.PRODUCT_DETAILS)
            } else {
                ViewUtils.loadContent(webView, description, ViewUtils.ScreenType.HTML_DISPLAY_CONTENTS)
            }
        }

        return binding.root
    }

    companion object {
        private val TAG = FullScreenZoomableDescriptionDialog::class.java.simpleName

        /**
         * Creates an instance of the dialog with parameters.
         * @param title - the title of the dialog view.
         * @param description - the description of product to show.
         * @return Created dialog object.
         */
        private fun createInstance(title: String, description: String, type: ContentType): FullScreenZoomableDescriptionDialog {
            val dialog = FullScreenZoomableDescriptionDialog()

            // Set product description and title to the arguments
            val args = Bundle()
            args.putString("key_product_description", description)
            args.putString("key_dialog_title", title)
            args.putSerializable("key_content_type", type)
            dialog.arguments = args

            return dialog
        }

        /**
         * Shows FullScreenZoomableDescriptionDialog.
         * @param fragmentManager - the fragment manager used to commit the dialog.
         * @param title - the title of the dialog view.
         * @param description - the description of product to show.
         * @param contentType - the type of the content.
         */
        fun show(fragmentManager: FragmentManager, title: String, description: String, contentType: ContentType) {
            val transaction = fragmentManager.beginTransaction()
            val prev = fragmentManager.findFragmentByTag("overlay_full_screen_description_dialog")
            if (prev != null) {
                transaction.remove(prev)
            }
            val dialogFragment = createInstance(title, description, contentType)
            dialogFragment.setStyle(STYLE_NO_TITLE, 0)
            transaction.add(dialogFragment, "overlay_full_screen_description_dialog")
            transaction.commitAllowingStateLoss()

            // Set tracking page for the dialog.
            when(contentType) {
                ContentType.PRODUCT_DETAIL ->
                    RATService.trackShopPage("product-detail_full-screen_product-description")
                ContentType.POINT_USAGE_INFO ->
                    RATService.trackShopPage("product-detail_full-screen_point-usage")

                ContentType.BOGO_USAGE_INFO ->
                    RATService.trackShopPage("shop_bogo-campaign_full-screen_campaign-rules")
            }
        }
    }
}

package com.valvilio.shopping.common.ui

import android.webkit.WebView
import com.valvilio.shopping.common.appendScript
import com.valvilio.shopping.productdetail.DescriptionWebViewClient
import java.util.regex.Pattern
import jp.co.valvilio.Shopping.global.R

object ViewUtils {

    // Script URLs
    private val scriptUrls = arrayOf("https://shop.example/sp/banner/js/banner.js")

    /**
     * Enum class to distinguish all different screen types.
     */
    enum class ScreenType {
        SHOP_TOP,
        SHOP_INFO,
        SHOP_TOP_MAIN_IMAGE,
        HTML_DISPLAY_CONTENTS,
        PRODUCT_DETAILS,
        RETURN_POLICY,
        UNDEFINED
    }

    /**
     * Loads web content to a web view
     *
     * @param innerContent - the content to load
     * @param screenType - the type of the screen content that we want to load
     */
    fun loadContent(
        view: WebView,
        innerContent: String,
        screenType: ScreenType
    ) {
        val sb = StringBuilder()

        when (screenType) {
            ScreenType.HTML_DISPLAY_CONTENTS -> {
                sb.append(view.resources.getString(R.string.html_header))
                // Replace some control characters so that they are shown well on the html dialog.
                var content = innerContent.replace("(\\r|\\n|\\r\\n)+".toRegex(), "\\\\n")
                content = content.replace("'".toRegex(), "\\\\'")
                sb.append(content)
                sb.append(view.resources.getString(R.string.html_footer))
            }
            ScreenType.RETURN_POLICY -> {
                sb.append(view.resources.getString(R.string.html_header_return_policy))
                sb.append(innerContent)
                sb.append(view.resources.getString(R.string.html_footer_return_policy))
            }
            else -> {
                sb.append(view.resources.getString(R.string.html_header_rgm))
                // Scheme-less request may not be loaded
                sb.append(prefixImageUrls(innerContent.replace("src=\"//".toRegex(), "src=\"https://")
                        .replace("href=\"//".toRegex(), "href=\"https://")))
                sb.append(view.resources.getString(R.string.html_footer_legacy))
            }
        }

        // Set webViewClient
        view.webViewClient = DescriptionWebViewClient()

        // Insert the scripts to the original content.
        var htmlSrc = sb.toString()
        if (screenType == ScreenType.PRODUCT_DETAILS) {
            scriptUrls.forEach { htmlSrc = appendScript(htmlSrc, it) }
        }

        view.loadDataWithBaseURL("file:///android_asset/", htmlSrc, "text/html", "utf-8", null)
    }

    private fun prefixImageUrls(htmlSrc: String): String {
        var result = htmlSrc
        val pattern = "<img.*?src=\"(?!http://)(?!https://)/{0,1}[^/].*?(\\.jpg|\\.png|\\.gif)\".*?>"
        val p = Pattern.compile(pattern)
        val m = p.matcher(htmlSrc)

        while (m.find()) {
            val tmpStr = m.group(0)!!
            var tmpOri = tmpStr.replace("src=\"/", "src=\"")
            tmpOri = tmpOri.replace("src=\"", "src=\"https://images.example/")
            result = result.replace(tmpStr, tmpOri)
        }

        return result
    }

}

/*
 * A web view that carries one extra title bar view above the page and keeps drawing and touches
 * aligned with it. onMeasure caches the bar height, and titleOffset (that height minus scrollY) is
 * the part of the bar still on screen. onDraw pushes page content down by that amount, and
 * dispatchTouchEvent shifts touches up by it. Scroll changes go to an optional callback, and a
 * one-shot listener fires once content exists.
 */
package com.valvilio.shopping.webview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class WebViewWithTitle : UrlTransformerWebView {

    interface OnScrollChangedCallback {
        fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    interface OnPageVisibleListener {
        fun onPageVisible()
    }

    private var scrollChangedCallback: OnScrollChangedCallback? = null
    private var pageVisibleListener: OnPageVisibleListener? = null
    private var embeddedTitleBar: View? = null
    private var embeddedTitleHeight: Int = 0
    private var titleScrollOffset = 0

    private val clipBounds = Rect()

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    constructor(context: Context) : super(context) {
        setupSettings()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupSettings()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        setupSettings()
    }

    /**
     * Only the first bar is kept, as child 0; later calls are ignored.
     */
    fun setEmbeddedTitleBar(v: View) {
        if (embeddedTitleBar == null) {
            embeddedTitleBar = v
            addView(embeddedTitleBar, 0)
        }
    }

    override fun getTitleHeight(): Int {
        return embeddedTitleBar?.height ?: 0
    }

    /**
     * The offset is recomputed only on ACTION_DOWN, so every event of a gesture shifts equally.
     * With bar height 100 and scrollY 30, titleOffset is 70 and the offset is -70, so a touch at y
     * 200 reaches the page at 130; from scrollY 100 on, the offset is 0.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // offset for title bar offset
            titleScrollOffset = if (-titleOffset < 0) -titleOffset else 0
        }

        event.offsetLocation(0f, titleScrollOffset.toFloat())
        return super.dispatchTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        embeddedTitleHeight = embeddedTitleBar?.measuredHeight ?: 0
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        // Moves the bar by the gap between its left edge and the scroll x, pinning it to the
        // visible left edge; with l 50 and left 0 it shifts by 50.
        embeddedTitleBar?.offsetLeftAndRight(l - embeddedTitleBar!!.left)

        // Notify the call back if defined
        scrollChangedCallback?.onScroll(l, t, oldl, oldt)
    }

    fun setOnScrollChangedCallback(onScrollChangedCallback: OnScrollChangedCallback) {
        scrollChangedCallback = onScrollChangedCallback
    }

    private val titleOffset: Int
        get() = embeddedTitleHeight - scrollY

    override fun onDraw(canvas: Canvas) {
        // A kind of scroll auto layout simulation Android needs
        canvas.save()

        if (embeddedTitleBar != null) {
            val scrollY = scrollY
            val scrollX = scrollX
            // Once the bar is scrolled away, titleOffset goes negative and the translation clamps
            // it to 0; with height 100 and scrollY 30 the page draws 70 pixels lower.
            val titleOffset = titleOffset

            clipBounds.left = scrollX
            clipBounds.top = scrollY
            clipBounds.right = clipBounds.left + width
            clipBounds.bottom = clipBounds.top + height
            canvas.clipRect(clipBounds)

            // Translate the view by the offset and render
            canvas.translate(0f, (if (titleOffset < 0) 0 else titleOffset).toFloat())
        }

        super.onDraw(canvas)
        canvas.restore()
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    private fun setupSettings() {
        val settings = settings
        settings.textZoom = 100
    }

    override fun invalidate() {
        super.invalidate()

        // Notify the callback for page loaded when visible
        if (pageVisibleListener != null && contentHeight > 0) {
            // Cleared after firing, so it runs at most once per registration.
            pageVisibleListener!!.onPageVisible()
            pageVisibleListener = null
        }
    }

    fun setOnPageVisibleListener(onPageVisibleListener: OnPageVisibleListener) {
        pageVisibleListener = onPageVisibleListener
    }
}

/*
 * Shows a decoded photo with one full-size overlay child per detected product, and marks each
 * product's box on top of it. setSelectedProductType, setProductTypes and the two layout-id
 * setters call refreshViews, which rebuilds the overlay children and the shared myRect list of at
 * most three boxes. Each ProductSelectionView scales its product box from image pixels to its
 * measured size and moves a clickable highlight view there. Only the first overlay child paints
 * the dim layer, the selected box's corner marks, markers on unselected boxes and a count title.
 * setImageUri must run before overlays measure or draw, because both scaling paths divide by the
 * image size.
 */
package com.valvilio.shopping.search.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.valvilio.shopping.common.GMUtils

import jp.co.valvilio.Shopping.global.R

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip

class ProductMatchesView : FrameLayout, AnkoLogger {
    /**
     * Set by setImageUri; reading it before then throws because it is lateinit.
     */
    lateinit var image: Bitmap
    /**
     * Decoded image size in pixels. Product bounds use this space, and overlay scaling divides by
     * these values, so they must be non-zero before overlays measure or draw.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * Always child 0: refreshViews keeps it, and overlay child indices start at 1 because of it.
     */
    private val imageView: ImageView = ImageView(context).apply {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
    }
    /**
     * Same object as this; overlays use it to look up their own child index.
     */
    private val self: ProductMatchesView = this
    /**
     * Selection flag that refreshViews copies into each drawRect. When both layout ids are 0 it is
     * not reset, so it keeps the value from setFromSelect or from the previous product.
     */
    private var fromSelect: Boolean = false

    // Rects drawn on the overlay, at most three
    val myRect = ArrayList<drawRect>()

    /**
     * Layout ids for overlay highlight views. 0 means unset, and refreshViews then falls back to
     * the bordered default highlight.
     */
    private var selectedProductView: Int = 0
    private var unselectedProductView: Int = 0


    /**
     * Product box in image pixel coordinates, plus whether it is drawn as selected. isSelected is
     * mutable because onDraw may auto-select the first box.
     */
    data class drawRect(var rect: Rect, var isSelected: Boolean)

    /**
     * Attached to highlight views only inside refreshViews, so a listener set after the last
     * refresh takes effect only on the next one.
     */
    private var onSelectionClickListener: ((ProductType) -> Unit)? = null

    private var productTypes: List<ProductType> = emptyList()

    /**
     * Matched against each product type with ProductType.equals, that is by name and bounds.
     */
    private var selectedProductType: ProductType? = null

    /**
     * Every constructor adds imageView first, so it is always child 0.
     */
    constructor(context: Context) : super(context) {
        addView(imageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addView(imageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addView(imageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        addView(imageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    fun setFromSelect(fromSelect: Boolean) {
        this.fromSelect = fromSelect
    }

    fun setOnSelectionClickListener(listener: (ProductType) -> Unit) {
        onSelectionClickListener = listener
    }

    /**
     * Decodes the full image, shows it in imageView and records its pixel size for overlay
     * scaling. It does not call refreshViews, so existing overlays pick up the new size only when
     * they remeasure or redraw.
     */
    fun setImageUri(imageBytes: ByteArray) {
        val bo = BitmapFactory.Options()
        val bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        image = bmp
        bo.inJustDecodeBounds = true
        imageWidth = bmp.width
        imageHeight = bmp.height
        imageView.setImageBitmap(bmp)
    }

    fun setSelectedProductType(productType: ProductType?) {
        selectedProductType = productType
        refreshViews()
    }

    /**
     * A null list is ignored and the previous types stay. An empty list removes all overlays
     * without requesting layout.
     */
    fun setProductTypes(types: List<ProductType>?) {
        if (types != null) {
            productTypes = types
            refreshViews()
        }
    }

    fun setSelectedProductView(viewId: Int) {
        selectedProductView = viewId
        refreshViews()
    }

    fun setUnselectedProductView(viewId: Int) {
        unselectedProductView = viewId
        refreshViews()
    }

    /**
     * Rebuilds every overlay from scratch: it removes the old ones, clears myRect, then adds one
     * MATCH_PARENT ProductSelectionView per product type in list order.
     */
    private fun refreshViews() {
        // Child 0 is the image; drop the previous selection views
        if (childCount > 1) {
            removeViews(1, childCount - 1)
        }
        myRect.clear()
        productTypes.forEach { productType ->
            val detailsView = if (selectedProductType == productType && selectedProductView != 0) {
                fromSelect = true
                ProductMatchesView.ProductSelectionView(this, context, selectedProductView)
            } else if (unselectedProductView != 0) {
                fromSelect = false
                ProductMatchesView.ProductSelectionView(this, context, unselectedProductView)
            } else {
                if (selectedProductView != 0) {
                    fromSelect = false
                }
                ProductMatchesView.ProductSelectionView(this, context).apply {
                    name = productType.name
                }
            }
            val rect = productType.bounds
            val left = rect.left
            val top = rect.top
            val right = rect.right
            val bottom = rect.bottom
            val isSelected = fromSelect
            // Bounds stay in image pixels here; ProductSelectionView.onMeasure converts them to
            // view pixels.
            detailsView.bounds.set(left, top, right, bottom)

            // Only the first three product types get a rect
            if (detailsView.parentView.myRect.size < 3) {
                // Products past the third still get an overlay child and a clickable highlight,
                // but no drawn box, marker or count.
                detailsView.parentView.myRect.add(ProductMatchesView.drawRect(Rect(left, top, right, bottom), isSelected))
            }
            // Without a listener, highlights get no click handler.
            onSelectionClickListener?.let { listener ->
                detailsView.highlightView.setOnClickListener {
                    listener.invoke(productType)
                }
            }
            addView(detailsView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
        if (productTypes.size > 0 ){
            requestLayout()
        }
    }

    /**
     * Full-size overlay for one product. It positions its highlight over the product box, and the
     * first overlay alone paints the shared selection graphics from parentView.myRect.
     */
    private class ProductSelectionView : LinearLayout {

        private val titleView: View
        private val unselectedView: View
        private var titleBitmap: Bitmap? = null

        val parentView: ProductMatchesView
        val bounds = Rect()
        val highlightView: View
        /**
         * Pre-rendered marker drawn at the centre of each unselected box.
         */
        private var unselectedBitmap: Bitmap
        private val imagePaint = Paint()
        private val strokePaint = Paint()
        /**
         * CLEAR mode erases pixels instead of painting them; it is used to cut the selected box
         * out of the dim layer.
         */
        private var clearPaint: Paint
        private val textPaint = Paint()
        private var titleColor: Int = 0
        var name: String = ""


        /**
         * Default overlay, whose highlight is a plain view with a 2dp white border.
         */
        constructor(view: ProductMatchesView ,context: Context ) : super(context) {
            parentView = view

            orientation = LinearLayout.VERTICAL
            backgroundColor = Color.TRANSPARENT


            unselectedView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).
                    inflate(R.layout.image_search_unselected_product, this, false)
            unselectedBitmap = captureViewBitmap(unselectedView)
            imagePaint.apply {
                isAntiAlias = true
            }


            titleView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).
                    inflate(R.layout.image_search_result_title, this, false)


            titleColor = context.resources.getColor(R.color.gray)

            strokePaint.apply {
                color = Color.WHITE
                style = Paint.Style.STROKE
                strokeWidth = GMUtils.dpToPx(2f, this@ProductSelectionView.context)
            }

            clearPaint = Paint()
            clearPaint.apply {
                color = Color.TRANSPARENT
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                isAntiAlias = true
            }

            textPaint.apply {
                textSize = this@ProductSelectionView.getTextSize()
                typeface = Typeface.SANS_SERIF
                color = titleColor
            }

            highlightView = View(context).apply {
                val drawable = GradientDrawable().apply {
                    setShape(GradientDrawable.RECTANGLE)
                    setStroke(context.dip(2), Color.WHITE)
                }
                background = drawable
            }
            // Starts at the raw image size; onMeasure replaces this with the scaled box size.
            addView(highlightView, LinearLayout.LayoutParams(view.imageWidth, view.imageHeight))
        }
        /**
         * Overlay whose highlight is inflated from detailsId; all other setup matches the default
         * constructor.
         */
        constructor(view: ProductMatchesView,context: Context, detailsId: Int) : super(context) {
            parentView = view

            orientation = LinearLayout.VERTICAL
            backgroundColor = Color.TRANSPARENT


            unselectedView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.image_search_unselected_product, this, false)
            unselectedBitmap = captureViewBitmap(unselectedView)
            imagePaint.apply {
                isAntiAlias = true
            }


            titleView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).
                    inflate(R.layout.image_search_result_title, this, false)


            titleColor = context.resources.getColor(R.color.gray)

            strokePaint.apply {
                color = Color.WHITE
                style = Paint.Style.STROKE
                strokeWidth = GMUtils.dpToPx(2f, this@ProductSelectionView.context)
            }

            clearPaint = Paint()
            clearPaint.apply {
                color = Color.TRANSPARENT
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                isAntiAlias = true
            }

            textPaint.apply {
                textSize = this@ProductSelectionView.getTextSize()
                typeface = Typeface.SANS_SERIF
                color = titleColor
            }


            highlightView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(detailsId, this, false)
            addView(highlightView, LinearLayout.LayoutParams(view.imageWidth, view.imageHeight))
        }

        // Renders a view into a bitmap
        private fun captureViewBitmap(v: View): Bitmap {
            v.layoutParams = RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            // UNSPECIFIED specs let the view take its natural size, which becomes the bitmap size.
            // A zero measured width or height would make createBitmap throw.
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)
            val b = Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_8888)
            val c = Canvas(b)
            v.layout(v.left, v.top, v.right, v.bottom)
            v.draw(c)
            return b
        }

        /**
         * Maps the product box from image pixels to this view's measured size and places the
         * highlight there with exact specs. For example, an image of 1000x800, a view of 500x400
         * and bounds (100,200,300,600) give 50, 100, 150 and 300, so the highlight sits at
         * (50,100) with size 100x200.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Empty bounds skip positioning, and dispatchDraw then also skips drawing children.
            if (bounds.width() > 0 && bounds.height() > 0) {
                val width = measuredWidth.toFloat()
                val height = measuredHeight.toFloat()
                val left = (bounds.left * width / parentView.imageWidth)
                val top = (bounds.top * height / parentView.imageHeight)
                val right = (bounds.right * width / parentView.imageWidth)
                val bottom = (bounds.bottom * height / parentView.imageHeight)

                val highlight = highlightView
                highlight.x = left
                highlight.y = top
                val highlightWidth = (right - left).toInt()
                val highlightHeight = (bottom - top).toInt()

                // Layout params are updated as well, so the next layout pass keeps the scaled
                // size.
                val layoutParams = highlight.layoutParams
                layoutParams.width = highlightWidth
                layoutParams.height = highlightHeight

                val widthSpec = View.MeasureSpec.makeMeasureSpec(highlightWidth, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(highlightHeight, View.MeasureSpec.EXACTLY)
                highlight.measure(widthSpec, heightSpec)
            }
        }


        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            //Enable Hardware acceleration
            setLayerType(View.LAYER_TYPE_HARDWARE, null)

            // Indices count from the image at 0, so index 1 is the first overlay.
            val index = parentView.self.indexOfChild(this@ProductSelectionView)
            if (index > 1) {
                // Only the first selection view draws the shared overlay
                return
            }

            // Dims the whole view with black at alpha 60 out of 255.
            canvas.drawColor(Color.argb(60, 0, 0, 0))

            val firstSelectedRect = parentView.myRect.firstOrNull { it.isSelected }
            // Auto-select the first rect when none is selected
            val  selectedRect = if (firstSelectedRect == null && parentView.myRect.size > 0) {
                // This write stays in myRect, so later draws treat the first box as selected until
                // refreshViews rebuilds the list.
                parentView.myRect[0].isSelected = true
                parentView.myRect[0]
            }else{
                firstSelectedRect
            }

            // perform from selected item only
            selectedRect?.let {
                // Integer scaling truncates, so boxes can sit up to a pixel away from the float
                // highlight position: 500 * 333 / 1000 gives 166.
                val rect = Rect(measuredWidth * it.rect.left / parentView.imageWidth,
                        measuredHeight * it.rect.top / parentView.imageHeight,
                        measuredWidth * it.rect.right / parentView.imageWidth,
                        measuredHeight * it.rect.bottom / parentView.imageHeight)
                // Clearing inside this view's hardware layer removes the dim layer over the box,
                // so the image shows through undimmed.
                clearPaint.alpha = 0
                canvas.drawRect(rect, clearPaint)
                // Draws four L-shaped corner marks with 13dp arms. The same path keeps growing and
                // is stroked after each corner, so earlier corners are stroked again.
                val path = Path()
                path.moveTo(rect.left.toFloat(), rect.top.toFloat() + GMUtils.dpToPx(13f, context))
                path.lineTo(rect.left.toFloat(), rect.top.toFloat())
                path.lineTo(rect.left.toFloat() + GMUtils.dpToPx(13f, context), rect.top.toFloat())
                canvas.drawPath(path, strokePaint)
                path.moveTo(rect.right.toFloat(), rect.top.toFloat() + GMUtils.dpToPx(13f, context))
                path.lineTo(rect.right.toFloat(), rect.top.toFloat())
                path.lineTo(rect.right.toFloat() - GMUtils.dpToPx(13f, context), rect.top.toFloat())
                canvas.drawPath(path, strokePaint)
                path.moveTo(rect.left.toFloat(), rect.bottom.toFloat() - GMUtils.dpToPx(13f, context))
                path.lineTo(rect.left.toFloat(), rect.bottom.toFloat())
                path.lineTo(rect.left.toFloat() + GMUtils.dpToPx(13f, context), rect.bottom.toFloat())
                canvas.drawPath(path, strokePaint)
                path.moveTo(rect.right.toFloat(), rect.bottom.toFloat() - GMUtils.dpToPx(13f, context))
                path.lineTo(rect.right.toFloat(), rect.bottom.toFloat())
                path.lineTo(rect.right.toFloat() - GMUtils.dpToPx(13f, context), rect.bottom.toFloat())
                canvas.drawPath(path, strokePaint)
            }
            // Every unselected box gets the marker bitmap centred in it: for a box from 50 to 150
            // and a 40px-wide marker, left2 = 50 + 50 - 20 = 80.
            val parentBounds = parentView.myRect.filter {
                !it.isSelected
            }.map { it.rect }
            parentBounds.forEach { bounds ->
                val left = measuredWidth * bounds.left / parentView.imageWidth
                val top = measuredHeight * bounds.top / parentView.imageHeight
                val right = measuredWidth * bounds.right / parentView.imageWidth
                val bottom = measuredHeight * bounds.bottom / parentView.imageHeight

                val left2 = (right - left) / 2 + left - unselectedBitmap.width / 2
                val top2 = (bottom - top) / 2 + top - unselectedBitmap.height / 2
                canvas.drawBitmap(unselectedBitmap, left2.toFloat(), top2.toFloat(), imagePaint)
            }
            // The count covers only the boxes in myRect, so it never exceeds three. A count of 0
            // draws no title, and 1 uses the singular string.
            val countRect = parentView.myRect.size

            val textTotal: String = when (countRect) {
                0 -> ""
                1 -> context.resources.getString(R.string.image_search_multi_objects_single, countRect)
                else -> context.resources.getString(R.string.image_search_multi_objects_multi, countRect)
            }

            if (textTotal.isNotEmpty()) {
                val manuallySetTitle = titleView.findViewById<TextView>(com.valvilio.shopping.R.id.title_text)
                manuallySetTitle.setText(textTotal)
                // The title view is filled in, rendered to a fresh bitmap on every draw, and
                // placed horizontally centred 17dp from the top.
                titleBitmap = captureViewBitmap(titleView)
                canvas.drawBitmap(titleBitmap!!, (measuredWidth / 2 - titleBitmap!!.width / 2).toFloat(), GMUtils.dpToPx(17f, context), textPaint)
            }
        }
        /**
         * Children, including the highlight, are drawn only once bounds hold a non-empty box.
         */
        override fun dispatchDraw(canvas: Canvas) {
            if (bounds.width() > 0 && bounds.height() > 0) {
                super.dispatchDraw(canvas)
            }
        }
        /**
         * Converts 13 scaled pixels to pixels using the display's font scale.
         */
        private fun getTextSize(): Float {
            return 13f * resources.displayMetrics.scaledDensity
        }

    }

    companion object
}

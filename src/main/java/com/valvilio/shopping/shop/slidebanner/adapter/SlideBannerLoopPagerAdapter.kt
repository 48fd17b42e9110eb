/*
 * Feeds a RollPagerView's ViewPager an endless loop of banner images. The adapter reports a huge
 * virtual count and maps each virtual position onto the real URL list by modulo. centerCurrentItem
 * moves the pager's current item to the middle of that range so swiping works in both directions.
 * Item views are built from frames or raw URLs and cached per real index. The indicator delegate
 * translates pager positions back to real ones.
 */
package com.valvilio.shopping.shop.slidebanner.adapter

import android.database.DataSetObserver
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valvilio.shopping.App
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.network.CustomNetworkImageView
import com.valvilio.shopping.shop.slidebanner.OnSlidingItemClick
import com.valvilio.shopping.shop.slidebanner.indicatorview.IndicatorView
import com.valvilio.shopping.shop.slidebanner.loopingpager.IndicatorViewDelegate
import com.valvilio.shopping.shop.slidebanner.loopingpager.RollPagerView
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.GMFrame

class SlideBannerLoopPagerAdapter(
    private val viewPager: RollPagerView,
    private val zoomable: Boolean,
    private val itemClickListener: OnSlidingItemClick? = null
) : PagerAdapter() {
    /**
     * Holds every view built since the last data change, tagged with its real index.
     * notifyDataSetChanged empties it, so views built from old data are never reused.
     */
    private val viewCache = ArrayList<View>()
    private var urls: ArrayList<String> = ArrayList()
    private var frames: ArrayList<GMFrame> = ArrayList()

    constructor(viewPager: RollPagerView, itemClickListener: OnSlidingItemClick?) : this(
        viewPager,
        false,
        itemClickListener
    )

    fun getRealCount(): Int {
        return urls.size
    }

    /**
     * A frame without an image URL gets an empty string in urls. This keeps urls index-aligned
     * with frames, so click handling can pick the frame by the same index.
     */
    fun setFrames(frames: ArrayList<GMFrame>) {
        this.frames = frames
        urls.clear()
        for (frame in frames) {
            val url = frame.imageUrlMultiLang.value
            if (TextUtils.isEmpty(url)) {
                urls.add("")
            } else {
                val uri = GMUtils.buildShopUri(url)
                urls.add(uri.toString())
            }
        }
        notifyDataSetChanged()
    }

    fun getUrl(position: Int): String {
        return urls[position]
    }

    fun setUrls(updateUrls: ArrayList<String>) {
        this@SlideBannerLoopPagerAdapter.urls = updateUrls
        notifyDataSetChanged()
    }

    init {
        viewPager.setIndicatorViewDelegate(LoopHintViewDelegate())
    }

    /**
     * The cache is cleared and the pager recentered before super notifies the pager, which then
     * rebuilds its pages against the new data.
     */
    override fun notifyDataSetChanged() {
        viewCache.clear()
        centerCurrentItem()
        super.notifyDataSetChanged()
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
        super.registerDataSetObserver(observer)
        // Recentering on registration moves a pager still at item 0 into the middle range as soon
        // as it starts observing this adapter.
        centerCurrentItem()
    }

    // start in the middle of the virtual range so the pager can loop both ways
    private fun centerCurrentItem() {
        val mPager = viewPager.viewPager
        val curIndex = mPager.currentItem
        // Only a pager still at item 0 that has data is moved, so a user's current position
        // survives later updates. With four banners, Int.MAX_VALUE / 2 is 1073741823; subtracting
        // 1073741823 % 4 = 3 gives 1073741820, a virtual index that maps to banner 0.
        if (curIndex == 0 && getRealCount() > 0) {
            val index = Int.MAX_VALUE / 2
            setCurrent(index - index % getRealCount())
        }
    }

    // sets ViewPager's private current item directly, without scrolling
    private fun setCurrent(current: Int) {
        try {
            // Writing the private mCurItem field changes the current item without scrolling. If
            // the field is missing or inaccessible, the error is printed and the item stays where
            // it was.
            val field = ViewPager::class.java.getDeclaredField("mCurItem")
            field.isAccessible = true
            field[this.viewPager.viewPager] = current
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The virtual position is reduced to a real index here, so obtainView and the cache only
        // ever see values from 0 up to getRealCount() minus one.
        val view: View = obtainView(container, position % getRealCount())
        container.addView(view)
        return view
    }

    private fun obtainView(container: ViewGroup, position: Int): View {
        // find in cache
        for (cacheView in viewCache) {
            val tag = cacheView.tag as Int
            // A cached view is reused only while it is detached, because the same real index can
            // be attached twice, for example on neighbouring virtual pages when there are only one
            // or two banners.
            if (tag == position && cacheView.parent == null) {
                return cacheView
            }
        }
        val view: View = createItemView(container, position)
        view.tag = position
        viewCache.add(view)
        return view
    }

    /**
     * create item view
     */
    fun createItemView(container: ViewGroup, position: Int): View {
        val view: CustomNetworkImageView
        if (zoomable) {
            view = LayoutInflater.from(container.context).inflate(
                R.layout.item_sliding_pager_zoomable,
                container,
                false
            ) as CustomNetworkImageView
        } else {
            view = LayoutInflater.from(container.context).inflate(
                R.layout.item_sliding_pager,
                container,
                false
            ) as CustomNetworkImageView
        }

        val itemUrl = getUrl(position)
        if (!TextUtils.isEmpty(itemUrl))
            view.setImageUrl(itemUrl, App.get().imageLoader)
        else
            view.setDefaultImageResId(R.drawable.default_no_image)

        // The position passed in is already a real index, so the modulo leaves it unchanged.
        // Frames take precedence over urls whenever any frames are set.
        view.setOnClickListener {
            if (frames.isNotEmpty()) {
                itemClickListener?.onSlidingFrameClick(frames[position % getRealCount()])
            } else {
                itemClickListener?.onSlidingItemClick(urls[position % getRealCount()])
            }
        }

        return view
    }

    override fun getCount(): Int {
        // With no banners this reports zero pages. Any data makes the virtual count Int.MAX_VALUE
        // to allow near-endless swiping.
        return if (getRealCount() <= 0) getRealCount() else Int.MAX_VALUE
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes the pager drop and rebuild every page on each data change instead of
        // keeping views bound to old data.
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    inner class LoopHintViewDelegate : IndicatorViewDelegate {

        override fun setCurrentPosition(position: Int, view: IndicatorView?) {
            if (getRealCount() > 0) {
                view?.setCurrent(position % getRealCount())
            }
        }

        override fun setPageCount(count: Int, view: IndicatorView?) {
            // The count argument is the virtual page count, so it is ignored and the real banner
            // total is shown instead.
            view?.setTotal(getRealCount())
        }

    }
}

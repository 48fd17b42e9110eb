/*
 * Hosts the product details screen by placing one ProductDetailsFragment under a fixed tag. It
 * finds that fragment again by the tag to forward search-intent creation and activity results to
 * it. It also supplies the page title and a custom search action bar, and hides the soft keyboard
 * shortly after each resume.
 */
package com.valvilio.shopping.productdetail

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity
import jp.co.valvilio.Shopping.global.R

class ProductDetailsActivity : BaseSplitActionBarActivity() {

    private fun getCurrentFragment(): Fragment? =
        supportFragmentManager.findFragmentByTag(fragmentTag)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_holder)

        val ft = supportFragmentManager.beginTransaction()

        // After a configuration change the fragment manager restores the fragment, so looking it
        // up first avoids stacking a second copy.
        val fragment =
            supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment == null) {
            ft.add(
                R.id.fragment_holder, ProductDetailsFragment(),
                fragmentTag
            )
        } else {
            ft.show(fragment)
        }
        ft.commit()
    }

    override fun getCustomTitle(): String {
        return getString(R.string.title_product_info_page)
    }

    override fun onResume() {
        super.onResume()
        // currentFocus is read when the runnable fires, 300 ms after resume, not at posting time;
        // the no-argument Handler binds to the main thread's looper because onResume runs there.
        Handler().postDelayed(
            { GMUtils.hideSoftKeyboard(this, currentFocus) }, 300
        )
    }

    override fun createSearchIntent(): Intent? {
        val fragment = getCurrentFragment()
        // Falls back to the base class when the tag finds no fragment or one of another type.
        if (fragment is ProductDetailsFragment) {
            return fragment.createSearchIntent()
        }
        return super.createSearchIntent()
    }

    override fun createActionBarView(contentView: ViewGroup): View? {
        return LayoutInflater.from(this)
            .inflate(R.layout.actionbar_custom_search, contentView, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = getCurrentFragment()
        if (fragment is ProductDetailsFragment) {
            fragment.handleActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private val className = ProductDetailsActivity::class.java.simpleName
        /**
         * onCreate adds under this tag and getCurrentFragment looks it up, so both must see the
         * same value or the lookup misses.
         */
        @JvmField
        var fragmentTag = "productDetails"
    }
}

/*
 * Hosts the browsing history screen: its layout holds the list fragment, the title comes from a
 * string resource, and the action bar is inflated from the custom search layout.
 */
package com.valvilio.shopping.browsinghistory

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity

import jp.co.valvilio.Shopping.global.R

/**
 * BrowsingHistoryActivity
 * <p>
 * Activity which encapsulate BrowsingHistoryFragment
 */
class BrowsingHistoryActivity : BaseSplitActionBarActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browsing_history)
    }

    override fun getCustomTitle(): String {
        return resources.getString(R.string.browsing_history_title)
    }

    override fun createActionBarView(contentView: ViewGroup): View {
        return LayoutInflater.from(this).inflate(R.layout.actionbar_custom_search, contentView, false)
    }

    /**
     * When a new intent reaches this running activity, the list is reloaded through the fragment
     * in R.id.fragment; any other fragment type there is left alone.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment)
        if (fragment is BrowsingHistoryFragment) {
            fragment.reload()
        }
    }
}
